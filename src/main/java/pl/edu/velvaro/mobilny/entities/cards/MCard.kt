package pl.edu.velvaro.mobilny.entities.cards

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * The user's mLegitymacja: its orders and why a new order or a revocation is not allowed (null:
 * allowed).
 */
class MCard(val orders: List<MCardOrder>, val whyCannotOrder: LangDict?, val whyCannotRevoke: LangDict?) : Serializable

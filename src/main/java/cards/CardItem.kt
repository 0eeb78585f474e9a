package cards

import pl.edu.velvaro.mobilny.entities.cards.Card

/** One card row of the eID screen. */
class CardItem(val card: Card?)

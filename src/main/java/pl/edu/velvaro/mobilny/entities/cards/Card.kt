package pl.edu.velvaro.mobilny.entities.cards

import java.io.Serializable

/**
 * A user's ID card: its expiry date ("2025-09-30"), the chip's contactless UID (hex) and the
 * library barcode number.
 */
class Card(val expirationDate: String, val contactlessChipUid: String, val barcodeNumber: String?) : Serializable

package app.nfc.apdu

/**
 * The SW1 byte of a response APDU.
 */
enum class Status(val code: Int) {
    SUCCESS(0x90),
    WRONG_LENGTH(0x67),
    FILE_NOT_FOUND(0x6A),
    INS_NOT_SUPPORTED(0x6D),
    CLA_NOT_SUPPORTED(0x6E),
    UNKNOWN_ERROR(0x6F)
}

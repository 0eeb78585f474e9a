package app.nfc.apdu

/**
 * The INS byte of the command APDUs the card answers.
 */
enum class Instruction(val code: Int) {
    SELECT(0xA4),
    READ_BINARY(0xB0),
    GET_RESPONSE(0xC0),
    GET_DATA(0xCA)
}

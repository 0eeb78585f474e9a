package app.nfc.apdu

data class ApduResponse(val sw1: Status, val sw2: Int = 0x00, val data: String? = null) {

    fun toBytes() : ByteArray
    {
        // Only the low byte of sw2 is kept.
        val sw2Byte = (sw2 and 0xFF).toByte()
        val statusBytes = byteArrayOf((sw1.code and 0xFF).toByte(), sw2Byte)

        val responseBytes = if(data.isNullOrEmpty()){
            byteArrayOf()
        } else {
            // One byte per pair of hex digits; non-hex data throws NumberFormatException.
            data.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        }

        // Data comes first, followed by SW1 and SW2.
        return responseBytes + statusBytes
    }
}

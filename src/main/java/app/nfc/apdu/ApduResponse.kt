package app.nfc.apdu

import java.math.BigInteger

data class ApduResponse(val sw1: Status, val sw2: Int = 0x00, val data: String? = null) {

    fun toBytes() : ByteArray
    {
        // Only the low byte of sw2 is kept.
        val fancySize = (sw2 and 0xFF).toByte()
        val firstBytes = byteArrayOf((sw1.code and 0xFF).toByte(), fancySize)

        val responseBytes = if(data.isNullOrEmpty()){
            byteArrayOf()
        } else {
            // One zero byte per leading '0' character, followed by the hex value
            val leadingZeroes = data.takeWhile { it == '0' }
            val pseudoBytes = ByteArray(leadingZeroes.length)

            // Non-hex data throws NumberFormatException; a set top bit adds a sign byte, so "80"
            // gives 00 80.
            pseudoBytes + BigInteger(data, 16).toByteArray()
        }

        // Data comes first, followed by SW1 and SW2.
        val fullResponse = responseBytes + firstBytes

        return fullResponse
    }
}

/*
 * Parses the four header bytes of a command APDU (class, instruction, P1, P2) into unsigned ints,
 * matching the instruction byte against the Instruction entries, and prints them as text.
 */
package app.nfc.apdu

import java.nio.ByteBuffer

class ApduCommand(commandApdu: ByteArray) {
    val cla: Int?
    val ins: Instruction?
    val p1: Int?
    val p2: Int?
    init {
        // Fewer than four bytes cannot hold a header, and any extra bytes are ignored.
        if(commandApdu.size < 4){
            throw IllegalArgumentException("Argument is too short to be a proper apdu command")
        }

        val byteBuffer = ByteBuffer.wrap(commandApdu)
        val claRepresentation = byteBuffer.get()
        // Masking turns a signed byte into 0..255, so 0xA4 reads as -92 and becomes 164.
        cla = claRepresentation.toInt() and 0xFF

        val insRepresentation = byteBuffer.get()
        val insInt = insRepresentation.toInt() and 0xFF
        // ins is null when no Instruction entry has this code.
        ins = Instruction.values().firstOrNull{ it.code == insInt }

        val p1Representation = byteBuffer.get()
        p1 = p1Representation.toInt() and 0xFF

        val p2Representation = byteBuffer.get()
        p2 = p2Representation.toInt() and 0xFF
    }

    override fun toString(): String {
        return """
                |CLS: $cla
                |INS: $ins
                |P1: $p1
                |P2: $p2
                |Lc: null
                |Le: null
                |data: 
                """.trimMargin()
    }
}

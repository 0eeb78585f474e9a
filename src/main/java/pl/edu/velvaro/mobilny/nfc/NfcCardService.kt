package pl.edu.velvaro.mobilny.nfc

import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import app.nfc.apdu.ApduCommand
import app.nfc.apdu.ApduResponse
import app.nfc.apdu.Instruction
import app.nfc.apdu.Status

/**
 * Card emulation: answers a reader's SELECT, and READ_BINARY with the chip UID of the card that
 * NfcCardActivity shows; other instructions are refused.
 */
class NfcCardService : HostApduService() {
    override fun processCommandApdu(commandApdu: ByteArray, extras: Bundle?): ByteArray {
        val command = try {
            ApduCommand(commandApdu)
        } catch (e: IllegalArgumentException) {
            return ApduResponse(Status.WRONG_LENGTH).toBytes()
        }
        val uid = NfcCardActivity.shownCardUid
        return when {
            uid == null -> ApduResponse(Status.FILE_NOT_FOUND, 0x82)
            command.ins == Instruction.SELECT -> ApduResponse(Status.SUCCESS)
            command.ins == Instruction.READ_BINARY -> ApduResponse(Status.SUCCESS, data = uid)
            else -> ApduResponse(Status.INS_NOT_SUPPORTED)
        }.toBytes()
    }

    override fun onDeactivated(reason: Int) {}
}

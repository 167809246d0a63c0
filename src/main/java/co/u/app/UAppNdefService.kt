package co.u.app

import android.nfc.cardemulation.HostApduService
import android.os.Bundle

/**
 * Host-card-emulated NDEF Type-4 tag that exposes the relay URL set via
 * UAppNdef. The URL is delivered as a URI record with a zero prefix.
 */
class UAppNdefService : HostApduService() {

  companion object {
    /** Set from JS via UAppNdef; null when no handoff is active. */
    @Volatile var payloadUrl: String? = null

    // NFC Forum Type-4 Tag application AID and file ids
    private val NDEF_AID   = hex("D2760000850101")
    private val CC_FILE_ID = hex("E103")
    private val NDEF_FILE_ID = hex("E104")

    /** The largest URL, in UTF-8 bytes, that UAppNdef.beginHandoff accepts. */
    const val MAX_URL_BYTES = 2000
    // The NDEF file of the largest URL: NLEN (2), then a long record's flags, type length, 4-byte
    // payload length, type 'U' and URI prefix (8), then the URL.
    private const val MAX_NDEF_FILE = 2 + 8 + MAX_URL_BYTES

    // Capability Container returned for reads of the CC file
    private val CC = byteArrayOf(
      0x00, 0x0F, 0x20, 0x01, 0x00, 0x01, 0x00,
      // NDEF File Control TLV: file E104, its maximum size, read access 00, write access FF.
      0x04, 0x06, 0xE1.toByte(), 0x04, (MAX_NDEF_FILE shr 8).toByte(), MAX_NDEF_FILE.toByte(), 0x00, 0xFF.toByte(),
    )

    /**
     * Expects an even-length string of hex digits; a trailing odd char is dropped.
     */
    private fun hex(s: String): ByteArray = ByteArray(s.length / 2) {
      ((Character.digit(s[2*it], 16) shl 4) + Character.digit(s[2*it+1], 16)).toByte()
    }

    /** Build the NDEF file bytes for a URI record with zero prefix. */
    fun ndefFile(url: String): ByteArray {
      val payload = url.toByteArray(Charsets.UTF_8)
      val typeT = byteArrayOf(0x55) // record type 'U' (URI)
      // One extra byte for the URI identifier code.
      val recPayloadLen = payload.size + 1
      // Short record with 1-byte length when the payload is at most 255 bytes, else a 4-byte
      // big-endian length. E.g. a 20-byte URL gives 21, flags 0xD1, record D1 01 15 55 00 + 20
      // bytes = 25 bytes.
      val short = recPayloadLen <= 0xFF
      val flags: Byte = if (short) 0xD1.toByte() else 0xC1.toByte() // MB|ME|SR / MB|ME
      val rec = mutableListOf<Byte>()
      rec.add(flags)
      rec.add(0x01) // type len
      if (short) rec.add(recPayloadLen.toByte())
      else { rec.add((recPayloadLen shr 24).toByte()); rec.add((recPayloadLen shr 16).toByte()); rec.add((recPayloadLen shr 8).toByte()); rec.add(recPayloadLen.toByte()) }
      rec.addAll(typeT.toList())
      rec.add(0x00) // URI prefix = none
      rec.addAll(payload.toList())
      // Prefixed by a 2-byte big-endian length: 25 gives 00 19, so the file is 27 bytes.
      val ndef = ByteArray(rec.size + 2)
      ndef[0] = (rec.size shr 8).toByte()
      ndef[1] = rec.size.toByte()
      rec.forEachIndexed { i, b -> ndef[i+2] = b }
      return ndef
    }
  }

  private var selected: String? = null
  private val swOk = byteArrayOf(0x90.toByte(), 0x00)
  private val swNotFound = byteArrayOf(0x6A.toByte(), 0x82.toByte())
  private val swUnsupported = byteArrayOf(0x6D.toByte(), 0x00)
  private val swBadOffset = byteArrayOf(0x6B.toByte(), 0x00)

  private fun ok(data: ByteArray): ByteArray =
    data + swOk

  /**
   * Only SELECT (A4) and READ BINARY (B0) are handled; CLA, P2 and Le on SELECT are ignored.
   */
  override fun processCommandApdu(commandApdu: ByteArray?, extras: Bundle?): ByteArray {
    if (commandApdu == null) return swUnsupported
    if (commandApdu.size < 4) return swUnsupported
    val ins = commandApdu[1].toInt() and 0xFF
    return when (ins) {
      0xA4 -> onSelect(commandApdu)
      0xB0 -> onRead(commandApdu)
      else -> swUnsupported
    }
  }

  private fun onSelect(cmd: ByteArray): ByteArray {
    val p1 = cmd[2].toInt() and 0xFF
    val lc = if (cmd.size > 4) cmd[4].toInt() and 0xFF else 0
    // If Lc claims more bytes than are present, data is empty, matches nothing and yields "not
    // found".
    val data = if (cmd.size >= 5 + lc) cmd.copyOfRange(5, 5 + lc) else ByteArray(0)
    // Only SELECT by name (p1=0x04) or by file id (p1=0x00) is accepted
    if (p1 != 0x04 && p1 != 0x00) return swNotFound
    if (data.contentEquals(NDEF_AID)) {
      // Selecting the application clears any file selection, so a READ needs a fresh file SELECT.
      selected = null
      // FCI TLV for AID: 6F 09 84 07 <aid>
      val fci = byteArrayOf(0x6F, 0x09) + byteArrayOf(0x84.toByte(), 0x07) + NDEF_AID
      return ok(fci)
    }
    if (data.contentEquals(CC_FILE_ID)) { selected = "cc"; return ok(ByteArray(0)) }
    if (data.contentEquals(NDEF_FILE_ID)) {
      // With no active handoff the NDEF file appears absent.
      if (payloadUrl == null) return swNotFound
      selected = "ndef"
      return ok(ByteArray(0))
    }
    return swNotFound
  }

  private fun onRead(cmd: ByteArray): ByteArray {
    val file = when (selected) {
      "cc" -> CC
      "ndef" -> {
        val u = payloadUrl ?: return swNotFound
        // Rebuilt on every read from the current payloadUrl.
        ndefFile(u)
      }
      else -> return swNotFound
    }
    val off = ((cmd[2].toInt() and 0xFF) shl 8) or (cmd[3].toInt() and 0xFF)
    // A missing Le and Le 0 both mean 256 bytes.
    val le = if (cmd.size >= 5) cmd[4].toInt() and 0xFF else 0x100
    if (off >= file.size) return swBadOffset
    // E.g. a 27-byte file, offset 20, Le 15 gives 7 bytes plus 90 00. An offset at or past the end
    // gives 6B 00.
    val n = minOf(file.size - off, (if (le == 0) 0x100 else le))
    return ok(file.copyOfRange(off, off + n))
  }

  /**
   * Losing the field clears the selection; the next session must SELECT again.
   */
  override fun onDeactivated(reason: Int) { selected = null }
}

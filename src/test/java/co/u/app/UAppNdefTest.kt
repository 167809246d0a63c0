/*
 * Plays an NFC reader against UAppNdef and UAppNdefService under Robolectric. The module begins or
 * ends a handoff and switches the service component on or off. The test sends command APDUs
 * straight to the service and reads back the CC and NDEF files.
 */
package co.u.app

import android.content.ComponentName
import android.content.pm.PackageManager
import android.nfc.NdefMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The test plays a Type 4 tag reader, sending APDUs to the service as the manifest declares it. */
@RunWith(RobolectricTestRunner::class)
class UAppNdefTest {
    private val host = Host()
    private val ndef = host.module<UAppNdef>()
    private val pm = host.app.packageManager
    private val component = ComponentName(host.app, UAppNdefService::class.java)
    /**
     * Built directly, so APDUs reach processCommandApdu without an NFC stack; it serves whatever
     * file the module last set up.
     */
    private val service = Robolectric.buildService(UAppNdefService::class.java).create().get()

    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
    private fun ByteArray.hex() = joinToString("") { "%02X".format(it) }
    private fun apdu(cmd: String) = service.processCommandApdu(hex(cmd), null)
    /**
     * Offset as four hex digits and length as two; le and 0xFF turns 256 into 00, the short-APDU
     * way to ask for 256 bytes. The 9000 status is checked and removed.
     */
    private fun read(offset: Int, le: Int): ByteArray {
        val r = apdu("00B0%04X%02X".format(offset, le and 0xFF))
        assertEquals("9000", r.copyOfRange(r.size - 2, r.size).hex())
        return r.copyOf(r.size - 2)
    }

    @Test
    fun aReaderGetsTheUrlThroughTheCcAndTheNdefFile() {
        assertEquals(false, call { ndef.isSupported(it) }.value)
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        assertEquals(true, call { ndef.isSupported(it) }.value)

        // MATCH_DISABLED_COMPONENTS finds the service whether or not a handoff has enabled it.
        val declared = pm.getServiceInfo(component, PackageManager.GET_META_DATA or PackageManager.MATCH_DISABLED_COMPONENTS)
        assertEquals("android.permission.BIND_NFC_SERVICE", declared.permission)
        assertEquals(R.xml.ndef_apdus, declared.metaData.getInt("android.nfc.cardemulation.host_apdu_service"))

        // Each é is two UTF-8 bytes, so these add 300 bytes and the file needs two reads.
        val url = "https://relay.example/h/" + "é".repeat(150) + "?k=1"
        assertEquals(true, call { ndef.beginHandoff(url, it) }.value)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(component))

        assertEquals("6F098407D27600008501019000", apdu("00A4040007D276000085010100").hex())
        assertEquals("9000", apdu("00A4000C02E103").hex())
        val cc = read(0, 15)
        assertEquals("000F", cc.copyOfRange(0, 2).hex())
        // NDEF File Control TLV: file E104, maximum size 2010 (0x07DA), read 00, write FF.
        assertEquals("0406E10407DA00FF", cc.copyOfRange(7, 15).hex())
        assertEquals("9000", apdu("00A4000C02E104").hex())
        val first = read(0, 256)
        // The file opens with a two-byte big-endian length; the second read fetches the remaining
        // nlen + 2 - 256 bytes from offset 256.
        val nlen = ((first[0].toInt() and 0xFF) shl 8) or (first[1].toInt() and 0xFF)
        val file = first + read(256, nlen + 2 - 256)
        val record = NdefMessage(file.copyOfRange(2, 2 + nlen)).records.single()
        assertEquals(url, record.toUri().toString())
    }

    @Test
    fun theBudgetCountsUtf8BytesAndTheCcHoldsTheLargestFile() {
        // Worked budget: 18 + 1982 gives a 2000-byte URL, which is accepted and yields a 2010-byte
        // file. The over URL has only 1010 characters but 18 + 2 × 992 = 2002 bytes, so it is
        // refused.
        val largest = "https://r.example/" + "a".repeat(2000 - 18)
        assertEquals(true, call { ndef.beginHandoff(largest, it) }.value)
        assertEquals(0x07DA, UAppNdefService.ndefFile(largest).size)
        val over = "https://r.example/" + "é".repeat(992)
        assertEquals("url_too_long", call { ndef.beginHandoff(over, it) }.code)
    }

    @Test
    fun afterEndHandoffTheNdefFileIsGoneAndTheServiceDisabled() {
        call { ndef.beginHandoff("https://relay.example/x", it) }
        assertEquals("9000", apdu("00A4000C02E104").hex())
        assertEquals(true, call { ndef.endHandoff(it) }.value)
        // Select and read both answer 6A82 once the handoff ends.
        assertEquals("6A82", apdu("00A4000C02E104").hex())
        assertEquals("6A82", apdu("00B0000002").hex())
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(component))
    }
}

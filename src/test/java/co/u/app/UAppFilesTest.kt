/*
 * Exercises UAppFiles' put, get, has and remove the way JS calls them, through promises. Blobs
 * cross the bridge as NO_WRAP base64 and are keyed by a 64-character lowercase hex id. put
 * resolves with the decoded byte count. An id that is missing or malformed reads back as null from
 * get and false from has and remove, while put rejects it with a code.
 */
package co.u.app

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UAppFilesTest {
    private val files = Host().module<UAppFiles>()
    private fun b64(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)

    @Test
    fun putGetHasRemoveRoundTripOfTwoBlobs() {
        val a = "0f".repeat(32)
        val b = "a1".repeat(32)
        val aBytes = ByteArray(300) { it.toByte() }
        val bBytes = "second".toByteArray()
        // put resolves with the decoded length, not the base64 length: 300 bytes here, and 6 for
        // "second".
        assertEquals(300, call { files.put(a, b64(aBytes), it) }.value)
        assertEquals(6, call { files.put(b, b64(bBytes), it) }.value)
        assertEquals(b64(aBytes), call { files.get(a, it) }.value)
        assertEquals(b64(bBytes), call { files.get(b, it) }.value)
        assertEquals(true, call { files.has(a, it) }.value)
        assertEquals(true, call { files.remove(a, it) }.value)
        assertEquals(false, call { files.has(a, it) }.value)
        assertNull(call { files.get(a, it) }.value)
        // Removing an id that is already gone resolves false instead of rejecting.
        assertEquals(false, call { files.remove(a, it) }.value)
        // Removing a must leave b's blob untouched.
        assertEquals(b64(bBytes), call { files.get(b, it) }.value)
    }

    @Test
    fun aBadIdRejectsOnPutAndReadsMissing() {
        // Uppercase hex, 62 characters, a path prefix and an added suffix are each refused as
        // badid.
        for (bad in listOf("0F".repeat(32), "0f".repeat(31), "../" + "0f".repeat(31), "0f".repeat(32) + ".tmp")) {
            assertEquals("badid", call { files.put(bad, b64(byteArrayOf(1)), it) }.code)
            assertNull(call { files.get(bad, it) }.value)
            assertEquals(false, call { files.has(bad, it) }.value)
            assertEquals(false, call { files.remove(bad, it) }.value)
        }
    }

    @Test
    fun aBlobOverTheBackstopRejects() {
        val id = "00".repeat(32)
        // A blob of 12,000,001 decoded bytes, one over the limit, must reject as toolarge and
        // leave nothing stored.
        assertEquals("toolarge", call { files.put(id, b64(ByteArray(12_000_001)), it) }.code)
        assertEquals(false, call { files.has(id, it) }.value)
    }
}

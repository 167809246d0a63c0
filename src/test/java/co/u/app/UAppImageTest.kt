/*
 * Drives UAppImage.pick against a MainActivity run under Robolectric. The test plays the picker by
 * answering the activity's started-for-result request, then awaits the promise. Each photo is a
 * JPEG drawn with ImageIO, with an EXIF orientation of 6 spliced in. Results can then be checked
 * for the turn, the 500-pixel long side, the byte cap and each rejection code. HostOs supplies the
 * Os.dup that Robolectric's Os does not provide.
 */
package co.u.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBitmapFactory

/** The test plays the photo picker: it answers the activity's request with a picked file. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostOs::class])
class UAppImageTest {
    private val host = Host()
    private val image = host.module<UAppImage>()

    /**
     * setup runs the activity through to resumed, so the module has a current activity to start
     * the picker from.
     */
    private fun launcher() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** A JPEG of width x height whose EXIF orientation says: turn it 90 degrees to show it. */
    private fun photo(width: Int, height: Int): Uri {
        val img = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        // Draws a red gradient across x and a blue one down y, so the JPEG has detail to compress.
        for (x in 0 until width) for (y in 0 until height) img.setRGB(x, y, (x * 255 / width shl 16) or (y * 255 / height))
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(img, "jpg", it) }.toByteArray()
        // APP1 Exif: a big-endian TIFF header and one IFD entry, Orientation (0x0112) = 6.
        val exif = byteArrayOf(
            0xFF.toByte(), 0xE1.toByte(), 0x00, 0x22, 0x45, 0x78, 0x69, 0x66, 0x00, 0x00,
            0x4D, 0x4D, 0x00, 0x2A, 0x00, 0x00, 0x00, 0x08,
            0x00, 0x01, 0x01, 0x12, 0x00, 0x03, 0x00, 0x00, 0x00, 0x01, 0x00, 0x06, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
        )
        // The APP1 segment goes right after the 2-byte SOI marker, ahead of the encoder's own
        // segments.
        return file("photo.jpg", jpeg.copyOf(2) + exif + jpeg.copyOfRange(2, jpeg.size))
    }

    private fun file(name: String, bytes: ByteArray) = Uri.fromFile(File(host.app.cacheDir, name).apply { writeBytes(bytes) })

    /** Starts a pick and answers it as the picker would. */
    private fun pick(activity: Activity, result: Int, picked: Uri?, maxBytes: Double = 60_000.0) =
        call { image.pick(maxBytes, 500.0, it) }.also {
            // The picker must already have been started by the time pick returns, and its result
            // is delivered back to the same activity.
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(request.intent, result, Intent().setData(picked))
        }.await(10_000)

    @Test
    fun aPickedPhotoComesBackTurnedBoundedAndUnderTheByteCap() {
        val picked = pick(launcher(), Activity.RESULT_OK, photo(1200, 800)).map()
        // Turned 90 degrees, the 1200x800 photo becomes 800x1200. Scaling the long side to 500
        // gives 800*500/1200 = 333.3, so 333x500.
        assertEquals(mapOf("width" to 333, "height" to 500), picked.filterKeys { it == "width" || it == "height" })
        val jpeg = Base64.decode(picked["base64"] as String, Base64.NO_WRAP)
        // bytes reports the length of the decoded JPEG itself.
        assertEquals(jpeg.size, picked["bytes"])
        assertTrue(jpeg.size <= 60_000)
        val back = ImageIO.read(ByteArrayInputStream(jpeg))
        assertEquals(333 to 500, back.width to back.height)
    }

    @Test
    fun aTightByteCapShrinksThePhotoUntilItFitsOrRejects() {
        val picked = pick(launcher(), Activity.RESULT_OK, photo(1200, 800), maxBytes = 1_500.0).map()
        val jpeg = Base64.decode(picked["base64"] as String, Base64.NO_WRAP)
        val back = ImageIO.read(ByteArrayInputStream(jpeg))
        assertTrue(jpeg.size <= 1_500)
        assertEquals(picked["width"] to picked["height"], back.width to back.height)
        // At a 1,500-byte cap the result is still portrait but under 500 tall, and the reported
        // size matches the decoded image.
        assertTrue(back.height < 500 && back.height > back.width)
        // No JPEG fits in 10 bytes, so this pick rejects as too_large.
        assertEquals("too_large", pick(launcher(), Activity.RESULT_OK, photo(1200, 800), maxBytes = 10.0).code)
    }

    @Test
    fun cancelledBusyNoActivityAndNotAnImageReject() {
        // The decoder refuses data that is not an image, as a device's does.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        // Before any activity exists, the pick rejects at once as no_activity.
        assertEquals("no_activity", call { image.pick(60_000.0, 500.0, it) }.code)
        val activity = launcher()
        assertEquals("cancelled", pick(activity, Activity.RESULT_CANCELED, null).code)
        val running = call { image.pick(60_000.0, 500.0, it) }
        // A second pick while the first still waits for its result rejects as busy.
        assertEquals("busy", call { image.pick(60_000.0, 500.0, it) }.code)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(file("notes.jpg", "not a photo".toByteArray())))
        // Once the shadow refuses invalid data, text saved as .jpg fails to decode and the waiting
        // pick rejects as decode.
        assertEquals("decode", running.await(10_000).code)
    }
}

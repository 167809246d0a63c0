package co.u.app

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64

import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap

import java.io.ByteArrayOutputStream

/**
 * Native photo reading: decode → bounded-edge downsample → EXIF orientation
 * baked → JPEG under a byte cap.
 *
 * One pick runs at a time; each pick takes the next request code of the
 * [REQ_PICK_IMAGE, REQ_PICK_IMAGE + REQ_SPAN) range.
 */
class UAppImage(private val ctx: ReactApplicationContext) :
    ReactContextBaseJavaModule(ctx), ActivityEventListener {

    /**
     * The code becomes the rejection code the promise is settled with.
     */
    private class ImgErr(val code: String, msg: String) : Exception(msg)

    private var epoch = 0

    /** An in-flight pick: its promise is settled once the picker returns. */
    private class PendingPick(
        val promise: Promise,
        val maxBytes: Int,
        val maxDim: Int,
        val reqCode: Int,
        val at: Long = android.os.SystemClock.elapsedRealtime(),
    )

    /**
     * pending is read and written both by the bridge methods and by the activity-result callback.
     */
    @Volatile
    private var pending: PendingPick? = null

    /**
     * Registering the listener is what routes picker results to onActivityResult.
     */
    init {
        ctx.addActivityEventListener(this)
    }

    companion object {
        private const val REQ_PICK_IMAGE = 7411
        private const val REQ_SPAN = 256 // request codes stay within [REQ_PICK_IMAGE, REQ_PICK_IMAGE + REQ_SPAN)
        private const val PENDING_STALE_MS = 120_000L
        private val QUALITY_LADDER = intArrayOf(85, 75, 65, 55, 45)
        private const val RESCALE = 0.8f
        private const val MIN_EDGE = 64
        private const val MAX_ROUNDS = 12
    }

    override fun getName(): String = "UAppImage"

    // maxBytes / maxDim arrive over the bridge as doubles.
    @ReactMethod
    fun pick(maxBytes: Double, maxDim: Double, promise: Promise) {
        // A running pick refuses the new one; a pick older than PENDING_STALE_MS
        // is rejected as stale and replaced.
        pending?.let {
            if (android.os.SystemClock.elapsedRealtime() - it.at > PENDING_STALE_MS) {
                pending = null
                it.promise.reject("stale", "the previous photo pick never returned")
            } else {
                promise.reject("busy", "a photo pick is already running")
                return
            }
        }
        val activity = ctx.currentActivity
        if (activity == null) {
            promise.reject("no_activity", "the app is not in the foreground")
            return
        }
        // Picker chain: the system photo picker (API 33+), then OPEN_DOCUMENT,
        // then GET_CONTENT; the first one that launches is used.
        val intents = mutableListOf<Intent>()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intents.add(Intent(MediaStore.ACTION_PICK_IMAGES)) // OS photo picker
        }
        intents.add(Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE))
        intents.add(Intent(Intent.ACTION_GET_CONTENT))
        // Pick the request code and publish the in-flight pick BEFORE
        // startActivityForResult so the delivery cannot race the publish.
        val reqCode = REQ_PICK_IMAGE + ((++epoch) % REQ_SPAN)
        // The bridge doubles are truncated to Int here.
        pending = PendingPick(promise, maxBytes.toInt(), maxDim.toInt(), reqCode)
        var launched = false
        var lastError: Throwable? = null
        for (base in intents) {
            if (launched) break
            try {
                val intent = base.apply { type = "image/*" }
                activity.startActivityForResult(intent, reqCode)
                launched = true
            } catch (e: ActivityNotFoundException) {
                lastError = e
            }
        }
        if (!launched) {
            // Cleared so the next pick is not refused as busy.
            pending = null
            promise.reject("no_picker", "no photo picker on this device", lastError)
        }
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with request codes outside this module's span are ignored.
        if (requestCode < REQ_PICK_IMAGE || requestCode >= REQ_PICK_IMAGE + REQ_SPAN) return
        val p = pending ?: return
        // A result for a pick that was already replaced as stale is dropped here and never settles
        // the current promise.
        if (requestCode != p.reqCode) return
        // Cleared before settling so a new pick can start at once.
        pending = null
        val uri = if (resultCode == Activity.RESULT_OK) data?.data else null
        if (uri == null) {
            p.promise.reject("cancelled", "no photo picked")
            return
        }
        // Decode on a worker thread, off the main thread; one settle per pick.
        Thread {
            try {
                p.promise.resolve(process(uri, p.maxBytes, p.maxDim))
            } catch (e: ImgErr) {
                p.promise.reject(e.code, e.message ?: e.code, e)
            } catch (e: OutOfMemoryError) {
                p.promise.reject("decode", "the photo was too big to decode", e)
            } catch (e: Throwable) {
                p.promise.reject("read", e.message ?: "could not read the photo", e)
            }
        }.start()
    }

    private fun process(uri: Uri, maxBytes: Int, maxDim: Int): WritableMap {
        val resolver = ctx.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val boundsStream = resolver.openInputStream(uri) ?: throw ImgErr("read", "could not open the photo")
        // With inJustDecodeBounds the decoder returns no bitmap; only the bounds are filled in.
        boundsStream.use { BitmapFactory.decodeStream(it, null, bounds) }
        // A stream that is not an image leaves the bounds at zero or below.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw ImgErr("decode", "not a readable image")
        }
        // The EXIF rotation is applied to the decoded pixels; the sample size is
        // computed on the rotated dimensions. A failed orientation read degrades
        // to unrotated, never a failed pick.
        var orientation = 1
        // Any EXIF read failure leaves orientation at 1, so the photo comes back unrotated instead
        // of failing.
        runCatching {
            resolver.openFileDescriptor(uri, "r")?.use {
                orientation = ExifInterface(it.fileDescriptor).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL,
                )
            }
        }
        val rotate = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
        // Coarse power-of-two subsample so the FULL image is never decoded.
        val axis = if (rotate == 90 || rotate == 270) bounds.outHeight to bounds.outWidth
        else bounds.outWidth to bounds.outHeight
        var sample = 1
        // Halves while the next halving still keeps the longest edge at or above maxDim. Example:
        // 4000x3000 with maxDim 1000 gives sample 4 and a 1000x750 decode. Sample 8 would drop the
        // long edge to 500.
        while (maxOf(axis.first, axis.second) / (sample * 2) >= maxDim) sample *= 2
        val decode = BitmapFactory.Options().apply { inSampleSize = sample }
        var bm = resolver.openInputStream(uri)
            ?.use { BitmapFactory.decodeStream(it, null, decode) }
            ?: throw ImgErr("decode", "could not decode the photo")
        // The subsample leaves the longer edge at or above maxDim; scaling brings it to maxDim.
        if (maxOf(bm.width, bm.height) > maxDim) {
            val wide = bm.width >= bm.height
            val scaled = Bitmap.createScaledBitmap(
                bm,
                if (wide) maxDim else maxOf(1, bm.width * maxDim / bm.height),
                if (wide) maxOf(1, bm.height * maxDim / bm.width) else maxDim,
                true,
            )
            if (scaled != bm) bm.recycle()
            bm = scaled
        }
        if (rotate != 0) {
            val m = Matrix().apply { postRotate(rotate.toFloat()) }
            // createBitmap can return the source itself, and recycling it then would free the
            // bitmap still in use.
            val rotated = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)
            if (rotated != bm) bm.recycle()
            bm = rotated
        }
        // JPEG q85, then ladder down, then rescale and retry, up to MAX_ROUNDS rescales.
        val out = ByteArrayOutputStream()
        var encoded: ByteArray? = null
        var rounds = 0
        while (encoded == null) {
            for (quality in QUALITY_LADDER) {
                out.reset()
                // A failed compress counts the same as an oversized result, and the next lower
                // quality is tried.
                if (bm.compress(Bitmap.CompressFormat.JPEG, quality, out) && out.size() <= maxBytes) {
                    encoded = out.toByteArray()
                    break
                }
            }
            if (encoded == null) {
                // Each round scales both edges by 0.8, so twelve rounds leave about 7% of the
                // starting edge (0.8^12 ≈ 0.069).
                if (maxOf(bm.width, bm.height) <= MIN_EDGE || rounds >= MAX_ROUNDS) {
                    bm.recycle()
                    throw ImgErr("too_large", "the photo could not be compressed enough")
                }
                rounds++
                val shrunk = Bitmap.createScaledBitmap(
                    bm,
                    maxOf(1, (bm.width * RESCALE).toInt()),
                    maxOf(1, (bm.height * RESCALE).toInt()),
                    true,
                )
                // Same rule as the rotation: the source is recycled only when a new bitmap came
                // back.
                if (shrunk != bm) bm.recycle()
                bm = shrunk
            }
        }
        val map = Arguments.createMap().apply {
            putString("base64", Base64.encodeToString(encoded, Base64.NO_WRAP))
            // The reported size is that of the bitmap actually encoded, after rotation and any
            // rescales.
            putInt("width", bm.width)
            putInt("height", bm.height)
            putInt("bytes", encoded.size)
        }
        bm.recycle()
        return map
    }

    override fun onNewIntent(intent: Intent) {}

    // A reload/teardown mid-pick must not strand the promise.
    override fun invalidate() {
        pending?.let { it.promise.reject("cancelled", "the app reloaded mid-pick") }
        pending = null
        super.invalidate()
    }
}

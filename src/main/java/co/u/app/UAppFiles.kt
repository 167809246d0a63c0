package co.u.app

import android.util.Base64
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.File
import java.io.FileOutputStream

/**
 * A file store under the app's internal filesDir, keyed by 64-char lowercase hex ids. Blobs cross
 * the bridge as base64. Writes are atomic (tmp + rename); get returns the blob's bytes as base64,
 * or null when it is missing or unreadable.
 */
class UAppFiles(private val ctx: ReactApplicationContext) : ReactContextBaseJavaModule(ctx) {
    override fun getName() = "UAppFiles"

    private val dir: File get() = File(ctx.filesDir, "uapp-files").apply { mkdirs() }
    /**
     * Only 64 lowercase hex characters pass, so the file is always a direct child of dir.
     */
    private fun fileFor(id: String): File? =
        if (id.matches(Regex("^[0-9a-f]{64}$"))) File(dir, id) else null

    @ReactMethod
    fun put(id: String, base64: String, promise: Promise) {
        val f = fileFor(id) ?: return promise.reject("badid", "id must be 64 lowercase hex")
        try {
            val data = Base64.decode(base64, Base64.NO_WRAP)
            if (data.size > 12_000_000) return promise.reject("toolarge", "sealed blob over the 12 MB backstop")
            // The ".tmp" suffix never matches the id pattern, so get, has and remove never see a
            // half-written file.
            val tmp = File(dir, "$id.tmp")
            FileOutputStream(tmp).use { it.write(data) }
            // If the first rename fails, the existing target is deleted and the rename is retried
            // once. Between those two steps the id reads as missing.
            if (!tmp.renameTo(f)) { f.delete(); if (!tmp.renameTo(f)) throw IllegalStateException("rename failed") }
            // Resolves with the number of bytes written.
            promise.resolve(data.size)
        } catch (e: Exception) { promise.reject("write", e.message ?: "could not write the sealed file", e) }
    }

    @ReactMethod
    fun get(id: String, promise: Promise) {
        val f = fileFor(id)
        if (f == null || !f.isFile) return promise.resolve(null)
        try { promise.resolve(Base64.encodeToString(f.readBytes(), Base64.NO_WRAP)) } catch (e: Exception) { promise.resolve(null) }
    }

    @ReactMethod
    fun has(id: String, promise: Promise) {
        val f = fileFor(id)
        promise.resolve(f != null && f.isFile)
    }

    @ReactMethod
    fun remove(id: String, promise: Promise) {
        val f = fileFor(id)
        // Resolves false for a bad id, a missing file, or a delete that fails.
        promise.resolve(f != null && f.isFile && f.delete())
    }
}

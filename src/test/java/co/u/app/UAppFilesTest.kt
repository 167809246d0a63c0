package co.u.app

import android.util.Base64
import org.robolectric.RuntimeEnvironment
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UAppFilesTest {
    private val files = UAppPackage()
        .createNativeModules(ReactApplicationContext(RuntimeEnvironment.getApplication()))
        .first { it.name == "UAppFiles" } as UAppFiles

    @Test
    fun putThenGetGivesTheSameBytes() {
        val id = "0f".repeat(32)
        val bytes = ByteArray(300) { it.toByte() }
        val put = PromiseImpl().also { files.put(id, Base64.encodeToString(bytes, Base64.NO_WRAP), it) }
        assertEquals(300, put.value)
        val got = PromiseImpl().also { files.get(id, it) }
        assertEquals(bytes.toList(), Base64.decode(got.value as String, Base64.NO_WRAP).toList())
    }
}

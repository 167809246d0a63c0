package co.u.app

import android.util.Base64
import org.robolectric.RuntimeEnvironment
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The React Native host's part, under Robolectric: it takes the modules from UAppPackage on a
 * React context over the application and calls a few as the JS would, printing what each resolves.
 * Run it with: mvn -q test -Dtest=UAppExample
 */
@RunWith(RobolectricTestRunner::class)
class UAppExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val modules = UAppPackage().createNativeModules(ReactApplicationContext(app)).associateBy { it.name }
        println("modules: ${modules.keys}")

        val files = modules["UAppFiles"] as UAppFiles
        val id = "ab".repeat(32)
        val blob = Base64.encodeToString("sealed hello".toByteArray(), Base64.NO_WRAP)
        println("UAppFiles.put -> " + PromiseImpl().also { files.put(id, blob, it) })
        val got = PromiseImpl().also { files.get(id, it) }
        println("UAppFiles.get -> $got (${String(Base64.decode(got.value as String, Base64.NO_WRAP))})")

        val notify = modules["UAppNotify"] as UAppNotifyModule
        println("UAppNotify.prepare -> " + PromiseImpl().also { notify.prepare(it) })
        println("UAppNotify.post -> " + PromiseImpl().also { notify.post(it) })
        modules.values.forEach { it.invalidate() }
    }
}

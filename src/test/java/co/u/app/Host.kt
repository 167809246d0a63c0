package co.u.app

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import org.robolectric.RuntimeEnvironment

/** The React Native host's part in tests: a React context over the application and its modules. */
class Host {
    val app = RuntimeEnvironment.getApplication()
    val ctx = ReactApplicationContext(app)
    val modules: List<NativeModule> = UAppPackage().createNativeModules(ctx)

    inline fun <reified T> module(): T = modules.filterIsInstance<T>().single()
}

/** Calls a @ReactMethod as the JS would, with a promise that keeps how it settled. */
fun call(method: (Promise) -> Unit): PromiseImpl = PromiseImpl().also(method)

fun PromiseImpl.map(): Map<String, Any?> = (value as com.facebook.react.bridge.WritableMap).toHashMap()

/*
 * Gives the React Native host its eight native modules, all built over the one context the host
 * passes in.
 */
package co.u.app

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactPackage

/** Hands the app's native modules to the React Native host. */
class UAppPackage : ReactPackage {
  /**
   * Each call builds new instances, and constructing UAppPushModule also points its shared
   * reactRef at this context.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
    UAppFiles(reactContext),
    UAppImage(reactContext),
    UAppLndHttp(reactContext),
    UAppMeshtastic(reactContext),
    UAppNdef(reactContext),
    UAppNearby(reactContext),
    UAppNotifyModule(reactContext),
    UAppPushModule(reactContext),
  )
}

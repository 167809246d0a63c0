package co.u.app

import android.content.ComponentName
import android.content.pm.PackageManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * JS control surface for the NDEF handoff service.
 * beginHandoff(url) sets the URL on UAppNdefService and enables the component;
 * endHandoff() clears the URL and disables it.
 */
class UAppNdef(private val ctx: ReactApplicationContext) : ReactContextBaseJavaModule(ctx) {
  override fun getName() = "UAppNdef"

  private fun component() = ComponentName(ctx, UAppNdefService::class.java)

  @ReactMethod
  fun isSupported(promise: Promise) {
    val pm = ctx.packageManager
    promise.resolve(pm.hasSystemFeature(PackageManager.FEATURE_NFC) &&
                    pm.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION))
  }

  @ReactMethod
  fun beginHandoff(url: String, promise: Promise) {
    try {
      // The budget is in bytes of the UTF-8 URL, which the NDEF file carries.
      if (url.toByteArray(Charsets.UTF_8).size > UAppNdefService.MAX_URL_BYTES) {
        promise.reject("url_too_long", "relay url exceeds the NDEF budget")
        return
      }
      // Set before enabling the component, so a reader that selects the NDEF file right away finds
      // the URL.
      UAppNdefService.payloadUrl = url
      ctx.packageManager.setComponentEnabledSetting(
        component(),
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
        PackageManager.DONT_KILL_APP)
      promise.resolve(true)
    } catch (e: Exception) {
      promise.reject("ndef", e.message, e)
    }
  }

  @ReactMethod
  fun endHandoff(promise: Promise) {
    try {
      // Cleared first, so a reader mid-exchange gets "not found" even before the component is
      // disabled.
      UAppNdefService.payloadUrl = null
      ctx.packageManager.setComponentEnabledSetting(
        component(),
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP)
      promise.resolve(true)
    } catch (e: Exception) {
      promise.reject("ndef", e.message, e)
    }
  }
}

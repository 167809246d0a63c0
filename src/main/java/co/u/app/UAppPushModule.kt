package co.u.app

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * Holds the live React context for UAppMessagingService, so a push reaches JS as a "uapp-push"
 * event while the app runs. The reference is dropped when the context goes away.
 */
class UAppPushModule(private val ctx: ReactApplicationContext) : ReactContextBaseJavaModule(ctx) {
  companion object {
    @Volatile var reactRef: ReactApplicationContext? = null
  }

  init {
    reactRef = ctx
  }

  override fun getName() = "UAppPush"

  override fun invalidate() {
    if (reactRef === ctx) reactRef = null
    super.invalidate()
  }
}

/*
 * A module callable from JS that posts one fixed notification with no content. prepare checks
 * whether notifications are enabled and creates the channel. post repeats both steps, then posts a
 * notification that opens the app. Its channel and notification IDs are the same values used in
 * UAppMessagingService. Neither method rejects, since every failure resolves false.
 */
package co.u.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class UAppNotifyModule(private val ctx: ReactApplicationContext) : ReactContextBaseJavaModule(ctx) {
  companion object {
    const val CHANNEL_ID = "uapp-chat"
    const val NOTIF_ID = 1002
  }

  override fun getName() = "UAppNotify"

  /**
   * Below API 26 there are no channels and nothing is done; creating a channel whose ID already
   * exists does not add a second channel, so calling this on every post is harmless.
   */
  private fun ensureChannel() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      nm.createNotificationChannel(
        NotificationChannel(CHANNEL_ID, "New activity", NotificationManager.IMPORTANCE_DEFAULT)
      )
    }
  }

  /** Ensure the channel exists if notifications are enabled. Resolves true if usable. */
  @ReactMethod
  fun prepare(promise: Promise) {
    try {
      val mgr = NotificationManagerCompat.from(ctx)
      // When the user has turned notifications off, this resolves false before any channel is
      // created.
      if (!mgr.areNotificationsEnabled()) { promise.resolve(false); return }
      ensureChannel()
      promise.resolve(true)
    } catch (e: Exception) { promise.resolve(false) }
  }

  /** Post a GENERIC notification (no sender, no content, no names). */
  @ReactMethod
  fun post(promise: Promise) {
    try {
      val mgr = NotificationManagerCompat.from(ctx)
      if (!mgr.areNotificationsEnabled()) { promise.resolve(false); return }
      ensureChannel()
      // Falls back to MainActivity when the package has no launcher intent.
      val launch = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
        ?: Intent(ctx, MainActivity::class.java)
      launch.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
      // With request code 0 every call yields the same PendingIntent, and FLAG_IMMUTABLE is
      // required from API 31.
      val pi = PendingIntent.getActivity(ctx, 0, launch, PendingIntent.FLAG_IMMUTABLE)
      val notif = NotificationCompat.Builder(ctx, CHANNEL_ID)
        .setSmallIcon(android.R.drawable.stat_notify_chat)
        .setContentTitle("U App")
        .setContentText("New messages may be waiting. Open the app.")
        .setAutoCancel(true)
        .setContentIntent(pi)
        .build()
      // The fixed NOTIF_ID replaces any earlier notification, so at most one is shown. A
      // SecurityException, such as a missing notification permission, resolves false.
      mgr.notify(NOTIF_ID, notif)
      promise.resolve(true)
    } catch (e: SecurityException) { promise.resolve(false) }
    catch (e: Exception) { promise.resolve(false) }
  }
}

package co.u.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Handles incoming FCM messages. The message content is never shown:
 * either the JS side gets a "uapp-push" ping, or a generic
 * "messages may be waiting" notification is posted.
 */
class UAppMessagingService : FirebaseMessagingService() {
  /**
   * Same channel and notification ids as UAppNotifyModule, so both post into one channel and a new
   * notification replaces the shown one instead of stacking.
   */
  companion object {
    const val CHANNEL_ID = "uapp-chat"
    const val NOTIF_ID = 1002
  }

  override fun onCreate() {
    super.onCreate()
    // Notification channels exist only from API 26.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      nm.createNotificationChannel(NotificationChannel(CHANNEL_ID, "New activity", NotificationManager.IMPORTANCE_DEFAULT))
    }
  }

  override fun onMessageReceived(message: RemoteMessage) {
    // Prefer in-app handling when a React context is available.
    val react = UAppPushModule.reactRef
    if (react != null) {
      try {
        // The message data is never read; JS is only told to fetch. Returning skips the
        // notification. If emit throws, the generic notification is posted instead.
        react.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("uapp-push", null)
        return
      } catch (_: Exception) {}
    }
    // Fallback: generic notification.
    val intent = Intent(this, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP }
    val pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    val notif = NotificationCompat.Builder(this, CHANNEL_ID)
      .setSmallIcon(android.R.drawable.stat_notify_chat)
      .setContentTitle("U App")
      .setContentText("New messages may be waiting. Open the app.")
      .setAutoCancel(true)
      .setContentIntent(pi)
      .build()
    // Posting throws SecurityException when notification permission is missing; the message is
    // then dropped silently.
    try {
      NotificationManagerCompat.from(this).notify(NOTIF_ID, notif)
    } catch (_: SecurityException) {}
  }
}

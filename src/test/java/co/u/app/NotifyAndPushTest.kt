/*
 * Drives UAppNotifyModule and UAppMessagingService through Robolectric's notification manager and
 * checks where a push ends up. It arrives as a single uapp-push event while UAppPushModule still
 * holds the React context, and as the generic notification once that context is dropped. Each test
 * builds a fresh Host, whose module construction registers its context. Invalidating the modules
 * clears that context again.
 */
package co.u.app

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotifyAndPushTest {
    private val host = Host()
    private val nm = host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Delivers a push as FCM does: a MESSAGING_EVENT intent to the service the manifest declares. */
    private fun deliverPush() {
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(host.app.packageName)
        // single() fails unless exactly one service in the package answers the FCM action, so the
        // manifest's declaration is checked as well.
        val declared = host.app.packageManager.queryIntentServices(event, 0).single().serviceInfo
        assertEquals(UAppMessagingService::class.java.name, declared.name)
        // create and then startCommand hand the intent to the service in the order the system
        // would.
        Robolectric.buildService(UAppMessagingService::class.java, event).create().startCommand(0, 1)
    }

    /** The one notification shown: on uapp-chat, id 1002, its tap opening [activity]. */
    private fun assertShownOpening(activity: Class<*>) {
        assertEquals(1, nm.activeNotifications.size)
        val shown = nm.activeNotifications.single()
        assertEquals(1002, shown.id)
        assertEquals("uapp-chat", shown.notification.channelId)
        // savedIntent is the Intent wrapped by the PendingIntent, so its component names the
        // activity a tap would start.
        val tap = shadowOf(shown.notification.contentIntent).savedIntent
        assertEquals(activity.name, tap.component!!.className)
    }

    @Test
    fun prepareMakesTheChannelAndPostOpensTheLauncher() {
        val notify = host.module<UAppNotifyModule>()
        assertEquals(true, call { notify.prepare(it) }.value)
        assertEquals("New activity", nm.getNotificationChannel("uapp-chat").name)
        assertEquals(true, call { notify.post(it) }.value)
        assertShownOpening(MainActivity::class.java)
        val tap = shadowOf(nm.activeNotifications.single().notification.contentIntent).savedIntent
        assertTrue(tap.hasCategory(Intent.CATEGORY_LAUNCHER))
    }

    @Test
    fun withNotificationsOffBothResolveFalse() {
        // With notifications off, neither the channel nor any notification may be created.
        shadowOf(nm).setNotificationsEnabled(false)
        val notify = host.module<UAppNotifyModule>()
        assertEquals(false, call { notify.prepare(it) }.value)
        assertEquals(false, call { notify.post(it) }.value)
        assertEquals(null, nm.getNotificationChannel("uapp-chat"))
        assertEquals(0, nm.activeNotifications.size)
    }

    @Test
    fun aPushWhileTheReactContextLivesReachesJsOnly() {
        deliverPush()
        // Exactly one event, uapp-push, must be emitted while the context is held, and nothing may
        // be posted.
        assertEquals(listOf("uapp-push"), host.ctx.emittedEvents().map { it.key })
        assertEquals(0, nm.activeNotifications.size)
    }

    @Test
    fun aPushWithNoReactContextPostsTheGenericNotification() {
        // Invalidation clears reactRef, because it still points at this Host's context, so the
        // service must fall back to posting.
        host.modules.forEach { it.invalidate() }
        deliverPush()
        assertEquals(0, host.ctx.emittedEvents().size)
        assertShownOpening(MainActivity::class.java)
    }
}

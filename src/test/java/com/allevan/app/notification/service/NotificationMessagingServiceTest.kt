/*
 * Feeds RemoteMessage bundles straight to NotificationMessagingService.onMessageReceived and
 * inspects what the shadow NotificationManager recorded. The "gcm.n" keys carry the notification
 * part of a message. The onTap value, whether a layout name or an already serialized route, must
 * end up as an extra on the tap intent that opens MainActivity. A message that carries only data
 * posts no notification.
 */
package com.allevan.app.notification.service

import android.app.NotificationManager
import android.widget.TextView
import androidx.core.os.bundleOf
import org.robolectric.RuntimeEnvironment
import com.allevan.app.MainActivity
import com.allevan.egx.R
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationMessagingServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
    private val service = Robolectric.buildService(NotificationMessagingService::class.java).create().get()

    /**
     * Builds the message from a plain bundle of string pairs, the form in which the messaging
     * library reads both its notification keys and its data keys.
     */
    private fun message(vararg data: Pair<String, String>) = RemoteMessage(bundleOf(*data))

    @Test
    fun aMessagePostsANotificationWhoseTapOpensItsRoute() {
        // "gcm.n.e" set to "1" marks the bundle as holding a notification, whose title and body
        // come from the other "gcm.n" keys; onTap is a plain data entry.
        service.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.title" to "Doors open", "gcm.n.body" to "See you there", "onTap" to "sample"))

        val posted = notifications.allNotifications.single()
        assertEquals("default", posted.channelId)
        assertEquals(R.drawable.ic_notif, posted.smallIcon.resId)
        assertEquals("Doors open", shadowOf(posted).contentTitle)
        // The saved intent inside the pending intent is what the system launches on a tap, so
        // launching it here reproduces a user tapping the notification.
        val intent = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The "sample" layout is titled "Sample feature", which shows that the name was turned
        // into a route the activity can follow.
        assertEquals("Sample feature", activity.findViewById<TextView>(R.id.sampleTitle).text.toString())
    }

    @Test
    fun anUnknownLinkJustOpensTheApp() {
        service.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.title" to "Link", "onTap" to "no-such-layout"))
        // A name that matches no layout leaves out the onTap extra altogether, so a tap only opens
        // the app.
        assertFalse(shadowOf(notifications.allNotifications.single().contentIntent).savedIntent.hasExtra("onTap"))
    }

    @Test
    fun aSerializedRouteIsCarriedAsItIs() {
        // A value that is already a serialized route is carried through; the test only looks for
        // its feature key inside the extra.
        val route = """{"type":"com.allevan.interfacekit.navigation.route.Route.Push","feature":{"key":"InterfaceKit.Sample"}}"""
        service.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.title" to "Route", "onTap" to route))
        assertTrue(shadowOf(notifications.allNotifications.single().contentIntent).savedIntent.getStringExtra("onTap")!!.contains("InterfaceKit.Sample"))
    }

    @Test
    fun aDataOnlyMessagePostsNone() {
        // Without any "gcm.n" keys the message is data only, and nothing is posted.
        service.onMessageReceived(message("onTap" to "sample"))
        assertEquals(0, notifications.allNotifications.size)
    }
}

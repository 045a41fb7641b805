/*
 * Robolectric tests of the reminders screen, opened in MainActivity through
 * Start.intentFor("reminders"). Helpers find the RemindersFragment nested one level below the
 * activity's fragments, and find the interval radio buttons by index. The tests check several
 * things. A chosen interval is saved to SettingsRepository and shows checked in a new activity.
 * The settings view model's enabled answer depends on both the "default" channel's importance and
 * the app-wide switch. The allow button requests POST_NOTIFICATIONS and hides after a grant. The
 * settings button starts the system's notification settings for this package.
 */
package app.reminders.ui

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import app.io.AppContext
import com.allevan.app.MainActivity
import com.allevan.app.Start
import com.allevan.egx.R
import notification.NotificationSettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import registration.FeatureParams
import result.unwrap
import settings.SettingsRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Channel and app-switch changes are made through this manager and its shadow, and the view
     * model reads them back.
     */
    private val manager = context.getSystemService(NotificationManager::class.java)

    /**
     * Each call builds and sets up a new activity on the reminders route, so only state that was
     * stored carries over from an earlier call.
     */
    private fun open() = Robolectric.buildActivity(MainActivity::class.java, Start.intentFor("reminders")).setup().get()

    private fun MainActivity.reminders() =
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<RemindersFragment>().single()

    /**
     * Children of the interval group are taken by position; index 1 is the "30 minutes before"
     * option.
     */
    private fun MainActivity.interval(index: Int) = findViewById<RadioGroup>(R.id.remindersIntervals).getChildAt(index) as RadioButton

    @Test
    fun choosingAnIntervalStoresItAndTheScreenShowsItChecked() {
        val screen = open()
        assertEquals("30 minutes before", screen.interval(1).text.toString())
        screen.interval(1).performClick()
        // Idling the main looper runs the work the click posted, after which the stored interval
        // reads 30.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(30, AppContext.getResolver().get<SettingsRepository>().reminderInterval.get())

        // A fresh activity has option 1 checked and option 0 unchecked, so the screen restores its
        // choice from the stored interval.
        val again = open()
        assertTrue(again.interval(1).isChecked)
        assertFalse(again.interval(0).isChecked)
    }

    @Test
    fun notificationsEnabledFollowsTheChannelsImportanceAndTheAppSwitch() {
        val viewModel = AppContext.getResolver()
            .get(ViewModel::class, NotificationSettingsViewModel::class.java, FeatureParams()).unwrap() as NotificationSettingsViewModel
        // With the default channel and switch, notifications count as enabled.
        assertTrue(viewModel.isNotificationEnabled(context))
        // A channel not made yet blocks nothing.
        manager.deleteNotificationChannel("default")
        assertTrue(viewModel.isNotificationEnabled(context))

        // Recreating the channel with IMPORTANCE_NONE turns the answer off, and a newly opened
        // screen's state text says so.
        manager.createNotificationChannel(NotificationChannel("default", "Notifications", NotificationManager.IMPORTANCE_NONE))
        assertFalse(viewModel.isNotificationEnabled(context))
        assertEquals("Notifications are off: turn them on in the settings to get reminders.",
            open().findViewById<TextView>(R.id.remindersNotificationState).text.toString())

        // A high-importance channel is not enough while the app-wide switch is off; both have to
        // allow.
        manager.createNotificationChannel(NotificationChannel("default", "Notifications", NotificationManager.IMPORTANCE_HIGH))
        shadowOf(manager).setNotificationsEnabled(false)
        assertFalse(viewModel.isNotificationEnabled(context))
    }

    @Test
    fun allowingNotificationsAsksForThePermissionAndShowsTheAnswer() {
        // With the app switch off, the screen offers the allow button.
        shadowOf(manager).setNotificationsEnabled(false)
        val screen = open()
        val allow = screen.findViewById<Button>(R.id.remindersAllowNotifications)
        assertEquals("Allow notifications", allow.text.toString())
        allow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The permission request made by the click is read from the activity's shadow; it asks for
        // POST_NOTIFICATIONS alone.
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())

        // The switch is turned on first. The grant is then delivered with the request's own code,
        // after which the state text reads on and the button is gone.
        shadowOf(manager).setNotificationsEnabled(true)
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Notifications are on.", screen.findViewById<TextView>(R.id.remindersNotificationState).text.toString())
        assertEquals(View.GONE, allow.visibility)

        // Before Android 13 there is no permission to ask for: the answer is yes at once.
        val answer = RemindersFragment.requestNotificationPermission(Build.VERSION_CODES.S_V2, screen.reminders(), Continuation(EmptyCoroutineContext) {})
        // Getting true back directly means the call returned without suspending; the continuation
        // only fills the suspend signature.
        assertEquals(true, answer)
        // assertSame shows that no new permission request was made for the older API level.
        assertSame(request, shadowOf(screen).lastRequestedPermission)
    }

    @Test
    fun theSettingsButtonOpensTheAppsNotificationSettings() {
        val screen = open()
        screen.findViewById<Button>(R.id.remindersOpenSettings).performClick()
        // The started intent carries the app notification settings action and this package's name
        // as the app package extra.
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        assertEquals(context.packageName, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // A fragment built from the same layout data but never attached to an activity. Invoking
        // the settings reference on it throws IllegalStateException.
        val detached = RemindersFragment(screen.reminders().layoutData)
        assertThrows(IllegalStateException::class.java) { OpenNotificationSettingsReference(detached).invoke() }
    }
}

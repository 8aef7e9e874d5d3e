/*
 * Follows reminders and push messages end to end. A signed-in user with a reminder time makes the
 * main screen schedule a repeating alarm. The alarm's saved intent is handed to the receiver, and
 * the job it enqueues is run by hand so the service posts a notification. Pushes are built as
 * bundles and passed straight to the messaging service, and each tapped notification is followed
 * through the splash screen to the tab it names. The default time zone is shifted before each test
 * and restored after it.
 */
package com.mirono.notification

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.firebase.messaging.RemoteMessage
import com.mirono.AppTest
import com.mirono.R
import com.mirono.SplashActivity
import com.mirono.notification.receiver.AlarmReceiver
import com.mirono.notification.service.MyJobIntentService
import com.mirono.ui.activities.MainActivity
import com.mirono.ui.fragments.ExerciseFragment
import com.mirono.ui.fragments.ProfileFragment
import com.quanelio.infigroo_firebase_library.models.MironoUser
import java.util.Calendar
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The daily workout reminder, push messages. */
class NotificationTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read takes a fresh shadow of the alarm manager; the waits below poll it
     * until the app has scheduled its alarm.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The reminder time is given as text in the twelve-hour form the tests use, such as 11:59 PM.
     */
    private fun userWithReminder(time: String) =
        signedInUser(MironoUser(fullName = "Ann Lee", level = "I'm new to fitness", goal = "Lose weight", selectedTime = time))

    /**
     * Read when JUnit builds the test instance, before midday() replaces the default, so
     * restoreZone() puts back the zone the run started with. midday() uses an offset of 12 minus
     * the UTC hour: at 03:xx UTC it sets GMT+9 and at 20:xx UTC it sets GMT-8, and both give a
     * local hour of 12.
     */
    private val zone = TimeZone.getDefault()

    /** The zone is set so that it is midday here whenever the tests run: 11:59 PM is still to come today, 12:00 AM has passed. */
    @Before
    fun midday() = TimeZone.setDefault(TimeZone.getTimeZone("GMT%+d".format(12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))))

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** What the system does with an enqueued job: the service handles its work. */
    private fun runJob(work: Intent) {
        // Enqueued jobs are not run in this test setup, so the test creates the service and calls
        // its work method itself.
        val service = Robolectric.buildService(MyJobIntentService::class.java, work).create().get()
        // getDeclaredMethod looks only at methods declared on this class, and isAccessible lets a
        // non-public method be called from here. Renaming the method or moving it to a superclass
        // makes this line throw NoSuchMethodException.
        MyJobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, work)
    }

    @Test
    fun dailyReminderPostsTheWorkoutNotificationThatOpensTheApp() {
        val today = Calendar.getInstance()
        userWithReminder("11:59 PM")
        launch(MainActivity::class.java)
        waitUntil { alarms.scheduledAlarms.isNotEmpty() }

        val alarm = alarms.scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }
        // Day of year, hour 23 and minute 59: at local midday the alarm must fall later today, not
        // tomorrow.
        assertEquals(listOf(today.get(Calendar.DAY_OF_YEAR), 23, 59), listOf(at.get(Calendar.DAY_OF_YEAR), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)

        // The alarm goes off: the receiver enqueues the job, the system runs it.
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(AlarmReceiver::class.java.name, fired.component?.className)
        // The receiver is called directly with the alarm's saved intent, in place of the alarm
        // going off. single() below fails if it enqueued no job or more than one.
        AlarmReceiver().onReceive(app, fired)
        val job = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single()
        assertEquals(MyJobIntentService::class.java.name, job.service.className)
        runJob(Intent(app, MyJobIntentService::class.java))

        val posted = shadowOf(notifications).getNotification(MyJobIntentService.NOTIFY_ID)
        assertEquals("It's time to Workout", shadowOf(posted).contentText)
        val channel = app.getString(R.string.default_notification_channel_id)
        assertEquals(channel, posted.channelId)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel(channel).importance)

        // Sending the content intent stands in for the user's tap; the next started activity must
        // be the splash screen.
        posted.contentIntent.send()
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aReminderTimeAlreadyPastTodayFirstGoesOffTomorrow() {
        // At local midday 12:00 AM has already passed, so the first trigger must be 00:00 on the
        // next day of the year.
        userWithReminder("12:00 AM")
        launch(MainActivity::class.java)
        waitUntil { alarms.scheduledAlarms.isNotEmpty() }
        val at = Calendar.getInstance().apply { timeInMillis = alarms.scheduledAlarms.single().triggerAtMs }
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        assertEquals(listOf(tomorrow.get(Calendar.DAY_OF_YEAR), 0, 0), listOf(at.get(Calendar.DAY_OF_YEAR), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))
    }

    /**
     * Builds the message from a bundle of string extras and calls onMessageReceived on a newly
     * created service, with no delivery step. Keys under gcm.notification. give the message a
     * notification title or body; without them it carries data only.
     */
    private fun push(vararg entries: Pair<String, String>) {
        val bundle = Bundle().apply { entries.forEach { putString(it.first, it.second) } }
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(bundle))
    }

    @Test
    fun pushMessageOpensTheTabItsTypeNames() {
        signedInUser()
        // The type travels as the string 4 and comes back below as the int extra 4, which opens
        // the Profile tab.
        push("from" to "server", "type" to "4", "gcm.notification.title" to "Your profile", "gcm.notification.body" to "Set your goals")

        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals(listOf("Your profile", "Set your goals"), listOf(shadowOf(posted).contentTitle, shadowOf(posted).contentText))
        assertEquals(app.getString(R.string.default_notification_channel_id), posted.channelId)

        posted.contentIntent.send()
        val tapped = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, tapped.component?.className)
        val splash = launch(SplashActivity::class.java, tapped).get()
        settle(600)
        val main = nextScreen(splash)!!
        assertEquals(4, main.getIntExtra("type", 0))
        val tab = launch(MainActivity::class.java, main).get() as FragmentActivity
        assertTrue(tab.supportFragmentManager.findFragmentById(R.id.fragment_container) is ProfileFragment)
    }

    @Test
    fun pushWithoutTypeOpensTheTrainTabAndDataOnlyPushShowsNothing() {
        signedInUser()
        // A bundle with neither a type nor a notification key must post nothing.
        push("from" to "server", "campaign" to "x")
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())

        push("from" to "server", "gcm.notification.body" to "New workouts")
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals(app.getString(R.string.fcm_message), shadowOf(posted).contentTitle)
        val splash = launch(SplashActivity::class.java, shadowOf(posted.contentIntent).savedIntent).get()
        settle(600)
        val main = nextScreen(splash)!!
        // getIntExtra defaults to 0 here, so 1 shows that the splash screen supplied the Train
        // tab's type itself when the push had none.
        assertEquals(1, main.getIntExtra("type", 0))
        val tab = launch(MainActivity::class.java, main).get() as FragmentActivity
        assertTrue(tab.supportFragmentManager.findFragmentById(R.id.fragment_container) is ExerciseFragment)
    }
}

package com.mirono

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.quanelio.infigroo_firebase_library.LibraryTest
import com.quanelio.infigroo_firebase_library.models.MironoUser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Base of the app's tests: the app (MiroNoApp) on empty stand-ins, with screens driven as a user drives them. */
abstract class AppTest : LibraryTest() {

    fun <A : Activity> launch(cls: Class<A>, intent: Intent = Intent()): ActivityController<A> {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        settle()
        return controller
    }

    /** Lets the screen's coroutines (main thread and IO) and posted work run until [condition] holds. */
    fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("condition not reached in $timeoutMs ms", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /** Runs what the main thread and the IO threads have to do for a while, timers included. */
    fun settle(millis: Long = 300) {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 5))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun click(activity: Activity, id: Int) {
        assertTrue(activity.findViewById<View>(id).performClick())
        settle()
    }

    fun nextScreen(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** A signed-in user whose profile is stored, as after sign-up and onboarding. */
    fun signedInUser(user: MironoUser = MironoUser(fullName = "Ann Lee", level = "I'm new to fitness", goal = "Lose weight")): MironoUser {
        val uid = signUp(user.email ?: "ann@example.com")
        user.id = uid
        user.email = user.email ?: "ann@example.com"
        ok(runBlocking { api.storeUserData(user) })
        return user
    }
}

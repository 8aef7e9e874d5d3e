/*
 * Robolectric tests for the profile screens: onboarding name, birth date, gender, height and
 * weight, then goal, level, days and time, plus edit profile and the Profile tab of main. Each
 * test builds an account with signUp or signedInUser, drives the screen with typed text, picker
 * dialogs, ruler drags and clicks, and then reads the persisted user back through the library API
 * to check what was saved. Screens in onboarding hand on to each other by intent, and each next
 * intent is relaunched by hand to walk the chain.
 */
package com.mirono

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import com.mirono.ui.activities.EditProfileActivity
import com.mirono.ui.activities.FitnessDaysActivity
import com.mirono.ui.activities.FitnessGoalActivity
import com.mirono.ui.activities.FitnessLevelActivity
import com.mirono.ui.activities.GetStartedActivity
import com.mirono.ui.activities.MainActivity
import com.mirono.ui.activities.SignInActivity
import com.mirono.utils.SharedPref
import com.quanelio.infigroo_firebase_library.models.MironoUser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Onboarding profile, goal, level, days and time, edit profile, Profile tab. */
class ProfileJobsTest : AppTest() {

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /**
     * EditText extends TextView, so this one reader serves both the input fields and the labels.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Reads through the same api the app writes with, so assertions check what was saved, not what
     * a screen shows.
     */
    private fun stored() = ok(runBlocking { api.getMironoUser() })

    /** Taps OK on the date picker the screen opened, with the given date. */
    private fun pickDate(year: Int, month: Int, day: Int) {
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // updateDate takes a zero-based month, so (1990, 2, 7) is 7 March 1990, which the app
        // stores as 03/07/1990.
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs what the OK press queued on the main looper before the caller reads the screen.
        idleMainLooper()
    }

    /** Drags the ruler by whole marks: positive brings higher numbers under the centre mark. */
    private fun drag(activity: Activity, id: Int, marks: Int) {
        val ruler = activity.findViewById<View>(id)
        // Converts the 10 dp per mark that this helper assumes into pixels, using the device
        // density.
        val mark = 10f * ruler.resources.displayMetrics.density
        val t = SystemClock.uptimeMillis()
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 10f, 0))
        // Moves left by the mark count plus half a mark in the drag's direction, so the drag ends
        // between marks and the ruler settles on the intended one. With density 1 and marks = 12,
        // mark = 10 and x goes from 500 to 500 − 12.5 × 10 = 375; marks = −2 moves to 525; marks =
        // 0 moves nowhere.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500f - (marks + Math.signum(marks.toFloat()) / 2) * mark, 10f, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 0f, 10f, 0))
    }

    /** Presses the screen's button and returns the screen it goes on to. */
    private fun proceed(activity: Activity, id: Int = R.id.rl_button): Intent? {
        // click settles and then waitUntil fails the test if the screen never finishes.
        click(activity, id)
        waitUntil { activity.isFinishing }
        // Null means the screen finished without starting another, which is how the edit flows
        // return.
        return nextScreen(activity)
    }

    private fun profileTab(): MainActivity {
        // Here type is the Int 4, unlike the String used in the splash test. Waiting for the
        // stored full name proves the user was fetched before any tap.
        val main = launch(MainActivity::class.java, Intent().putExtra("type", 4)).get()
        waitUntil { text(main, R.id.tv_name) == "Ann Lee" }
        return main
    }

    @Test
    fun getStartedStoresTheProfileAndOpensTheGoal() {
        // signUp alone leaves an account with no profile, so every stored field must come from
        // this screen.
        signUp()
        val start = launch(GetStartedActivity::class.java).get()
        type(start, R.id.et_user, "Ann Lee")
        click(start, R.id.tv_dob)
        pickDate(1990, 2, 7)
        click(start, R.id.tv_female)
        drag(start, R.id.ruler_height, 12)
        drag(start, R.id.ruler_weight, -2)
        // 182 cm is 71.65 in, rounded to 72 in and shown as 6' 0''. From the result, the 12-mark
        // drag reaches 182 and the −2 drag reaches 68, one unit per mark.
        assertEquals("182 cm | 6' 0'' ft", text(start, R.id.et_height))

        val next = proceed(start)!!
        assertEquals(FitnessGoalActivity::class.java.name, next.component?.className)
        // The extra is read with true as the default, so false proves the screen set it to false.
        assertFalse(next.getBooleanExtra("edit", true))
        val user = stored()
        assertEquals(listOf("Ann Lee", "03/07/1990", "Female", "ann@example.com"), listOf(user.fullName, user.dob, user.gender, user.email))
        assertEquals(listOf(182.0, "cm", 68.0, "kg"), listOf(user.height, user.heightMetric, user.weight, user.weightMetric))
    }

    @Test
    fun getStartedRefusesAMissingNameBirthDateHeightOrWeight() {
        signUp()
        val start = launch(GetStartedActivity::class.java).get()
        click(start, R.id.rl_button)
        assertEquals(start.getString(R.string.required_name), start.findViewById<EditText>(R.id.et_user).error?.toString())
        type(start, R.id.et_user, "Ann Lee")
        click(start, R.id.rl_button)
        assertEquals(start.getString(R.string.required_dob), ShadowToast.getTextOfLatestToast())
        click(start, R.id.tv_dob)
        pickDate(1990, 2, 7)
        click(start, R.id.rl_button)
        assertEquals(start.getString(R.string.required_height), ShadowToast.getTextOfLatestToast())
        drag(start, R.id.ruler_height, 1)
        click(start, R.id.rl_button)
        assertEquals(start.getString(R.string.required_weight), ShadowToast.getTextOfLatestToast())

        assertNull(nextScreen(start))
        // The stored name is still what sign-up left, so nothing was saved part way.
        assertEquals("", stored().fullName)
    }

    @Test
    fun goalLevelAndDaysAreStoredInTheOnboardingOrder() {
        signedInUser()
        val goal = launch(FitnessGoalActivity::class.java, Intent().putExtra("edit", false)).get()
        click(goal, R.id.cv_build_muscle)
        val toLevel = proceed(goal)!!
        assertEquals(FitnessLevelActivity::class.java.name, toLevel.component?.className)
        val level = launch(FitnessLevelActivity::class.java, toLevel).get()
        click(level, R.id.cv_regularly)
        val toDays = proceed(level)!!
        assertEquals(FitnessDaysActivity::class.java.name, toDays.component?.className)
        val days = launch(FitnessDaysActivity::class.java, toDays).get()
        click(days, R.id.cv_mon)
        click(days, R.id.cv_wed)
        // The picker is set directly to 17:30, and the time is saved in 12-hour form as 05:30 PM.
        days.findViewById<TimePicker>(R.id.tp_times).apply { hour = 17; minute = 30 }

        assertEquals(MainActivity::class.java.name, proceed(days)?.component?.className)
        val user = stored()
        // The days are saved comma-joined in tap order, here Mon,Wed.
        assertEquals(listOf("Build Muscle", "I exercise regularly", "Mon,Wed", "05:30 PM"), listOf(user.goal, user.level, user.days, user.selectedTime))
    }

    @Test
    fun levelAndDaysCanBeSkippedButDaysNeedADayToBeSaved() {
        signedInUser()
        val level = launch(FitnessLevelActivity::class.java, Intent().putExtra("edit", false)).get()
        click(level, R.id.cv_regularly)
        val toDays = proceed(level, R.id.tv_skip)!!
        assertEquals(FitnessDaysActivity::class.java.name, toDays.component?.className)
        val days = launch(FitnessDaysActivity::class.java, toDays).get()
        // With no day picked, the button shows a toast and starts nothing.
        click(days, R.id.rl_button)
        assertEquals(days.getString(R.string.required_days), ShadowToast.getTextOfLatestToast())
        assertNull(nextScreen(days))

        // Skip on days still goes to main but saves an empty days value.
        assertEquals(MainActivity::class.java.name, proceed(days, R.id.tv_skip)?.component?.className)
        assertEquals(listOf("I'm new to fitness", ""), listOf(stored().level, stored().days))
    }

    @Test
    fun goalsFromProfileEditGoalLevelAndDaysAndReturn() {
        signedInUser(MironoUser(fullName = "Ann Lee", level = "I exercise regularly", goal = "Build Muscle", days = "Mon"))
        val main = profileTab()
        click(main, R.id.cvGoals)
        val toGoal = nextScreen(main)!!
        // The profile tab opens the goal screen with edit set to true, and the flag is passed on
        // down the chain.
        assertTrue(toGoal.getBooleanExtra("edit", false))
        // Each screen shows the stored choice: going on unchanged keeps it.
        val goal = launch(FitnessGoalActivity::class.java, toGoal).get()
        val level = launch(FitnessLevelActivity::class.java, proceed(goal)!!).get()
        val toDays = proceed(level)!!
        assertTrue(toDays.getBooleanExtra("edit", false))
        val days = launch(FitnessDaysActivity::class.java, toDays).get()
        click(days, R.id.cv_sun)

        // In edit mode the days screen finishes without starting a screen, going back to the tab.
        // The tapped Sun replaces the stored Mon instead of adding to it.
        assertNull(proceed(days))
        val user = stored()
        assertEquals(listOf("Build Muscle", "I exercise regularly", "Sun"), listOf(user.goal, user.level, user.days))
    }

    @Test
    fun editProfileShowsTheStoredUserAndSavesTheChanges() {
        signedInUser(MironoUser(fullName = "Ann Lee", dob = "03/07/1990", height = 170.0, weight = 60.0, gender = "Female", goal = "Lose weight"))
        val main = profileTab()
        click(main, R.id.bt_editprofile)
        val edit = launch(EditProfileActivity::class.java, nextScreen(main)!!).get()
        assertEquals(listOf("Ann Lee", "03/07/1990"), listOf(text(edit, R.id.et_user), text(edit, R.id.tv_dob)))
        // 170.0 cm is 66.93 in, rounded to 67 in and shown as 5' 7''; the stored value keeps its
        // decimal in the text.
        assertEquals("170.0 cm | 5' 7'' ft", text(edit, R.id.et_height))
        // Only the leading kg part of the weight text is pinned.
        assertTrue(text(edit, R.id.et_weight).startsWith("60.0 kg"))

        type(edit, R.id.et_user, "Ann Smith")
        // Five marks up from the stored 170 gives the 175.0 asserted below.
        drag(edit, R.id.ruler_height, 5)
        assertNull(proceed(edit))
        val user = stored()
        assertEquals(listOf("Ann Smith", "03/07/1990", "Female", "Lose weight"), listOf(user.fullName, user.dob, user.gender, user.goal))
        assertEquals(listOf(175.0, 60.0), listOf(user.height, user.weight))
    }

    @Test
    fun profileTabShowsTheUserOpensTheLinksAndLogsOut() {
        signedInUser()
        val prefs = SharedPref(RuntimeEnvironment.getApplication())
        // Both flags are set true so the logout check can prove it clears them.
        prefs.saveBoolPref("howitwork", true)
        prefs.saveBoolPref("favfood", true)
        val main = profileTab()
        assertEquals("ann@example.com", text(main, R.id.tv_email))
        click(main, R.id.cvTerms)
        assertEquals(Uri.parse("https://www.app-vendor.example/terms-and-conditions"), nextScreen(main)?.data)
        click(main, R.id.cvPrivacy)
        assertEquals(Uri.parse("https://www.app-vendor.example/privacy-policy"), nextScreen(main)?.data)

        // Logout finishes main, opens sign-in, signs the user out and resets both preferences.
        assertEquals(SignInActivity::class.java.name, proceed(main, R.id.cvLogout)?.component?.className)
        assertFalse(api.isUserSignedIn())
        assertFalse(prefs.getBoolPref("howitwork") || prefs.getBoolPref("favfood"))
    }

    @Test
    fun editPremiumAndGoalsWaitForAFetchedUser() {
        // No account is created, so the profile is never fetched and none of the three taps may
        // start a screen.
        val main = launch(MainActivity::class.java, Intent().putExtra("type", 4)).get()
        for (id in listOf(R.id.bt_editprofile, R.id.bt_premium, R.id.cvGoals)) click(main, id)
        assertNull(nextScreen(main))
    }
}

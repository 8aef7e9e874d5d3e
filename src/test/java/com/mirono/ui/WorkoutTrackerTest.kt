/*
 * Robolectric tests for the workout tracker's figures for today, the week and each category, taken
 * from stored workout histories. done writes one history per workout with the current time as its
 * start and end. tracker opens the screen from MainActivity's "type" 2 tab through the tracker
 * card. The tests wait until the bar chart and total calories are filled in, then read the texts,
 * bar values and pie slices.
 */
package com.mirono.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import com.google.firebase.Timestamp
import com.mirono.AppTest
import com.mirono.R
import com.mirono.ui.activities.MainActivity
import com.mirono.ui.activities.WorkoutTrackerActivity
import com.quanelio.infigroo_firebase_library.models.exercises.Category
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.useranalytics.WorkoutHistory
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The workout tracker's day, week and category figures from the stored workout histories. */
class WorkoutTrackerTest : AppTest() {

    /**
     * The workout and category ids are set to their names, so histories sharing a category name
     * are grouped together.
     */
    private suspend fun done(name: String, category: String, seconds: Long, calories: Double, completed: Boolean = true) {
        val workout = Workout(id = name, name = name, category = Category(id = category, name = category))
        // Both timestamps are now, so every history counts toward today and today's bar.
        ok(api.storeUserWorkoutHistory(WorkoutHistory(Timestamp(Date()), Timestamp(Date()), workout, seconds, calories, completed)))
    }

    private fun tracker(): Activity {
        val main = launch(MainActivity::class.java, Intent().putExtra("type", 2)).get()
        click(main, R.id.cv_workout_tracker)
        return launch(WorkoutTrackerActivity::class.java, nextScreen(main)!!).get()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Null until the chart has data, which lets waitUntil tell loading apart from an empty week.
     */
    private fun bars(activity: Activity) = activity.findViewById<BarChart>(R.id.bar_chart).data?.dataSets?.single()?.entries?.map { it.y }

    /**
     * Each slice is read as a label and value pair, in the chart's own order.
     */
    private fun slices(activity: Activity) =
        activity.findViewById<PieChart>(R.id.pie_chart).data!!.dataSets.single().entries.map { (it as PieEntry).label to it.value }

    @Test
    fun todayTheWeekAndTheCategoriesAreChartedFromTheStoredHistories() = runBlocking<Unit> {
        signedInUser()
        done("Leg day", "Lower Body", 600, 50.5)
        done("Burpees", "Full Body", 300, 20.0)
        // This workout is not completed, yet it still adds to every total below.
        done("Planks", "Full Body", 240, 9.5, completed = false)

        val tracker = tracker()
        waitUntil { bars(tracker) != null && text(tracker, R.id.tv_total_calorie_burn) != "" }
        // 600 + 300 + 240 s = 1140 s, which is shown as 19 min.
        assertEquals("Workout Time: 19 min ", text(tracker, R.id.tv_today_time))
        // 50.5 + 20 + 9.5 = 80 calories.
        assertEquals("Calories Burnt: 80 cals", text(tracker, R.id.tv_today_calories))
        assertEquals(View.GONE, tracker.findViewById<View>(R.id.tv_no_workout).visibility)
        // Today's 80 calories fill the first of the seven bars.
        assertEquals(listOf(80f, 0f, 0f, 0f, 0f, 0f, 0f), bars(tracker))
        // Full Body has two histories and Lower Body one.
        assertEquals(listOf("Full Body" to 2f, "Lower Body" to 1f), slices(tracker))
        assertEquals("Workouts Total: 3", text(tracker, R.id.tv_total_workout_counts))
        assertEquals("19 min ", text(tracker, R.id.tv_total_workout_time))
        assertEquals("80.0 cals", text(tracker, R.id.tv_total_calorie_burn))
    }

    @Test
    fun withoutAnyHistoryTheEmptyStateShows() {
        signedInUser()
        val tracker = tracker()
        waitUntil { bars(tracker) != null && text(tracker, R.id.tv_total_calorie_burn) != "" }
        // With no history, the empty-state text shows and today's time and calories are hidden.
        assertEquals(View.VISIBLE, tracker.findViewById<View>(R.id.tv_no_workout).visibility)
        assertEquals(View.GONE, tracker.findViewById<View>(R.id.tv_today_time).visibility)
        assertEquals(View.GONE, tracker.findViewById<View>(R.id.tv_today_calories).visibility)
        // The chart still has data with seven zero bars, not null.
        assertEquals(List(7) { 0f }, bars(tracker))
        assertEquals(emptyList<Pair<String, Float>>(), slices(tracker))
        assertEquals("Workouts Total: 0", text(tracker, R.id.tv_total_workout_counts))
        assertEquals("0.0 cals", text(tracker, R.id.tv_total_calorie_burn))
    }
}

/*
 * Checks the Train tab's filter against a fixed catalogue. @Before stores four categories and
 * seven workouts of known level and length. filtered() drives the main screen to the filter
 * screen, taps the given choices, applies them and opens the resulting list. Each test then
 * compares the list's names with the workouts that should match, and may call filtered() several
 * times, each call starting a new main screen.
 */
package com.mirono.train

import com.mirono.R
import com.mirono.ui.activities.FilterActivity
import com.mirono.ui.activities.MainActivity
import com.mirono.ui.activities.WorkoutListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The Train tab's filter (category, level, duration) lists only the matching workouts. */
class FilterTest : TrainTest() {

    @Before
    fun catalogue() {
        signedInUser()
        val lower = category("Lower Body")
        val cardio = category("Cardio")
        category("Full Body")
        category("Upper Body")
        // The beginner lower-body workouts last 5, 9, 10 and 16 minutes, so the duration choices
        // can be told apart by which of them they keep.
        workout("Squat five", lower, millis = 300000)
        workout("Lunge nine", lower, millis = 540000)
        workout("Squat ten", lower, millis = 600000)
        workout("Long legs", lower, millis = 960000)
        workout("Hard legs", lower, level = "Advanced", millis = 300000)
        workout("Run", cardio, millis = 300000)
        workout("Long run", cardio, level = "Intermediate", millis = 900000)
    }

    /** Opens the filter from the Train tab, taps [choices] and applies: the workout list that opens. */
    private fun filtered(vararg choices: Int): WorkoutListActivity {
        val main = launch(MainActivity::class.java).get()
        // Four category rows show the tab has loaded before the filter icon is tapped.
        waitUntil { names(main, R.id.recycler_view_category).size == 4 }
        click(main, R.id.img_filter)
        val filter = launch(FilterActivity::class.java, nextScreen(main)!!).get()
        choices.forEach { click(filter, it) }
        click(filter, R.id.rl_button)
        // Applying closes the filter screen and starts the list screen.
        assertTrue(filter.isFinishing)
        val list = launch(WorkoutListActivity::class.java, nextScreen(filter)!!).get()
        assertEquals("Filter", text(list, R.id.txt_header))
        return list
    }

    @Test
    fun categoryLevelAndFiveMinutesListOnlyTheMatchingWorkouts() {
        // Lower body, beginner and the first duration choice keep the 5 and 9 minute workouts, but
        // drop the 10 and 16 minute ones and the advanced one; the order is not checked.
        val list = filtered(R.id.tv_lowerbody, R.id.tv_beginner, R.id.tv_min1)
        waitUntil { names(list, R.id.recyclerView).isNotEmpty() }
        assertEquals(setOf("Squat five", "Lunge nine"), names(list, R.id.recyclerView).toSet())
    }

    @Test
    fun tenMinutesFifteenAndMoreTheDefaultsAndNothingMatching() {
        val ten = filtered(R.id.tv_lowerbody, R.id.tv_min2)
        waitUntil { names(ten, R.id.recyclerView).isNotEmpty() }
        assertEquals(listOf("Squat ten"), names(ten, R.id.recyclerView))

        val long = filtered(R.id.tv_intermediate, R.id.tv_min3)
        waitUntil { names(long, R.id.recyclerView).isNotEmpty() }
        assertEquals(listOf("Long run"), names(long, R.id.recyclerView))

        // With no taps, only the cardio beginner five-minute Run matches, which shows what the
        // filter starts with.
        val defaults = filtered() // cardio, beginner, 5 min
        waitUntil { names(defaults, R.id.recyclerView).isNotEmpty() }
        assertEquals(listOf("Run"), names(defaults, R.id.recyclerView))

        val none = filtered(R.id.tv_upperbody, R.id.tv_advance, R.id.tv_min3)
        // No upper-body workout exists, so the list never gets rows; waiting for the adapter
        // instead shows that loading finished with zero items.
        waitUntil { recycler(none, R.id.recyclerView).adapter != null }
        assertEquals(0, recycler(none, R.id.recyclerView).adapter!!.itemCount)
    }
}

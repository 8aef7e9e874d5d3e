/*
 * Builds date strings and timestamps from the device clock and default locale. Each date helper
 * takes a fresh Calendar, shifts it by whole days and formats it through getFormattedDate. All
 * dates therefore share one month-day-year pattern. The two list builders use that string as the
 * id of each day entry.
 */
package com.quanelio.infigroo_firebase_library.helper

import com.google.firebase.Timestamp
import com.quanelio.infigroo_firebase_library.models.nutrition.NutritionDay
import com.quanelio.infigroo_firebase_library.models.useranalytics.DayWorkoutHistory
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object AppUtils {
    fun getTodaysDay(): String {
        val today: Calendar = Calendar.getInstance()
        // Gives the full weekday name, lowercased in the default locale, so the text depends on
        // the device language.
        return SimpleDateFormat("EEEE", Locale.getDefault()).format(today.time)
            .lowercase(Locale.getDefault())
    }

    fun getTodaysFormattedDate(): String {
        val today: Calendar = Calendar.getInstance()
        return getFormattedDate(today.time)
    }

    fun getYesterdaysFormattedDate(): String {
        val today: Calendar = Calendar.getInstance()
        today.add(Calendar.DATE, -1)
        return getFormattedDate(today.time)
    }

    fun getTomorrowsFormattedDate(): String {
        val today: Calendar = Calendar.getInstance()
        today.add(Calendar.DATE, 1)
        return getFormattedDate(today.time)
    }

    /**
     * A positive offset moves backwards: an offset of 2 gives the date two days before today, and
     * a negative offset gives a future date.
     */
    fun getDateWithOffset(offSet: Int): String {
        val today: Calendar = Calendar.getInstance()
        today.add(Calendar.DATE, -offSet)
        return getFormattedDate(today.time)
    }

    fun getFormattedDate(day: Date): String {
        // Month, day, four-digit year with zero padding, so the fifth of March gives 03-05
        // followed by the year.
        val tmpDateFormat: DateFormat = SimpleDateFormat("MM-dd-yyyy", Locale.getDefault())
        return tmpDateFormat.format(day)
    }

    fun getCurrentTimeStamp() = Timestamp(Date())
    /**
     * Hours are 0 to 23 on the 24-hour clock: hour 14 gives "afternoon" and hour 21 gives "night",
     * so the else branch is never reached.
     */
    fun getTimeOfDay(): String = when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
        in 0..11 -> "morning"
        in 12..15 -> "afternoon"
        in 16..20 -> "evening"
        in 21..23 -> "night"
        else -> "unknown"
    }

    /**
     * Seven entries, newest first: index 0 is today and index 6 is six days ago.
     */
    fun prepareNutritionList(): List<NutritionDay> {
        val nutritionDayList = mutableListOf<NutritionDay>()
        val today: Calendar = Calendar.getInstance()
        for (i in 0..6) {
            val nutritionDay = NutritionDay(getFormattedDate(today.time))
            nutritionDayList.add(nutritionDay)
            today.add(Calendar.DATE, -1)
        }

        return nutritionDayList
    }

    /**
     * Same seven-day, newest-first order as the nutrition list, with each day starting at zero
     * time and an empty workout list.
     */
    fun prepareDayWorkoutHistoryList(): List<DayWorkoutHistory> {
        val dayWorkoutHistoryList = mutableListOf<DayWorkoutHistory>()
        val today: Calendar = Calendar.getInstance()
        for (i in 0..6) {
            val dayWorkoutHistory = DayWorkoutHistory(
                id = getFormattedDate(today.time),
                totalTimeSpentInSeconds = 0,
                workoutHistoryList = mutableListOf()
            )
            dayWorkoutHistoryList.add(dayWorkoutHistory)
            today.add(Calendar.DATE, -1)
        }

        return dayWorkoutHistoryList
    }

    /**
     * Keeps the current time of day and moves the date 21 days forward.
     */
    fun getDateAfter21Days(): Date {
        val today: Calendar = Calendar.getInstance()
        today.add(Calendar.DATE, 21)
        return today.time
    }

}

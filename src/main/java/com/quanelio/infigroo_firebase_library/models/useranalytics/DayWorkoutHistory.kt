/*
 * Holds one day's workout log and converts it to and from the map form of a stored document.
 * getFromDocumentSnapshot rebuilds each nested entry through
 * WorkoutHistory.getFromDocumentSnapshot. getHashMap writes the fields back out and places the
 * WorkoutHistory objects into the map as they are. The count helpers summarise the list by
 * category name.
 */
package com.quanelio.infigroo_firebase_library.models.useranalytics

import com.quanelio.infigroo_firebase_library.helper.AppUtils
import java.io.Serializable

/**
 * The id defaults to today's formatted date and dayDate defaults to whatever id ends up as, so a
 * call that gives neither sets both to today's date.
 */
data class DayWorkoutHistory(
    var id: String? = AppUtils.getTodaysFormattedDate(),
    var dayDate: String? = id,
    var totalTimeSpentInSeconds: Long?,
    var workoutHistoryList: MutableList<WorkoutHistory>?,
    var totalCaloriesBurnt: Double? = 0.0
) : Serializable {
    /**
     * Passes explicit nulls, so the defaults above do not apply: id, dayDate and calories stay
     * null, and the list starts empty.
     */
    constructor() : this(null, null, null, arrayListOf(), null)

    companion object{

        fun getFromDocumentSnapshot(data: MutableMap<String,Any>?): DayWorkoutHistory{
            // dayDate is not read from the map, so it always equals the id that was read, or
            // today's date when id is missing.
            return DayWorkoutHistory(
                id = data?.get("id") as String? ?: AppUtils.getTodaysFormattedDate(),
                totalTimeSpentInSeconds = data?.get("totalTimeSpentInSeconds") as Long?,
                workoutHistoryList = (data?.get("workoutHistoryList") as MutableList<HashMap<String,Any>>?)?.map {
                                                                                                WorkoutHistory.getFromDocumentSnapshot(it.toMutableMap())
                                                                                            }?.toMutableList(),
                totalCaloriesBurnt = (data?.get("totalCaloriesBurnt") as Number?)?.toDouble()
            )
        }
        fun getHashMap(dayWorkoutHistory: DayWorkoutHistory) : MutableMap<String,Any?>{
            return mutableMapOf(
                "dayDate" to dayWorkoutHistory.dayDate,
                "id" to dayWorkoutHistory.id,
                "totalTimeSpentInSeconds" to dayWorkoutHistory.totalTimeSpentInSeconds,
                "workoutHistoryList" to dayWorkoutHistory.workoutHistoryList,
                "totalCaloriesBurnt" to dayWorkoutHistory.totalCaloriesBurnt
            )
        }
    }

    fun getWorkoutsCount() = this.workoutHistoryList?.size ?: 0

    /**
     * Counts use exact category-name matches. A null list gives 0, and entries with no workout or
     * no category are not counted.
     */
    fun getFullBodyWorkoutsCount() = this.workoutHistoryList?.count { it.workout?.category?.name == "Full Body" } ?: 0

    fun getCardioWorkoutsCount() =  this.workoutHistoryList?.count { it.workout?.category?.name == "Cardio" } ?: 0

    fun getLowerBodyWorkoutsCount() =  this.workoutHistoryList?.count { it.workout?.category?.name == "Lower Body" } ?: 0

    fun getUpperBodyWorkoutsCount() =  this.workoutHistoryList?.count { it.workout?.category?.name == "Upper Body" } ?: 0

    fun getStretchingWorkoutsCount() =  this.workoutHistoryList?.count { it.workout?.category?.name == "Stretching" } ?: 0
}

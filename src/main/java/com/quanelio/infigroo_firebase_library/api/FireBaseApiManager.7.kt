package com.quanelio.infigroo_firebase_library.api

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentReference
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Category
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealthCategory
import com.quanelio.infigroo_firebase_library.models.nutrition.FoodItem
import com.quanelio.infigroo_firebase_library.models.useranalytics.DayWorkoutHistory
import com.quanelio.infigroo_firebase_library.models.useranalytics.WorkoutHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * A collection of all public API's for use in other modules
 */
class FireBaseApiManager : FireBaseApiWrapper() {



    /**
     * Get trainer specific stretching exercises/moves list
     */
    suspend fun getAllTrainerSpecificStretchingExercises(): Result<List<StretchingExercise>> {
        // A cached list is returned on the caller's dispatcher without any suspension. Only the
        // load switches to IO.
        return if (trainersStretchingExerciseList != null) {
            Success("Success", trainersStretchingExerciseList!!)
        } else {
            withContext(Dispatchers.IO) {
                loadAllTrainerSpecificStretchingExercises()
            }
        }
    }


    /**
     * Get filter exercises/moves list
     */
    suspend fun getFilterExercises(category: String, subCategory: String): Result<List<Exercise>> {
        // No cache is kept for filtered queries, so every call goes to the loader.
        return withContext(Dispatchers.IO) {
            loadFilterExercises(category, subCategory)
        }
    }


    /**
     * Get filter trainer exercises/moves list
     */
    suspend fun getFilterTrainerExercises(
        category: String,
        subCategory: String
    ): Result<List<Exercise>> {
        return withContext(Dispatchers.IO) {
            loadFilterTrainerExercises(category, subCategory)
        }
    }


    /**
     * Get stretching exercises/moves list
     */
    suspend fun getAllStretchingExercises(): Result<List<StretchingExercise>> {
        return if (stretchingExerciseList != null) {
            Success("Success", stretchingExerciseList!!)
        } else {
            withContext(Dispatchers.IO) {
                loadAllStretchingExercises()
            }
        }
    }


    /**
     * Get filter stretching exercises/moves list
     */
    suspend fun getFilterStretchingExercises(
        category: String,
        subCategory: String
    ): Result<List<StretchingExercise>> {
        return withContext(Dispatchers.IO) {
            loadFilterStretchingExercises(category, subCategory)
        }
    }


    /**
     * Get filter trainer stretching exercises/moves list
     */
    suspend fun getFilterTrainerStretchingExercises(
        category: String,
        subCategory: String
    ): Result<List<StretchingExercise>> {
        return withContext(Dispatchers.IO) {
            loadFilterTrainerStretchingExercises(category, subCategory)
        }
    }


    /**
     * Get all categories list
     */
    suspend fun getAllCategories(): Result<List<Category>> {
        return if (categoryList != null) {
            Success("Success", categoryList!!)
        } else withContext(Dispatchers.IO) {
            loadAllCategories()
        }
    }

    /**
     * Get all nutrition food items list
     */
    suspend fun getAllNutrition(): Result<List<FoodItem>> {
        return if (foodList != null) {
            Success("Success", foodList!!)
        } else withContext(Dispatchers.IO) {
            loadAllNutrition()
        }
    }


    /**
     * Get all mental health categories list
     */
    suspend fun getAllMentalHealthCategories(): Result<List<MentalHealthCategory>> {
        // Any exception from the check or the load becomes a generic Failure. The cause is only
        // logged.
        return try {
            if (mentalHealthCategoryList != null) {
                Success("Success", mentalHealthCategoryList!!)
            } else
                withContext(Dispatchers.IO) {
                    loadAllMentalHealthCategories()
                }
        } catch (e: Exception) {
            // if there is any error in getting mental health categories return Failure with a message
            Timber.e(e, "Could not read mental health categories")
            Failure("Error occurred")
        }
    }


    /**
     * Get all mental health track list
     * for the given category id
     */
    suspend fun getAllMentalHealthTracks(
        categoryId: String? = null,
        mentalHealthStartTimeInMillis: Int = 0
    ): Result<List<MentalHealth>> {
        // The millis are floored to whole minutes by integer division before the check, so 300000
        // passes as 5 and 359999 also passes as 5. Zero is accepted here, and anything outside
        // these buckets throws IllegalArgumentException before any cache lookup or load.
        require(listOf(0, 5, 10, 15).contains(mentalHealthStartTimeInMillis / 60 / 1000)) { "mentalHealthStartTimeInMillis should either be 5, 10 or 15 mins in milliseconds" }
        // Only the first cached track's category id is compared with the request. A null
        // categoryId matches a track with no category. An empty cached list is never served and
        // always triggers a reload.
        return if (mentalHealthTracksList != null && mentalHealthTracksList!!.isNotEmpty() && mentalHealthTracksList!![0].mentalHealthCategory?.id == categoryId) {
            Success("Success", mentalHealthTracksList!!)
        } else withContext(Dispatchers.IO) {
            loadAllMentalHealthTracks(categoryId, mentalHealthStartTimeInMillis)
        }
    }


    /**
     * get mental health track from passed track-id
     */
    suspend fun getMentalHealthTrackFromID(trackID: String): Result<MentalHealth> {
        // The single cached track is reused only for the same id. Any other id replaces it through
        // a fresh load.
        return if (mentalHealth != null && mentalHealth!!.id == trackID) {
            Success("Success", mentalHealth!!)
        } else withContext(Dispatchers.IO) {
            loadMentalHealthTrackFromID(trackID)
        }
    }


    /**
     * Get todays suggested track
     */
    suspend fun getTodaysTrack(): Result<MentalHealth> {
        return if (todaysTrack != null) {
            Success("Success", todaysTrack!!)
        } else withContext(Dispatchers.IO) {
            loadTodaysTrack()
        }
    }


    /**Get the min Version from Remote config*/
    suspend fun getMinVersionValue(): Result<Double> {
        // The remote config key must match the name configured on the Firebase console.
        return getRemoteConfigValue("minimum_app_version")
    }


    /**Get the workout list */
    suspend fun getAllWorkouts(
        level: Workout.Level? = null,
        categoryId: String? = null
    ): Result<List<Workout>> {
        // Only the first cached workout's category id is checked. The level argument is not
        // compared, so a cached list for the same category is returned whatever level is asked
        // for.
        return if (workoutList != null && workoutList!!.isNotEmpty() && workoutList!![0].category?.id == categoryId) {
            Success("Success", workoutList!!)
        } else withContext(Dispatchers.IO) {
            loadAllWorkouts(categoryId, level)
        }
    }


    /**
     * Get filtered workouts list
     */
    suspend fun getFilteredWorkouts(
        level: Workout.Level,
        categoryId: String,
        exerciseStartTimeInMillis: Int
    ): Result<List<Workout>> {
        // Unlike the mental health tracks, zero minutes is rejected here; only the 5, 10 and 15
        // minute buckets (after flooring) pass.
        require(listOf(5, 10, 15).contains(exerciseStartTimeInMillis / 60 / 1000)) { "exerciseStartTimeInMillis should either be 5, 10 or 15 mins in milliseconds" }
        // The cached list is reused only when it is non-empty and its first workout matches the
        // level, category id and total time. The time is compared in exact millis, not floored
        // minutes, so 359999 never matches a cached 300000.
        return if (filteredWorkoutList != null && filteredWorkoutList!!.isNotEmpty() && filteredWorkoutList!![0].level == level.value && filteredWorkoutList!![0].category?.id == categoryId && filteredWorkoutList!![0].totalTimeInMillis == exerciseStartTimeInMillis) {
            Success("Success", filteredWorkoutList!!)
        } else withContext(Dispatchers.IO) {
            loadFilteredWorkouts(categoryId, level, exerciseStartTimeInMillis)
        }
    }


    /**
     * Function to return workouts matching the given level and category
     */
    suspend fun getFilterWorkoutWithLevelAndCategory(
        level: String,
        category: String
    ): Result<List<Workout>> {
        return withContext(Dispatchers.IO) {
            loadFilterWorkoutWithLevelAndCategory(category, level)
        }
    }


    /**
     * Function to return trainer workouts matching the given level and category
     */
    suspend fun getFilterTrainerWorkoutWithLevelAndCategory(
        level: String,
        category: String
    ): Result<List<Workout>> {
        return withContext(Dispatchers.IO) {
            loadFilterTrainerWorkoutWithLevelAndCategory(category, level)
        }
    }


    /**
     * get workout from passed workout-id
     */
    suspend fun getWorkoutFromId(workoutId: String): Result<Workout> {
        Timber.d("Workout id received: $workoutId")
        // A load happens either when nothing is cached or when the cached workout has a different
        // id.
        return if (workout == null) {
            withContext(Dispatchers.IO) {
                loadWorkoutFromId(workoutId)
            }
        } else if (workout!!.id == workoutId)
            Success("Success", workout!!)
        else
            withContext(Dispatchers.IO) {
                loadWorkoutFromId(workoutId)
            }
    }


    /**
     * Store the given workout history of the user
     */
    suspend fun storeUserWorkoutHistory(workoutHistory: WorkoutHistory): Result<String> {
        return withContext(Dispatchers.IO) {
            loadStoreUserWorkoutHistory(workoutHistory)
        }
    }


    /**
     * Get user workout history of the day
     */
    suspend fun getTodaysUserWorkoutHistory(): Result<DayWorkoutHistory> {
        // Any non-null cached day history is returned as is. Only a null value leads to a load.
        return if (dayWorkoutHistory != null)
            Success("Success", dayWorkoutHistory!!)
        else
            withContext(Dispatchers.IO) {
                loadTodaysUserWorkoutHistory()
            }
    }


    /**
     * Get user workout history of the day of last 7 days
     */
    suspend fun getTodaysUserWorkoutHistoryWithPrevious7Days(): Result<List<DayWorkoutHistory>> {
        // This is never cached here and is reloaded on every call.
        return withContext(Dispatchers.IO) {
            loadTodaysUserWorkoutHistoryWithPrevious7Days()
        }
    }


    /**
     * get workout time per last 7days
     */
    suspend fun getWorkoutTimePerWeek(): Result<Long> {
        return withContext(Dispatchers.IO) {
            loadWorkoutTimePerWeek()
        }
    }


    /**
     * get total calorie burn per last 7days
     */
    suspend fun getTotalCalorieBurnPerWeek(): Result<Double> {
        return withContext(Dispatchers.IO) {
            loadTotalCalorieBurnPerWeek()
        }
    }


    /**
     * get task to set the suggested workout on the given document, or null if either is missing
     */
    private fun setTodaysWorkoutSuggested(
        dRef: DocumentReference?, workout: Workout?
    ): Task<Void>? {
        // Returns null without writing when either the document or the workout is missing.
        return if (workout != null && dRef != null) {
            dRef.set(workout)
        } else {
            null
        }
    }


    /**
     * get todays suggested workout for the user
     */
    suspend fun getTodaysWorkout(): Result<Workout> {
        return if (todaysWorkoutSuggested == null) {
            withContext(Dispatchers.IO) {
                loadTodaysWorkout()
            }
        } else {
            Success("Success", todaysWorkoutSuggested!!)
        }
    }


    /**
     * These caches live in the companion, so they are shared by every instance in the process. The
     * getters treat null as "not loaded yet" and load on the IO dispatcher.
     */
    companion object {
        var categoryList: List<Category>? = null
        var foodList: List<FoodItem>? = null
        var workout: Workout? = null

        var stretchingExerciseList: List<StretchingExercise>? = null
        var trainersStretchingExerciseList: List<StretchingExercise>? = null
        var workoutList: List<Workout>? = null

        var mentalHealthCategoryList: List<MentalHealthCategory>? = null
        var mentalHealthTracksList: List<MentalHealth>? = null
        private var mentalHealth: MentalHealth? = null
        private var filteredWorkoutList: List<Workout>? = null
        private var dayWorkoutHistory: DayWorkoutHistory? = null
        private var todaysWorkoutSuggested: Workout? = null
        private var todaysTrack: MentalHealth? = null

    }
}

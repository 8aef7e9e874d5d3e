package com.quanelio.infigroo_firebase_library.api

import androidx.lifecycle.MutableLiveData
import com.quanelio.infigroo_firebase_library.models.MironoTrainer
import com.quanelio.infigroo_firebase_library.models.exercises.Category
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutDay
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealthCategory
import java.util.Locale
import timber.log.Timber

// This file shows part of the FireBaseApiManager object: the admin and trainer
// save/update dispatchers, the workout day setter, the batch upload and update
// helpers, and the BaseUrl collection name constants.
// Members used here but declared in other parts:
//   fun getWorkoutCollection(): CollectionReference
//   fun getMentalHealthCollection(): CollectionReference
//   fun getStretchingExerciseCollection(): CollectionReference
//   suspend fun storeCategory(category: Category)
//   suspend fun updateCategory(category: Category)
//   suspend fun storeMentalHealthCategory(mentalHealthCategory: MentalHealthCategory)
//   suspend fun updateMentalHealthCategory(mentalHealthCategory: MentalHealthCategory)
//   suspend fun storeExercise(exercise: Exercise)
//   suspend fun updateExercise(exercise: Exercise)
//   suspend fun storeStretchingExercise(stretchingExercise: StretchingExercise)
//   suspend fun updateStretchingExercise(stretchingExercise: StretchingExercise)
//   suspend fun storeMentalHealth(mentalHealthTrack: MentalHealth)
//   suspend fun updateMentalHealthTrack(mentalHealthTrack: MentalHealth)
//   suspend fun storeWorkout(workout: Workout)
//   suspend fun updateWorkout(workout: Workout)
//   suspend fun storeWorkoutProgram(workoutProgram: WorkoutProgram)
//   suspend fun updateWorkoutProgram(workoutProgram: WorkoutProgram)
//   suspend fun storeTrainerSpecificWorkout(workout: Workout)
//   suspend fun updateTrainerSpecificWorkout(workout: Workout)
//   suspend fun storeTrainerSpecificWorkoutProgram(workoutProgram: WorkoutProgram)
//   suspend fun updateTrainerSpecificWorkoutProgram(workoutProgram: WorkoutProgram)
//   suspend fun storeTrainerSpecificExercise(exercise: Exercise)
//   suspend fun updateTrainerSpecificExercise(exercise: Exercise)
//   suspend fun storeTrainerSpecificStretchingExercise(stretchingExercise: StretchingExercise)
//   suspend fun updateTrainerSpecificStretchingExercise(stretchingExercise: StretchingExercise)
//   suspend fun storeMironoTrainer(mironoTrainer: MironoTrainer)
//   suspend fun updateMironoTrainer(mironoTrainer: MironoTrainer)
object FireBaseApiManager : FireBaseApiWrapper() {

    private var workout: Workout? = null
        private set


    /**
     * Firestore collection and document names. Changing a value points reads and writes at a
     * different collection and does not move data already stored under the old name.
     */
    object BaseUrl {
        const val CATEGORIES = "categories"
        const val EXERCISE = "exercises"
        const val WORKOUT_PROGRAM = "workoutProgram"
        const val WORKOUT = "workouts"
        const val TODAY_WORKOUT = "todayWorkout"
        const val WEEKS = "weeks"
        const val TODAYS_WORKOUT_SUGGESTED = "todaysWorkoutSuggested"
        const val USERS = "users"
        const val STRETCHING_EXERCISE = "stretchingExercises"
        const val COOL_DOWN_STRETCHING_EXERCISE = "coolDownStretchingExercises"
        const val WARM_UP_STRETCHING_EXERCISE = "warmUpStretchingExercises"
        const val FOLLOWED_PROGRAM = "followedProgram"
        const val MENTAL_HEALTH = "mentalHealth"
        const val PERSONAL_BEST = "personalBest"
        const val TODAY_NUTRITION = "todayNutrition"
        const val NUTRITION_ITEMS = "nutritionItems"
        const val FAVORITE_FOOD_ITEM = "favoriteFoodItem"
        const val TODAY_TRACK = "todayTrack"
        const val REFERRER = "referrer"
        const val NUTRITION_ITEMS_OLD = "nutrition"
        const val MENTAL_HEALTH_CATEGORIES = "mentalHealthCategories"
        const val TRAINER = "trainers"
        const val TRAINER_EXERCISE = "trainerExercises"
        const val TRAINER_STRETCHING_EXERCISE = "trainerStretchingExercises"
        const val USER_WORKOUT_HISTORY = "userWorkoutHistory"
    }


    /*
    * Stores the data on firebase based on the data type that is passed
    * */

    suspend fun saveInFireStoreForAdmin(data: Any?) {
        // The first matching branch wins, so a type that extends another listed type goes to the
        // earlier branch. Null and unlisted types are only logged, not stored.
        return when (data) {
            is Category -> storeCategory(data)
            is Exercise -> storeExercise(data)
            is StretchingExercise -> storeStretchingExercise(data)
            is Workout -> storeWorkout(data)
            is WorkoutProgram -> storeWorkoutProgram(data)
            is MentalHealth -> storeMentalHealth(data)
            is MentalHealthCategory -> storeMentalHealthCategory(data)
            is MironoTrainer -> storeMironoTrainer(data)
            else -> Timber.d("Something else")
        }

    }

    /**
     * Trainers can store only these four types; anything else, including Category and
     * MentalHealth, is logged and dropped.
     */
    suspend fun saveInFirestoreForTrainer(data: Any?) {
        return when (data) {
            is Exercise -> storeTrainerSpecificExercise(data)
            is StretchingExercise -> storeTrainerSpecificStretchingExercise(data)
            is Workout -> storeTrainerSpecificWorkout(data)
            is WorkoutProgram -> storeTrainerSpecificWorkoutProgram(data)
            else -> Timber.d("Something else")
        }

    }

    /*
   * Update the data on firebase based on the data type that is passed
   * */
    suspend fun updateInFireStoreForAdmin(data: Any?) {
        // Same dispatch rules as saveInFireStoreForAdmin, but each branch updates an existing
        // record instead of storing a new one.
        return when (data) {
            is Category -> updateCategory(data)
            is Exercise -> updateExercise(data)
            is Workout -> updateWorkout(data)
            is WorkoutProgram -> updateWorkoutProgram(data)
            is StretchingExercise -> updateStretchingExercise(data)
            is MentalHealth -> updateMentalHealthTrack(data)
            is MentalHealthCategory -> updateMentalHealthCategory(data)
            is MironoTrainer -> updateMironoTrainer(data)
            else -> Timber.d("Something else")
        }

    }

    /**
     * Trainers can update only these four types; other types and null are logged and dropped.
     */
    suspend fun updateInFirestoreForTrainer(data: Any?) {
        return when (data) {
            is Exercise -> updateTrainerSpecificExercise(data)
            is StretchingExercise -> updateTrainerSpecificStretchingExercise(data)
            is Workout -> updateTrainerSpecificWorkout(data)
            is WorkoutProgram -> updateTrainerSpecificWorkoutProgram(data)
            else -> Timber.d("Something else")
        }

    }


    /*
    * Stores the workout day on firebase under the lower-cased day name
    * */
    fun setWorkoutDay(workoutDay: WorkoutDay): MutableLiveData<Boolean> {
        // The LiveData is returned before the write finishes and only ever receives true; a failed
        // write or a null dayName leaves it without a value.
        val data = MutableLiveData<Boolean>()
        val day = workoutDay.dayName
        day?.let {
            // The document id is the day name lower-cased with the device's default locale, e.g.
            // "Monday" becomes "monday", so the id can differ between locales.
            db.collection(BaseUrl.TODAY_WORKOUT).document(day.lowercase(Locale.getDefault()))
                .set(workoutDay).addOnSuccessListener {
                    // Without an executor, Firebase runs success listeners on the main thread,
                    // which setting value requires.
                    data.value = true
                    // Keeps the first workout of the saved day; a null workoutList stores null.
                    workout = workoutDay.workoutList?.get(0)
                    Timber.d("Success $workout")
                }
        }

        return data
    }

    // The collection is chosen by the class name of the first element
    fun <T> batchUploadData(data: List<Any>) {
        // Returning early on an empty list keeps data[0] from throwing; nothing is written.
        if (data.isEmpty()) return
        // Only the first element's class is checked, and by simple name without package, so the
        // whole list is cast and written to that element's collection.
        when (data[0]::class.java.simpleName) {
            MentalHealth::class.java.simpleName -> {
                batchUpload(mentalHealthCollection, data as List<MentalHealth>)
            }
            StretchingExercise::class.java.simpleName -> {
                batchUpload(stretchingExerciseCollection, data as List<StretchingExercise>)


            }
            else -> TODO("No method defined for data type")
        }
    }

    fun <T> batchUpdateData(data: List<Any>) {
        if (data.isEmpty()) return
        // Same dispatch as batchUploadData: the first element's simple name picks the collection,
        // and an empty list is a no-op.
        when (data[0]::class.java.simpleName) {
            MentalHealth::class.java.simpleName -> {
                batchUpdate(mentalHealthCollection, data as List<MentalHealth>)
            }
            Workout::class.java.simpleName -> {
                batchUpdate(workoutCollection, data as List<Workout>)
            }
            else -> TODO("No method defined for data type")
        }
    }
}

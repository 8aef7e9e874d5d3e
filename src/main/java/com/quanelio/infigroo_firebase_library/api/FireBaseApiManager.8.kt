package com.quanelio.infigroo_firebase_library.api

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.ktx.Firebase
import com.quanelio.infigroo_firebase_library.listeners.FireStoreDataListener
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.FollowedProgramDetail
import com.quanelio.infigroo_firebase_library.models.MironoTrainer
import com.quanelio.infigroo_firebase_library.models.MironoUser
import com.quanelio.infigroo_firebase_library.models.PersonalBest
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutDay
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import com.quanelio.infigroo_firebase_library.models.nutrition.FoodItem
import com.quanelio.infigroo_firebase_library.models.nutrition.NutritionDay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A process-wide singleton, so the cached fields below are shared by every caller. A non-null
 * cache value is returned at once without a Firestore call; only a null one leads to a fetch on
 * Dispatchers.IO.
 */
object FireBaseApiManager : FireBaseApiWrapper() {

    private var personalBest: PersonalBest? = null
    private var followedProgramId: String? = null
    private var followedProgram: FollowedProgramDetail? = null
    private var favouriteFoodItems: MutableList<FoodItem>? = null
    private var nutritionDayToday: NutritionDay? = null
    private var nutritionDayYesterday: NutritionDay? = null
    private val trainerCollection: CollectionReference

    suspend fun updateLastOnlineTime(): Result<String> {
        return withContext(Dispatchers.IO) {
                updateLastOnlineTimeBlock()
            }
    }

    suspend fun storePersonalBest(exerciseId: String, count: Int): Result<String> {
        return withContext(Dispatchers.IO) {
            storePersonalBestBlock(exerciseId, count)
        }
    }

    suspend fun getPersonalBest(exerciseId: String): Result<PersonalBest> {
        // The cache holds one record, so it only counts as a hit when its exerciseId matches; any
        // other id goes to Firestore.
        personalBest?.let {
            if (it.exerciseId == exerciseId) {
                return Success("Success", personalBest!!)
            }
        }


        return withContext(Dispatchers.IO) {
            getPersonalBestBlock(exerciseId)
        }
    }

    suspend fun storeFollowedProgram(programId: String, weekNumber: Int, dayNumber: Int): Result<String> {
        return withContext(Dispatchers.IO) {
            storeFollowedProgramBlock(programId, weekNumber, dayNumber)
        }

    }

    suspend fun getFollowedProgramId(): Result<String> {
        // No argument narrows this, so a cached id is returned whatever it is.
        followedProgramId?.let {
            return Success("Success", followedProgramId!!)
        }

        return withContext(Dispatchers.IO) {
            getFollowedProgramIdBlock()
        }
    }

    suspend fun getFollowedProgramDetailWithID(programId: String): Result<FollowedProgramDetail> {
        followedProgram?.let {
            if (it.programId == programId) {
                return Success("Success", followedProgram!!)
            }
        }

        return withContext(Dispatchers.IO) {
            getFollowedProgramDetailWithIDBlock(programId)
        }
    }

    suspend fun removeFollowedProgram(): Result<String> {
        return withContext(Dispatchers.IO) {
            removeFollowedProgramBlock()
        }
    }

    suspend fun storeFavoriteFoodItem(foodItem: FoodItem): Result<String> {
        // Throws rather than returning a Result, and does so before the analytics event, so an
        // invalid item is neither logged nor stored.
        if (!foodItem.isValid())
            throw IllegalArgumentException("Food Item is not valid")

        val eventLabel = if (foodItem.isFavorite()) {
            "favorite_food"
        } else {
            "un_favorite_food"
        }
        // Logged before the write, so the event is recorded even if the store then fails.
        Firebase.analytics.logEvent(eventLabel) {
            param("foodId", foodItem.id)
        }

        return withContext(Dispatchers.IO) {
            storeFavoriteFoodItemBlock(foodItem)
        }
    }

    suspend fun getFavoriteFoodItems(): Result<MutableList<FoodItem>> {
        // Returns the cached list object itself, so a caller changing it also changes the cache.
        favouriteFoodItems?.let {
            return Success("Success", favouriteFoodItems!!)
        }

        return withContext(Dispatchers.IO) {
            getFavoriteFoodItemsBlock()
        }
    }

    suspend fun getTodaysNutrition(): Result<NutritionDay> {
        nutritionDayToday?.let {
            return Success("Success", nutritionDayToday!!)
        }

        return withContext(Dispatchers.IO) {
            getTodaysNutritionBlock()
        }
    }

    suspend fun getYesterdaysNutrition(): Result<NutritionDay> {
        nutritionDayYesterday?.let {
            return Success("Success", nutritionDayYesterday!!)
        }

        return withContext(Dispatchers.IO) {
            getYesterdaysNutritionBlock()
        }
    }

    /**
     * Never read from or served by the cached days; every call fetches.
     */
    suspend fun getTodaysNutritionWithPrevious7Days(): Result<MutableList<NutritionDay>> {
        return withContext(Dispatchers.IO) {
            getTodaysNutritionWithPrevious7DaysBlock()
        }
    }

    /**
     * Validation runs first, so an invalid day throws even when dRef is null. A null dRef gives
     * null and writes nothing.
     */
    private fun setNutritionDay(dRef: DocumentReference?, nutritionDay: NutritionDay): Task<Void>? {
        if (!nutritionDay.isValid())
            throw IllegalArgumentException("Nutrition Day is not valid")

        return dRef?.set(nutritionDay)
    }

    suspend fun updateNutrition(nutritionDay: NutritionDay): Result<NutritionDay> {
        return withContext(Dispatchers.IO) {
            updateNutritionBlock(nutritionDay)
        }
    }

    /**
     * Not suspending: the LiveData is returned empty and filled later by the success or failure
     * listener. Firestore rejects an empty whereIn list, so dayWorkoutList must not be empty.
     */
    fun getTodaysWorkoutWithNext7Days(
        dayWorkoutList: MutableList<WorkoutDay>,
        onFireStoreDataListener: FireStoreDataListener<MutableList<WorkoutDay>>? = null
    ): MutableLiveData<MutableList<WorkoutDay>> {
        val todaysWorkout = MutableLiveData<MutableList<WorkoutDay>>()
        getDb()
            .collection("todayWorkout")
            .whereIn("dayName", dayWorkoutList.map { it.dayName })
            .get()
            .addOnSuccessListener(todaysWorkoutSuccessListener(dayWorkoutList, todaysWorkout, onFireStoreDataListener))
            .addOnFailureListener(todaysWorkoutFailureListener(todaysWorkout, onFireStoreDataListener))

        return todaysWorkout
    }

    private suspend fun storeMironoTrainer(mironoTrainer: MironoTrainer) {
        val dRef = trainerCollection.document(mironoTrainer.id ?: "")

        writeToFireStore(dRef, mironoTrainer)
    }

    private suspend fun updateMironoTrainer(mironoTrainer: MironoTrainer) {
        // A trainer without an id is skipped silently; nothing is written and no error is raised.
        val dRef: DocumentReference? = mironoTrainer.id?.let { getDb().collection("trainers").document(it) }

        if (dRef != null) {
            updateToFireStore(dRef, MironoTrainer.getHashMap(mironoTrainer))
        }
    }

    suspend fun getAllMironoTrainer(): Result<List<MironoTrainer>> {
        return withContext(Dispatchers.IO) {
            getAllMironoTrainerBlock()
        }


    }

    suspend fun getTrainerFromEmail(trainerEmail: String): Result<List<MironoUser>> {
        return withContext(Dispatchers.IO) {
            getTrainerFromEmailBlock(trainerEmail)
        }



    }

    suspend fun getTrainerFromId(id: String): Result<MironoTrainer> {
        return withContext(Dispatchers.IO) {
              getTrainerFromIdBlock(id)
        }


    }

    suspend fun getTrainerSpecificWorkouts(): Result<MutableList<Workout>> {
        return withContext(Dispatchers.IO) {
            getTrainerSpecificWorkoutsBlock()
        }

    }

    suspend fun getTrainerSpecificWorkoutProgramsById(id: String): Result<MutableList<WorkoutProgram>> {
        return withContext(Dispatchers.IO) {
            getTrainerSpecificWorkoutProgramsByIdBlock(id)
        }


    }

    suspend fun getTrainerSpecificWorkoutPrograms(): Result<MutableList<WorkoutProgram>> {
        return withContext(Dispatchers.IO) {
                getTrainerSpecificWorkoutProgramsBlock()
        }

    }


    suspend fun isUserAdmin(): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            isUserAdminBlock()
        }
    }

    suspend fun isUserTrainer(): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            isUserTrainerBlock()
        }
    }

    suspend fun uploadFile(fileURI: Uri, fileName: String, uploadPath: String): Result<String> {
        return withContext(Dispatchers.IO) {
            // The wrapper takes the path first and the Uri last, the reverse of this method's
            // parameters.
            uploadFileBlock(uploadPath,fileName,fileURI)
        }

    }
}

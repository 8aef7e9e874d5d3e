package com.quanelio.infigroo_firebase_library.api

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.Timestamp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Transaction
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.helper.RecommendationFrameWork
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.FireStoreDataListener
import com.quanelio.infigroo_firebase_library.listeners.OnTaskCompleteListener
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.FollowedProgramDetail
import com.quanelio.infigroo_firebase_library.models.MironoTrainer
import com.quanelio.infigroo_firebase_library.models.MironoUser
import com.quanelio.infigroo_firebase_library.models.PersonalBest
import com.quanelio.infigroo_firebase_library.models.exercises.Category
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import com.quanelio.infigroo_firebase_library.models.exercises.Week
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutDay
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealthCategory
import com.quanelio.infigroo_firebase_library.models.nutrition.FoodItem
import com.quanelio.infigroo_firebase_library.models.nutrition.NutritionDay
import com.quanelio.infigroo_firebase_library.models.useranalytics.DayWorkoutHistory
import com.quanelio.infigroo_firebase_library.models.useranalytics.WorkoutHistory
import java.util.Date
import java.util.Locale
import java.util.Random
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Singleton holding the Firestore collection references and the shared state
 * it keeps for the API calls.
 *
 * A collection of all public API's for use in other modules
 */
@Suppress("unused")
object FireBaseApiManager : FireBaseApiWrapper() {
    /**
     * Collection references resolved once, when the object is first used. Several functions below
     * reach the same collection names through db.collection or literal strings instead of these
     * fields, so renaming a collection means changing every spelling of it.
     */
    private val userCollection = Firebase.firestore.collection("users")
    private val trainerCollection = Firebase.firestore.collection("trainers")
    private val referrerCollection = Firebase.firestore.collection("referrer")
    private val workoutCollection = Firebase.firestore.collection("workouts")
    private val categoryCollection = Firebase.firestore.collection("categories")
    private val mentalHealthCategoryCollection =
        Firebase.firestore.collection("mentalHealthCategories")
    private val mentalHealthCollection = Firebase.firestore.collection("mentalHealth")
    private val workoutProgramCollection = Firebase.firestore.collection("workoutProgram")
    private val nutritionCollection = Firebase.firestore.collection("nutrition")
    private val exerciseCollection = Firebase.firestore.collection("exercises")
    private val stretchingExerciseCollection = Firebase.firestore.collection("stretchingExercises")
    private val todaysWorkoutCollection = Firebase.firestore.collection("todayWorkout")

    /**
     * Process-wide caches filled by the loaders further down. lateinit lets each getter test
     * isInitialized to tell a never-loaded value from a loaded one; reading one before it is
     * assigned throws UninitializedPropertyAccessException, and several loaders rely on their
     * catch blocks to turn that into Failure.
     */
    private lateinit var stretchingExerciseList: List<StretchingExercise>
    private lateinit var exerciseList: List<Exercise>
    private lateinit var trainersExerciseList: List<Exercise>
    private lateinit var trainersStretchingExerciseList: List<StretchingExercise>
    private lateinit var foodList: List<FoodItem>
    private lateinit var workoutProgramList: List<WorkoutProgram>
    private lateinit var workoutProgram: WorkoutProgram
    private lateinit var mentalHealthTracksList: List<MentalHealth>
    /**
     * Start time in milliseconds that the cached mentalHealthTracksList was loaded with, or null
     * before any load; it only means something together with that list, which is why both are
     * written and read under the object's lock.
     */
    private var mentalHealthTracksStartTime: Int? = null
    private lateinit var mentalHealth: MentalHealth
    private lateinit var todaysTrack: MentalHealth
    private lateinit var mentalHealthCategoryList: List<MentalHealthCategory>
    private lateinit var filteredWorkoutList: List<Workout>
    private lateinit var followedProgram: FollowedProgramDetail
    /**
     * Set by getFollowedProgramIdBlock to the id of the followed program document it picked.
     */
    private lateinit var followedProgramId: String
    private lateinit var nutritionDayToday: NutritionDay
    private lateinit var nutritionDayYesterday: NutritionDay
    private lateinit var workoutList: List<Workout>
    private lateinit var workout: Workout
    private lateinit var todaysWorkoutSuggested: Workout
    private lateinit var personalBest: PersonalBest
    private lateinit var dayWorkoutHistory: DayWorkoutHistory

    /**
     * Filled by their own loaders. favouriteFoodItems, categoryList and mironoTrainer are served
     * from here once set, mironoUser is reread on every call, and dayNutritionList is refilled on
     * each seven-day nutrition load.
     */
    private lateinit var favouriteFoodItems: List<FoodItem>
    private lateinit var dayNutritionList: List<NutritionDay>
    private lateinit var categoryList: List<Category>
    private lateinit var mironoUser: MironoUser
    private lateinit var mironoTrainer: MironoTrainer

    /**
     * Collection and sub-collection names offered to callers outside this object. Inside it only
     * setWorkoutDay reads a name from here and every other path is spelled as a literal, so a
     * rename has to change both places.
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

	/**
	 * Plants Timber's DebugTree only when asked; without a planted tree every Timber call in this
	 * object logs nothing. Timber keeps every tree it is given, so calling this twice with true
	 * prints each line twice.
	 */
	fun init(debugModeEnabled: Boolean = false) {
		if (debugModeEnabled) {
			Timber.plant(Timber.DebugTree())
		}
	}

	/**
	 * Sets the analytics user id to the signed-in UUID before the event so it is tied to the
	 * account, then logs the event with the time-of-day bucket from AppUtils. The three session
	 * events below follow the same shape with their own event names.
	 */
	fun startWorkout(){
		Firebase.analytics.apply {
			setUserId(getCurrentUserUUID())
			logEvent("start_workout") {
				param("time_of_day", AppUtils.getTimeOfDay())
			}
		}
	}

	/**
	 * Counterpart of startWorkout; the two events share the time_of_day parameter so start and end
	 * can be compared per bucket.
	 */
	fun endWorkout(){
		Firebase.analytics.apply {
			setUserId(getCurrentUserUUID())
			logEvent("end_workout") {
				param("time_of_day", AppUtils.getTimeOfDay())
			}
		}
	}
	fun logStartMentalHealthSession(){
		Firebase.analytics.apply {
			setUserId(getCurrentUserUUID())
			logEvent("start_mental_health") {
				param("time_of_day", AppUtils.getTimeOfDay())
			}
		}
	}
	fun logEndMentalHealthSession(){
		Firebase.analytics.apply {
			setUserId(getCurrentUserUUID())
			logEvent("end_mental_health") {
				param("time_of_day", AppUtils.getTimeOfDay())
			}
		}
	}

	/**
	 * Only signs out through the wrapper; the cached fields of this object are left as they are,
	 * so getters that serve from cache keep their values after sign-out.
	 */
	fun logOutUser() {
		signOutUser()
	}

	/**
	 * Signed in here means only that the wrapper reports a current user; email verification is
	 * checked separately by isUserEmailVerified.
	 */
	override fun isUserSignedIn() = getCurrentUser() != null

	/**
	 * Runs the profile update on the IO dispatcher; on success the result carries the user's UUID.
	 */
	suspend fun storeUserData(user: MironoUser): Result<String> {
		return withContext(Dispatchers.IO) {
			storeUserDataAction(user)
		}
	}

	/**
	 * Writes the profile under the referrer's document instead of the user's own;
	 * storeUserDataWithReferrerAction builds the path.
	 */
	suspend fun storeUserDataWithReferrer(user: MironoUser, referrerId: String): Result<String> {
		return withContext(Dispatchers.IO) {
			storeUserDataWithReferrerAction(user, referrerId)
		}
	}

	suspend fun getMironoUser(): Result<MironoUser> {
		// Read on every call, so the user comes back as last stored (goal, level, profile edits)
		// and as the account now signed in. With no signed-in user before any load the field stays
		// unassigned, so reading it throws UninitializedPropertyAccessException, which the catch
		// turns into Failure.
		try {
			val document = getUserDocument()?.get()?.await()
			document?.let { mironoUser = MironoUser.getUserFromHashMap(it.data) }
			return Success("Success", mironoUser)
		} catch (e: Exception) {
			Timber.e(e)
		}
		return Failure("Failed")
	}

	suspend fun getMironoTrainer(): Result<MironoTrainer> {
		// Cached: once loaded, later calls skip the read. A null document leaves the
		// field unassigned, and the catch turns the resulting exception into Failure.
		if (::mironoTrainer.isInitialized) return Success("Success", mironoTrainer)
		try {
			val document = getTrainerDocument()?.get()?.await()
			document?.let { mironoTrainer = MironoTrainer.getFromDocumentSnapshot(it.data) }
			return Success("Success", mironoTrainer)
		} catch (e: Exception) {
			Timber.e(e)
		}
		return Failure("Failed")
	}
	suspend fun insertGoal(goal: String): Result<String> {
		return withContext(Dispatchers.IO) {
			insertGoalAction(goal)
		}
	}

	suspend fun insertLevel(level: String): Result<String> {
		return withContext(Dispatchers.IO) {
			insertLevelAction(level)
		}
	}

	/**
	 * Both values go in one update call, so days and selectedTime change in the same document
	 * write.
	 */
	suspend fun insertDayTime(day: String, time: String): Result<String> {
		return withContext(Dispatchers.IO) {
			insertDayTimeAction(day, time)
		}
	}

	/**
	 * The profile document lives in users under the same UUID as the auth account. Every per-user
	 * sub-collection below hangs off this reference, so all of them become null when nobody is
	 * signed in.
	 */
	private fun getUserDocument(): DocumentReference? {
		getCurrentUserUUID()?.let { return userCollection.document(it) }
		return null
	}

	/**
	 * A trainer's record and its own exercises, workouts and programs live under trainers, keyed
	 * by the same UUID as the user document.
	 */
	private fun getTrainerDocument(): DocumentReference? {
		getCurrentUserUUID()?.let { return trainerCollection.document(it) }
		return null
	}

	/**
	 * Per-user sub-collections; each is null with no signed-in user, and every caller handles that
	 * null in its own way, some with Failure and some by skipping the work.
	 */
	private fun getFavoriteFoodCollection() = getUserDocument()?.collection("favoriteFoodItem")

	private fun getTodayNutritionCollection() = getUserDocument()?.collection("todayNutrition")

	private fun getTodaysWorkoutSuggestedCollection() = getUserDocument()?.collection("todaysWorkoutSuggested")

	private fun getUserWorkoutHistoryCollection() = getUserDocument()?.collection("userWorkoutHistory")

	fun isUserEmailVerified() = isUserVerified()

	/**
	 * Creates the auth account, then starts writing a users document keyed by the new UID that
	 * holds only the email, sends the verification mail and logs a sign-up event. Any non-Success
	 * result from account creation is passed back unchanged.
	 */
	suspend fun registerNewUserWithEmailPassword(
		userEmail: String,
		password: String
	): Result<String> {
		return when (val result = createNewUserWithEmailPassword(userEmail, password)) {
			is Success -> {
				// The set task is not awaited, so Success reaches the caller as soon as the write
				// is started. The later profile calls use update, which fails on a document that
				// does not exist, so they depend on this write.
				userCollection.document(result.data!!).set(
					MironoUser(email = userEmail)
				)
				sendEmailVerification()
				Firebase.analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, null)
				Success("Successful", result.data)
			}
			else -> result
		}
	}

	suspend fun logInWithEmailAndPassword(userEmail: String, password: String): Result<String> {
		return signInWithEmailAndPassword(userEmail, password)
	}

	/**
	 * Gives the inherited call two listeners: the completion listener maps known exceptions to
	 * readable messages through onTaskFailed, while the failure listener passes the raw exception
	 * on to the caller.
	 */
	fun sendPasswordResetEmail(userEmail: String, onTaskCompleteListener: OnTaskCompleteListener) {
		sendPasswordResetEmail(
			userEmail,
			passwordResetCompleteListener(onTaskCompleteListener),
			passwordResetFailureListener(onTaskCompleteListener)
		)
	}

	/**
	 * Same listener split as the password reset: success reports the current UUID, failure
	 * forwards the exception to the caller's onTaskFailed.
	 */
	fun reloadUserAuthState(onTaskCompleteListener: OnTaskCompleteListener) {
		reloadCurrentUserAuthState(
			reloadSuccessListener(onTaskCompleteListener),
			reloadFailureListener(onTaskCompleteListener)
		)
	}

	/**
	 * Turns a Firebase exception into a short message for the caller; for example a
	 * FirebaseAuthUserCollisionException becomes "Email ID is already in use". Anything unmatched,
	 * including a null exception, is logged and reported as "Error Occurred".
	 */
	private fun onTaskFailed(exception: Exception?, onTaskCompleteListener: OnTaskCompleteListener) {
		when (exception) {
			is FirebaseNetworkException -> onTaskCompleteListener.onTaskCompleteButFailed("No Internet")
			is FirebaseAuthUserCollisionException -> onTaskCompleteListener.onTaskCompleteButFailed("Email ID is already in use")
			is FirebaseAuthInvalidCredentialsException -> onTaskCompleteListener.onTaskCompleteButFailed(
				"Invalid Credentials"
			)
			else -> {
				Timber.e(exception)
				onTaskCompleteListener.onTaskCompleteButFailed("Error Occurred")
			}
		}
	}

	/**
	 * A fresh auto-id reference is made first so its id can be copied into the model before the
	 * write, which makes the stored document carry its own id.
	 */
	private suspend fun storeCategory(category: Category) {
		val categoryReference = db
			.collection("categories")
			.document()
		category.id = categoryReference.id
		writeToFireStore(categoryReference, category)
	}

	/**
	 * A category without an id is skipped without any report; otherwise its field map from
	 * Category.getHashMap goes to updateToFireStore at that id.
	 */
	private suspend fun updateCategory(category: Category) {
		category.id?.let { categoryCollection.document(it) }?.let { categoryReference ->
			val categoryData = Category.getHashMap(category)
			updateToFireStore(categoryReference, categoryData)
		}
	}

    /**
     * Same auto-id pattern as storeCategory: the new id is put into the model before the write.
     */
    suspend fun storeMentalHealthCategory(mentalHealthCategory: MentalHealthCategory) {
        val documentReference = mentalHealthCategoryCollection.document()
        mentalHealthCategory.id = documentReference.id
        writeToFireStore(documentReference, mentalHealthCategory)
    }

    /**
     * Does nothing when the category has no id, so callers get no sign that nothing was written.
     */
    suspend fun updateMentalHealthCategory(mentalHealthCategory: MentalHealthCategory) {
        val documentReference = mentalHealthCategory.id?.let {
            mentalHealthCategoryCollection.document(it)
        }
        documentReference?.let {
            updateToFireStore(
                it, MentalHealthCategory.getHashMap(mentalHealthCategory)
            )
        }
    }
    /**
     * Reaches the exercises collection through db rather than exerciseCollection; the new id is
     * copied into the exercise before writing, as for categories.
     */
    suspend fun storeExercise(exercise: Exercise) {
        val documentReference = db.collection("exercises").document()
        exercise.id = documentReference.id
        writeToFireStore(documentReference, exercise)
    }

    /**
     * Exercises without an id are ignored; the true flag is passed to Exercise.getHashMap as
     * given.
     */
    suspend fun updateExercise(exercise: Exercise) {
        val documentReference = exercise.id?.let {
            exerciseCollection.document(it)
        }
        documentReference?.let {
            updateToFireStore(
                it, Exercise.getHashMap(exercise, true)
            )
        }
    }

    /**
     * Same auto-id pattern for stretching exercises in stretchingExercises.
     */
    suspend fun storeStretchingExercise(stretchingExercise: StretchingExercise) {
        val documentReference = stretchingExerciseCollection.document()
        stretchingExercise.id = documentReference.id
        writeToFireStore(documentReference, stretchingExercise)
    }

    suspend fun updateStretchingExercise(stretchingExercise: StretchingExercise) {
        val documentReference = stretchingExercise.id?.let {
            stretchingExerciseCollection.document(it)
        }
        documentReference?.let {
            updateToFireStore(
                it, StretchingExercise.getHashMap(stretchingExercise, true)
            )
        }
    }

    /**
     * Unlike the other stores, this writes the map built by getMapFromMentalHealth rather than the
     * object itself, after the new id is set on the track.
     */
    suspend fun storeMentalHealth(mentalHealthTrack: MentalHealth) {
        val documentReference = db.collection("mentalHealth").document()
        mentalHealthTrack.id = documentReference.id
        writeToFireStore(
            documentReference, MentalHealth.getMapFromMentalHealth(mentalHealthTrack)
        )
    }

    /**
     * Updates with the same map builder as storeMentalHealth; tracks without an id are skipped.
     */
    suspend fun updateMentalHealthTrack(mentalHealthTrack: MentalHealth) {
        val documentReference =
            mentalHealthTrack.id?.let { db.collection("mentalHealth").document(it) }
        documentReference?.let {
            updateToFireStore(
                it,
                MentalHealth.getMapFromMentalHealth(mentalHealthTrack)
            )
        }
    }

    // Writes the workout document, then each of its exercise lists into sub-collections of it.
    suspend fun storeWorkout(workout: Workout) {
        // The new id is set on the model before getMapFromWorkout runs, so the stored map and the
        // sub-collection paths below share it.
        val workoutsReference = db.collection("workouts").document()
        workout.id = workoutsReference.id

        val workoutMap = Workout.getMapFromWorkout(workout)
        writeToFireStore(workoutsReference, workoutMap)
        // Each exercise becomes a document named by its own id, so two entries with the same id
        // end up at one path. workout.id was set just above, so its fallback is not taken here.
        workout.exercises?.forEach {
            writeToFireStore(
                db.collection("workouts").document(workout.id ?: "")
                    .collection("exercises").document(it.id ?: ""), it
            )
        }
        workout.warmUpStretchingExercises?.forEach {
            writeToFireStore(
                db.collection("workouts").document(workout.id ?: "")
                    .collection("warmUpStretchingExercises").document(it.id ?: "")
                    , it
            )
        }
        workout.coolDownStretchingExercises?.forEach {
            writeToFireStore(
                db.collection("workouts").document(workout.id ?: "")
                    .collection("coolDownStretchingExercises")
                    .document(it.id ?: ""), it
            )
        }
    }


    /**
     * Replaces a workout in place: clears its three sub-collections, updates the workout document,
     * then writes the current lists again. A workout with no id returns without doing anything.
     */
    suspend fun updateWorkout(workout: Workout) {
        val currentWorkoutRef = workout.id?.let { workoutCollection.document(it) } ?: return

        // Clear the existing sub-collections before the new entries are written
        currentWorkoutRef
            .collection("exercises")
            .get()
            .addOnSuccessListener(Runnable::run, OnExercisesSuccess(currentWorkoutRef))
            .await()

        // Runnable::run makes each success listener run on the thread that completes the get
        // instead of the main thread. Only the get is awaited; the delete tasks the listener
        // starts are not.
        currentWorkoutRef.collection("warmUpStretchingExercises")
            .get()
            .addOnSuccessListener(Runnable::run, OnWarmUpSuccess(currentWorkoutRef))
            .await()

        currentWorkoutRef.collection("coolDownStretchingExercises")
            .get()
            .addOnSuccessListener(Runnable::run, OnCoolDownSuccess(currentWorkoutRef))
            .await()

        // The workout document goes through getHashMap and updateToFireStore here, while
        // storeWorkout used getMapFromWorkout and writeToFireStore.
        val workoutHashMap = Workout.getHashMap(workout)

        updateToFireStore(currentWorkoutRef, workoutHashMap)


        // Entries kept in the new lists were deleted above and are written again here at the same
        // ids.
        workout.exercises?.forEach {
            db.collection("workouts")
                .document(workout.id ?: "")
                .collection("exercises")
                .document(it.id ?: "").also { exerciseRef ->
                    writeToFireStore(exerciseRef, it)
                }
        }

        workout.warmUpStretchingExercises?.forEach {
            db.collection("workouts")
                .document(workout.id ?: "")
                .collection("warmUpStretchingExercises")
                .document(it.id ?: "")
                .also { exerciseRef ->
                    writeToFireStore(exerciseRef, it)
                }
        }

        workout.coolDownStretchingExercises?.forEach {
            db.collection("workouts")
                .document(workout.id ?: "")
                .collection("coolDownStretchingExercises")
                .document(it.id ?: "")
                .also { exerciseRef ->
                    writeToFireStore(exerciseRef, it)
                }
        }

    }

    /**
     * Stores the program document, then one weeks sub-document per week named by the week's name,
     * so weeks sharing a name end up at the same path.
     */
    suspend fun storeWorkoutProgram(workoutProgram: WorkoutProgram) {
        val workoutProgramRef = workoutProgramCollection.document()
        workoutProgram.id = workoutProgramRef.id

        // The false flag is passed to WorkoutProgram.getHashMap as given; updateWorkoutProgram
        // calls it with only the program.
        val hashMapData = WorkoutProgram.getHashMap(workoutProgram, false)
        writeToFireStore(workoutProgramRef, hashMapData)

        workoutProgram.weekList.forEach { week ->
            workoutProgramCollection.document(workoutProgram.id.orEmpty()).collection("weeks")
                .document(week.name.orEmpty()).also { weekRef ->
                    writeToFireStore(weekRef, week)
                }
        }
    }

    /**
     * Success listeners used by updateWorkout: each deletes every document the get returned from
     * its own sub-collection under the workout. The three classes differ only in the
     * sub-collection name, which has to match the one that was queried.
     */
    private class OnCoolDownSuccess(private val currentWorkoutRef: DocumentReference) :
        OnSuccessListener<QuerySnapshot> {

        override fun onSuccess(it: QuerySnapshot) {
            it.iterator().forEach { shot ->
                currentWorkoutRef
                    .collection("coolDownStretchingExercises")
                    .document(shot.id)
                    .delete()
            }
        }
    }

    private class OnWarmUpSuccess(
        private val currentWorkoutRef: DocumentReference,
    ) : OnSuccessListener<QuerySnapshot> {

        override fun onSuccess(it: QuerySnapshot) {
            it.iterator().forEach { shot ->
                currentWorkoutRef
                    .collection("warmUpStretchingExercises")
                    .document(shot.id)
                    .delete()
            }
        }

    }

    private class OnExercisesSuccess(private val currentWorkoutRef: DocumentReference) :
        OnSuccessListener<QuerySnapshot> {

        override fun onSuccess(it: QuerySnapshot) {
            it.iterator().forEach { shot ->
                currentWorkoutRef
                    .collection("exercises")
                    .document(shot.id)
                    .delete()
            }
        }

    }


    /**
     * All writes of a trainer workout go through one Firestore transaction, so the workout
     * document and its sub-documents commit together or not at all.
     */
    suspend fun storeTrainerSpecificWorkout(workout: Workout) {
        db.runTransaction(StoreTrainerSpecificWorkoutTransaction(workout)).await()
    }

    /**
     * Same clear-then-write scheme as updateWorkout, applied to weeks. The week writes sit outside
     * the id check, so they run whether or not the program had an id.
     */
    suspend fun updateWorkoutProgram(workoutProgram: WorkoutProgram) {
        workoutProgram.id?.let { workoutProgramCollection.document(it) }?.let { programDoc ->
            // Remove the stored weeks before the current ones are written
            programDoc.collection("weeks").get().addOnSuccessListener(Runnable::run) { snapshot ->
                snapshot.documents.forEach { week ->
                    programDoc.collection("weeks").document(week.id).delete()
                }
            }.await()
            updateToFireStore(programDoc, WorkoutProgram.getHashMap(workoutProgram))
        }
        workoutProgram.weekList.forEach {
            workoutProgramCollection.document(workoutProgram.id ?: "").let { doc ->
                doc.collection("weeks").let { weekColl ->
                    weekColl.document(it.name ?: "")
                }
            }.let { doc -> writeToFireStore(doc, it) }
        }
    }

    suspend fun updateTrainerSpecificWorkout(workout: Workout) {
        // With no signed-in user trainerDocument is null and nothing below runs.
        val trainerDocument = getTrainerDocument()
        workout.id?.let { id -> trainerDocument?.collection("workouts")?.document(id) }?.let { trainerWorkoutDoc ->
            // Remove the stored exercises of each kind before the current ones are written
            trainerWorkoutDoc.collection("exercises").get().addOnSuccessListener(Runnable::run) { snapshot ->
                snapshot.documents.forEach { exercise ->
                    trainerWorkoutDoc.collection("exercises").document(exercise.id).delete()
                }
            }.await()
            trainerWorkoutDoc.collection("warmUpStretchingExercises").get().addOnSuccessListener(Runnable::run) { snapshot ->
                snapshot.documents.forEach { exercise ->
                    trainerWorkoutDoc.collection("warmUpStretchingExercises").document(exercise.id).delete()
                }
            }.await()
            trainerWorkoutDoc.collection("coolDownStretchingExercises").get().addOnSuccessListener(Runnable::run) { snapshot ->
                snapshot.documents.forEach { exercise ->
                    trainerWorkoutDoc.collection("coolDownStretchingExercises").document(exercise.id).delete()
                }
            }.await()
            // Every sub-collection has been cleared by this point, so the lists written below
            // become its full new contents.
            updateToFireStore(trainerWorkoutDoc, Workout.getHashMap(workout))
            workout.exercises?.forEach {
                trainerDocument?.collection("workouts")?.document(workout.id ?: "")
                    ?.collection("exercises")?.document(it.id ?: "")?.let { doc -> writeToFireStore(doc, it) }
            }
            workout.warmUpStretchingExercises?.forEach {
                trainerDocument?.collection("workouts")?.document(workout.id ?: "")
                    ?.collection("warmUpStretchingExercises")?.document(it.id ?: "")?.let { doc -> writeToFireStore(doc, it) }
            }
            workout.coolDownStretchingExercises?.forEach {
                trainerDocument?.collection("workouts")?.document(workout.id ?: "")
                    ?.collection("coolDownStretchingExercises")?.document(it.id ?: "")?.let { doc -> writeToFireStore(doc, it) }
            }
        }
    }

/*
 * Saves and updates trainer-specific workout programs, exercises and stretching exercises
 * in Firestore, and reads the cached lists of programs and exercises.
 */

    suspend fun storeTrainerSpecificWorkoutProgram(workoutProgram: WorkoutProgram) {
        // The program document goes into the trainer's workouts collection while its weeks go
        // under the trainer's workoutProgram collection at the same id;
        // getAllTrainerSpecificWorkoutPrograms and the update below read and clear that same pair
        // of paths.
        db.runTransaction { transaction ->
            val trainerDocument = getTrainerDocument()
            val docRef = trainerDocument?.collection("workouts")?.document()

            // With no signed-in user docRef is null, so the program's id is set to null and the
            // transaction commits with no writes.
            workoutProgram.id = docRef?.id

            if (trainerDocument != null && docRef != null) {
                transaction.set(docRef, WorkoutProgram.getHashMap(workoutProgram))

                // Weeks are keyed by name, so two weeks with the same name end up as one document.
                workoutProgram.weekList.forEach { week ->
                    val weekDocRef = trainerDocument.collection("workoutProgram").document(docRef.id)
                        .collection("weeks").document(week.name ?: "")

                    transaction.set(weekDocRef, week)
                }
            }
        }.await()
    }

    /**
     * Clears the old weeks, updates the program document, then writes the current weeks, using the
     * same paths storeTrainerSpecificWorkoutProgram wrote to.
     */
    suspend fun updateTrainerSpecificWorkoutProgram(workoutProgram: WorkoutProgram) {
        val trainerDocument = getTrainerDocument()
        val docRef = workoutProgram.id?.let { trainerDocument?.collection("workouts")?.document(it) }

        docRef?.let {
            // Remove the weeks stored before the update, from the "workoutProgram" collection
            // they are written to below
            val weeksRef = trainerDocument!!.collection("workoutProgram").document(docRef.id).collection("weeks")
            // trainerDocument is non-null whenever docRef is, which the !! just above relies on;
            // the get is awaited but the deletes its listener starts are not.
            weeksRef.get()
                .addOnSuccessListener(Runnable::run) { querySnapshot ->
                    for (document in querySnapshot) {
                        weeksRef.document(document.id).delete()
                    }
                }
                .await()

            val hashMap = WorkoutProgram.getHashMap(workoutProgram)

            updateToFireStore(docRef, hashMap)
        }

        // As in updateWorkoutProgram, the week writes run outside the docRef check and need only a
        // signed-in user.
        workoutProgram.weekList.forEach { week ->
            trainerDocument?.collection("workoutProgram")?.document(workoutProgram.id ?: "")?.collection("weeks")?.document(week.name ?: "")?.let {
                writeToFireStore(it, week)
            }
        }
    }

    /**
     * Makes an auto-id reference in the trainer's trainerExercises; with no signed-in user the
     * exercise id is set to null and nothing is written.
     */
    suspend fun storeTrainerSpecificExercise(exercise: Exercise) {
        val docRef = getTrainerDocument()?.collection("trainerExercises")?.document()

        exercise.id = docRef?.id

        docRef?.also {
            writeToFireStore(docRef, exercise)
        }
    }

    /**
     * Needs both an exercise id and a signed-in user; otherwise nothing happens and nothing is
     * reported.
     */
    suspend fun updateTrainerSpecificExercise(exercise: Exercise) {
        val docRef = exercise.id?.let { getTrainerDocument()?.collection("trainerExercises")?.document(it) }

        docRef?.also {
            val hashMap = Exercise.getHashMap(exercise, true)

            updateToFireStore(it, hashMap)
        }
    }

    /**
     * Same as storeTrainerSpecificExercise, in trainerStretchingExercises.
     */
    suspend fun storeTrainerSpecificStretchingExercise(stretchingExercise: StretchingExercise) {
        val docRef = getTrainerDocument()?.collection("trainerStretchingExercises")?.document()

        stretchingExercise.id = docRef?.id

        docRef?.also {
            writeToFireStore(docRef, stretchingExercise)
        }
    }

    /**
     * Same as updateTrainerSpecificExercise, in trainerStretchingExercises.
     */
    suspend fun updateTrainerSpecificStretchingExercise(stretchingExercise: StretchingExercise) {
        val docRef = stretchingExercise.id?.let { getTrainerDocument()?.collection("trainerStretchingExercises")?.document(it) }

        docRef?.also {
            val hashMap = StretchingExercise.getHashMap(stretchingExercise, true)

            updateToFireStore(it, hashMap)
        }
    }

    /**
     * Served from cache after the first successful load. The cached programs come without weeks,
     * since loadAllWorkoutPrograms reads only the program documents.
     */
    suspend fun getAllWorkoutPrograms(): Result<List<WorkoutProgram>> {
        if (::workoutProgramList.isInitialized) {
            return Success("Success", workoutProgramList)
        }

        return withContext(Dispatchers.IO) {
            loadAllWorkoutPrograms()
        }
    }

    /**
     * The trainer's own programs: documents of the trainer's "workouts" collection, with their
     * weeks from the trainer's "workoutProgram" collection. Not cached.
     */
    suspend fun getAllTrainerSpecificWorkoutPrograms(): Result<List<WorkoutProgram>> {
        return withContext(Dispatchers.IO) {
            try {
                val trainerDocument = getTrainerDocument()
                val workoutPrograms: MutableList<WorkoutProgram> = mutableListOf()

                // A null trainer document yields an empty list, which is still returned as
                // Success.
                trainerDocument?.collection("workouts")?.get()?.await()?.documents?.forEach { document ->
                    val program = document.toObject(WorkoutProgram::class.java) ?: return@forEach
                    // Weeks are fetched one program at a time, so N programs cost N + 1 reads; for
                    // example 4 programs take 5.
                    val weeksSnapshot = trainerDocument.collection("workoutProgram").document(document.id)
                        .collection("weeks").get().await()

                    // Without orderBy the weeks come back in document-id order, here the week
                    // name; loadWorkoutProgramById orders them by the order field instead.
                    program.weekList = weeksSnapshot.toObjects(Week::class.java)

                    workoutPrograms.add(program)
                }

                Success("Success", workoutPrograms)
            } catch (exception: Exception) {
                // The exception is dropped; callers get only a Failure with an empty message.
                Failure("")
            }
        }
    }

    /**
     * Only the most recently loaded program is kept, so alternating between two ids reads
     * Firestore on every call.
     */
    suspend fun getWorkoutProgramById(programId: String): Result<WorkoutProgram> {
        if (::workoutProgram.isInitialized && workoutProgram.id == programId) {
            return Success("Success", workoutProgram)
        }

        return withContext(Dispatchers.IO) {
            loadWorkoutProgramById(programId)
        }
    }

    /**
     * One of the trainer's own programs, read like getAllTrainerSpecificWorkoutPrograms. Not
     * cached.
     */
    suspend fun getTrainerSpecificWorkoutProgramById(programId: String): Result<WorkoutProgram> {
        return withContext(Dispatchers.IO) {
            try {
                val trainerDocument = getTrainerDocument()
                val program = trainerDocument?.collection("workouts")?.document(programId)?.get()?.await()
                    ?.toObject(WorkoutProgram::class.java)

                // Both a missing trainer document and a missing program produce the same Failure.
                if (trainerDocument == null || program == null) {
                    Failure("")
                } else {
                    // Weeks come from the trainer's workoutProgram collection at the same id, in
                    // document-id order.
                    program.weekList = trainerDocument.collection("workoutProgram").document(programId)
                        .collection("weeks").get().await().toObjects(Week::class.java)

                    Success("Success", program)
                }
            } catch (exception: Exception) {
                Failure("")
            }
        }
    }

    /**
     * Cached after the first successful load for the rest of the process; storeExercise and
     * updateExercise do not refresh it.
     */
    suspend fun getAllExercises(): Result<List<Exercise>> {
        if (::exerciseList.isInitialized) {
            return Success("Success", exerciseList)
        }

        return withContext(Dispatchers.IO) {
            loadAllExercises()
        }
    }

    /**
     * Cache for the signed-in trainer's own exercises, filled by loadAllTrainerSpecificExercises.
     */
    suspend fun getAllTrainerSpecificExercises(): Result<List<Exercise>> {
        if (::trainersExerciseList.isInitialized) {
            return Success("Success", trainersExerciseList)
        }

        return withContext(Dispatchers.IO) {
            loadAllTrainerSpecificExercises()
        }
    }

    /**
     * Get trainer specific stretching exercises/moves list
     */
    suspend fun getAllTrainerSpecificStretchingExercises(): Result<List<StretchingExercise>> {
        return if (::trainersStretchingExerciseList.isInitialized) {
            Success("Success", trainersStretchingExerciseList)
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
        // Filter results are not cached; each call queries Firestore.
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
        // Served from cache once loaded, like getAllExercises.
        return if (::stretchingExerciseList.isInitialized) {
            Success("Success", stretchingExerciseList)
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
        return if (::categoryList.isInitialized) {
            Success("Success", categoryList)
        } else withContext(Dispatchers.IO) {
            loadAllCategories()
        }
    }

    /**
     * Get all nutrition food items list
     */
    suspend fun getAllNutrition(): Result<List<FoodItem>> {
        return if (::foodList.isInitialized) {
            Success("Success", foodList)
        } else withContext(Dispatchers.IO) {
            loadAllNutrition()
        }
    }


    /**
     * Get all mental health categories list
     */
    suspend fun getAllMentalHealthCategories(): Result<List<MentalHealthCategory>> {
        // The catch also covers loadAllMentalHealthCategories, which has no try of its own, so its
        // failures surface here as Failure.
        return try {
            if (::mentalHealthCategoryList.isInitialized) {
                Success("Success", mentalHealthCategoryList)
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
        // Integer division turns milliseconds into whole minutes before the check: 330000 / 60 /
        // 1000 = 5 passes, 420000 gives 7 and throws IllegalArgumentException. Zero is accepted as
        // well and means no time filter.
        require(listOf(0, 5, 10, 15).contains(mentalHealthStartTimeInMillis / 60 / 1000)) { "mentalHealthStartTimeInMillis should either be 5, 10 or 15 mins in milliseconds" }
        // Only the first cached track's category id and the start time the list was loaded with are
        // compared with the request. A null categoryId matches a track with no category. An empty
        // cached list is never served and always triggers a reload. The list and its start time are
        // read together under the lock a load sets them under, and the list checked is the one served.
        val cached = synchronized(this) { if (::mentalHealthTracksList.isInitialized && mentalHealthTracksStartTime == mentalHealthStartTimeInMillis) mentalHealthTracksList else null }
        return if (cached != null && cached.isNotEmpty() && cached[0].mentalHealthCategory?.id == categoryId) {
            Success("Success", cached)
        } else withContext(Dispatchers.IO) {
            loadAllMentalHealthTracks(categoryId, mentalHealthStartTimeInMillis)
        }
    }


    /**
     * get mental health track from passed track-id
     */
    suspend fun getMentalHealthTrackFromID(trackID: String): Result<MentalHealth> {
        return if (::mentalHealth.isInitialized && mentalHealth.id == trackID) {
            Success("Success", mentalHealth)
        } else withContext(Dispatchers.IO) {
            loadMentalHealthTrackFromID(trackID)
        }
    }


    /**
     * Get todays suggested track
     */
    suspend fun getTodaysTrack(): Result<MentalHealth> {
        return if (::todaysTrack.isInitialized) {
            Success("Success", todaysTrack)
        } else withContext(Dispatchers.IO) {
            loadTodaysTrack()
        }
    }


    /**Get the min Version from Remote config*/
    suspend fun getMinVersionValue(): Result<Double> {
        return getRemoteConfigValue(VERSION_CODE_KEY)
    }


    /**Get the workout list */
    suspend fun getAllWorkouts(
        level: Workout.Level? = null,
        categoryId: String? = null
    ): Result<List<Workout>> {
        // Only the category id of the first cached workout is compared; the level is not, so a
        // call that differs only in level gets the cached list. An empty cached list causes a
        // reload.
        return if (::workoutList.isInitialized && workoutList.isNotEmpty() && workoutList[0].category?.id == categoryId) {
            Success("Success", workoutList)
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
        // Unlike the mental health check, 0 is not accepted here: 600000 gives 10 and passes, 0
        // throws IllegalArgumentException.
        require(listOf(5, 10, 15).contains(exerciseStartTimeInMillis / 60 / 1000)) { "exerciseStartTimeInMillis should either be 5, 10 or 15 mins in milliseconds" }
        // The first cached workout has to match level, category and exact time. A 10-minute load
        // matches 600000 to 840000, so if its first workout has 660000 the check fails and the
        // query runs again.
        return if (::filteredWorkoutList.isInitialized && filteredWorkoutList.isNotEmpty() && filteredWorkoutList[0].level == level.value && filteredWorkoutList[0].category?.id == categoryId && filteredWorkoutList[0].totalTimeInMillis == exerciseStartTimeInMillis) {
            Success("Success", filteredWorkoutList)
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
        // Level and category are plain strings here and the result is not cached; the loader takes
        // category first.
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
        // Reloads when nothing is cached or the cached workout has another id; a cache hit needs
        // the ids to be equal.
        return if (!::workout.isInitialized) {
            withContext(Dispatchers.IO) {
                loadWorkoutFromId(workoutId)
            }
        } else if (workout.id == workoutId)
            Success("Success", workout)
        else
            withContext(Dispatchers.IO) {
                loadWorkoutFromId(workoutId)
            }
    }


    /**
     * Store the given workout history of the user
     */
    suspend fun storeUserWorkoutHistory(workoutHistory: WorkoutHistory): Result<String> {
        // Stored in the user's userWorkoutHistory under today's date; storeUserWorkoutHistoryBlock
        // merges it with earlier saves of the day.
        return withContext(Dispatchers.IO) {
            storeUserWorkoutHistoryBlock(workoutHistory)
        }
    }


    /**
     * Get user workout history of the day
     */
    suspend fun getTodaysUserWorkoutHistory(): Result<DayWorkoutHistory> {
        // Read on every call, so a history stored since the last call is counted.
        return withContext(Dispatchers.IO) {
                loadTodaysUserWorkoutHistory()
            }
    }


    /**
     * Get user workout history of the day of last 7 days
     */
    suspend fun getTodaysUserWorkoutHistoryWithPrevious7Days(): Result<List<DayWorkoutHistory>> {
        // Not cached; each call runs the query again, and getWorkoutTimePerWeek and
        // getTotalCalorieBurnPerWeek each call it once.
        return withContext(Dispatchers.IO) {
            loadTodaysUserWorkoutHistoryWithPrevious7Days()
        }
    }


    /**
     * get workout time per last 7days
     */
    suspend fun getWorkoutTimePerWeek(): Result<Long?> {
        return withContext(Dispatchers.IO) {
            loadWorkoutTimePerWeek()
        }
    }


    /**
     * get total calorie burn per last 7days
     */
    suspend fun getTotalCalorieBurnPerWeek(): Result<Double?> {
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
        // Returns the set task without awaiting it; loadTodaysWorkout ignores the returned task,
        // so a failed write there is not reported.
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
        // Serves the field once it is initialized; otherwise loadTodaysWorkout reads today's
        // stored suggestion or picks a new one.
        return if (!::todaysWorkoutSuggested.isInitialized) {
            withContext(Dispatchers.IO) {
                loadTodaysWorkout()
            }
        } else {
            Success("Success", todaysWorkoutSuggested)
        }
    }

    /**
     * Writes lastOnline on the signed-in user's document.
     */
    suspend fun updateLastOnlineTime(): Result<String> {
        return withContext(Dispatchers.IO) {
                updateLastOnlineTimeBlock()
            }
    }

    /**
     * The count is written only when it beats the stored best; see storePersonalBestBlock.
     */
    suspend fun storePersonalBest(exerciseId: String, count: Int): Result<String> {
        return withContext(Dispatchers.IO) {
            storePersonalBestBlock(exerciseId, count)
        }
    }

    suspend fun getPersonalBest(exerciseId: String): Result<PersonalBest> {
        // Read on every call, so a best stored by the previous set is seen.
        return withContext(Dispatchers.IO) {
            getPersonalBestBlock(exerciseId)
        }
    }

    /**
     * Records the program's current week and day for the signed-in user.
     */
    suspend fun storeFollowedProgram(programId: String, weekNumber: Int, dayNumber: Int): Result<String> {
        return withContext(Dispatchers.IO) {
            storeFollowedProgramBlock(programId, weekNumber, dayNumber)
        }

    }

    suspend fun getFollowedProgramId(): Result<String> {
        // Read on every call, so a program removed or followed since the last call is seen.
        return withContext(Dispatchers.IO) {
            getFollowedProgramIdBlock()
        }
    }

    suspend fun getFollowedProgramDetailWithID(programId: String): Result<FollowedProgramDetail> {
        // Read on every call, so the week and day stored by the last finished workout are seen.
        return withContext(Dispatchers.IO) {
            getFollowedProgramDetailWithIDBlock(programId)
        }
    }

    /**
     * Reports Success only when the delete listener has set its flag.
     */
    suspend fun removeFollowedProgram(): Result<String> {
        return withContext(Dispatchers.IO) {
            removeFollowedProgramBlock()
        }
    }

    suspend fun storeFavoriteFoodItem(foodItem: FoodItem): Result<String> {
        // The validity check runs before any analytics or write, so an invalid item throws
        // IllegalArgumentException to the caller instead of returning Failure.
        if (!foodItem.isValid)
            throw IllegalArgumentException("Food Item is not valid")

        val eventLabel = if (foodItem.isFavorite) {
            "favorite_food"
        } else {
            "un_favorite_food"
        }
        // The event is logged before the write, so it is recorded even when the write then fails.
        Firebase.analytics.logEvent(eventLabel) {
            param("foodId", foodItem.id)
        }

        return withContext(Dispatchers.IO) {
            storeFavoriteFoodItemBlock(foodItem)
        }
    }

    /**
     * Served from cache once loaded; storeFavoriteFoodItem does not update this field, so items
     * stored after the first load are not in the list returned here.
     */
    suspend fun getFavoriteFoodItems(): Result<List<FoodItem>> {
        if (::favouriteFoodItems.isInitialized) favouriteFoodItems.let {
            return Success("Success", favouriteFoodItems)
        }

        return withContext(Dispatchers.IO) {
            getFavoriteFoodItemsBlock()
        }
    }

    /**
     * updateNutrition replaces this cached day, so after an update the getter returns the updated
     * object.
     */
    suspend fun getTodaysNutrition(): Result<NutritionDay> {
        if (::nutritionDayToday.isInitialized) nutritionDayToday.let {
            return Success("Success", nutritionDayToday)
        }

        return withContext(Dispatchers.IO) {
            getTodaysNutritionBlock()
        }
    }

    /**
     * Cached once loaded, for the life of the process.
     */
    suspend fun getYesterdaysNutrition(): Result<NutritionDay> {
        if (::nutritionDayYesterday.isInitialized) nutritionDayYesterday.let {
            return Success("Success", nutritionDayYesterday)
        }

        return withContext(Dispatchers.IO) {
            getYesterdaysNutritionBlock()
        }
    }

    /**
     * Not cached; the result keeps the order of the prepared list.
     */
    suspend fun getTodaysNutritionWithPrevious7Days(): Result<List<NutritionDay>> {
        return withContext(Dispatchers.IO) {
            getTodaysNutritionWithPrevious7DaysBlock()
        }
    }

    /**
     * Throws IllegalArgumentException on an invalid day even when dRef is null; with a null
     * reference nothing is written and null is returned.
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
     * Returns the LiveData at once and fills it when the query finishes: days found in
     * todayWorkout get their workout set on the caller's WorkoutDay objects, which are changed in
     * place. On failure the LiveData gets null.
     */
    fun getTodaysWorkoutWithNext7Days(
        dayWorkoutList: MutableList<WorkoutDay>,
        onFireStoreDataListener: FireStoreDataListener<MutableList<WorkoutDay>>? = null
    ): MutableLiveData<MutableList<WorkoutDay>> {
        val todaysWorkout = MutableLiveData<MutableList<WorkoutDay>>()
        // Matches documents by their dayName field, so the given names have to equal the stored
        // values exactly, case included.
        db
            .collection("todayWorkout")
            .whereIn("dayName", dayWorkoutList.map { it.dayName })
            .get()
            .addOnSuccessListener(todaysWorkoutSuccessListener(dayWorkoutList, todaysWorkout, onFireStoreDataListener))
            .addOnFailureListener(todaysWorkoutFailureListener(todaysWorkout, onFireStoreDataListener))

        return todaysWorkout
    }

    /**
     * The trainer document is named by the trainer's id, the same key getTrainerDocument builds
     * from the signed-in UUID.
     */
    private suspend fun storeMironoTrainer(mironoTrainer: MironoTrainer) {
        val dRef = trainerCollection.document(mironoTrainer.id ?: "")

        writeToFireStore(dRef, mironoTrainer)
    }

    /**
     * Trainers without an id are skipped without any report.
     */
    private suspend fun updateMironoTrainer(mironoTrainer: MironoTrainer) {
        val dRef: DocumentReference? = mironoTrainer.id?.let { db.collection("trainers").document(it) }

        if (dRef != null) {
            updateToFireStore(dRef, MironoTrainer.getHashMap(mironoTrainer))
        }
    }

    /**
     * Reads every trainer document on each call; nothing is cached.
     */
    suspend fun getAllMironoTrainer(): Result<List<MironoTrainer>> {
        return withContext(Dispatchers.IO) {
            getAllMironoTrainerBlock()
        }


    }

    /**
     * Looks the email up in users, not in trainers, and returns the matching user records.
     */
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

    suspend fun getTrainerSpecificWorkouts(): Result<List<Workout>> {
        return withContext(Dispatchers.IO) {
            getTrainerSpecificWorkoutsBlock()
        }

    }

    suspend fun getTrainerSpecificWorkoutProgramsById(id: String): Result<List<WorkoutProgram>> {
        return withContext(Dispatchers.IO) {
            getTrainerSpecificWorkoutProgramsByIdBlock(id)
        }


    }

    suspend fun getTrainerSpecificWorkoutPrograms(): Result<MutableList<WorkoutProgram>> {
        return withContext(Dispatchers.IO) {
                getTrainerSpecificWorkoutProgramsBlock()
        }

    }


    /**
     * Admin status comes from the ID token's custom claims, not from Firestore.
     */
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

    /**
     * The argument order changes here: the block takes the path first and the file URI last.
     */
    suspend fun uploadFile(fileURI: Uri, fileName: String, uploadPath: String): Result<String> {
        return withContext(Dispatchers.IO) {
            uploadFileBlock(uploadPath,fileName,fileURI)
        }

    }

// The admin and trainer save/update dispatchers, the workout day setter and the batch
// upload and update helpers.


    /*
    * Stores the data on firebase based on the data type that is passed
    * */

    suspend fun saveInFireStoreForAdmin(data: Any?) {
        // Picks the store function by the data's runtime type, taking the first branch that
        // matches; null or any other type only logs and writes nothing.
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
     * Trainer writes go under the signed-in trainer's document; categories, mental health items
     * and trainer records have no branch here and just log.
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
        // Same type dispatch for updates; each update needs the item's id to reach its document.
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
     * Trainer updates, dispatched by type like the admin ones; other types only log.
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
        // Writes the day into todayWorkout under its lower-cased name; with a null dayName nothing
        // is written and the LiveData is never set.
        val data = MutableLiveData<Boolean>()
        val day = workoutDay.dayName
        day?.let {
            // Lower-casing uses the device locale, so the key can change with it; under a Turkish
            // locale "FRIDAY" becomes "frıday" with a dotless i.
            db.collection(BaseUrl.TODAY_WORKOUT).document(day.lowercase(Locale.getDefault()))
                .set(workoutDay).addOnSuccessListener {
                    // The success listener runs on the main thread by default, which is why value
                    // can be set directly; on failure the LiveData stays unset.
                    data.value = true
                    // Keeps the first workout of the saved day; a null workoutList keeps the last one.
                    workoutDay.workoutList?.get(0)?.let { workout = it }
                    Timber.d("Success ${workoutDay.workoutList?.get(0)}")
                }
        }

        return data
    }

    // The collection is chosen by the class name of the first element
    fun <T> batchUploadData(data: List<Any>) {
        if (data.isEmpty()) return
        // Only the first element is looked at; the unchecked cast does not check the rest, and the
        // type parameter T plays no part.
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

    /**
     * Same selection as batchUploadData, for updates of mental health tracks and workouts.
     */
    fun <T> batchUpdateData(data: List<Any>) {
        if (data.isEmpty()) return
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

    // The work behind the public calls above: the actions, loaders and blocks they run, and the
    // listeners they pass on.

    private suspend fun storeUserDataAction(user: MironoUser): Result<String> {
        // Fills the model with the auth UUID and, when known, the auth email, so those two values
        // come from the account and not from the caller.
        val uId = FireBaseApiManager.getCurrentUserUUID()
        val email = FireBaseApiManager.getCurrentUserEmail()

        if (uId == null) {
            Timber.e("User id is null")
            return Failure("Failure Occurred")
        }

        user.id = uId
        email?.let {
            user.email = it
        }

        val hashMap = MironoUser.getHashMap(user)
        try {
            val docRef = FireBaseApiManager.getUserDocument()
            if (docRef == null) {
                Timber.e("User document is null")
                return Failure("Failure Occurred")
            } else {
                Timber.d("User Doc update called")
                // update fails when the document does not exist, so this relies on the users
                // document created at registration.
                docRef.update(hashMap).await()
            }
        } catch (e: FirebaseFirestoreException) {
            Timber.e(e, "Error writing document")
            return Failure("Failure Occurred")
        } catch (exception: Exception) {
            Timber.e(exception, "Error writing document")
            return Failure("Failure Occurred")
        }
        Timber.d("Doc Update success")
        return  Success("Success", uId)
    }

    /**
     * Same preparation as storeUserDataAction, but the profile is added to a sub-collection named
     * by the user's UUID under the referrer's document.
     */
    private suspend fun storeUserDataWithReferrerAction(user: MironoUser, referrerId: String): Result<String> {
        val uId = FireBaseApiManager.getCurrentUserUUID()
        val email = FireBaseApiManager.getCurrentUserEmail()

        if (uId == null) {
            Timber.e("User id is null")
            return Failure("Failure Occurred")
        }

        user.id = uId
        email?.let {
            user.email = it
        }

        val hashMap = MironoUser.getHashMap(user)
        try {
            val docRef = FireBaseApiManager.referrerCollection.document(referrerId)
            val refRef = docRef.collection(user.id!!)

            Timber.d("User Doc update called")
            // add creates a new auto-id document each time, so calling this twice stores two
            // copies under the same referrer.
            refRef.add(hashMap).await()
        } catch (e: FirebaseFirestoreException) {
            Timber.e(e, "Error writing document")
            return Failure("Failure Occurred")
        } catch (exception: Exception) {
            Timber.e(exception, "Error writing document")
            return Failure("Failure Occurred")
        }
        Timber.d("Doc Update success")
        return  Success("Success", uId)
    }

    /**
     * Sets only the goal field, leaving the rest of the user document as it is.
     */
    private suspend fun insertGoalAction(goal: String): Result<String> {
        val mainMap = mapOf("goal" to goal)
        try {
            // No signed-in user returns Failure before any write; the UUID read again for the
            // result is expected to be non-null because this reference needed it.
            val userDocument = getUserDocument() ?: return Failure("Failure Occurred")

            Timber.d("Begin set Goal")
            userDocument
                    .update(mainMap)
                    .await()

            Timber.d(" goal set Successfully")
            return Success(
                    " Goal entered Successfully"
                    ,getCurrentUserUUID()!!
            )

        } catch (e: FirebaseFirestoreException) {
            Timber.e(e,"Error writing document")
           return Failure( "Failure Occurred")
        }catch (e: Exception){
            Timber.e(e)
            return Failure( "Failure Occurred")
        }

    }

    /**
     * Same as insertGoalAction, for the level field.
     */
    private suspend fun insertLevelAction(level: String): Result<String> {
        val mainMap = mapOf("level" to level)
        try {
            val userDocument = getUserDocument() ?: return Failure("Failure Occurred")

            Timber.d("begin set level")
            userDocument
                    .update(mainMap)
                    .await()

            Timber.d("Level inserted successfully")
            return Success(
                    "Level updated successfully"
                    ,getCurrentUserUUID()!!
            )

        } catch (e: FirebaseFirestoreException) {
            Timber.e(e,"Error writing document")
            return Failure( "Failure Occurred")
        }catch (e: Exception){
            Timber.e(e)
            return Failure( "Failure Occurred")
        }

    }

    private suspend fun insertDayTimeAction(day: String, time: String):Result<String>{
        val dayTimeMap = mapOf<String,Any>("days" to day,"selectedTime" to time)

        return try {
            val userDocumentSnapshot = FireBaseApiManager.getUserDocument() ?: return Failure("Failure Occurred")
            Timber.d("Begin set DayTime")
            userDocumentSnapshot.update(dayTimeMap).await()
            Timber.d(" DayTime set Successfully")
            Success(" Date Time entered Successfully",FireBaseApiManager.getCurrentUserUUID()!!)
        } catch (e: Exception) {
            Timber.e(e, "Error writing document")
            Failure("Failure Occurred")
        }
    }

    /**
     * OnCompleteListener for reset password email
     */
    private fun passwordResetCompleteListener(
        onTaskCompleteListener: OnTaskCompleteListener
    ) = OnCompleteListener<Void?> { taskResults ->
            if (taskResults.isSuccessful) {
                // The UUID passed on is null when no user is signed in.
                onTaskCompleteListener.onTaskSuccessful(FireBaseApiManager.getCurrentUserUUID())
            } else {
                FireBaseApiManager.onTaskFailed(taskResults.exception, onTaskCompleteListener)
            }
    }

    /**
     * OnFailureListener for reset password email.
     */
    private fun passwordResetFailureListener(onTaskCompleteListener: OnTaskCompleteListener) =
        OnFailureListener { e ->
        /***
         * Invoked when the reset email failed to send
         * @param e exception
         */
            // Passes the exception unchanged to the caller's listener, with no logging or wrapping
            // here.
            onTaskCompleteListener.onTaskFailed(e)
        }

    /**
     * Reports the current UUID after the reload; the failure listener below forwards the exception
     * unchanged.
     */
    private fun reloadSuccessListener(onTaskCompleteListener: OnTaskCompleteListener) =
            OnSuccessListener<Void?> {
            onTaskCompleteListener.onTaskSuccessful(FireBaseApiManager.getCurrentUserUUID())
        }

    private fun reloadFailureListener(onTaskCompleteListener: OnTaskCompleteListener) =
            OnFailureListener { e ->
            onTaskCompleteListener.onTaskFailed(e)
        }

    /**
     * With no signed-in user the query result is null, the field is not assigned, and the Success
     * line reads an unassigned lateinit field, which throws and becomes Failure.
     */
    private suspend fun loadAllTrainerSpecificStretchingExercises(): Result<List<StretchingExercise>> = try {
        val list: QuerySnapshot? = FireBaseApiManager.getTrainerDocument()?.collection("trainerStretchingExercises")
            ?.orderBy("name")?.get()?.await()

        list?.let {
            FireBaseApiManager.trainersStretchingExerciseList = it.documents.map { item ->
                StretchingExercise.getFromDocumentSnapshot(item.data)
            }
        }
        Success("Success", FireBaseApiManager.trainersStretchingExerciseList)
    } catch (e: Exception) {
        Failure("Error occurred")
    }

    /**
     * Two equality filters, then an in-memory sort with ExerciseByNameComparator; nothing is
     * cached.
     */
    private suspend fun loadFilterExercises(category: String, subCategory: String): Result<List<Exercise>> {
        return try {
            val snapShot = FireBaseApiManager.exerciseCollection.
            whereEqualTo("category",category).
            whereEqualTo("subCategory",subCategory).
            get().
            await()
            var exercises = snapShot.documents.map {
                Exercise.getFromDocumentSnapshot(it.data)
            }
            val sortedExercises = exercises.sortedWith(ExerciseByNameComparator())
            Success("Success",sortedExercises )
        } catch(ex: Exception) {
            Failure("Error occurred")
        }
    }

    private suspend fun loadFilterTrainerExercises(category: String, subCategory: String): Result<List<Exercise>> {
        return try {
            // The cast throws when no user is signed in, and the catch turns that into Failure.
            val snapShot = (FireBaseApiManager.getTrainerDocument() as DocumentReference).collection("trainerExercises").
            whereEqualTo("category",category).
            whereEqualTo("subCategory",subCategory).
            get().
            await()
            var exercises = snapShot.documents.map {
                Exercise.getFromDocumentSnapshot(it.data)
            }
            val sortedExercises = exercises.sortedWith(TrainerExerciseByNameComparator())
            Success("Success",sortedExercises )
        } catch(ex: Exception) {
            Failure("Error occurred")
        }
    }

    /**
     * Get a list of all stretching exercises in the database
     */
    private suspend fun loadAllStretchingExercises(): Result<List<StretchingExercise>> {
        // Orders by name on the server; documents without a name field are left out by orderBy.
        return try {
            val allExercises = FireBaseApiManager.stretchingExerciseCollection
                .orderBy("name")
                .get()
                .await()
            FireBaseApiManager.stretchingExerciseList =
                allExercises.documents.map { StretchingExercise.getFromDocumentSnapshot(it.data) }

            Success("Success", FireBaseApiManager.stretchingExerciseList)
        } catch (e: Exception) {
            Failure("Error occurred")
        }
    }

    private suspend fun loadFilterStretchingExercises(category: String, subCategory: String): Result<List<StretchingExercise>> {
        return try {
            val snapShot = FireBaseApiManager.stretchingExerciseCollection.
            whereEqualTo("category",category).
            whereEqualTo("subCategory",subCategory).
            get().
            await()
            var stretchingExercises = snapShot.documents.map {
                StretchingExercise.getFromDocumentSnapshot(it.data)
            }
            val sortedExercises = stretchingExercises.sortedWith(StretchingExerciseByNameComparator())
            Success("Success",sortedExercises )
        } catch(ex: Exception) {
            Failure("Error occurred")
        }
    }

    /**
     * Filters trainer stretching exercises based on the provided category and sub-category.
     * @param category The category to filter by.
     * @param subCategory The sub-category to filter by.
     * @return A Result object indicating the success or failure of the operation.
     */
    private suspend fun loadFilterTrainerStretchingExercises(category: String, subCategory: String): Result<List<StretchingExercise>> {
        return try {
            // Get the trainer's document reference from the Firestore database
            val trainerDocument = FireBaseApiManager.getTrainerDocument() as DocumentReference

            // Query the trainerStretchingExercises subcollection and filter by category and subCategory
            val documentSnapshot = trainerDocument.collection("trainerStretchingExercises")
                .whereEqualTo("category", category)
                .whereEqualTo("subCategory", subCategory)
                .get()
                .await()

            // Map the query snapshot to a list of StretchingExercise objects and sort them by name
            val exerciseList = documentSnapshot.documents.map {
                // Sorted by name in memory rather than by the query; nothing is cached.
                StretchingExercise.getFromDocumentSnapshot(it.data)
            }.sortedBy { it.name }

            // Return a Success Result with the filtered list of exercises
            Success("Success", exerciseList)
        } catch (exception: Exception) {
            // Handle any exceptions and return a Failure Result with an error message
            Failure("Error occurred")
        }
    }

    /**
     * This withContext runs nested inside the getter's own switch to IO.
     */
    private suspend fun loadAllCategories() = withContext(Dispatchers.IO) {
        try {
            val querySnapshot = categoryCollection
                .orderBy("name")
                .get()
                .await()

            // Without a snapshot the previously loaded list is returned
            if (querySnapshot != null) {
                categoryList = querySnapshot
                    .documents
                    .map { Category.getFromDocumentSnapshot(it.data) }
            }

            Success("Success", categoryList)
        } catch (e: Exception) {
            Failure("Error occurred")
        }
    }

    /**
     * Unlike the other list loaders, no orderBy is used, so items arrive in document-id order.
     */
    private suspend fun loadAllNutrition(): Result<List<FoodItem>> {
        try {
            val result = FireBaseApiManager.nutritionCollection
                .get()
                .await()

            if (result != null) {
                FireBaseApiManager.foodList =
                    result.documents.map { FoodItem.getFromDocumentSnapshot(it.data) }
            }

            return Success("Success", FireBaseApiManager.foodList)
        } catch (e: Exception) {
            Timber.e(e, "Could not read nutrition")
            return Failure("Error Occurred")
        }
    }

    /**
     * Has no try; any exception goes up to getAllMentalHealthCategories, whose catch turns it into
     * Failure.
     */
    private suspend fun loadAllMentalHealthCategories() =
        withContext(Dispatchers.IO) {

            val querySnapshot = mentalHealthCategoryCollection
                .get()
                .await()

            // Without a snapshot the previously loaded list is returned
            if (querySnapshot != null) {
                mentalHealthCategoryList = querySnapshot
                    .documents
                    .map { MentalHealthCategory.getFromDocumentSnapshot(it.data) }
            }

            Success("Success", mentalHealthCategoryList)
        }

    /**
     * Builds a query from an optional category and start time, sorts the tracks in memory and
     * caches them together with the start time.
     */
    private suspend fun loadAllMentalHealthTracks(
        categoryId: String?,
        startTime: Int
    ): Result<List<MentalHealth>> {
        try {
            var query = if(categoryId == null) {
                FireBaseApiManager.mentalHealthCollection
            }
            else {
                FireBaseApiManager.mentalHealthCollection.whereEqualTo("mentalHealthCategory.id", categoryId)
            }

            // A start time of 0 means no searchTime filter at all.
            if(startTime != 0) {
                query = when(startTime) {
                    // 900000 ms is 15 minutes; that case matches every track whose searchTime is
                    // 15 minutes or more.
                    900000->{
                        query.whereGreaterThanOrEqualTo("searchTime", startTime)
                    }
                    else->{
                        // Other starts match one of five whole-minute values: 300000 gives 300000,
                        // 360000, 420000, 480000 and 540000, that is 5 to 9 minutes.
                        val startTimes = arrayListOf<Int>()
                        for(i in 0..4) {
                            startTimes.add(startTime + (i * 60) * 1000)
                        }
                        query.whereIn("searchTime", startTimes)
                    }
                }

            }

            val result =
                query.get()
                    .await()
            // A null snapshot keeps the earlier cached list, which is still returned as Success.
            // A loaded list is returned as loaded, since a load for another row can replace the
            // cached one meanwhile.
            if (result != null) {
                val tracks =
                    result.documents.map { MentalHealth.getFromDocumentSnapshot(it.data) }
                        .sortedWith(
                            AllMentalHealthTracksComparator()
                        )
                synchronized(FireBaseApiManager) {
                    FireBaseApiManager.mentalHealthTracksStartTime = startTime
                    FireBaseApiManager.mentalHealthTracksList = tracks
                }
                return Success("Success", tracks)
            }

            // Reached only with a null snapshot; reading the list before any load throws, which
            // becomes Failure.
            return Success("Success", FireBaseApiManager.mentalHealthTracksList)
        } catch (e: Exception) {
            Timber.e(e)
        }
        return Failure("Failure Occurred!!")
    }

    private suspend fun loadMentalHealthTrackFromID(trackID: String): Result<MentalHealth> {
        try {
            val mentalHealthSnapshot =
                mentalHealthCollection.document(trackID).get().await()
            // A missing document gives null data; what comes back for it depends on
            // MentalHealth.getFromDocumentSnapshot.
            val mentalHealth = MentalHealth.getFromDocumentSnapshot(mentalHealthSnapshot.data)
            Timber.d("Mental Health found for id: $trackID \n $mentalHealth")
            return Success("Success", mentalHealth)
        } catch (e: Exception) {
            Timber.e(e)
            return Failure("Failure occurred!!")
        }
    }

    /**
     * Looks up today's entry in todayTrack by AppUtils.getTodaysDay(), follows its mentalHealth.id
     * to the track and caches the track in todaysTrack.
     */
    private suspend fun loadTodaysTrack(): Result<MentalHealth> {
        return try {
            val task = FireBaseApiManager.db.collection("todayTrack").document(AppUtils.getTodaysDay()).get().await()

            // The dotted path reads the id inside the nested mentalHealth map; a missing document
            // or field gives Failure.
            if (task.get("mentalHealth.id") == null) {
                Failure("Error occurred")
            } else {
                val todaysTrackId = task.get("mentalHealth.id") as String
                // Goes through the public getter, so a track already cached under that id is
                // reused.
                when(val result = FireBaseApiManager.getMentalHealthTrackFromID(todaysTrackId)) {
                    is Success -> {
                       // Once set, getTodaysTrack serves this track for the rest of the process,
                       // even after the day changes.
                       FireBaseApiManager.todaysTrack = result.data
                        Success("Success", FireBaseApiManager.todaysTrack)
                    }
                    is Failure -> {
                        Failure("Error occurred")
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            Failure("Error occurred")
        }

    }

    /**
     * The queries run before the try, so a failed query throws out of getAllWorkouts to its caller
     * instead of returning Failure.
     */
    private suspend fun loadAllWorkouts(
        categoryId: String?,
        level: Workout.Level?
    ): Result<List<Workout>> {
        // With a category the level is not used. An equality filter on one field with orderBy on
        // name needs a matching composite index in Firestore.
        val result = if (categoryId == null) {
            if (level != null) {
                FireBaseApiManager.workoutCollection
                    .whereEqualTo("level", level.value)
                    .orderBy("name")
                    .get().await()
            } else FireBaseApiManager.workoutCollection
                .orderBy("name")
                .get().await()
        } else FireBaseApiManager.workoutCollection
            .whereEqualTo("category.id", categoryId)
            .orderBy("name")
            .get().await()


        return try {
            FireBaseApiManager.workoutList =
                result.documents.map { Workout.getFromDocumentSnapshot(it.data) }
            Success("Success", FireBaseApiManager.workoutList)
        } catch (e: Exception) {
            Failure("Failure Occurred!!")
        }
    }

    /**
     * Filters by category and level, then by time, and caches the result for getFilteredWorkouts.
     */
    private suspend fun loadFilteredWorkouts(
        categoryId: String,
        level: Workout.Level,
        exerciseStartTimeInMillis: Int
    ): Result<List<Workout>> {
        try {
            var query = FireBaseApiManager.workoutCollection
                .whereEqualTo("category.id", categoryId)
                .whereEqualTo("level", level.value)
            // The longest duration matches everything from that time upwards; otherwise match a five-minute range
            query = if (exerciseStartTimeInMillis == 900000) {
                query.whereGreaterThanOrEqualTo(
                    "totalTimeInMillis",
                    exerciseStartTimeInMillis
                )
            } else {
                // One minute in milliseconds; for example 600000 gives 600000, 660000, 720000,
                // 780000 and 840000.
                val offsetInMillis: Int = 1000 * 60;
                var startTimes: ArrayList<Int> = arrayListOf()
                for (offset in 0 until 5) {
                    startTimes.add(exerciseStartTimeInMillis + offset * offsetInMillis)
                }
                query.whereIn(
                    "totalTimeInMillis",
                    startTimes
                )
            }
            val snapshot: QuerySnapshot? = query.get().await()
            snapshot?.also {
                FireBaseApiManager.filteredWorkoutList = it.documents.map {
                    Workout.getFromDocumentSnapshot(it.data)
                }
            }
            return Success("Success!", FireBaseApiManager.filteredWorkoutList)
        } catch (e: Exception) {
            Timber.e(e)
        }
        return Failure("Failure Occurred!")
    }

    /**
     * The parameter order is category then level, the reverse of the public getter.
     */
    private suspend fun loadFilterWorkoutWithLevelAndCategory(category: String, level: String): Result<List<Workout>> {
        return try {
            val documentSnapShot =
                FireBaseApiManager.workoutCollection // Get the workouts collection.
                    .whereEqualTo(
                        "category.id", category
                    ) // Filter by category ID.
                    .whereEqualTo(
                        "level", level
                    ) // Filter by level.
                    .get().await() // Execute the query and get a snapshot of the matching documents.

            // Convert the snapshot to a list of Workout objects, sorted by name.
            val workouts: List<Workout> = documentSnapShot.documents.map {
                Workout.getFromDocumentSnapshot(it.data)
            }.sortedBy {
                it.name
            }

            // Return a Success result with the filtered workout list.
            Success("Success", workouts)
        } catch (exception: Exception) {
            // Handle any exceptions that may occur during the execution of the query.
            Failure("Error occurred")
        }
    }

    // Suspended function that filters the workouts of a trainer by level and category.
    private suspend fun loadFilterTrainerWorkoutWithLevelAndCategory(category: String, level: String): Result<List<Workout>> {
        // The cast throws with no signed-in user, and the catch turns that into Failure.
        return try {
            // Get a reference to the trainer's document.
            val trainerDocument = FireBaseApiManager.getTrainerDocument() as DocumentReference
            // Get the workouts subcollection of the trainer's document, filtered by category and level.
            val documentSnapshot = trainerDocument.collection("workouts")
                .whereEqualTo("category.id", category)
                .whereEqualTo("level", level).get().await()
            // Convert the documents in the snapshot to a list of Workout objects and sort by name.
            val workouts = documentSnapshot.documents.map {
                Workout.getFromDocumentSnapshot(it.data)
            }.sortedBy { it.name }
            // Return a success Result object containing the list of workouts.
            Success("Success", workouts)
        } catch (exception: Exception) {
            // If an exception occurs, return a failure Result object with an error message.
            Failure("Error occurred")
        }
    }

    /**
     * Reads the workout and its three sub-collections and keeps the result in the shared workout
     * field that getWorkoutFromId uses as its cache.
     */
    private suspend fun loadWorkoutFromId(workoutId: String): Result<Workout> {
        try {
            val workoutSnapshot = FireBaseApiManager.workoutCollection
                .document(workoutId)
                .get()
                .await()

            // The shared field is assigned before the sub-collections are read, and each list is
            // then set on it in place.
            FireBaseApiManager.workout = Workout.getFromDocumentSnapshot(workoutSnapshot.data)

            // orderBy on order leaves out sub-documents that have no order field.
            val exercises = FireBaseApiManager.workoutCollection
                .document(workoutId)
                .collection("exercises")
                .orderBy("order")
                .get()
                .await()

            FireBaseApiManager.workout.exercises = exercises.documents.map {
                Exercise.getFromDocumentSnapshot(
                    it.data
                )
            }

            val warmUpStretchingExercises = FireBaseApiManager.workoutCollection
                .document(workoutId)
                .collection("warmUpStretchingExercises")
                .orderBy("order")
                .get()
                .await()

            FireBaseApiManager.workout.warmUpStretchingExercises =
                warmUpStretchingExercises.documents.map {
                    StretchingExercise.getFromDocumentSnapshot(
                        it.data
                    )
                }.toMutableList()

            val coolDownStretchingExercises = FireBaseApiManager.workoutCollection
                .document(workoutId)
                .collection("coolDownStretchingExercises")
                .orderBy("order")
                .get()
                .await()

            FireBaseApiManager.workout.coolDownStretchingExercises =
                coolDownStretchingExercises.documents.map {
                    StretchingExercise.getFromDocumentSnapshot(
                        it.data
                    )
                }.toMutableList()


            Timber.d("Workout found for id: $workoutId \n ${FireBaseApiManager.workout}")

            return Success("Success", FireBaseApiManager.workout)
        } catch (exception: Exception) {
            Timber.e(exception)
            return Failure("Failure occurred!!")
        }
    }

    private suspend fun storeUserWorkoutHistoryBlock(workoutHistory: WorkoutHistory): Result<String> {
        try {
            // One document per day, named by today's formatted date, so all histories of a day
            // meet in the same document.
            val workoutAnalyticsRef = FireBaseApiManager.getUserWorkoutHistoryCollection()?.document(AppUtils.getTodaysFormattedDate())
                ?: return Failure("Some Error Occurred, try again later")

            // Reading and writing through the transaction makes concurrent saves for the same day
            // merge; Firestore may rerun this function on contention.
            // With no complete history for today a new day is started; otherwise the history is added
            // to the stored day and the day's totals.
            val storeWorkoutHistoryTransaction =
                StoreUserWorkoutHistoryTransaction(workoutAnalyticsRef, workoutHistory, workoutAnalyticsRef)
            FireBaseApiManager.db.runTransaction(storeWorkoutHistoryTransaction).await()
        } catch (e: Exception) {
            Timber.e(e)
            return Failure(e.localizedMessage ?: "")
        }
        return Success("User Workout History Stored", "")
    }

    /**
     * The CoroutineScope receiver means it can only be called inside a coroutine scope, here the
     * withContext block of the public getter.
     */
    private suspend fun CoroutineScope.loadTodaysUserWorkoutHistory(): Result<DayWorkoutHistory>
    {
        return try
        {
            val todaysUserWorkoutHistoryReference = FireBaseApiManager.getUserWorkoutHistoryCollection()?.document(AppUtils.getTodaysFormattedDate())
            // No signed-in user gives a null reference, and the Failure with this message.
            val todaysUserWorkoutHistorySnapshot = todaysUserWorkoutHistoryReference?.get()?.await() ?: return Failure("Could not get todays user workout history").also { Timber.e("Could not get todays user workout history") }
            // toObject returns null for a missing document, so before the first history of the day
            // the cast throws and the result is a Failure carrying the exception text.
            FireBaseApiManager.dayWorkoutHistory = todaysUserWorkoutHistorySnapshot.toObject(DayWorkoutHistory::class.java) as DayWorkoutHistory

            Success("Success", FireBaseApiManager.dayWorkoutHistory)
        }
        catch (e: Exception)
        {
            Timber.e(e)
            Failure(e.toString())
        }
    }

    /**
     * Reads the stored days that match the prepared dates and merges them over the prepared
     * entries.
     */
    private suspend fun CoroutineScope.loadTodaysUserWorkoutHistoryWithPrevious7Days(): Result<List<DayWorkoutHistory>>
    {
        return try
        {
            // The list AppUtils prepares decides which dates are queried and the order of the
            // result.
            val dayWorkoutHistories = AppUtils.prepareDayWorkoutHistoryList()
            // With no signed-in user the snapshot is null and the map stays empty, so Success
            // comes back with an empty list.
            val workoutHistorySnapshots = FireBaseApiManager.getUserWorkoutHistoryCollection()?.whereIn("dayDate", dayWorkoutHistories.map { it.dayDate })?.get()?.await()
            val map: MutableMap<String?, DayWorkoutHistory> = mutableMapOf()
            workoutHistorySnapshots?.let()
            {
                for (history in dayWorkoutHistories)
                {
                    map[history.id] = history
                }
                // Stored days replace the prepared placeholders with the same id
                for (doc in it.documents)
                {
                    for (history in dayWorkoutHistories)
                    {
                        // Matching is by dayDate but the map key is the stored id, so a stored day
                        // replaces its placeholder only when both ids agree; otherwise it is added
                        // after the prepared entries.
                        if (history.dayDate == doc.get("dayDate"))
                        {
                            val historyFromDoc = DayWorkoutHistory.getFromDocumentSnapshot(doc.data)
                            map[historyFromDoc.id] = historyFromDoc
                        }
                    }
                }
            }
            Success("Success", map.values.toList())
        }
        catch (e: Exception)
        {
            Timber.e(e)
            Failure(e.toString())
        }
    }

    private suspend fun loadWorkoutTimePerWeek(): Result<Long?> {
        return try {
            // Goes through the public getter, which reads Firestore again.
            val userWorkoutHistory = when (val result = FireBaseApiManager.getTodaysUserWorkoutHistoryWithPrevious7Days()){
                is Success -> result.data
                is Failure -> {
                    Timber.e(result.msg)
                    null
                }
                else -> null
            }

            // The sum is in seconds; a day with no recorded time counts as 0, e.g.
            // 600 + null + 300 = 900.
            val totalSeconds: Long? = userWorkoutHistory?.sumOf { dayWorkoutHistory ->
                dayWorkoutHistory.totalTimeSpentInSeconds ?: 0L
            }

            // seconds to milliseconds; stays null when no history was read
            val totalMilliseconds = totalSeconds?.times(1_000)


            Success("Success", totalMilliseconds)

        } catch (exception: Exception) {
            Timber.e(exception)
            Failure(exception.toString())
        }
    }

    /**
     * This function returns the total calories burnt by the user today and in the previous 7 days
     * @return total calories burnt
     */
    private suspend fun loadTotalCalorieBurnPerWeek(): Result<Double?> {
        try {
            var dayWorkoutHistories: List<DayWorkoutHistory>? = null
            val result = FireBaseApiManager.getTodaysUserWorkoutHistoryWithPrevious7Days()
            if (result is Success) {
                dayWorkoutHistories = result.data
            } else if (result is Failure) {
                Timber.e(result.msg)
            }
            var caloriesBurn: Double? = null
            // Starts from 0.0 only when history was read, e.g. 120.5 + null + 80.0 = 200.5;
            // otherwise Success carries null.
            if (dayWorkoutHistories != null) {
                caloriesBurn = 0.0
                for (dayWorkoutHistory in dayWorkoutHistories) {
                    caloriesBurn += dayWorkoutHistory.totalCaloriesBurnt ?: 0.0
                }
            }
            return Success("Success", caloriesBurn)
        } catch (ex: Exception) {
            Timber.e(ex)
            return Failure(ex.toString())
        }
    }

    /**
     * Reuses today's stored suggestion when there is one; otherwise picks a random workout from
     * the recommendation query for the user's level and goal and stores it under today's date.
     */
    private suspend fun CoroutineScope.loadTodaysWorkout(): Result<Workout>
    {
        return try
        {
            val todaysSuggestedWorkoutReference = FireBaseApiManager.getTodaysWorkoutSuggestedCollection()?.document(AppUtils.getTodaysFormattedDate())
            val todaysSuggestedWorkoutSnapshot = todaysSuggestedWorkoutReference?.get()?.await()
            // A stored document counts as a suggestion only when it has an id field.
            val todaysSuggestedWorkout = if (todaysSuggestedWorkoutSnapshot?.get("id") != null)
            {
                val alreadySuggestedWorkout = Workout.getFromDocumentSnapshot(todaysSuggestedWorkoutSnapshot.data)
                Timber.d("Workout Already Suggested")
                alreadySuggestedWorkout
            }
            else
            {
                // Level and goal come from the user document; either may be null and is passed on
                // as it is.
                val userDoc = FireBaseApiManager.getUserDocument()?.get()?.await()
                val userData = MironoUser.getUserFromHashMap(userDoc?.data)
                val level = userData?.level
                val goal = userData?.goal

                // The cast expects RecommendationFrameWork to return a Firestore Query or null.
                val suggestedWorkoutsQuery = RecommendationFrameWork.getSuggestedWorkouts(level, goal) as Query?
                val suggestedWorkouts = suggestedWorkoutsQuery?.get()?.await()?.documents?.map { doc -> Workout.getFromDocumentSnapshot(doc.data) }
                // Without a result list the bound falls back to 2
                val randomIndex = Random().nextInt(suggestedWorkouts?.size ?: 2)
                // An empty result makes nextInt(0) above throw IllegalArgumentException; a null
                // result leaves this null and the cast at the end throws; the catch turns both
                // into Failure.
                var newSuggestedWorkout: Workout? = suggestedWorkouts?.get(randomIndex)
                newSuggestedWorkout?.let()
                {
                    // The write is started but not awaited, so Success does not mean the
                    // suggestion was stored.
                    FireBaseApiManager.setTodaysWorkoutSuggested(todaysSuggestedWorkoutReference, it)
                    suggestedWorkouts?.get(randomIndex)?.let()
                    { workout ->
                        newSuggestedWorkout = workout
                        FireBaseApiManager.setTodaysWorkoutSuggested(todaysSuggestedWorkoutReference, workout)
                        Timber.d("New Workout Suggested")
                    }
                    Timber.d("New Workout Suggested")
                }
                newSuggestedWorkout
            }
            Success("Success", todaysSuggestedWorkout as Workout)
        }
        catch (e: Exception)
        {
            Timber.e(e.localizedMessage)
            Failure("Error occurred")
        }
    }

    /**
     * Reads only the program documents; weeks are loaded by loadWorkoutProgramById.
     */
    private suspend fun loadAllWorkoutPrograms(): Result<List<WorkoutProgram>> = try {
        val result = FireBaseApiManager.workoutProgramCollection.get().await()
        result?.let {
            FireBaseApiManager.workoutProgramList =
                it.documents.map { item -> WorkoutProgram.getFromDocumentSnapshot(item.data as MutableMap<String, Any>) }
        }
        Success("Successful", FireBaseApiManager.workoutProgramList)
    } catch (e: Exception) {
        Timber.e(e, "Could not retrieve workout programs")
        Failure("Could not retrieve workout programs")
    }

    private suspend fun loadWorkoutProgramById(programId: String): Result<WorkoutProgram> {
        try {

            // A missing document gives null data, and the cast to WorkoutProgram throws, which
            // ends in Failure.
            FireBaseApiManager.workoutProgram =
                FireBaseApiManager.workoutProgramCollection.document(programId).get()
                    .await().data?.let { WorkoutProgram.getFromDocumentSnapshot(it) } as WorkoutProgram

            val workoutProgramWeeks =
                FireBaseApiManager.workoutProgramCollection.document(programId).collection("weeks")
                    .orderBy("order").get().await()

            // Weeks are ordered by their order field, so a week without that field is left out.
            FireBaseApiManager.workoutProgram.weekList =
                workoutProgramWeeks.documents.map { document -> document.toObject(Week::class.java)!! }
                    .toMutableList()
            Timber.d("Workout Program found for id: $programId \n ${FireBaseApiManager.workoutProgram}")
            return Success("Success", FireBaseApiManager.workoutProgram)

        } catch (exception: Exception) {
            Timber.d(exception, "Error occurred in reading document")
            return Failure("Error occurred")
        }
    }

    /**
     * Same pattern as loadAllCategories, ordered by name.
     */
    private suspend fun loadAllExercises() = withContext(Dispatchers.IO) {
        try {
            val querySnapshot = exerciseCollection
                .orderBy("name")
                .get()
                .await()

            // Without a snapshot the previously loaded list is returned
            if (querySnapshot != null) {
                exerciseList = querySnapshot
                    .documents
                    .map { Exercise.getFromDocumentSnapshot(it.data) }
            }

            Success("Success", exerciseList)
        } catch (e: Exception) {
            Failure("Error occurred")
        }
    }

    /**
     * With no signed-in user the result is null and the field is not assigned, so the Success line
     * throws unless an earlier load filled it, ending in Failure.
     */
    private suspend fun loadAllTrainerSpecificExercises(): Result<List<Exercise>> {
        return try {
            val result =
                FireBaseApiManager.getTrainerDocument()
                    ?.collection("trainerExercises")
                    ?.orderBy("name")
                    ?.get()
                    ?.await()
            if (result != null) {
                FireBaseApiManager
                    .trainersExerciseList =
                    result.documents.map { Exercise.getFromDocumentSnapshot(it.data) }
            }

            Success("Success", FireBaseApiManager.trainersExerciseList)
        } catch (e: Exception) {
            Failure("Error occurred")
        }
    }

    private suspend fun updateLastOnlineTimeBlock(): Result<String> {
        try {
            val userDoc = FireBaseApiManager.getCurrentUserUUID()?.let { FireBaseApiManager.userCollection.document(it) }
                ?: return Failure("Some error occurred, try again later.")
            // The timestamp comes from the device clock, not from the server.
            userDoc.update("lastOnline", Timestamp(Date())).await()
        } catch (e: Exception) {
            Timber.e(e)
            return Failure(e.localizedMessage ?: "")
        }
        return Success("Last online time stored", "")
    }

    /**
     * Stores personal best count for exercise in `PersonalBest` object to personalBest sub
     * collection of the user document
     *
     * @return: [Success] or [Failure]
     */
    private suspend fun storePersonalBestBlock(exerciseId: String, count: Int): Result<String> {
        return try {

            val pbReference = FireBaseApiManager.getUserDocument()?.collection("personalBest")?.document(exerciseId)
                ?: return Failure("Some error occurred, try again later.")
            // Reading through the transaction lets Firestore rerun the function if the document
            // changes before commit, so the comparison uses the value that is being replaced.
            val task = FireBaseApiManager.db.runTransaction(Transaction.Function<Any> { transaction ->
                val snapshot = transaction[pbReference]
                // getDouble reads a stored whole number as a double as well, so a stored 12
                // compares as 12.0.
                val prevCount = snapshot.getDouble("count")

                //update document only if existing value in document is lower than provided one
                if (prevCount == null || prevCount < count) {
                    // Only a strictly higher count is written, with a new timestamp: with 12
                    // stored, 12 is skipped and 15 replaces it.
                    val personalBest = PersonalBest(exerciseId, count, Timestamp(Date()))
                    transaction.set(pbReference, personalBest)
                } else {
                    Timber.d("Previous count value in document is higher, don't update it")
                }
            })

            task.await()
            Success("Personal best stored", "")

        } catch (exception: Exception) {
            Timber.e(exception)
            Failure(exception.localizedMessage ?: "${exception}")

        }
    }

    private suspend fun getPersonalBestBlock(exerciseId : String): Result<PersonalBest> {
        return try {
            val docRef = FireBaseApiManager.getUserDocument()?.collection("personalBest")
                ?.document(exerciseId)
            if (docRef == null) {
                // no user document to read from
                Timber.e("Could not get personal Best")
                Failure("Could not get personal Best")
            } else {
                val docSnap = docRef.get().await()
                // toObject returns null for a missing document and the cast throws, so an exercise
                // with no best yet gives Failure.
                FireBaseApiManager.personalBest = docSnap.toObject(PersonalBest::class.java) as PersonalBest
                Success("Success", FireBaseApiManager.personalBest)

            }
        } catch (e: Exception) {
            // if any exception occurs
            Timber.e(e, "Error occurred")
            Failure("Could not get personal Best")
        }

    }

    /**
     * Stores followed program entry in follow program collection
     *
     * @param [programId] program id
     * @param [weekNumber] week number that is stored
     * @param [dayNumber] day number that is stored
     * @return [Success] or [Failure]
     */
    private suspend fun storeFollowedProgramBlock(
        programId: String,
        weekNumber: Int,
        dayNumber: Int
    ): Result<String> {
        return try {

            val followedProgramReference = FireBaseApiManager.getUserDocument()?.collection("followedProgram")?.document(programId)
                ?: return Failure("Some error occurred, try again later.")
            // The read result is not used; the set replaces the program's entry with the given
            // week, day and today's date, and other followed programs are left in place.
            val followedProgramTransationResults = FireBaseApiManager.db
                .runTransaction(Transaction.Function<Transaction> { transaction ->
                    // get current program
                    transaction[followedProgramReference]
                    transaction.set(
                        followedProgramReference,
                        FollowedProgramDetail(
                            programId,
                            weekNumber,
                            dayNumber,
                            AppUtils.getTodaysFormattedDate()
                        )
                    )
                })

            followedProgramTransationResults.await()
            Success("Followed program detail stored", "")

        } catch (exception: Exception) {
            Timber.e(exception)
            Failure(exception.toString())
        }
    }

    /**
     * Followed programs are stored one document per program id, and this picks the last document
     * the query returns, which in Firestore's default order is the one with the greatest id.
     */
    private suspend fun getFollowedProgramIdBlock(): Result<String> {
        val userDocument = getUserDocument()
        var documentSnapshot: DocumentSnapshot? = null
        try {
            // Fetch followedProgramId document snapshot from Firestore
            val followedProgramIdQuerySnapshot = userDocument?.collection("followedProgram")?.get()
                ?.addOnSuccessListener(Runnable::run) { querySnapshot ->
                    for (i in querySnapshot.documents) {
                        // The listener runs through Runnable::run on the thread completing the get
                        // and fills documentSnapshot before it is checked.
                        documentSnapshot = i
                    }
                }?.await()

            // Check if the document snapshot is not null
            if (documentSnapshot != null) {
                // Take the followed program ID from the document snapshot
                followedProgramId = documentSnapshot!!.id
                // Return a Success instance containing the followed program ID
                return Success("Success", followedProgramId)
            } else {
                // Handle the case where no followed program document was found
                return Failure("Could not get followed program ID")
            }
        } catch (e: Exception) {
            // Handle any exceptions
            Timber.e(e, "Error occurred")
            // Return a Failure indicating that the followed program ID could not be retrieved due to an exception
            return Failure("Could not get followed program ID")
        }
    }

    private suspend fun getFollowedProgramDetailWithIDBlock(programId: String): Result<FollowedProgramDetail> {
        try {
            // Fetch program detail document snapshot from Firestore
            val followProgramDetailReference = getUserDocument()?.collection("followedProgram")?.document(programId)
            if (followProgramDetailReference == null) {
                Timber.e("Could not get followed program")
                return Failure("Could not get followed program")
            } else {
                // toObject is null for a missing document and !! throws, giving Failure.
                followedProgram =
                    followProgramDetailReference.get().await().toObject(FollowedProgramDetail::class.java)!!
                return Success("Success", followedProgram)
            }
        } catch (e: Exception) {
            // Handle any exceptions
            Timber.e(e, "Error occurred")
            return Failure("Could not followed program")
        }
    }

    /**
     * Removes the followed program entries of the user from the followedProgram collection
     *
     * @return: [Success] or [Failure]
     */
    private suspend fun removeFollowedProgramBlock(): Result<String> {
        return try {

            val userRef = FireBaseApiManager.getUserDocument()
            // set by the success listener once the followed program has been removed
            val followListEmpty = Ref.BooleanRef()
            followListEmpty.element = false
            // FollowedProgramDeleteListener receives the user reference and the flag; the result
            // depends on the flag after await.
            val taskResults =
                userRef?.collection("followedProgram")?.get()?.addOnSuccessListener(Runnable::run,
                    FollowedProgramDeleteListener(userRef, followListEmpty)
                )
            taskResults?.await()
            // With no signed-in user taskResults is null, the flag stays false and the result is
            // Failure.
            if (followListEmpty.element) {
                Success("Success", "")
            } else {
                Failure("Could not delete followed program")
            }

        } catch (exception: Exception) {
            Timber.e(exception, "Error occurred")
            Failure("Could not delete followed program")
        }
    }

    /**
     * Stores favorite food item of nutrition module to favoriteFoodCollection collection
     *
     * @param [foodItem] [FoodItem] that is stored
     * @return: [Success] or [Failure]
     */
    private suspend fun storeFavoriteFoodItemBlock(foodItem: FoodItem): Result<String> {
        // The whole item is stored whether or not it is marked favorite; getFavoriteFoodItemsBlock
        // filters the same collection on favorite being true.
        try {
            val id = foodItem.id
            //the document is keyed by the food item id
            val documentReference = FireBaseApiManager.getFavoriteFoodCollection()?.document("${id}")
                ?: return Failure("Some error occurred, try again later.")

            // set replaces the document, so storing the same item again overwrites its earlier
            // state.
            documentReference.set(foodItem).await()
            return Success("favorite value stored ", "")

        } catch (e: Exception) {
            Timber.e(e)
            return Failure(e.localizedMessage)
        }
    }

    private suspend fun getFavoriteFoodItemsBlock(): Result<List<FoodItem>> {
        return try {
            // At most 50 items, in document-id order; favorites beyond that are left out.
            val snapShot =
                FireBaseApiManager.getUserDocument()?.collection("favoriteFoodItem")?.whereEqualTo("favorite", true)
                    ?.limit(50)?.get()?.await() ?: return Failure("Favorite Food Item not Found!!")
            FireBaseApiManager.favouriteFoodItems = snapShot.documents.map {
                FoodItem.getFromDocumentSnapshot(it.data)
            }
            Success("Success", FireBaseApiManager.favouriteFoodItems)
        } catch (ex: Exception) {
            Timber.e(ex, "Error occurred")
            Failure("Could not get Favorite Food Items")
        }
    }

    private suspend fun getTodaysNutritionBlock(): Result<NutritionDay> {

        return try {
            // Today's document in todayNutrition, named by today's formatted date.
            val documentReference = FireBaseApiManager.getTodayNutritionCollection()?.document(AppUtils.getTodaysFormattedDate())
            val task = documentReference?.get()?.await()
            val nutritionDay = NutritionDay.getFromDocumentSnapshot(task?.data)
            // The field is set before the write below, so the cached day and the one written are
            // the same object.
            FireBaseApiManager.nutritionDayToday = nutritionDay
            // create today's document when it has no stored id yet
            if(task?.get("id")==null){
                // When the stored document has no id yet, the parsed day is written back; the
                // write is not awaited, and an invalid day throws from setNutritionDay, ending in
                // Failure.
                FireBaseApiManager.setNutritionDay(documentReference, FireBaseApiManager.nutritionDayToday)
            }
            Timber.d(FireBaseApiManager.nutritionDayToday.toString())
            Success("Success", FireBaseApiManager.nutritionDayToday)

        } catch (e: Exception) {
            Timber.e(e, "Error occurred in today's Nutrition")
            Failure("Some error occurred, Please try again later.")
        }

    }

    private suspend fun getYesterdaysNutritionBlock(): Result<NutritionDay> {

        return try {
            // get document reference
            val dayNutritionReference = FireBaseApiManager.getTodayNutritionCollection()?.document(
                AppUtils.getYesterdaysFormattedDate()
            )
            val documentSnapshot = dayNutritionReference?.get()?.await()
            // The shared field is set before any write, so the stored day and the one written below
            // are the same object. A missing day starts empty under yesterday's date (no id would
            // give today's).
            FireBaseApiManager.nutritionDayYesterday =
                NutritionDay.getFromDocumentSnapshot(documentSnapshot?.data ?: mutableMapOf<String, Any>("id" to AppUtils.getYesterdaysFormattedDate()))

            // First time yesterday's nutrition
            if (documentSnapshot?.get("id") == null)
                FireBaseApiManager.setNutritionDay(dayNutritionReference, FireBaseApiManager.nutritionDayYesterday)

            Timber.d("${FireBaseApiManager.nutritionDayYesterday}")
            Success("Success", FireBaseApiManager.nutritionDayYesterday)
        } catch (exception: Exception) {
            Timber.e(exception, "Error occurred in today's Nutrition")
            Failure("Some error occurred, Please try again later.")
        }
    }

    private suspend fun getTodaysNutritionWithPrevious7DaysBlock(): Result<List<NutritionDay>> {

        return try {
            // The prepared list is kept in dayNutritionList and decides which dates are queried
            // and the order of the result.
            FireBaseApiManager.dayNutritionList = AppUtils.prepareNutritionList()
            val task = FireBaseApiManager.getTodayNutritionCollection()?.whereIn("dayDate", FireBaseApiManager.dayNutritionList.map { it.dayDate })?.get()?.await()

            // prepared days first, replaced by stored documents with the same date
            val finalNutritionList = linkedMapOf<String, NutritionDay>()
            // With no signed-in user the query is skipped and an empty list is returned as
            // Success.
            task?.let { taskSnap ->
                FireBaseApiManager.dayNutritionList.forEach {
                    finalNutritionList[it.id] = it
                }
                taskSnap.documents.forEach { snap ->
                    FireBaseApiManager.dayNutritionList.forEach {
                        // As with workout history, a stored day replaces its placeholder only when
                        // the ids match; otherwise it is added after the prepared days.
                        if (it.dayDate == snap["dayDate"]) {
                            val nutritionDay = NutritionDay.getFromDocumentSnapshot(snap.data)
                            finalNutritionList[nutritionDay.id] = nutritionDay
                        }
                    }
                }
            }

            val nutritionList = finalNutritionList.values.toList()

            Success("Success", nutritionList)

        } catch (e: Exception) {
            Timber.e(e, "Error occurred in today's Nutrition")
            Failure("Some error occurred, Please try again later.")
        }

    }

    /**
     * Writes the given day to the document named by its own dayDate, then makes it the cached
     * today's day.
     */
    private suspend fun updateNutritionBlock(nutritionDay: NutritionDay): Result<NutritionDay> {
        try {
            // Logs whether the passed day equals the cached one.
            Timber.d((FireBaseApiManager.nutritionDayToday == nutritionDay).toString())
            val doc = FireBaseApiManager.getTodayNutritionCollection()?.document(nutritionDay.dayDate)
            FireBaseApiManager.setNutritionDay(doc, nutritionDay)?.await()
            // The cached today's day is replaced whatever date the passed day carries. With no
            // signed-in user nothing is written, but Success is still returned.
            FireBaseApiManager.nutritionDayToday=nutritionDay
            return Success("Successful", FireBaseApiManager.nutritionDayToday)
        } catch (e: Exception) {
            Timber.e(e)
            return Failure("Update nutrition failed")
        }
    }

    /**
     * Sets each matching day's workout in place from the nested workout map of its document; days
     * with no document keep whatever workout they had.
     */
    private fun todaysWorkoutSuccessListener(dayWorkoutList: MutableList<WorkoutDay>, todaysWorkoutList: MutableLiveData<MutableList<WorkoutDay>> , onFireStoreDataListener: FireStoreDataListener<MutableList<WorkoutDay>>?) =
        OnSuccessListener<QuerySnapshot> { valueSnapshot ->
            for (document in valueSnapshot.documents) {
                Timber.d("Found these workouts " + document.data)
                for (day in dayWorkoutList) {
                    if (day.dayName == document.get("dayName")) {
                        day.workout =
                            Workout.getFromDocumentSnapshot(
                                document.get("workout") as MutableMap<String, Any?>
                            )
                    }
                }
            }
            // The listener runs on the main thread by default, so value is set directly; the
            // external listener gets the same list.
            todaysWorkoutList.value = dayWorkoutList
            onFireStoreDataListener?.onDataReceived(dayWorkoutList)
        }

    private fun todaysWorkoutFailureListener(
        todaysWorkoutList: MutableLiveData<MutableList<WorkoutDay>> ,
        onFireStoreDataListener: FireStoreDataListener<MutableList<WorkoutDay>>?
    ) = OnFailureListener { e ->
            Timber.e(e)
            // Null in the LiveData marks failure; the external listener gets the message.
            todaysWorkoutList.value = null
            onFireStoreDataListener?.onErrorOccurred(e.localizedMessage)
        }

    private suspend fun getAllMironoTrainerBlock() = withContext(Dispatchers.IO) {
        try {
            val trainers = trainerCollection
                .get()
                .await()
                .documents
                .map { MironoTrainer.getFromDocumentSnapshot(it.data) }

            Success("Success", trainers)
        } catch (e: Exception) {
            Timber.e(e)
            Failure(e.localizedMessage ?: e.toString())
        }
    }

    /**
     * Matches the email exactly, case included; an empty match is a Failure rather than an empty
     * list.
     */
    private suspend fun getTrainerFromEmailBlock(trainerEmail: String): Result<List<MironoUser>> {
        try {
            val querySnapshot = FireBaseApiManager.userCollection
                .whereEqualTo("email", trainerEmail)
                .get().await()
            val userList: MutableList<MironoUser> = ArrayList()
            for (snapshot in querySnapshot.documents) {
                userList.add(MironoUser.getUserFromHashMap(snapshot.data))
            }
            return if (userList.size > 0) {
                Success("Success", userList)
            } else {
                Failure("Error occurred")
            }
        } catch (ex: Exception) {
            Timber.e(ex)
            return Failure("Error occurred")
        }
    }

    /**
     * This function returns trainer info from id
     * @param id id of the trainer
     * @return [Failure] if no trainer exists with the id
     */
    private suspend fun getTrainerFromIdBlock(id: String): Result<MironoTrainer> {
        try {
            val querySnapshot = FireBaseApiManager.trainerCollection
                .whereEqualTo("id", id)
                .get().await()
            // Matches on the id field inside the documents rather than on the document name; the
            // first match is used.
            if (!querySnapshot.isEmpty) {
                val trainer =
                    MironoTrainer.getFromDocumentSnapshot(querySnapshot.documents[0].data)
                return Success("Success", trainer)
            }
            return Failure("Error occurred")
        } catch (ex: Exception) {
            Timber.e(ex)
            return Failure("Error occurred")
        }
    }

    private suspend fun getTrainerSpecificWorkoutsBlock(): Result<List<Workout>> {
        try {
            val trainerUUID: String? = FireBaseApiManager.getCurrentUserUUID()
            // Top-level workouts whose trainer.id equals the signed-in UUID, sorted by name on the
            // server.
            val querySnapshot = FireBaseApiManager.workoutCollection
                .whereEqualTo("trainer.id", trainerUUID)
                .orderBy("name")
                .get()
                .await()

            val workouts = querySnapshot.documents.map {
                Workout.getFromDocumentSnapshot(
                    it.data
                )
            }

            return Success("Success", workouts)
        } catch (exception: Exception) {
            Timber.e(exception)
            return Failure(exception.localizedMessage ?: exception.toString())
        }
    }

    /**
     * Programs whose trainer.id equals the given id, so any trainer's programs can be listed; the
     * variant below uses the signed-in UUID.
     */
    private suspend fun getTrainerSpecificWorkoutProgramsByIdBlock(id: String): Result<List<WorkoutProgram>> {
        try {
            val querySnapshot = FireBaseApiManager.workoutProgramCollection
                .whereEqualTo("trainer.id", id)
                .orderBy("name")
                .get()
                .await()

            val workoutPrograms = querySnapshot.documents.map {
                WorkoutProgram.getFromDocumentSnapshot(it.data!!)
            }
            return Success("Success", workoutPrograms)
        } catch (exception: Exception) {
            Timber.e(exception)
            return Failure(exception.localizedMessage ?: exception.toString())
        }
    }

    /**
     * Same query as the one above, with the signed-in UUID, returning a MutableList.
     */
    private suspend fun getTrainerSpecificWorkoutProgramsBlock(): Result<MutableList<WorkoutProgram>> {
        return try {
            val id = FireBaseApiManager.getCurrentUserUUID()
            val snapshot: Task<QuerySnapshot> = FireBaseApiManager.workoutProgramCollection
                .whereEqualTo("trainer.id", id)
                .orderBy("name")
                .get()
            val querySnapshot: QuerySnapshot = snapshot.await()
            val snapshotList = querySnapshot.documents
            val workoutProgramList: MutableList<WorkoutProgram> = ArrayList()
            for (snap in snapshotList) {
                workoutProgramList.add(WorkoutProgram.getFromDocumentSnapshot(snap.data!!))
            }
            Success("Success", workoutProgramList)
        } catch (ex: Exception) {
                Timber.e(ex)
            Failure(ex.localizedMessage ?: ex.toString())
        }
    }

    /**
     * Checks whether user is admin or not.
     * @return [Result]
     *  - [Success] user is admin.
     *  - [Failure] user is not admin or exception occurred.
     */
     private suspend fun isUserAdminBlock(): Result<Boolean>{
        try {
            // getIdToken(true) forces a token refresh, a network round trip on each call, so
            // claims changed on the server are seen right away.
            val tokenResult = getCurrentUser()?.getIdToken(true)?.await()
            // A missing claim gives null and counts as not admin; a claim of another type makes
            // the cast throw, giving Failure. Not being admin is a Failure, not Success(false).
            val isAdmin = tokenResult?.claims?.get("admin") as Boolean?
            Timber.d("User is admin: $isAdmin")
            return if(isAdmin==true){
                Success("User is admin",true)
            }else{
                Failure("User is not admin")
            }

        } catch (e: Exception) {
            Timber.e(e)
            return Failure("Error occurred")
        }
    }

    /**
     * Checks whether user is trainer or not.
     * @return [Result]
     *  - [Success] user is trainer.
     *  - [Failure] user is not trainer or exception occurred.
     */
     private suspend fun isUserTrainerBlock(): Result<Boolean> {
         // Same as isUserAdminBlock with the trainer claim; here the exception's message is passed
         // on in the Failure.
         try {
            val tokenResult = getCurrentUser()?.getIdToken(true)?.await()
            val isTrainer = tokenResult?.claims?.get("trainer") as Boolean?
            Timber.d("User is Trainer: $isTrainer")
            return if(isTrainer==true){
                Success("User is Trainer",true)
            }else{
                Failure("User is not Trainer")
            }

        } catch (e: Exception) {
            Timber.e(e)
            return Failure(e.localizedMessage?: e.toString())
        }
    }

    /**
     * Uploads to uploadPath/fileName in the default bucket, then fetches the download URL for that
     * file.
     */
    private suspend fun uploadFileBlock(uploadPath: String, fileName: String, fileURI: Uri): Result<String> {
        try {
            var downloadedUrl: String? = null

            val reference: StorageReference = FirebaseStorage.getInstance().getReference(uploadPath)
            val storageRef: StorageReference = reference.child(fileName)
            val uploadTask: UploadTask = storageRef.putFile(fileURI)

            // The upload finishes before the URL is requested; a failed upload throws here and
            // ends in Failure.
            uploadTask.await()

            // The listener stores the resolved download link for the result below
            val urlTask = storageRef.downloadUrl
                .addOnCompleteListener(Runnable::run) {
                    // Runnable::run runs the listener on the completing thread; a failed URL task
                    // also makes await throw, ending in Failure.
                    if (it.isSuccessful) downloadedUrl = it.result.toString()
                }

            urlTask.await()

            return when (val url = downloadedUrl) {
                null -> Failure("Fail to get link")
                else -> Success("Get link successfully", url)
            }

        } catch (e: Exception) {
            Timber.e(e)
            return Failure("Error occurred")
        }
    }

    /**
     * Builds every write of a trainer workout inside one transaction: a new auto-id document in
     * the trainer's workouts plus one document per exercise in its three sub-collections, keyed by
     * each exercise's id.
     */
    private class StoreTrainerSpecificWorkoutTransaction(private val workout: Workout) : Transaction.Function<Unit> {
        override fun apply(transaction: Transaction): Unit? {
            // With no signed-in user every reference is null; the workout id is set to null and
            // nothing is written.
            val trainerDocument = FireBaseApiManager.getTrainerDocument()
            val dref = trainerDocument?.collection("workouts")?.document()
            // The id is set on the passed workout, so the caller sees the new id after the
            // transaction.
            workout.id = dref?.id
            val map = Workout.getMapFromWorkout(workout)
            if (dref != null) {
                transaction.set(dref, map)
            }

            //Exercises
            workout.exercises?.forEach {exercise ->
                val exerciseRef = trainerDocument?.collection("workouts")?.document(workout.id?:"")?.collection("exercises")?.document(exercise.id?:"")
                if (exerciseRef != null) {
                    transaction.set(exerciseRef, exercise)
                }
            }

            //WarmUpStretchingExercises
            workout.warmUpStretchingExercises?.forEach { stretchingExercise ->
                val exerciseRef = trainerDocument?.collection("workouts")?.document(workout.id?:"")?.collection("warmUpStretchingExercises")?.document(stretchingExercise.id?:"")
                if (exerciseRef != null) {
                    transaction.set(exerciseRef, stretchingExercise)
                }
            }

            //CoolDownStretchingExercises
            // The result is null when the workout has no cool-down list
            return workout.coolDownStretchingExercises?.forEach {stretchingExercise ->
                val exerciseRef = trainerDocument?.collection("workouts")?.document(workout.id?:"")?.collection("coolDownStretchingExercises")?.document(stretchingExercise.id?:"")
                if (exerciseRef != null) {
                    transaction.set(exerciseRef, stretchingExercise)
                }
            }
        }
    }
}

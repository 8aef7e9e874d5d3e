package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.FirebaseNetworkException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.ktx.Firebase
import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.OnTaskCompleteListener
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoTrainer
import com.quanelio.infigroo_firebase_library.models.MironoUser
import com.quanelio.infigroo_firebase_library.models.exercises.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

@Suppress("unused")
object FireBaseApiManager : FireBaseApiWrapper() {
	/**
	 * These lateinit references throw UninitializedPropertyAccessException if read before they are
	 * assigned.
	 */
	lateinit var workoutCollection: CollectionReference
		private set
	private lateinit var userCollection: CollectionReference
	private lateinit var trainerCollection: CollectionReference
	private lateinit var categoryCollection: CollectionReference
	lateinit var mentalHealthCollection: CollectionReference
		private set
	lateinit var stretchingExerciseCollection: CollectionReference
		private set
	private lateinit var mironoUser: MironoUser
	private lateinit var mironoTrainer: MironoTrainer


	fun init(debugModeEnabled: Boolean = false) {
		if (debugModeEnabled) {
			// Only debug mode plants a tree here. Calling init(true) twice plants a second tree
			// and each line is logged twice.
			Timber.plant(Timber.DebugTree())
		}
	}

	fun startWorkout(){
		Firebase.analytics.apply {
			// setUserId runs before logEvent so the event is tied to the user. A null UUID clears
			// the analytics user id.
			setUserId(getCurrentUserUUID())
			logEvent("start_workout") {
				param("time_of_day", AppUtils.getTimeOfDay())
			}
		}
	}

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

	fun logOutUser() {
		signOutUser()
	}

	override fun isUserSignedIn() = getCurrentUser() != null

	suspend fun storeUserData(user: MironoUser): Result<String> {
		// Runs the store action on the IO dispatcher, off the caller's thread.
		return withContext(Dispatchers.IO) {
			storeUserDataAction(user)
		}
	}

	suspend fun storeUserDataWithReferrer(user: MironoUser, referrerId: String): Result<String> {
		return withContext(Dispatchers.IO) {
			storeUserDataWithReferrerAction(user, referrerId)
		}
	}

	suspend fun getMironoUser(): Result<MironoUser> {
		// The first successful load is kept and returned on every later call without another read.
		// With no signed-in user the document is null and the field stays unassigned, so reading
		// it throws UninitializedPropertyAccessException, which the catch turns into Failure.
		if (::mironoUser.isInitialized) return Success("Success", mironoUser)
		try {
			val document = getUserDocument()?.get()?.await()
			document?.let { mironoUser = MironoUser.getUserFromHashMap(it.data) as MironoUser }
			return Success("Success", mironoUser)
		} catch (e: Exception) {
			Timber.e(e)
		}
		return Failure("Failed")
	}

	suspend fun getMironoTrainer(): Result<MironoTrainer> {
		// Cached like the user: once loaded, later calls skip the read. A null document leaves the
		// field unassigned, and the catch turns the resulting exception into Failure.
		if (::mironoTrainer.isInitialized) return Success("Success", mironoTrainer)
		try {
			val document = getTrainerDocument()?.get()?.await()
			document?.let { mironoTrainer = MironoTrainer.getFromDocumentSnapshot(it.data) as MironoTrainer }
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

	suspend fun insertDayTime(day: String, time: String): Result<String> {
		return withContext(Dispatchers.IO) {
			insertDayTimeAction(day, time)
		}
	}

	private fun getUserDocument(): DocumentReference? {
		// Null when no user is signed in, so every sub-collection getter below also yields null.
		getCurrentUserUUID()?.let { return userCollection.document(it) }
		return null
	}

	private fun getTrainerDocument(): DocumentReference? {
		getCurrentUserUUID()?.let { return trainerCollection.document(it) }
		return null
	}

	private fun getFavoriteFoodCollection() = getUserDocument()?.collection("favoriteFoodItem")

	private fun getTodayNutritionCollection() = getUserDocument()?.collection("todayNutrition")

	private fun getTodaysWorkoutSuggestedCollection() = getUserDocument()?.collection("todaysWorkoutSuggested")

	private fun getUserWorkoutHistoryCollection() = getUserDocument()?.collection("userWorkoutHistory")

	fun isUserEmailVerified() = isUserVerified()

	suspend fun registerNewUserWithEmailPassword(
		userEmail: String,
		password: String
	): Result<String> {
		return when (val result = createNewUserWithEmailPassword(userEmail, password)) {
			is Success -> {
				// The user document is keyed by the new account's UID, the same key
				// getUserDocument later uses.
				userCollection.document(result.data!!).set(
					MironoUser(userEmail = userEmail)
				)
				sendEmailVerification()
				Firebase.analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, null)
				Success("Successful", result.data)
			}
			else -> Failure("Error Occurred")
		}
	}

	suspend fun logInWithEmailAndPassword(userEmail: String, password: String): Result<String> {
		return signInWithEmailAndPassword(userEmail, password)
	}

	fun sendPasswordResetEmail(userEmail: String, onTaskCompleteListener: OnTaskCompleteListener) {
		sendPasswordResetEmail(
			userEmail,
			passwordResetCompleteListener(onTaskCompleteListener),
			passwordResetFailureListener(onTaskCompleteListener)
		)
	}

	fun reloadUserAuthState(onTaskCompleteListener: OnTaskCompleteListener) {
		reloadCurrentUserAuthState(
			reloadSuccessListener(onTaskCompleteListener),
			reloadFailureListener(onTaskCompleteListener)
		)
	}

	private fun onTaskFailed(exception: Exception, onTaskCompleteListener: OnTaskCompleteListener) {
		// Known Firebase errors get fixed user-facing messages. Anything else is logged and
		// reported generically.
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

	private suspend fun storeCategory(category: Category) {
		val categoryReference = getDb()
			.collection("categories")
			.document()
		// document() with no path makes a fresh auto-ID reference locally, so the category can
		// carry its own id before it is written.
		category.id = categoryReference.id
		categoryReference.writeToFireStore(category)
	}

	private suspend fun updateCategory(category: Category) {
		// A category with no id is never written.
		category.id?.let { categoryCollection.document(it) }?.let { categoryReference ->
			val categoryData = Category.getHashMap(category)
			categoryReference.updateToFireStore(categoryData)
		}
	}
}

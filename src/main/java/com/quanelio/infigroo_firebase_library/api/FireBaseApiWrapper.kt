/*
 * Wraps Firebase Authentication, Cloud Firestore, Remote Config and Analytics in an abstract base
 * that implements FireBaseUserInterface. Every auth call goes through FirebaseAuth.getInstance(),
 * and getCurrentUser is the lookup that the verification, UID, email and reload methods build on,
 * so they act on whoever is signed in at the moment of the call. Firestore writes come in two
 * styles: callback versions that report through OnTaskCompleteListener, and suspend versions that
 * await the Task on Dispatchers.IO and only log failures. The batch methods stage one set or
 * update per list element and commit once. The suspend auth methods map Firebase exceptions to
 * Success or Failure results carrying user-facing messages.
 */
package com.quanelio.infigroo_firebase_library.api

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quanelio.infigroo_firebase_library.api.interfaces.FireBaseUserInterface
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.OnTaskCompleteListener
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

abstract class FireBaseApiWrapper : FireBaseUserInterface {
    var db = Firebase.firestore
    /**
     * Shared by getRemoteConfigValue, which both fetches into and activates this one instance.
     */
    private val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    override fun signOutUser() {
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Gives false both when nobody is signed in and when the signed-in user is unverified; the
     * flag comes from the cached user, so reloadCurrentUserAuthState refreshes it.
     */
    override fun isUserVerified(): Boolean =
        getCurrentUser()?.isEmailVerified ?: false

    @Deprecated(
        message = "Use createNewUserWithEmailPassword(userEmail, password)",
        replaceWith = ReplaceWith(
            "var result= createNewUserWithEmailAndPassword(userEmail, password)",
            "kotlinx.coroutines.CoroutineScope",
            "kotlinx.coroutines.Dispatchers",
            "kotlinx.coroutines.launch"
        )
    )
     /**
      * Callback form: the listener receives the raw Task, so failures arrive as an unsuccessful
      * task with no message mapping.
      */
     override fun createNewUserWithEmailPassword(
        userEmail: String,
        password: String,
        onCompleteListener: OnCompleteListener<AuthResult?>
    ) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(
            userEmail, password
        ).addOnCompleteListener(
            onCompleteListener
        )
    }

    @Deprecated(
        message = "Use signInWithEmailAndPassword(userEmail, password)",
        replaceWith = ReplaceWith(
            "var result= signInWithEmailAndPassword(userEmail, password)",
            "kotlinx.coroutines.CoroutineScope",
            "kotlinx.coroutines.Dispatchers",
            "kotlinx.coroutines.launch"
        )
    )
     /**
      * Callback form: success and failure both reach onCompleteListener through the Task,
      * unmapped.
      */
     override fun signInWithEmailAndPassword(
        userEmail: String,
        password: String,
        onCompleteListener: OnCompleteListener<AuthResult?>
    ) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(userEmail, password)
            .addOnCompleteListener(onCompleteListener)
    }

    /**
     * Only onCompleteListener is attached to the send task, so a failed send reaches it as an
     * unsuccessful task; onFailureListener runs only when nobody is signed in.
     */
    override fun sendEmailVerification(
        onCompleteListener: OnCompleteListener<Void?>?,
        onFailureListener: OnFailureListener?
    ) {
        when {
            // Evaluating this condition is what sends the verification email when a user is signed
            // in, its outcome going to onCompleteListener. The result is null only when no user is
            // signed in, and that case goes to onFailureListener.
            getCurrentUser()?.sendEmailVerification()?.addOnCompleteListener { onCompleteListener?.onComplete(it) }==null -> {
                onFailureListener?.onFailure(Exception("User not logged in"))
            }
        }
    }

    /**
     * Returns the Task so callers can add listeners; on failure the listener gets only a fixed
     * message, not the exception.
     */
    fun writeToFireStore(
        dr: DocumentReference,
        data: Any,
        onTaskCompleteListener: OnTaskCompleteListener? = null
    ): Task<Void> {
        // set without options replaces the whole document, creating it if absent.
        return dr.set(data).addOnSuccessListener {
            Timber.d("Document written successfully")
            onTaskCompleteListener?.onTaskSuccessful()
        }.addOnFailureListener {
            onTaskCompleteListener?.onTaskCompleteButFailed("Some error occurred.")
        }
    }


    /**
     * Every element gets a fresh auto-ID document, and its id field is set to that ID before
     * staging, so the stored document carries its own ID. An unsupported type throws
     * NotImplementedError before commit, so nothing from the list is written. The result is only
     * logged.
     */
    fun batchUpload(collectionReference: CollectionReference, dataList: List<Any>) {
        val batch = Firebase.firestore.batch()
        for (data in dataList) {
            // document() with no argument makes a random ID on the client, without a server round
            // trip.
            val newRef = collectionReference.document()
            when (data) {
                is MentalHealth -> {
                    data.id = newRef.id
                }
                is StretchingExercise ->{
                    data.id = newRef.id
                }
                else -> {
                    throw  NotImplementedError()
                }
            }
            // The caller's objects keep the assigned id even if the commit later fails.
            batch.set(newRef, data)
        }

        batch.commit()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Timber.d("uploaded data successfully")
                } else {
                    Timber.e(task.exception, "Write operation failed")
                }
            }
    }

    /**
     * Targets existing documents by each element's id; a null id throws NullPointerException
     * before commit. The batch is atomic, so one missing document fails the whole commit.
     */
    fun batchUpdate(collectionReference: CollectionReference, dataList: List<Any>) {
        val batch = Firebase.firestore.batch()
        for (data in dataList) {

            when (data) {
                is MentalHealth -> {
                    val mentalHealthRef = collectionReference.document(data.id!!)
                    // update changes only the keys in the map and leaves other fields as stored.
                    batch.update(mentalHealthRef, MentalHealth.getMapFromMentalHealth(data))
                }
                is Workout -> {
                    val workoutRef = collectionReference.document(data.id!!)
                    batch.update(workoutRef, Workout.getMapFromWorkout(data))
                }
                else -> {
                    throw NotImplementedError()
                }
            }
        }
        batch.commit().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.d("Updated data successfully")

            } else {
                Timber.e(task.exception, "Update operation failed")
            }
        }
    }

    /**
     * Suspend form: errors are logged and swallowed, so the caller returns normally whether or not
     * the write landed.
     */
    suspend fun writeToFireStore(dr: DocumentReference, data: Any) {
        withContext(Dispatchers.IO) {
            try {
                val task = dr.set(data)
                task.await()
                Timber.d("Document written successfully")
            } catch (e: Exception) {
                Timber.e(e, "Could not write to document")
            }
        }
    }


    /**
     * A null map does nothing and never calls the listener; update fails if the document does not
     * exist.
     */
    fun updateToFireStore(
        dr: DocumentReference,
        data: Map<String, Any?>?,
        onTaskCompleteListener: OnTaskCompleteListener? = null
    ) {
        data?.let {
            dr.update(it)
                .addOnSuccessListener {
                    Timber.d("Document updated successfully")
                    onTaskCompleteListener?.onTaskSuccessful()
                }
                .addOnFailureListener {
                    onTaskCompleteListener?.onTaskCompleteButFailed("Some error occurred.")
                }
        }
    }


    /**
     * With a null map no update runs, yet the success line is still logged.
     */
    suspend fun updateToFireStore(dr: DocumentReference, data: Map<String, Any?>?) {
        withContext(Dispatchers.IO) {
            try {
                if (data != null) {
                    val task = dr.update(data)
                    task.await()
                }
                Timber.d("Document updated successfully")
            } catch (e: Exception) {
                Timber.e(e, "Could not update document")
            }
        }
    }

    /**
     * field is a Firestore field path, so "a.b" updates the nested key b inside map a.
     */
    fun updateFieldInFireStore(
        dr: DocumentReference,
        data: Any,
        field: String,
        onTaskCompleteListener: OnTaskCompleteListener? = null
    ) {
        // Only this one field changes; the update fails if the document does not exist.
        dr.update(field, data)
            .addOnSuccessListener {
                Timber.d("Document updated successfully")
                onTaskCompleteListener?.onTaskSuccessful()
            }
            .addOnFailureListener {
                onTaskCompleteListener?.onTaskCompleteButFailed("Some error occurred.")
            }
    }


    override fun getCurrentUser(): FirebaseUser? {
        return FirebaseAuth.getInstance().currentUser
    }

    override fun getCurrentUserUUID(): String? {
        return getCurrentUser()?.uid
    }

    override fun getCurrentUserEmail(): String? {
        return getCurrentUser()?.email
    }

    override fun sendPasswordResetEmail(
        userEmail: String,
        onCompleteListener: OnCompleteListener<Void?>,
        onFailureListener: OnFailureListener
    ) {
        // On failure both listeners run: onCompleteListener with the unsuccessful task and
        // onFailureListener with the exception.
        FirebaseAuth.getInstance().sendPasswordResetEmail(userEmail).addOnCompleteListener(
            onCompleteListener
        ).addOnFailureListener(onFailureListener)
    }

    override fun reloadCurrentUserAuthState(
        onSuccessListener: OnSuccessListener<Void?>,
        onFailureListener: OnFailureListener
    ) {
        // reload refreshes the cached user, such as isEmailVerified; with nobody signed in the
        // failure listener gets a generic exception instead.
        if (getCurrentUser() != null)
            getCurrentUser()!!.reload()
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener)
        else {
            val exception = Exception("Some error occurred, try again later")
            onFailureListener.onFailure(exception)
        }
    }

    /**
     * fetch may be answered from cache within the minimum fetch interval; activate is needed so
     * getDouble sees the fetched values rather than the previously active ones. A key absent from
     * the config reads as 0.0. Any fetch or activate error returns Failure, even when older values
     * are active.
     */
    suspend fun getRemoteConfigValue(key: String): Result<Double> {
        return withContext(Dispatchers.IO) {
            try {
                val task = mFirebaseRemoteConfig.fetch()
                task.await()
                mFirebaseRemoteConfig.activate().await()
                Timber.d(mFirebaseRemoteConfig.getDouble(key).toString())
                Success(
                    "Success",
                    mFirebaseRemoteConfig.getDouble(key)
                )
            } catch (e: Exception) {
                Timber.e(e)
                Failure("Failure is reading remote config value")
            }
        }
    }
    /**
     * Creates a new user with the given email and password.
     *
     * @param userEmail : email id of user
     * @param password : password of user
     * @return Success with the current user's UID, or Failure with an error message
     */
    override suspend fun createNewUserWithEmailPassword(
        userEmail: String,
        password: String
    ): Result<String>{
        return withContext(Dispatchers.IO) {
            try {
                val task =
                    FirebaseAuth.getInstance().createUserWithEmailAndPassword(userEmail, password)
                val result: AuthResult? = task.await()
                if (result != null) {
                    Firebase.analytics.apply {
                        // The new account's UID becomes the analytics user ID, and sign-up is
                        // logged as a login event.
                        setUserId(result.user?.uid)
                        logEvent("login",null)
                    }
                    // A successful createUserWithEmailAndPassword also signs the new user in, so
                    // the current UID is the new account's; if it were null, the !! would throw
                    // and the generic catch would return "Error occurred".
                    Success("Successful", getCurrentUserUUID()!!)
                } else {
                    Failure("Error occurred")
                }
            } catch (e: FirebaseNetworkException) {
                Timber.e(e, "Register Failed!!")
                Failure("No Internet")
            } catch (e: FirebaseAuthWeakPasswordException) {
                Timber.e(e, "Register Failed!!")
                // Firebase rejects passwords shorter than six characters with this exception.
                Failure("Weak Password (must contain atleast 6 characters)")
            } catch (e: FirebaseAuthUserCollisionException) {
                Timber.e(e, "Register Failed!!")
                Failure("Email ID already used")
            } catch (e: Exception) {
                Timber.e(e, "Register failed")
                Failure("Error occurred")
            }
        }
    }
    /**
     * Signs in the user with the given email and password.
     *
     * @param userEmail : email id of user
     * @param password : password of user
     * @return Success with the current user's UID, or Failure with an error message
     */
    override suspend fun signInWithEmailAndPassword(
        userEmail: String,
        password: String
    ): Result<String> {
        return withContext(Dispatchers.IO) {
            try {
                val task =
                    FirebaseAuth.getInstance().signInWithEmailAndPassword(userEmail, password)
                val result = task.await()
                // A non-null result means sign-in completed; the uid returned below comes from the
                // now-current user.
                if (result != null) {
                    Timber.d("Login successful ${result.user?.uid}")
                    Firebase.analytics.apply {
                        setUserId(result.user?.uid)
                        logEvent("login",null)
                    }
                    Success("Successful", getCurrentUserUUID()!!)
                } else {
                    Timber.d("Sign in Failed")
                    Failure("Some Error occurred!! Try Again")
                }
            } catch (e: FirebaseNetworkException) {
                Timber.e(e, "Sign in Failed")
                Failure("No Internet")
            } catch (e: FirebaseAuthInvalidCredentialsException) {
                Timber.e(e, "Sign in Failed")
                Failure("Invalid Credentials")
            } catch (e: Exception) {
                Timber.e(e, "Sign in failed")
                Failure("Error occurred")
            }
        }
    }
}

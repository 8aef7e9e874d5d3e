package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.FirebaseFirestoreException
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import kotlinx.coroutines.tasks.await
import timber.log.Timber

suspend fun FireBaseApiManager.insertGoal(goal: String): Result {
    val mainMap = mapOf("goal" to goal)
    try {
        // A missing user document gives the same Failure as a write error.
        val userDocument = getUserDocument() ?: return Failure("Failure Occurred")

        Timber.d("Begin set Goal")
        // update writes only the goal field and throws, ending in a catch, if the user document
        // does not exist yet.
        userDocument
                .update(mainMap)
                .await()

        Timber.d(" goal set Successfully")
        return Success(
                " Goal entered Successfully"
                ,currentUserUUID
        )

    } catch (e: FirebaseFirestoreException) {
        Timber.e(e,"Error writing document")
       return Failure( "Failure Occurred")
    }catch (e: Exception){
        Timber.e(e)
        return Failure( "Failure Occurred")
    }

}

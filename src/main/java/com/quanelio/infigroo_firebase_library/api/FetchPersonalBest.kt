package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.PersonalBest
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Caches the result in FireBaseApiManager.personalBest on success; a missing user document or any
 * read error returns Failure.
 */
suspend fun fetchPersonalBest(exerciseId : String): Result<PersonalBest> {
    return try {
        val docRef = FireBaseApiManager.getUserDocument()?.collection("personalBest")
            ?.document(exerciseId)
        if (docRef == null) {
            // no user document to read from
            Timber.e("Could not get personal Best")
            Failure("Could not get personal Best")
        } else {
            val docSnap = docRef.get().await()
            // A missing document makes toObject give null, and the cast then throws, so that case
            // ends in the catch as Failure.
            FireBaseApiManager.personalBest = docSnap.toObject(PersonalBest::class.java) as PersonalBest
            Success("Success", FireBaseApiManager.personalBest)

        }
    } catch (e: Exception) {
        // if any exception occurs
        Timber.e(e, "Error occurred")
        Failure("Could not get personal Best")
    }

}

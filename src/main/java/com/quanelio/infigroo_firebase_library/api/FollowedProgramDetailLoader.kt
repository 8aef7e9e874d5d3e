package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.FollowedProgramDetail
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Caches the detail in followedProgram; exceptions come back as a Failure instead of being thrown.
 */
internal suspend fun FireBaseApiManager.loadFollowedProgramDetail(programId: String): Result {
    try {
        // Fetch program detail document snapshot from Firestore
        val followProgramDetailReference = getUserDocument()?.collection("followedProgram")?.document(programId)
        // Null when there is no user document, so nothing is fetched.
        if (followProgramDetailReference == null) {
            Timber.e("Could not get followed program")
            return Failure("Could not get followed program")
        } else {
            // A missing document makes toObject return null, so !! throws and the catch returns
            // Failure.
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

package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.DocumentSnapshot
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Only the document id is used, not its fields; it is cached in followedProgramId.
 */
internal suspend fun FireBaseApiManager.loadFollowedProgramId(): Result {
    val userDocument = getUserDocument()
    // Stays null when there is no user document or the collection is empty, which yields Failure.
    var documentSnapshot: DocumentSnapshot? = null
    try {
        // Fetch followedProgramId document snapshot from Firestore
        val followedProgramIdQuerySnapshot = userDocument?.collection("followedProgram")?.get()
            ?.addOnSuccessListener { querySnapshot ->
                for (i in querySnapshot.documents) {
                    // Each pass overwrites, so with several documents the last one returned wins.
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

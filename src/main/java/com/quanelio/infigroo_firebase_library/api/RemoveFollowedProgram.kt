package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Removes the followed program entries of the user from the followedProgram collection
 *
 * @return: [Success] or [Failure]
 */
suspend fun removeFollowedProgram(): Result {
    return try {

        val userRef = FireBaseApiManager.getUserDocument()
        // set by the success listener once the followed program has been removed
        val followListEmpty = Ref.BooleanRef()
        // Starts false, so a null user document, or a listener that never runs, ends in Failure.
        followListEmpty.element = false
        val taskResults =
            userRef?.collection("followedProgram")?.get()?.addOnSuccessListener(
                FollowedProgramDeleteListener(userRef, followListEmpty)
            )
        taskResults?.await()
        // Failure is returned whenever the listener did not set the flag, including when there is
        // no user document.
        if (followListEmpty.element) {
            Success("Success", "")
        } else {
            Failure("Could not delete followed program")
        }

    } catch (exception: Exception) {
        // Errors from the query or the await are logged and reported with the same Failure
        // message.
        Timber.e(exception, "Error occurred")
        Failure("Could not delete followed program")
    }
}

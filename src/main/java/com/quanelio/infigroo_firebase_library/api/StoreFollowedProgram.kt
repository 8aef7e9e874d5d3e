package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.Transaction
import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.FollowedProgramDetail
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Stores followed program entry in follow program collection
 *
 * @param [programId] program id
 * @param [weekNumber] week number that is stored
 * @param [dayNumber] day number that is stored
 * @return [Success] or [Failure]
 */
suspend fun storeFollowedProgram(
    programId: String,
    weekNumber: Int,
    dayNumber: Int
): Result {
    return try {

        // Keyed by programId, so each program has at most one followed entry per user.
        val followedProgramReference = FireBaseApiManager.getUserDocument()?.collection("followedProgram")?.document(programId)
            ?: return Failure("Some error occurred, try again later.")
        // The read happens before the write because Firestore transactions need reads first, and
        // the read makes the transaction retry if the entry changes meanwhile.
        val followedProgramTransationResults = FireBaseApiManager.db
            .runTransaction(Transaction.Function<Transaction> { transaction ->
                // get current program
                transaction[followedProgramReference]
                // Replaces the whole entry, so week, day and today's formatted date always come
                // from the latest call.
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
        // The Failure message is the exception's toString.
        Failure(exception.toString())
    }
}

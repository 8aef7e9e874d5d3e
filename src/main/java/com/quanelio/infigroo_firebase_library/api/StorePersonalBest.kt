package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.Timestamp
import com.google.firebase.firestore.Transaction
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.PersonalBest
import java.util.Date
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Stores personal best count for exercise in `PersonalBest` object to personalBest sub
 * collection of the user document
 *
 * @return: [Success] or [Failure]
 */
suspend fun storePersonalBest(exerciseId: String, count: Int): Result {
    return try {

        val pbReference = FireBaseApiManager.getUserDocument()?.collection("personalBest")?.document(exerciseId)
            ?: return Failure("Some error occurred, try again later.")
        // The transaction retries if the document changes between read and write, so concurrent
        // calls cannot lower the stored best.
        val task = FireBaseApiManager.db.runTransaction(Transaction.Function<Any> { transaction ->
            val snapshot = transaction[pbReference]
            // Read as a Double so both integer and floating stored counts compare against the Int
            // count.
            val prevCount = snapshot.getDouble("count")

            //update document only if existing value in document is lower than provided one
            if (prevCount == null || prevCount < count) {
                // For example, stored 12 and new 15 writes 15 with the current time. A new 12
                // writes nothing, so a tie keeps the earlier timestamp.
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
        // Falls back to the exception's string form when it has no localized message.
        Failure(exception.localizedMessage ?: "${exception}")

    }
}

package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoTrainer
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * This function returns trainer info from id
 * @param id id of the trainer
 * @return [Failure] if no trainer exists with the id
 */
suspend fun getTrainerFromId(id: String): Result {
    try {
        val querySnapshot = FireBaseApiManager.trainerCollection
            .whereEqualTo("id", id)
            .get().await()
        if (!querySnapshot.isEmpty) {
            // If several trainers share the id, only the first returned document is used, and the
            // query sets no order.
            val trainer =
                MironoTrainer.getFromDocumentSnapshot(querySnapshot.documents[0].data)
            return Success("Success", trainer)
        }
        // An empty result and an exception give the same Failure message.
        return Failure("Error occurred")
    } catch (ex: Exception) {
        Timber.e(ex)
        return Failure("Error occurred")
    }
}

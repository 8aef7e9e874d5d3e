package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoTrainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Nothing is cached or sorted; each call fetches every trainer document again.
 */
internal suspend fun FireBaseApiManager.getAllMironoTrainer() = withContext(Dispatchers.IO) {
    try {
        val trainers = trainerCollection
            .get()
            .await()
            .documents
            .map { MironoTrainer.getFromDocumentSnapshot(it.data) }

        Success("Success", trainers)
    } catch (e: Exception) {
        Timber.e(e)
        // Falls back to toString when the exception has no localized message.
        Failure(e.localizedMessage ?: e.toString())
    }
}

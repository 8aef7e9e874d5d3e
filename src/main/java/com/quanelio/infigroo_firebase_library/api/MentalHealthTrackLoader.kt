package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Nothing is cached on the manager; any exception, network or parsing, becomes a generic Failure.
 */
internal suspend fun FireBaseApiManager.loadMentalHealthTrack(trackID: String): Result {
    try {
        val mentalHealthSnapshot =
            mentalHealthCollection.document(trackID).get().await()
        // data is null for a missing document and is passed on as is.
        val mentalHealth = MentalHealth.getFromDocumentSnapshot(mentalHealthSnapshot.data)
        Timber.d("Mental Health found for id: $trackID \n $mentalHealth")
        return Success("Success", mentalHealth)
    } catch (e: Exception) {
        Timber.e(e)
        return Failure("Failure occurred!!")
    }
}

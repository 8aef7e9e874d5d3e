package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.Timestamp
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import java.util.Date
import kotlinx.coroutines.tasks.await
import timber.log.Timber

suspend fun updateLastOnlineTime(): Result {
    try {
        // Without a current user UUID there is no document to update, so it fails before any
        // write.
        val userDoc = FireBaseApiManager.currentUserUUID?.let { FireBaseApiManager.userCollection.document(it) }
            ?: return Failure("Some error occurred, try again later.")
        // The timestamp comes from the device clock; update() fails if the user document does not
        // exist.
        userDoc.update("lastOnline", Timestamp(Date())).await()
    } catch (e: Exception) {
        Timber.e(e)
        return Failure(e.localizedMessage ?: "")
    }
    return Success("Last online time stored", "")
}

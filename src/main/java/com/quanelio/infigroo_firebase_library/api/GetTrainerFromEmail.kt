package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoUser
import kotlinx.coroutines.tasks.await
import timber.log.Timber

suspend fun getTrainerFromEmail(trainerEmail: String): Result {
    try {
        val querySnapshot = FireBaseApiManager.userCollection
            .whereEqualTo("email", trainerEmail)
            .get().await()
        val userList: MutableList<MironoUser> = ArrayList()
        // Every matching user is returned, not just the first.
        for (snapshot in querySnapshot.documents) {
            userList.add(MironoUser.getUserFromHashMap(snapshot.data))
        }
        return if (userList.size > 0) {
            Success("Success", userList)
        } else {
            // No match gives the same message as a thrown exception, so callers cannot tell an
            // unknown email from an error.
            Failure("Error occurred")
        }
    } catch (ex: Exception) {
        Timber.e(ex)
        return Failure("Error occurred")
    }
}

package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Checks whether user is admin or not.
 * @return [Result]
 *  - [Success] user is admin.
 *  - [Failure] user is not admin or exception occurred.
 */
 suspend fun FireBaseApiManager.isUserAdmin(): Result{
    try {
        // Passing true forces a token refresh, so newly changed claims are seen, at the cost of a
        // network round trip.
        val tokenResult = currentUser?.getIdToken(true)?.await()
        val isTrainer = tokenResult?.claims?.get("admin") as Boolean?
        Timber.d("User is admin: $isTrainer")
        // No signed-in user or no admin claim gives null, which counts as not admin.
        return if(isTrainer==true){
            Success("User is admin",true)
        }else{
            Failure("User is not admin")
        }

    } catch (e: Exception) {
        Timber.e(e)
        return Failure("Error occurred")
    }
}

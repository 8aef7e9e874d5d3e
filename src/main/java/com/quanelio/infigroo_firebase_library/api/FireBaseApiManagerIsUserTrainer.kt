package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Checks whether user is trainer or not.
 * @return [Result]
 *  - [Success] user is trainer.
 *  - [Failure] user is not trainer or exception occurred.
 */
 suspend fun FireBaseApiManager.isUserTrainer(): Result {
     try {
        // Passing true forces a token refresh, so newly changed claims are seen, but it needs
        // network.
        val tokenResult = currentUser?.getIdToken(true)?.await()
        val isTrainer = tokenResult?.claims?.get("trainer") as Boolean?
        Timber.d("User is Trainer: $isTrainer")
        return if(isTrainer==true){
            Success("User is Trainer",true)
        }else{
            Failure("User is not Trainer")
        }

    } catch (e: Exception) {
        Timber.e(e)
        // This Failure carries the exception text, falling back to toString when there is no
        // localized message.
        return Failure(e.localizedMessage?: e.toString())
    }
}

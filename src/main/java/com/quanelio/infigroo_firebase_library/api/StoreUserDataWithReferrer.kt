package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.FirebaseFirestoreException
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoUser
import kotlinx.coroutines.tasks.await
import timber.log.Timber

suspend fun storeUserDataWithReferrer(user: MironoUser, referrerId: String): ErrorCode {
    val uId = FireBaseApiManager.currentUserUUID
    val email = FireBaseApiManager.currentUserEmail

    if (uId == null) {
        Timber.e("User id is null")
        return Failure("Failure Occurred")
    }

    user.id = uId
    email?.let {
        user.email = it
    }

    val hashMap = MironoUser.getHashMap(user)
    try {
        val docRef = FireBaseApiManager.referrerCollection.document(referrerId)
        // This is non-null here because it was just set from uId. The collection under the
        // referrer's document is named after the user id.
        val refRef = docRef.collection(user.id!!)

        Timber.d("User Doc update called")
        // add() creates a new auto-id document on every call, so repeated calls leave several
        // copies.
        refRef.add(hashMap).await()
    } catch (e: FirebaseFirestoreException) {
        Timber.e(e, "Error writing document")
        return Failure("Failure Occurred")
    } catch (exception: Exception) {
        Timber.e(exception, "Error writing document")
        return Failure("Failure Occurred")
    }
    Timber.d("Doc Update success")
    return  Success("Success", user.id)
}

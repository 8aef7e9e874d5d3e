package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.FirebaseFirestoreException
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoUser
import kotlinx.coroutines.tasks.await
import timber.log.Timber

suspend fun storeUserData(user: MironoUser): ErrorCode {
    val uId = FireBaseApiManager.currentUserUUID
    val email = FireBaseApiManager.currentUserEmail

    // Nothing is written without a signed-in user id.
    if (uId == null) {
        Timber.e("User id is null")
        return Failure("Failure Occurred")
    }

    user.id = uId
    // An email already on the user is kept when the signed-in account has none.
    email?.let {
        user.email = it
    }

    val hashMap = MironoUser.getHashMap(user)
    try {
        val docRef = FireBaseApiManager.getUserDocument()
        if (docRef == null) {
            Timber.e("User document is null")
            return Failure("Failure Occurred")
        } else {
            Timber.d("User Doc update called")
            // update() fails when the document does not exist yet, which leads to a failure result
            // below.
            docRef.update(hashMap).await()
        }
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

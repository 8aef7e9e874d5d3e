package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import kotlinx.coroutines.tasks.await
import timber.log.Timber

internal suspend fun insertDayTime(day: String, time: String):Result<*>{
    val dayTimeMap = mapOf<String,Any>("days" to day,"selectedTime" to time)

    return try {
        // Without a user document, Failure is returned and nothing is written.
        val userDocumentSnapshot = FireBaseApiManager.userDocument ?: return Failure("Failure Occurred")
        Timber.d("Begin set DayTime")
        // Firestore update fails if the user document does not exist; the catch turns that into
        // Failure.
        userDocumentSnapshot.update(dayTimeMap).await()
        Timber.d(" DayTime set Successfully")
        // The data is the user's UUID, not the written values.
        Success(" Date Time entered Successfully",FireBaseApiManager.currentUserUUID)
    } catch (e: Exception) {
        Timber.e(e, "Error writing document")
        Failure("Failure Occurred")
    }
}

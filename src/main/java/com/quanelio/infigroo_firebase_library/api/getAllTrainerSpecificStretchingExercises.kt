package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.QuerySnapshot
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import kotlinx.coroutines.tasks.await

suspend fun getAllTrainerSpecificStretchingExercises(): Result<List<StretchingExercise>> = try {
    // With a null trainerDocument nothing is fetched, and the previously cached list is still
    // returned as Success.
    val list: QuerySnapshot? = FireBaseApiManager.trainerDocument?.collection("trainerStretchingExercises")
        ?.orderBy("name")?.get()?.await()

    list?.let {
        FireBaseApiManager.trainersStretchingExerciseList = it.documents.map { item ->
            StretchingExercise.getFromDocumentSnapshot(item.data)
        }
    }
    // Returns the shared cache, which keeps its old value when no query ran.
    Success("Success", FireBaseApiManager.trainersStretchingExerciseList)
} catch (e: Exception) {
    Failure("Error occurred")
}

package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.DocumentReference
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import kotlinx.coroutines.tasks.await

// Suspended function that filters the workouts of a trainer by level and category.
suspend fun getFilterTrainerWorkoutWithLevelAndCategory(category: String, level: String): Result {
    // A failed trainer-document cast and a query error both return the same Failure with no
    // detail.
    return try {
        // Get a reference to the trainer's document.
        val trainerDocument = FireBaseApiManager.getTrainerDocument() as DocumentReference
        // Get the workouts subcollection of the trainer's document, filtered by category and level.
        val documentSnapshot = trainerDocument.collection("workouts")
            .whereEqualTo("category.id", category)
            .whereEqualTo("level", level).get().await()
        // Convert the documents in the snapshot to a list of Workout objects and sort by name.
        val exerciseList = documentSnapshot.documents.map {
            // Sorting by name is done on the client, and workouts with equal names stay in query
            // order.
            Workout.getFromDocumentSnapshot(it.data)
        }.sortedBy { it.name }
        // Return a success Result object containing the list of workouts.
        Success("Success", exerciseList)
    } catch (exception: Exception) {
        // If an exception occurs, return a failure Result object with an error message.
        Failure("Error occurred")
    }
}

package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import com.google.firebase.firestore.DocumentReference
import kotlinx.coroutines.tasks.await

/**
 * Filters trainer stretching exercises based on the provided category and sub-category.
 * @param category The category to filter by.
 * @param subCategory The sub-category to filter by.
 * @return A Result object indicating the success or failure of the operation.
 */
suspend fun getFilterTrainerStretchingExercises(category: String, subCategory: String): Result {
    // A failed cast and a failed query both end in the same generic Failure, and the exception is
    // not kept.
    return try {
        // Get the trainer's document reference from the Firestore database
        val trainerDocument = FireBaseApiManager.getTrainerDocument() as DocumentReference

        // Query the trainerStretchingExercises subcollection and filter by category and subCategory
        val documentSnapshot = trainerDocument.collection("trainerStretchingExercises")
            .whereEqualTo("category", category)
            .whereEqualTo("subCategory", subCategory)
            .get()
            .await()

        // Map the query snapshot to a list of StretchingExercise objects and sort them by name
        val exerciseList = documentSnapshot.documents.map {
            // Sorting happens on the client after the fetch, so the query needs only the two
            // equality filters. Equal names keep their query order.
            StretchingExercise.getFromDocumentSnapshot(it.data)
        }.sortedBy { it.name }

        // Return a Success Result with the filtered list of exercises
        Success("Success", exerciseList)
    } catch (exception: Exception) {
        // Handle any exceptions and return a Failure Result with an error message
        Failure("Error occurred")
    }
}

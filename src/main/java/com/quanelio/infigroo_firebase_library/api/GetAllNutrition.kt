package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.nutrition.FoodItem
import kotlinx.coroutines.tasks.await
import timber.log.Timber

internal suspend fun getAllNutrition(): Result {
    try {
        val result = FireBaseApiManager.nutritionCollection
            .get()
            .await()

        // A null snapshot leaves the previously cached foodList in place, and that older list is
        // still returned as Success.
        if (result != null) {
            FireBaseApiManager.foodList =
                result.documents.map { FoodItem.getFromDocumentSnapshot(it.data) }
        }

        return Success("Success", FireBaseApiManager.foodList)
    } catch (e: Exception) {
        // Errors leave the cached list unchanged.
        Timber.e(e, "Could not read nutrition")
        return Failure("Error Occurred")
    }
}

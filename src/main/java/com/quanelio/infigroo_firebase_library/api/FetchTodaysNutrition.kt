package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.nutrition.NutritionDay
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Reads and caches today's document, keyed by the formatted date; any exception gives a generic
 * Failure.
 */
suspend fun fetchTodaysNutrition(): Result<NutritionDay> {

    return try {
        val documentReference = FireBaseApiManager.todayNutritionCollection?.document(AppUtils.todaysFormattedDate)
        val task = documentReference?.get()?.await()
        // Null data, from a missing document or a missing collection, is passed through as is.
        val nutritionDay = NutritionDay.getFromDocumentSnapshot(task?.data)
        // The cache is set before the create step runs.
        FireBaseApiManager.nutritionDayToday = nutritionDay
        // create today's document when it has no stored id yet
        if(task?.get("id")==null){
            FireBaseApiManager.setNutritionDay(documentReference, FireBaseApiManager.nutritionDayToday)
        }
        Timber.d(FireBaseApiManager.nutritionDayToday.toString())
        Success("Success", FireBaseApiManager.nutritionDayToday)

    } catch (e: Exception) {
        Timber.e(e, "Error occurred in today's Nutrition")
        Failure("Some error occurred, Please try again later.")
    }

}

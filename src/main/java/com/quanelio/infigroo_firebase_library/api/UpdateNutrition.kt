package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.nutrition.NutritionDay
import kotlinx.coroutines.tasks.await
import timber.log.Timber

suspend fun updateNutrition(nutritionDay: NutritionDay): Result {
    try {
        Timber.d((FireBaseApiManager.nutritionDayToday == nutritionDay).toString())
        // If setNutritionDay returns null, nothing is awaited, yet the cache is still replaced and
        // Success returned.
        val doc = FireBaseApiManager.todayNutritionCollection?.document(nutritionDay.dayDate)
        FireBaseApiManager.setNutritionDay(doc, nutritionDay)?.await()
        // The cache is replaced only after the write completes, so a thrown failure keeps the
        // previous day.
        FireBaseApiManager.nutritionDayToday=nutritionDay
        return Success("Successful", FireBaseApiManager.nutritionDayToday)
    } catch (e: Exception) {
        Timber.e(e)
        return Failure("Update nutrition failed")
    }
}

package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.nutrition.NutritionDay
import kotlinx.coroutines.tasks.await
import timber.log.Timber

internal suspend fun getYesterdaysNutrition(): Result<*> {

    return try {
        // get document reference
        val dayNutritionReference = FireBaseApiManager.todayNutritionCollection?.document(
            AppUtils.getYesterdaysFormattedDate()
        )
        val documentSnapshot = dayNutritionReference?.get()?.await()
        // The shared field is set before any write, so the stored day and the one written below
        // are the same object.
        FireBaseApiManager.nutritionDayYesterday =
            NutritionDay.getFromDocumentSnapshot(documentSnapshot?.data)

        // First time yesterday's nutrition
        if (documentSnapshot?.get("id") == null)
            FireBaseApiManager.setNutritionDay(dayNutritionReference, FireBaseApiManager.nutritionDayYesterday)

        Timber.d("${FireBaseApiManager.nutritionDayYesterday}")
        Success("Success", FireBaseApiManager.nutritionDayYesterday)
    } catch (exception: Exception) {
        Timber.e(exception, "Error occurred in today's Nutrition")
        Failure("Some error occurred, Please try again later.")
    }
}

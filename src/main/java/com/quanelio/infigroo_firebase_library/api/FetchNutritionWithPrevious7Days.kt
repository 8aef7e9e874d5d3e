package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.nutrition.NutritionDay
import kotlinx.coroutines.tasks.await
import timber.log.Timber

suspend fun fetchNutritionWithPrevious7Days(): Result<List<NutritionDay>> {

    return try {
        FireBaseApiManager.dayNutritionList = AppUtils.prepareNutritionList()
        // Queries only the prepared days' dates; a null collection leaves the task null.
        val task = FireBaseApiManager.todayNutritionCollection?.whereIn("dayDate", FireBaseApiManager.dayNutritionList.map { it.dayDate })?.get()?.await()

        // prepared days first, replaced by stored documents with the same date
        val finalNutritionList = linkedMapOf<String, NutritionDay>()
        // With no task the map stays empty, so Success carries an empty list.
        task?.let { taskSnap ->
            FireBaseApiManager.dayNutritionList.forEach {
                finalNutritionList[it.id] = it
            }
            taskSnap.documents.forEach { snap ->
                FireBaseApiManager.dayNutritionList.forEach {
                    if (it.dayDate == snap["dayDate"]) {
                        val nutritionDay = NutritionDay.getFromDocumentSnapshot(snap.data)
                        // Keyed by the stored id: it replaces the prepared entry only when both
                        // ids match, otherwise it is added after the prepared days.
                        finalNutritionList[nutritionDay.id] = nutritionDay
                    }
                }
            }
        }

        // Insertion order is kept, so prepared days hold their positions.
        val nutritionList = finalNutritionList.values.toList()

        Success("Success", nutritionList)

    } catch (e: Exception) {
        Timber.e(e, "Error occurred in today's Nutrition")
        Failure("Some error occurred, Please try again later.")
    }

}

package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.nutrition.FoodItem
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Stores favorite food item of nutrition module to favoriteFoodCollection collection
 *
 * @param [foodItem] [FoodItem] that is stored
 * @return: [Success] or [Failure]
 */
suspend fun storeFavoriteFoodItem(foodItem: FoodItem): Result {
    try {
        val id = foodItem.id
        //the document is keyed by the food item id
        val documentReference = FireBaseApiManager.getFavoriteFoodCollection()?.document("${id}")
            ?: return Failure("Some error occurred, try again later.")

        // set overwrites any document with the same id, so storing the same food item twice leaves
        // one entry.
        documentReference.set(foodItem).await()
        return Success("favorite value stored ", "")

    } catch (e: Exception) {
        // Any failure of the lookup or the write is logged and its message returned in the
        // Failure.
        Timber.e(e)
        return Failure(e.localizedMessage)
    }
}

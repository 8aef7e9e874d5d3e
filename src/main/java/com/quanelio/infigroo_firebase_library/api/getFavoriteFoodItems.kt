package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.QuerySnapshot
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.nutrition.FoodItem
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Returns at most 50 favorites. Failure messages differ: a missing user document gives "not
 * Found", while any thrown error gives "Could not get".
 */
suspend fun getFavoriteFoodItems(): Result<List<FoodItem>> {
    return try {
        // If userDocument is null, the chain yields null and the function returns Failure before
        // the cache is touched.
        val snapShot =
            FireBaseApiManager.userDocument?.collection("favoriteFoodItem")?.whereEqualTo("favorite", true)
                ?.limit(50)?.get()?.await() ?: return Failure("Favorite Food Item not Found!!")
        // The cache is replaced only after every document maps; a mapping error leaves the
        // previous list in place.
        FireBaseApiManager.favouriteFoodItems = snapShot.documents.map {
            FoodItem.getFromDocumentSnapshot(it.data)
        }
        Success("Success", FireBaseApiManager.favouriteFoodItems)
    } catch (ex: Exception) {
        Timber.e(ex, "Error occurred")
        Failure("Could not get Favorite Food Items")
    }
}

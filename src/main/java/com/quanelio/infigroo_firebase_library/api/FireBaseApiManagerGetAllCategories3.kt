package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Any exception, including a failed fetch, yields Failure rather than propagating, and its message
 * is dropped.
 */
internal suspend fun FireBaseApiManager.getAllCategories() = withContext(Dispatchers.IO) {
    try {
        val querySnapshot = categoryCollection
            .orderBy("name")
            .get()
            .await()

        // Without a snapshot the previously loaded list is returned
        if (querySnapshot != null) {
            // Documents keep the orderBy("name") order, so the cached list stays sorted by name.
            categoryList = querySnapshot
                .documents
                .map { Category.getFromDocumentSnapshot(it.data) }
        }

        Success("Success", categoryList)
    } catch (e: Exception) {
        Failure("Error occurred")
    }
}

package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealthCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * There is no try here, so a failed fetch throws to the caller. With no orderBy, the list is not
 * sorted by name.
 */
internal suspend fun FireBaseApiManager.getAllMentalHealthCategories() =
    withContext(Dispatchers.IO) {

        val querySnapshot = mentalHealthCategoryCollection
            .get()
            .await()

        // Without a snapshot the previously loaded list is returned
        if (querySnapshot != null) {
            mentalHealthCategoryList = querySnapshot
                .documents
                .map { MentalHealthCategory.getFromDocumentSnapshot(it.data) }
        }

        Success("Success", mentalHealthCategoryList)
    }

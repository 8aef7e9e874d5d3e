package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.exercises.Category
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound mutable reference to the given manager's categoryList; get and set read and write that
 * property directly.
 */
internal class FireBaseApiManagerGetAllCategories2(manager: FireBaseApiManager) :
    MutablePropertyReference0Impl(
        manager,
        FireBaseApiManager::class.java,
        "categoryList",
        "getCategoryList()Ljava/util/List;",
        0
    ) {

    override fun get(): Any? {
        return (receiver as FireBaseApiManager).categoryList
    }

    override fun set(value: Any?) {
        (receiver as FireBaseApiManager).categoryList = value as List<Category>
    }
}

package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealthCategory
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound mutable reference to the given manager's mentalHealthCategoryList; get and set read and
 * write that property directly.
 */
internal class FireBaseApiManagerGetAllMentalHealthCategories2(manager: FireBaseApiManager) :
    MutablePropertyReference0Impl(
        manager,
        FireBaseApiManager::class.java,
        "mentalHealthCategoryList",
        "getMentalHealthCategoryList()Ljava/util/List;",
        0
    ) {

    override fun get(): Any? {
        return (receiver as FireBaseApiManager).mentalHealthCategoryList
    }

    override fun set(value: Any?) {
        (receiver as FireBaseApiManager).mentalHealthCategoryList = value as List<MentalHealthCategory>
    }
}

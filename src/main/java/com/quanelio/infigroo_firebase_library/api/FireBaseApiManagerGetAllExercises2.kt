package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound mutable reference to the given manager's exerciseList; get and set read and write that
 * property directly.
 */
internal class FireBaseApiManagerGetAllExercises2(manager: FireBaseApiManager) :
    MutablePropertyReference0Impl(
        manager,
        FireBaseApiManager::class.java,
        "exerciseList",
        "getExerciseList()Ljava/util/List;",
        0
    ) {

    override fun get(): Any? {
        return (receiver as FireBaseApiManager).exerciseList
    }

    override fun set(value: Any?) {
        (receiver as FireBaseApiManager).exerciseList = value as List<Exercise>
    }
}

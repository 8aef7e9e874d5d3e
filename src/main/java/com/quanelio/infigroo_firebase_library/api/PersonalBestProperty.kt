package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.PersonalBest
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Property reference bound to one manager; get and set forward to its personalBest.
 */
internal class PersonalBestProperty(manager: FireBaseApiManager) : MutablePropertyReference0Impl(
    manager, FireBaseApiManager::class.java, "personalBest",
    "getPersonalBest()Lcom/quanelio/infigroo_firebase_library/models/PersonalBest;",
    0
) {
    override fun get(): Any? {
        return (receiver as FireBaseApiManager).personalBest
    }

    /**
     * The cast throws on null or any other type.
     */
    override fun set(value: Any?) {
        (receiver as FireBaseApiManager).personalBest = value as PersonalBest
    }
}

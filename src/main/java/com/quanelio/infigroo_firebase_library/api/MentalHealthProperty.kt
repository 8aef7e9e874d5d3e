package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Property reference bound to one manager; get and set forward to its mentalHealth.
 */
internal class MentalHealthProperty(manager: FireBaseApiManager) : MutablePropertyReference0Impl(
    manager, FireBaseApiManager::class.java, "mentalHealth",
    "getMentalHealth()Lcom/quanelio/infigroo_firebase_library/models/mentalhealth/MentalHealth;",
    0
) {
    override fun get(): Any? {
        return (receiver as FireBaseApiManager).mentalHealth
    }

    /**
     * The cast throws on null or any other type.
     */
    override fun set(value: Any?) {
        (receiver as FireBaseApiManager).mentalHealth = value as MentalHealth
    }
}

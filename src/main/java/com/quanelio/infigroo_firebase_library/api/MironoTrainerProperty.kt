package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.MironoTrainer
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Property reference bound to one manager; get and set forward to its mironoTrainer.
 */
internal class MironoTrainerProperty(manager: FireBaseApiManager) : MutablePropertyReference0Impl(
    manager, FireBaseApiManager::class.java, "mironoTrainer",
    "getMironoTrainer()Lcom/quanelio/infigroo_firebase_library/models/MironoTrainer;",
    0
) {
    override fun get(): Any? {
        return (receiver as FireBaseApiManager).mironoTrainer
    }

    /**
     * The cast throws on null or any other type.
     */
    override fun set(value: Any?) {
        (receiver as FireBaseApiManager).mironoTrainer = value as MironoTrainer
    }
}

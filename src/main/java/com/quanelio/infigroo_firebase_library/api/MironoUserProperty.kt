package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.MironoUser
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Property reference bound to one manager; get and set forward to its mironoUser.
 */
internal class MironoUserProperty(manager: FireBaseApiManager) : MutablePropertyReference0Impl(
    manager, FireBaseApiManager::class.java, "mironoUser",
    "getMironoUser()Lcom/quanelio/infigroo_firebase_library/models/MironoUser;",
    0
) {
    override fun get(): Any? {
        return (receiver as FireBaseApiManager).mironoUser
    }

    /**
     * The cast throws on null or any other type.
     */
    override fun set(value: Any?) {
        (receiver as FireBaseApiManager).mironoUser = value as MironoUser
    }
}

package com.quanelio.infigroo_firebase_library.api

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Property reference bound to one manager; get and set forward to its followedProgramId.
 */
internal class FollowedProgramIdProperty(manager: FireBaseApiManager) : MutablePropertyReference0Impl(
    manager, FireBaseApiManager::class.java, "followedProgramId", "getFollowedProgramId()Ljava/lang/String;",
    0
) {
    override fun get(): Any? {
        return (receiver as FireBaseApiManager).followedProgramId
    }

    /**
     * The cast throws on null.
     */
    override fun set(value: Any?) {
        (receiver as FireBaseApiManager).followedProgramId = value as String
    }
}

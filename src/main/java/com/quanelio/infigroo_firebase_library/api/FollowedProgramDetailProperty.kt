package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.FollowedProgramDetail
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Property reference bound to one manager; get and set forward to its followedProgram.
 */
internal class FollowedProgramDetailProperty(manager: FireBaseApiManager) : MutablePropertyReference0Impl(
    manager, FireBaseApiManager::class.java, "followedProgram",
    "getFollowedProgram()Lcom/quanelio/infigroo_firebase_library/models/FollowedProgramDetail;",
    0
) {
    override fun get(): Any? {
        return (receiver as FireBaseApiManager).followedProgram
    }

    /**
     * The cast throws on null or any other type.
     */
    override fun set(value: Any?) {
        (receiver as FireBaseApiManager).followedProgram = value as FollowedProgramDetail
    }
}

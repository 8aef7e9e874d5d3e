package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound mutable reference to the given manager's mentalHealthTracksList; get and set read and
 * write that property directly.
 */
internal class FireBaseApiManagerGetAllMentalHealthTracks3(manager: FireBaseApiManager) :
    MutablePropertyReference0Impl(
        manager,
        FireBaseApiManager::class.java,
        "mentalHealthTracksList",
        "getMentalHealthTracksList()Ljava/util/List;",
        0
    ) {

    override fun get(): Any? {
        return (receiver as FireBaseApiManager).mentalHealthTracksList
    }

    override fun set(value: Any?) {
        (receiver as FireBaseApiManager).mentalHealthTracksList = value as List<MentalHealth>
    }
}

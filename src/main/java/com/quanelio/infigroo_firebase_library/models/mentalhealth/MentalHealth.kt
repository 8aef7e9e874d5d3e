/*
 * Converts mental health entries between this model and the untyped string-keyed maps used for
 * stored documents. Reading hands the nested category map to MentalHealthCategory's reader.
 * Writing adds a searchTime entry derived from timeInMillis through getFloorTime.
 */
package com.quanelio.infigroo_firebase_library.models.mentalhealth

import com.quanelio.infigroo_firebase_library.helper.getFloorTime
import java.io.Serializable

data class MentalHealth(
    var id: String? = null,
    var name: String?,
    var mentalHealthCategory: MentalHealthCategory?,
    var description: String?,
    var timeInMillis: Int?,
    var mp3Link: String?,
    var imageLink: String?,
) : Serializable {

    constructor() : this(null, null, null, null, null, null, null)

    companion object {
        const val ID = "id"
        const val MENTAL_HEALTH_CATEGORY = "mentalHealthCategory"
        const val SEARCH_TIME_IN_MILLIS = "searchTime"
        const val TIME_IN_MILLIS = "timeInMillis"

        @Suppress("UNCHECKED_CAST")
        fun getFromDocumentSnapshot(data: MutableMap<String, Any>?): MentalHealth {
            // A null map yields an object with every field null, and a wrongly typed value throws
            // ClassCastException. The time is read as a Number, so a stored Long or Double is
            // accepted and a Double is truncated, for example 90000.7 becomes 90000.
            return MentalHealth(
                id = data?.get(ID) as String?,
                name = data?.get("name") as String?,
                mentalHealthCategory = MentalHealthCategory.getFromDocumentSnapshot(
                    data?.get(MENTAL_HEALTH_CATEGORY) as MutableMap<String, Any>?),
                description = data?.get("description") as String?,
                timeInMillis = (data?.get(TIME_IN_MILLIS) as Number?)?.toInt(),
                imageLink = data?.get("imageLink") as String?,
                mp3Link = data?.get("mp3Link") as String?)
        }

        fun getMapFromMentalHealth(mentalHealth: MentalHealth): MutableMap<String, Any?> {
            return mutableMapOf(
                ID to mentalHealth.id,
                "name" to mentalHealth.name,
                "description" to mentalHealth.description,
                TIME_IN_MILLIS to mentalHealth.timeInMillis,
                "mp3Link" to mentalHealth.mp3Link,
                "imageLink" to mentalHealth.imageLink,
                MENTAL_HEALTH_CATEGORY to mentalHealth.mentalHealthCategory,
                SEARCH_TIME_IN_MILLIS to mentalHealth.searchTime.getFloorTime()
            )
        }

    }

    /**
     * Because it is declared in the class body, it is left out of equals, hashCode, toString and
     * copy's parameters. It is computed once at construction, so later changes to timeInMillis do
     * not update it.
     */
    val searchTime: Int? = timeInMillis.getFloorTime()
}

/*
 * Models a mental health category and converts it to and from string-keyed maps. The reader and
 * getHashMap share the keys deleted and enabled, so a map written by one reads back through the
 * other. getNestedHashMap writes the same values under dotted paths.
 */
package com.quanelio.infigroo_firebase_library.models.mentalhealth

import java.io.Serializable

data class MentalHealthCategory(
    var id: String? = null,
    var name: String?,
    var color: String?,
    var imageLink: String?,
    val isEnabled: Boolean? = true,
    val isDeleted: Boolean? = false
) : Serializable {

    /**
     * Leaves id null and keeps the defaults, isEnabled true and isDeleted false.
     */
    constructor() : this(name = null, color = null, imageLink = null)

    companion object {
        private const val MENTAL_HEALTH_CATEGORY = "mentalHealthCategory"

        fun getFromDocumentSnapshot(data: MutableMap<String, Any>?): MentalHealthCategory {
            // Missing flags become null rather than the true and false defaults, because the
            // arguments are passed explicitly.
            return MentalHealthCategory(
                id = data?.get("id") as String?,
                name = data?.get("name") as String?,
                color = data?.get("color") as String?,
                imageLink = data?.get("imageLink") as String?,
                isDeleted = data?.get("deleted") as Boolean?,
                isEnabled = data?.get("enabled") as Boolean?)
        }

        fun getHashMap(mentalHealthCategory: MentalHealthCategory): MutableMap<String, Any?>? {
            return mutableMapOf(
                "id" to mentalHealthCategory.id,
                "name" to mentalHealthCategory.name,
                "color" to mentalHealthCategory.color,
                "imageLink" to mentalHealthCategory.imageLink,
                "deleted" to mentalHealthCategory.isDeleted,
                "enabled" to mentalHealthCategory.isEnabled
            )
        }

        // Dotted keys such as mentalHealthCategory.id name fields inside the nested map, so an
        // update made with this map addresses only those six fields of a parent document's
        // category.
        fun getNestedHashMap(mentalHealthCategory: MentalHealthCategory): MutableMap<String, Any?>? {
            return mutableMapOf(
                "$MENTAL_HEALTH_CATEGORY.id" to mentalHealthCategory.id,
                "$MENTAL_HEALTH_CATEGORY.color" to mentalHealthCategory.color,
                "$MENTAL_HEALTH_CATEGORY.name" to mentalHealthCategory.name,
                "$MENTAL_HEALTH_CATEGORY.imageLink" to mentalHealthCategory.imageLink,
                "$MENTAL_HEALTH_CATEGORY.deleted" to mentalHealthCategory.isDeleted,
                "$MENTAL_HEALTH_CATEGORY.enabled" to mentalHealthCategory.isEnabled
            )
        }
    }
}

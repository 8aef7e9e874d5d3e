/*
 * Category model that converts to and from plain field maps for Firestore-style storage.
 * getFromDocumentSnapshot reads a map, getHashMap writes a flat one, and getNestedHashMap writes
 * the same fields under a category prefix. The stored keys are enabled and deleted while the
 * properties are isEnabled and isDeleted, so reading and writing must keep that mapping in step.
 */
package com.quanelio.infigroo_firebase_library.models.exercises

import com.quanelio.infigroo_firebase_library.helper.ValidationUtils
import java.io.Serializable

data class Category(
    var id: String? = null,
    var name: String? = null,
    var color: String? = null,
    var imageLink: String? = null,
    val isEnabled: Boolean? = true,
    val isDeleted: Boolean? = false,
): Serializable {
    companion object {
        private const val CATEGORY = "category"

        /**
         * Missing keys or a null map pass null for enabled and deleted as well, overriding the
         * true and false defaults. A value of another type throws ClassCastException.
         */
        fun getFromDocumentSnapshot(data: MutableMap<String, Any?>?): Category {
            val id: String? = data?.get("id") as String?
            val color: String? = data?.get("color") as String?
            val imageLink: String? = data?.get("imageLink") as String?
            val deleted: Boolean? = data?.get("deleted") as Boolean?
            val name: String? = data?.get("name") as String?
            val enabled: Boolean? = data?.get("enabled") as Boolean?

            return Category(id, name, color, imageLink, enabled, deleted);
        }

        fun getHashMap(category: Category): MutableMap<String, Any?> {
            return mutableMapOf(
                "id" to category.id,
                "color" to category.color,
                "imageLink" to category.imageLink,
                "deleted" to category.isDeleted,
                "enabled" to category.isEnabled,
                "name" to category.name
            )
        }

        // Keys use dot notation to update the nested category fields of a parent document
        fun getNestedHashMap(category: Category): MutableMap<String, Any?> {
            // For example, a name of Yoga becomes the entry category.name to Yoga.
            return mutableMapOf(
                "$CATEGORY.id" to category.id,
                "$CATEGORY.color" to category.color,
                "$CATEGORY.imageLink" to category.imageLink,
                "$CATEGORY.deleted" to category.isDeleted,
                "$CATEGORY.enabled" to category.isEnabled,
                "$CATEGORY.name" to category.name
            )
        }
    }

    /**
     * The id is checked before the name, so when both are invalid only the id error is thrown.
     */
    fun isValid(): Boolean {
        if (!ValidationUtils.isIdValid(id)) {
            throw  IllegalArgumentException("ID not valid for Category")
        }
        if (!ValidationUtils.isNameValid(name)) {
            throw  IllegalArgumentException("name not valid for Category")
        }
        return true
    }
}

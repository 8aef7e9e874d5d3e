/*
 * Open base for category models that holds an id, display fields and enabled/deleted flags, with a
 * validation check and a readable string form.
 */
package com.quanelio.infigroo_firebase_library.models.base

import com.quanelio.infigroo_firebase_library.helper.ValidationUtils

open class BaseCategory(
     var id: String? = null,
     var name: String?,
     var color: String?,
     var imageLink: String?,
     val isEnabled: Boolean? = true,
     val isDeleted: Boolean? = false,
) {

    /**
     * Returns true or throws IllegalArgumentException, so it never returns false, and it checks
     * only the id.
     */
    fun isValid(): Boolean {
        if (!ValidationUtils.isIdValid(id)) {
            throw  IllegalArgumentException("Invalid ID for Mental Health Category")
        }
        return true
    }

    override fun toString(): String {
        return "BaseCategory(id=$id, name=$name, color=$color, imageLink=$imageLink, isEnabled=$isEnabled, isDeleted=$isDeleted)"
    }


}

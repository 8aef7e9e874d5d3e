/*
 * Models one stretching exercise and converts it to and from string-keyed field maps.
 * getFromDocumentSnapshot reads a map into an instance, and getHashMap writes one back under the
 * same keys, so the two must change together. isValid checks id, name and count through
 * ValidationUtils and reports failure by throwing. The nested enums pair each category and
 * subCategory constant with a text value.
 */
package com.quanelio.infigroo_firebase_library.models.exercises.stretching

import com.quanelio.infigroo_firebase_library.helper.ValidationUtils
import java.io.Serializable

data class StretchingExercise(
    var id: String? = null,
    var name: String?,
    var exName: String? = null,
    var timeInMillis: Int?,
    var count: Int? = 0,
    var gifLink: String?,
    val isEnabled: Boolean? = true,
    val isDeleted: Boolean? = false,
    var introMp3Link: String? = null,
    var category: String? = null,
    var subCategory: String? = null,
    var breakTime: Int? = null,
    var order: Int? = -1,
) : Serializable {
    // Leaves every field null except order, which keeps its default
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null)

    /**
     * Never returns false. It returns true or throws IllegalArgumentException at the first failing
     * check, in the order id, name, count, so callers must catch the exception rather than test
     * the result.
     */
    @Throws(IllegalArgumentException::class)
    fun isValid(): Boolean {
        if (!ValidationUtils.isIdValid(this.id)) {
            throw IllegalArgumentException("ID not valid for Stretching Exercise")
        }
        if (!ValidationUtils.isNameValid(this.name)) {
            throw IllegalArgumentException("Name not valid for Stretching Exercise")
        }
        if (!ValidationUtils.isCountValid(this.count)) {
            throw IllegalArgumentException("count not valid for Stretching Exercise")
        }

        return true
    }

    companion object {
        fun getFromDocumentSnapshot(data: Map<String, Any>?): StretchingExercise {
            // Numeric fields are read as Long and narrowed with toInt, which wraps values outside
            // the Int range. Any missing key, including order, gives null rather than the
            // constructor default, since every argument is passed explicitly.
            return StretchingExercise(
                data?.get("id") as String?,
                data?.get("name") as String?,
                data?.get("exName") as String?,
                (data?.get("timeInMillis") as Long?)?.toInt(),
                (data?.get("count") as Long?)?.toInt(),
                data?.get("gifLink") as String?,
                data?.get("enabled") as Boolean?,
                data?.get("deleted") as Boolean?,
                data?.get("introMp3Link") as String?,
                data?.get("category") as String?,
                data?.get("subCategory") as String?,
                (data?.get("breakTime") as Long?)?.toInt(),
                (data?.get("order") as Long?)?.toInt()
            )
        }

        fun getHashMap(
            stretchingExercise: StretchingExercise,
            withTimeInMillis: Boolean = false
        ): Map<String, Any?> {
            // The map never includes order, so an exercise written with this map and read back by
            // getFromDocumentSnapshot comes back with order null. enabled and deleted use the keys
            // the reader expects.
            val hashMap = mutableMapOf(
                "id" to stretchingExercise.id,
                "count" to stretchingExercise.count,
                "gifLink" to stretchingExercise.gifLink,
                "deleted" to stretchingExercise.isDeleted,
                "enabled" to stretchingExercise.isEnabled,
                "name" to stretchingExercise.name,
                "exName" to stretchingExercise.exName,
                "breakTime" to stretchingExercise.breakTime,
                "category" to stretchingExercise.category,
                "subCategory" to stretchingExercise.subCategory,
                "introMp3Link" to stretchingExercise.introMp3Link
            )
            // For example, getHashMap(ex) leaves the timeInMillis key out, while getHashMap(ex,
            // true) adds it even when its value is null.
            if (withTimeInMillis) {
                hashMap["timeInMillis"] = stretchingExercise.timeInMillis

            }
            return hashMap
        }

    }

    enum class Category(val value: String) {
        DYNAMIC_WARMUP("Dynamic Warmup"),
        STRETCHES("Stretches"),
    }

    enum class SubCategory(val value: String) {
        LOWER_BODY("Lower Body"),
        UPPER_BODY("Upper Body"),
    }
}

/*
 * Represents an exercise and converts it to and from string-keyed maps. getFromDocumentSnapshot
 * reads raw values and narrows numbers from Long to Int. getHashMap writes the fields back under
 * matching keys. isValid checks id, name and count. Category and SubCategory hold fixed display
 * strings.
 */
package com.quanelio.infigroo_firebase_library.models.exercises

import com.quanelio.infigroo_firebase_library.helper.ValidationUtils
import java.io.Serializable

data class Exercise(
    var id: String? = null,
    var name: String?,
    var numberOfSet: Int?,
    var exName: String? = null,
    var timeInMillis: Int?,
    var count: Int? = 0,
    var gifLink: String?,
    val isEnabled: Boolean? = true,
    val isDeleted: Boolean? = false,
    var introMp3Link: String? = null,
    var breakTime: Int? = null,
    var repExercise: Boolean? = true,
    var category: String? = null,
    var subCategory: String? = null,
    var order: Int? = -1
) : Serializable {
    /**
     * Passes null for every parameter, so defaults such as count = 0 and isEnabled = true do not
     * apply and every field starts null.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null) {
        // empty constructor
    }

    /**
     * Never returns false: each failed require throws IllegalArgumentException with its message,
     * so callers must catch rather than test the result.
     */
    fun isValid(): Boolean {
        require(ValidationUtils.isIdValid(id)) { "ID not valid for Exercise" }
        require(ValidationUtils.isNameValid(name)) { "Name not valid for Exercise" }
        require(ValidationUtils.isCountValid(count)) { "count not valid for Exercise" }
        return true
    }

    companion object {
        /**
         * A null map or a missing key gives null for that field, which overrides the constructor
         * defaults. Numbers must arrive as Long, since a Double or other numeric type fails the
         * Long? cast with ClassCastException. The "deleted" and "enabled" keys fill isDeleted and
         * isEnabled.
         */
        fun getFromDocumentSnapshot(data: Map<String, Any?>?): Exercise {
            return Exercise(
                id = data?.get("id") as String?,
                gifLink = data?.get("gifLink") as String?,
                count = (data?.get("count") as Long?)?.toInt(),
                numberOfSet = (data?.get("numberOfSet") as Long?)?.toInt(),
                timeInMillis = (data?.get("timeInMillis") as Long?)?.toInt(),
                order = (data?.get("order") as Long?)?.toInt(),
                isDeleted = data?.get("deleted") as Boolean?,
                name = data?.get("name") as String?,
                isEnabled = data?.get("enabled") as Boolean?,
                exName = data?.get("exName") as String?,
                breakTime = (data?.get("breakTime") as Long?)?.toInt(),
                repExercise = data?.get("repExercise") as Boolean?,
                category = data?.get("category") as String?,
                subCategory = data?.get("subCategory") as String?,
                introMp3Link = data?.get("introMp3Link") as String?,
            )
        }

        /**
         * Values are stored as the model's Int, not Long, and the keys match those read by
         * getFromDocumentSnapshot.
         */
        fun getHashMap(exercise: Exercise, withTimeInMillis: Boolean = false): Map<String, Any?> {
            var map: MutableMap<String, Any?> = mutableMapOf()
            map["id"] = exercise.id
            map["count"] = exercise.count
            map["gifLink"] = exercise.gifLink
            map["deleted"] = exercise.isDeleted
            map["enabled"] = exercise.isEnabled
            map["numberOfSet"] = exercise.numberOfSet
            map["name"] = exercise.name
            map["exName"] = exercise.exName
            map["breakTime"] = exercise.breakTime
            map["repExercise"] = exercise.repExercise
            map["category"] = exercise.category
            map["subCategory"] = exercise.subCategory
            map["introMp3Link"] = exercise.introMp3Link

            // With the default false, the "timeInMillis" key is left out entirely rather than set
            // to null.
            if (withTimeInMillis) {
                map["timeInMillis"] = exercise.timeInMillis
            }
            return map
        }
    }

    /**
     * category is a plain String, so nothing here checks it against these values. For example,
     * ABS_CORE.value is "Abs/Core".
     */
    enum class Category(val value: String) {
        LOWER_BODY("Lower Body"),
        UPPER_BODY("Upper Body"),
        ABS_CORE("Abs/Core"),
        CARDIO("Cardio")
    }

    enum class SubCategory(val value: String) {
        SQUAT_TYPE("Squat Types"),
        LUNGES_TYPES("Lunges Types"),
        REST_OF_LEGS("Rest of Legs"),
        CHEST("Chest"),
        BACK("Back"),
        ARMS("Arms"),
        HOLD("Hold"),
        DYNAMIC("Dynamic"),
        FULL_BODY("Full Body")
    }
}

/*
 * Builds a Stretching from a document's field map. The exercise list always starts empty, so
 * callers must fill it separately.
 */
package com.quanelio.infigroo_firebase_library.models.exercises.stretching

data class Stretching(
    var id: String? = null,
    var name: String?,
    var stretchingExerciseList: List<StretchingExercise>,
    val isEnabled: Boolean? = true,
    val isDeleted: Boolean? = false,
) {
    companion object {
        fun getFromDocumentSnapshot(data: Map<String, Any>?): Stretching {
            return Stretching(
                data?.get("id") as String?,
                data?.get("name") as String?,
                emptyList(),
                data?.get("enabled") as Boolean?,
                data?.get("deleted") as Boolean?
            )
        }
    }
}

/*
 * Models a training program made of weeks, with conversions between the object and a Firestore
 * field map. getHashMap writes the fields, optionally with the week list, and
 * getFromDocumentSnapshot rebuilds a program from the scalar fields and the nested trainer map,
 * leaving weekList empty. The TRAINER key is shared with Workout's conversions.
 */
package com.quanelio.infigroo_firebase_library.models.exercises

import com.quanelio.infigroo_firebase_library.models.MironoTrainer
import java.io.Serializable

data class WorkoutProgram(var id : String? = null ,
                          var name: String,
                          var desc : String,
                          var image : String,
                          var weekList: MutableList<Week> = mutableListOf<Week>(),
                          var weekCount: Int,
                          var trainer : MironoTrainer? = MironoTrainer("hFxMhyHeoefBsMwCl2ALrjaK0n42" ,
                                                                        "demoTrainer",
                                                                        "Example Company, Inc.",
                                                                        "trainer@company.example")) : Serializable {
    // No-argument constructor for Firestore's toObject; the fields are then filled from the document
    constructor() : this(name = "", desc = "", image = "", weekCount = 0)

    companion object {
        const val TRAINER = "trainer"

        // The trainer goes into the map as the object itself, not as a nested map from
        // MironoTrainer.getHashMap as in Workout, and weekList likewise goes in as the list of
        // Week objects.
        fun getHashMap(workoutProgram: WorkoutProgram, withWorkoutList: Boolean = true): Map<String, Any?> {
            val hashMap = mutableMapOf<String, Any?>("id" to workoutProgram.id,
                                                     "name" to workoutProgram.name,
                                                     "desc" to workoutProgram.desc,
                                                     "image" to workoutProgram.image,
                                                     "weekCount" to workoutProgram.weekCount,
                                                     TRAINER to workoutProgram.trainer)
            // With withWorkoutList false the weekList key is left out of the map entirely rather
            // than written as empty.
            if (withWorkoutList) {
                hashMap["weekList"] = workoutProgram.weekList
            }

            return hashMap
        }

        // id, name, desc and image are cast to non-null String, so a missing or null value throws.
        // weekCount must be a Long, the type Firestore returns for stored integers, and a missing
        // one throws too.
        fun getFromDocumentSnapshot(data: Map<String, Any>) =
                WorkoutProgram(id = data["id"] as String,
                        name = data["name"] as String,
                        desc = data["desc"] as String,
                        image = data["image"] as String,
                        weekCount = (data["weekCount"] as Long).toInt(),
                        trainer = MironoTrainer.getFromDocumentSnapshot(data[TRAINER] as MutableMap<String, Any>?))
    }
}

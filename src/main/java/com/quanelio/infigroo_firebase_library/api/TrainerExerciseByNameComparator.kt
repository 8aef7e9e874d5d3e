/*
 * Orders elements cast to Exercise by ascending name, comparing exactly as
 * ExerciseByNameComparator does, with null names first.
 */
package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.exercises.Exercise

import java.util.Comparator

import kotlin.comparisons.compareValues

class TrainerExerciseByNameComparator<T> : Comparator<T>{
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Exercise).name, (o2 as Exercise).name)
    }
}

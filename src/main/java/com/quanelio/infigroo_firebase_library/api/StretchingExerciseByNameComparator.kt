/*
 * Sorts StretchingExercise objects in ascending name order; compareValues puts a null name first,
 * and any other element type makes the cast throw.
 */
package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise

import java.util.Comparator

import kotlin.comparisons.compareValues

class StretchingExerciseByNameComparator<T> : Comparator<T>{
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as StretchingExercise).name, (o2 as StretchingExercise).name)
    }
}

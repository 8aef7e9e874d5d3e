/*
 * Sorts Exercise objects in ascending name order; every compared element must be an Exercise, or
 * the cast throws.
 */
package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.exercises.Exercise

import java.util.Comparator

import kotlin.comparisons.compareValues

class ExerciseByNameComparator<T> : Comparator<T>{
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Exercise).name, (o2 as Exercise).name)
    }
}

package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * Compares StretchingExercise names, nulls first. Any element of another type throws
 * ClassCastException during sorting.
 */
class TrainerStretchingExerciseByNameComparator<T> : Comparator<T>{
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as StretchingExercise).name, (o2 as StretchingExercise).name)
    }
}

/*
 * Serializable day entry with an order number and a mutable workout list that starts empty.
 */
package com.quanelio.infigroo_firebase_library.models.exercises

import java.io.Serializable

data class DayOfWeek(
    var order: Int? = null,
    var workouts: MutableList<Workout> = mutableListOf()
) : Serializable

package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import kotlin.reflect.KMutableProperty0

// Bound reference to the todaysWorkoutSuggested property of the manager
internal fun FireBaseApiManager.todaysWorkoutSuggestedReference(): KMutableProperty0<Workout> = this::todaysWorkoutSuggested

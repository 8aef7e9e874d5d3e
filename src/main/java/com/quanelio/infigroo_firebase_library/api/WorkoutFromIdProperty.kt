package com.quanelio.infigroo_firebase_library.api

/**
 * Reading through this reference gives FireBaseApiManager.workout's current value.
 */
var workoutProperty = FireBaseApiManager::workout

package com.quanelio.infigroo_firebase_library.api

/**
 * Reading through this reference gives FireBaseApiManager.workoutProgram's current value.
 */
var workoutProgramProperty = FireBaseApiManager::workoutProgram

package com.quanelio.infigroo_firebase_library.api

/**
 * Property reference: each get() reads the currently cached trainer exercises.
 */
internal val getAllTrainerSpecificExercisesList = FireBaseApiManager::trainersExerciseList

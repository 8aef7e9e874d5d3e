package com.quanelio.infigroo_firebase_library.api

/**
 * Property reference: each get() reads the currently cached trainer stretching list.
 */
internal val getAllTrainerSpecificStretchingExercisesList =
    FireBaseApiManager::trainersStretchingExerciseList

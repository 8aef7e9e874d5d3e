package com.quanelio.infigroo_firebase_library.api

/**
 * Property reference: each get() reads the currently cached stretching list.
 */
internal val getAllStretchingExercisesList = FireBaseApiManager::stretchingExerciseList

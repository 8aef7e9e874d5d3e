package com.quanelio.infigroo_firebase_library.api

/**
 * Reads through this reference return the manager's current list at call time.
 */
internal val filteredWorkoutListProperty = FireBaseApiManager::filteredWorkoutList

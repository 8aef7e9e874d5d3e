/*
 * Calls FireBaseApiManager.startWorkout from a suspend function so a coroutine can launch it.
 */
package com.mirono.ui.activities

import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager

suspend fun startWorkoutCoroutine() {
    FireBaseApiManager.startWorkout()
}

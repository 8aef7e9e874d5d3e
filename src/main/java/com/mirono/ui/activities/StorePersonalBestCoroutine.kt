/*
 * Passes the exercise ID and count unchanged to FireBaseApiManager.storePersonalBest from a
 * coroutine.
 */
package com.mirono.ui.activities

import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager

suspend fun storePersonalBestCoroutine(exID: String, apiCount: Int) {
    FireBaseApiManager.storePersonalBest(exID, apiCount)

}

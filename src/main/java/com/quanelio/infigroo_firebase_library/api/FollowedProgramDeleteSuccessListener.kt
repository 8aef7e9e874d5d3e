/*
 * Logs a fixed debug message through Timber whenever a deletion it is attached to succeeds; it
 * holds no state.
 */
package com.quanelio.infigroo_firebase_library.api

import com.google.android.gms.tasks.OnSuccessListener
import timber.log.Timber

internal object FollowedProgramDeleteSuccessListener: OnSuccessListener<Void> {
    override fun onSuccess(aVoid: Void?) {
        Timber.d("Program Detail delete successfully")
    }
}

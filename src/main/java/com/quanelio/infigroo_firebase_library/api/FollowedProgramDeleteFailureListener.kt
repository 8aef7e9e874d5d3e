/*
 * Logs, at debug level through Timber, the exception from any failed deletion it is attached to.
 */
package com.quanelio.infigroo_firebase_library.api

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

internal object FollowedProgramDeleteFailureListener: OnFailureListener {
    override fun onFailure(it: Exception) {
        Timber.d(it)
    }
}

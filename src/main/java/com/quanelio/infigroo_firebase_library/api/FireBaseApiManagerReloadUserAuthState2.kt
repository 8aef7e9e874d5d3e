package com.quanelio.infigroo_firebase_library.api

import com.google.android.gms.tasks.OnFailureListener
import com.quanelio.infigroo_firebase_library.listeners.OnTaskCompleteListener

/**
 * Hands the exception unchanged to the listener, without logging it.
 */
private class FireBaseApiManagerReloadUserAuthState2(private val onTaskCompleteListener: OnTaskCompleteListener) :
        OnFailureListener {
    override fun onFailure(e: Exception) {
        onTaskCompleteListener.onTaskFailed(e)
    }
}

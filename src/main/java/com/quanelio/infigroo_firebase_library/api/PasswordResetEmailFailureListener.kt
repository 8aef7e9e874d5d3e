package com.quanelio.infigroo_firebase_library.api

import com.google.android.gms.tasks.OnFailureListener
import com.quanelio.infigroo_firebase_library.listeners.OnTaskCompleteListener

/**
 * OnFailureListener for reset password email.
 */
internal class PasswordResetEmailFailureListener(private val onTaskCompleteListener: OnTaskCompleteListener) :
    OnFailureListener {
    /***
     * Invoked when the reset email failed to send
     * @param e exception
     */
    override fun onFailure(e: Exception) {
        // Passes the exception unchanged to the caller's listener, with no logging or wrapping
        // here.
        onTaskCompleteListener.onTaskFailed(e)
    }
}

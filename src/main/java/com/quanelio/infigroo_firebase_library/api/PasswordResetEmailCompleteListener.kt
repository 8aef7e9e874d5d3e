package com.quanelio.infigroo_firebase_library.api

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.quanelio.infigroo_firebase_library.listeners.OnTaskCompleteListener

/**
 * OnCompleteListener for reset password email
 */
internal class PasswordResetEmailCompleteListener<TResult> internal constructor(
    private val onTaskCompleteListener: OnTaskCompleteListener
) : OnCompleteListener<Void?> {
    override fun onComplete(taskResults: Task<Void?>) {
        if (taskResults.isSuccessful) {
            // The task carries no result (Void), so the caller receives the current user's UUID
            // instead.
            onTaskCompleteListener.onTaskSuccessful(FireBaseApiManager.getCurrentUserUUID())
        } else {
            // Failure handling goes to FireBaseApiManager with the task's exception, which may be
            // null.
            FireBaseApiManager.onTaskFailed(taskResults.exception, onTaskCompleteListener)
        }
    }
}

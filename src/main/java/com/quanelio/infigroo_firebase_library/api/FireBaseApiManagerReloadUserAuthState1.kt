package com.quanelio.infigroo_firebase_library.api

import com.google.android.gms.tasks.OnSuccessListener
import com.quanelio.infigroo_firebase_library.listeners.OnTaskCompleteListener

private class FireBaseApiManagerReloadUserAuthState1(private val onTaskCompleteListener: OnTaskCompleteListener) :
        OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        // currentUserUUID is read when the callback fires, not when this listener is built.
        onTaskCompleteListener.onTaskSuccessful(FireBaseApiManager.currentUserUUID)
    }
}

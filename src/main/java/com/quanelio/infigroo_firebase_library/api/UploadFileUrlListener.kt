package com.quanelio.infigroo_firebase_library.api

import android.net.Uri
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.jvm.internal.Ref

class UploadFileUrlListener(private val downloadUrl: Ref.ObjectRef<String>):
    OnCompleteListener<Uri> {
    override fun onComplete(task: Task<Uri>) {
        // task.result throws if the task failed, so the element is then left unchanged.
        downloadUrl.element = task.result.toString()
    }
}

package com.quanelio.infigroo_firebase_library.api

import android.net.Uri
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import kotlinx.coroutines.tasks.await
import timber.log.Timber

suspend fun uploadFile(uploadPath: String, fileName: String, fileURI: Uri): Result<String> {
    try {
        var downloadedUrl: String? = null

        val reference: StorageReference = FirebaseStorage.getInstance().getReference(uploadPath)
        val storageRef: StorageReference = reference.child(fileName)
        val uploadTask: UploadTask = storageRef.putFile(fileURI)

        // The upload must complete before the download link is requested, since the stored object
        // only exists after putFile finishes.
        uploadTask.await()

        // The listener stores the resolved download link for the result below
        val urlTask = storageRef.downloadUrl
            .addOnCompleteListener {
                if (it.isSuccessful) downloadedUrl = it.result.toString()
            }

        urlTask.await()

        // A failed upload or link task makes await throw, which ends in the generic Failure below.
        return when (val url = downloadedUrl) {
            null -> Failure("Fail to get link")
            else -> Success("Get link successfully", url)
        }

    } catch (e: Exception) {
        Timber.e(e)
        return Failure("Error occurred")
    }
}

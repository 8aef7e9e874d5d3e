package com.quanelio.infigroo_firebase_library.api

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.QuerySnapshot

/**
 * Deletes warm-up stretching entries under the given document whose ids match the snapshot's
 * documents.
 */
class TrainerSpecificWarmUpStretchingListener(private val document: DocumentReference) :
    OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(warmUpStretchingExercises: QuerySnapshot) {
        // Deletes are not awaited and their failures go unreported; an empty snapshot deletes
        // nothing.
        warmUpStretchingExercises.documents.forEach { document ->
            this.document.collection("warmUpStretchingExercises")
                .document(document.id).delete()
        }
    }
}

package com.quanelio.infigroo_firebase_library.api

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.QuerySnapshot

/**
 * Deletes cool-down stretching entries under the given document whose ids match the snapshot's
 * documents.
 */
class TrainerSpecificCoolDownStretchingListener(private val document: DocumentReference) :
    OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(coolDownStretchingExercises: QuerySnapshot) {
        // Deletes are not awaited and their failures go unreported; an empty snapshot deletes
        // nothing.
        coolDownStretchingExercises.documents.forEach { document ->
            this.document.collection("coolDownStretchingExercises")
                .document(document.id).delete()
        }
    }
}

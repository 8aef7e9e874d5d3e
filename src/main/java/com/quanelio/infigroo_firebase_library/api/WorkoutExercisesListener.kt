package com.quanelio.infigroo_firebase_library.api

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.QuerySnapshot

/**
 * Deletes exercises under the given document whose ids match the snapshot's documents.
 */
class WorkoutExercisesListener(private val document: DocumentReference) :
    OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(exercises: QuerySnapshot) {
        // Deletes are not awaited and their failures go unreported; an empty snapshot deletes
        // nothing.
        exercises.documents.forEach { document ->
            this.document.collection("exercises")
                .document(document.id).delete()
        }
    }
}

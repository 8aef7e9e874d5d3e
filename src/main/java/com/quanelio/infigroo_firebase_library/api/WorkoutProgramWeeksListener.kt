package com.quanelio.infigroo_firebase_library.api

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.QuerySnapshot

/**
 * Deletes weeks under the given document whose ids match the snapshot's documents.
 */
class WorkoutProgramWeeksListener(private val document: DocumentReference) :
    OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(weeks: QuerySnapshot) {
        // Deletes are not awaited and their failures go unreported; an empty snapshot deletes
        // nothing.
        weeks.documents.forEach { week ->
            this.document.collection("weeks").document(week.id)
                .delete()
        }
    }
}

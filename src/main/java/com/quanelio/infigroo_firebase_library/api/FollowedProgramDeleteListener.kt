/*
 * Deletes each document listed in a query snapshot from the user document's followedProgram
 * subcollection, matching by document id, and attaches shared logging listeners to every delete.
 */
package com.quanelio.infigroo_firebase_library.api

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.QuerySnapshot
import kotlin.jvm.internal.Ref

internal class FollowedProgramDeleteListener(private val userDoc: DocumentReference,private val flag : Ref.BooleanRef) : OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(snapshot: QuerySnapshot) {
        for (document in snapshot.documents) {
            userDoc
                    .collection("followedProgram")
                    .document(document.id)
                    .delete()
                    .addOnSuccessListener(FollowedProgramDeleteSuccessListener)
                    .addOnFailureListener(FollowedProgramDeleteFailureListener)
        }
        // The flag is set once the deletes are issued, not when they finish, so true does not mean
        // they succeeded; an empty snapshot still sets it.
        flag.element = true
    }
}

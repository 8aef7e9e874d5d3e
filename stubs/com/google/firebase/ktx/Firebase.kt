// Stand-in for Firebase common ktx (no FirebaseApp here): the receiver of Firebase.firestore, .storage and .analytics.
package com.google.firebase.ktx

object Firebase

package com.quanelio.infigroo_firebase_library.api

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import kotlinx.coroutines.tasks.await
import timber.log.Timber

suspend fun getTrainerSpecificWorkoutPrograms(): Result {
    return try {
        val id = FireBaseApiManager.currentUserUUID
        // Equality on nested trainer.id plus ordering by name needs a Firestore composite index.
        val snapshot: Task<QuerySnapshot> = FireBaseApiManager.workoutProgramCollection
            .whereEqualTo("trainer.id", id)
            .orderBy("name")
            .get()
        val querySnapshot: QuerySnapshot = snapshot.await()
        val snapshotList = querySnapshot.documents
        val workoutProgramList: MutableList<WorkoutProgram?> = ArrayList()
        for (snap in snapshotList) {
            // Query result documents always exist, so data is non-null, and one document that
            // fails to map fails the whole call.
            workoutProgramList.add(WorkoutProgram.getFromDocumentSnapshot(snap.data!!))
        }
        Success("Success", workoutProgramList)
    } catch (ex: Exception) {
            Timber.e(ex)
        // The message falls back to toString because localizedMessage can be null.
        Failure(ex.localizedMessage ?: ex.toString())
    }
}

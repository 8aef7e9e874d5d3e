package com.quanelio.infigroo_firebase_library.api

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.QuerySnapshot
import com.quanelio.infigroo_firebase_library.listeners.FireStoreDataListener
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutDay
import timber.log.Timber

internal class TodaysWorkoutSuccessListener(private val dayWorkoutList: MutableList<WorkoutDay>, private val todaysWorkoutList: MutableLiveData<List<WorkoutDay?>?> ,private val onFireStoreDataListener: FireStoreDataListener?) :
    OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(valueSnapshot: QuerySnapshot) {
        for (document in valueSnapshot.documents) {
            Timber.d("Found these workouts " + document.data)
            for (day in dayWorkoutList) {
                // Every day whose dayName matches gets its workout replaced, so a later document
                // with the same dayName overwrites an earlier one.
                if (day.dayName == document.get("dayName")) {
                    day.workout =
                        Workout.getFromDocumentSnapshot(
                            document.get("workout") as MutableMap<String?, Any?>
                        )
                }
            }
        }
        // Days with no matching document keep their prior workout, and the same list instance is
        // both published and passed on.
        todaysWorkoutList.value = dayWorkoutList
        onFireStoreDataListener?.onDataReceived(dayWorkoutList)
    }
}

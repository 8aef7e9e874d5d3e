package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.helper.RecommendationFrameWork
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoUser
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Returns today's stored suggestion if one exists. Otherwise it picks a random recommended workout
 * and saves it under today's date.
 */
internal suspend fun CoroutineScope.suggestTodaysWorkout(): Result
{
    return try
    {
        val todaysSuggestedWorkoutReference = FireBaseApiManager.todaysWorkoutSuggestedCollection?.document(AppUtils.todaysFormattedDate)
        val todaysSuggestedWorkoutSnapshot = todaysSuggestedWorkoutReference?.get()?.await()
        // A stored suggestion counts as present only if its document has an id field.
        val todaysSuggestedWorkout = if (todaysSuggestedWorkoutSnapshot?.get("id") != null)
        {
            val alreadySuggestedWorkout = Workout.getFromDocumentSnapshot(todaysSuggestedWorkoutSnapshot.data)
            Timber.d("Workout Already Suggested")
            alreadySuggestedWorkout
        }
        else
        {
            val userDoc = FireBaseApiManager.userDocument?.get()?.await()
            val userData = MironoUser.getUserFromHashMap(userDoc?.data)
            val level = userData?.level
            val goal = userData?.goal

            val suggestedWorkoutsQuery = RecommendationFrameWork.getSuggestedWorkouts(level, goal)
            val suggestedWorkouts = suggestedWorkoutsQuery?.get()?.await()?.documents?.map { doc -> Workout.getFromDocumentSnapshot(doc.data) }
            // Without a result list the bound falls back to 2
            val randomIndex = Random().nextInt(suggestedWorkouts?.size ?: 2)
            var newSuggestedWorkout: Workout? = suggestedWorkouts?.get(randomIndex)
            newSuggestedWorkout?.let()
            {
                FireBaseApiManager.setTodaysWorkoutSuggested(todaysSuggestedWorkoutReference, it)
                suggestedWorkouts?.get(randomIndex)?.let()
                { workout ->
                    newSuggestedWorkout = workout
                    FireBaseApiManager.setTodaysWorkoutSuggested(todaysSuggestedWorkoutReference, workout)
                    Timber.d("New Workout Suggested")
                }
                Timber.d("New Workout Suggested")
            }
            newSuggestedWorkout
        }
        // A null suggestion fails this cast and also ends in the generic Failure.
        Success("Success", todaysSuggestedWorkout as Workout)
    }
    catch (e: Exception)
    {
        // Only the message is logged, and callers always get the same fixed error text.
        Timber.e(e.localizedMessage)
        Failure("Error occurred")
    }
}

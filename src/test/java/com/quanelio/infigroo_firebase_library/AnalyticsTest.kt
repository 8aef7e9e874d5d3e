/*
 * Checks the analytics events the API manager logs. After session calls, sign-up, login and
 * favourite-food changes, the events are read back in order from FirebaseAnalytics' testing log.
 */
package com.quanelio.infigroo_firebase_library

import com.google.firebase.analytics.FirebaseAnalytics
import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.models.nutrition.FoodItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Analytics events. */
class AnalyticsTest : LibraryTest() {

    @Test
    fun workoutAndMentalHealthSessionsAreLoggedForTheUserWithTheTimeOfDay() {
        val uid = signUp()
        // Clearing the log after signUp drops the events that registration logged, so only the
        // four session events remain.
        FirebaseAnalytics.resetForTesting()

        api.startWorkout()
        api.endWorkout()
        api.logStartMentalHealthSession()
        api.logEndMentalHealthSession()

        val events = FirebaseAnalytics.getLoggedEventsForTesting()
        assertEquals(listOf("start_workout", "end_workout", "start_mental_health", "end_mental_health"), events.map { it.name })
        events.forEach {
            assertEquals(uid, it.userId)
            // Every session event carries the signed-in uid and a time_of_day parameter equal to
            // AppUtils.getTimeOfDay().
            assertEquals(AppUtils.getTimeOfDay(), it.params.getString("time_of_day"))
        }
    }

    @Test
    fun signUpLoginAndFavouriteFoodChangesAreLogged() = runBlocking<Unit> {
        val uid = signUp()
        api.logOutUser()
        api.logInWithEmailAndPassword("ann@example.com", "secret1")
        api.storeFavoriteFoodItem(FoodItem(7, "Apple", "apple", isFavorite = true))
        api.storeFavoriteFoodItem(FoodItem(7, "Apple", "apple", isFavorite = false))

        val events = FirebaseAnalytics.getLoggedEventsForTesting()
        // Registration logs login before sign_up, and the explicit login adds a second login. A
        // stored food with isFavorite true logs favorite_food, and with false it logs
        // un_favorite_food.
        assertEquals(listOf("login", "sign_up", "login", "favorite_food", "un_favorite_food"), events.map { it.name })
        assertEquals(uid, events[0].userId)
        // The food id 7 travels as a long parameter named foodId.
        assertEquals(7L, events[3].params.getLong("foodId"))
    }
}

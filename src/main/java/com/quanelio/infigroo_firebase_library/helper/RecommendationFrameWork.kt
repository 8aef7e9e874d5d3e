/*
 * Builds, but does not run, a Firestore query on the workouts collection that picks workouts from
 * a user's self-described fitness level and goal. The level phrase maps to a stored level value.
 * The goal selects a weekday table, and AppUtils.getTodaysDay() picks the category name from it.
 * There are four goal tables, but "Lose weight" and "Build Endurance" hold the same days. The same
 * tables are repeated under each of the three levels, so changing a schedule means editing all
 * three copies. The result is typed Any?, so callers must check that it is a Query before calling
 * get() or attaching listeners.
 */
package com.quanelio.infigroo_firebase_library.helper

import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object RecommendationFrameWork {
    /**
     * Created once, when the object is first used, and shared by every call. Firebase.firestore
     * needs the default Firebase app to be initialized before this first access, and an error
     * raised here is not caught by the try in getSuggestedWorkouts.
     */
    private val workoutCollection = Firebase.firestore.collection("workouts")

    /**
     * Builds a workout query for the given fitness level, narrowed to today's category for the given goal.
     * Returns null for an unknown level and Unit if building the query fails.
     */
    suspend fun getSuggestedWorkouts(level: String?, goal: String?): Any? {

        // The try expression is the block's last expression, so whatever value its branch yields
        // is returned as is.
        return withContext(Dispatchers.IO) {
            var exerciseLevel = ""
            var exercise = ""
            try {
                var exercisesQuery: Query? = null

                // Level and goal are compared as exact, case-sensitive strings, so a differently
                // spelled or capitalized phrase counts as unknown. Note that "Lose weight" uses a
                // lowercase w, unlike the other goals.
                when (level) {
                    "I'm new to fitness" -> {
                        exerciseLevel = "Beginner"
                        // Firestore queries are immutable, so each whereEqualTo returns a new
                        // Query that has to be reassigned. The category filter below is stacked on
                        // top of this level filter.
                        exercisesQuery = workoutCollection.whereEqualTo("level", exerciseLevel)
                        // A goal that matches none of these branches, including null, leaves the
                        // query filtered by level alone.
                        when (goal) {
                            "Lose weight" -> {
                                // The day string must match these lowercase names. Any other value
                                // maps to the empty string, which is still passed to the category
                                // filter below.
                                exercise = when (AppUtils.getTodaysDay()) {
                                    "saturday" -> "Full Body"
                                    "sunday" -> "Cardio"
                                    "monday" -> "Cardio"
                                    "tuesday" -> "Upper Body"
                                    "wednesday" -> "Cardio"
                                    "thursday" -> "Lower Body"
                                    "friday" -> "Cardio"
                                    else -> ""
                                }
                                // Combined with the level filter, this gives for example level ==
                                // "Beginner" and category.name == "Full Body" on a Saturday, or
                                // category.name == "Upper Body" on a Tuesday.
                                exercisesQuery = exercisesQuery.whereEqualTo("category.name", exercise)
                            }

                            "Reduce Stress" -> {
                                // This table is repeated unchanged under Intermediate and
                                // Advanced, so keep the copies in step.
                                exercise = when (AppUtils.getTodaysDay()) {
                                    "saturday" -> "Lower Body"
                                    "sunday" -> "Upper Body"
                                    "monday" -> "Upper Body"
                                    "tuesday" -> "Lower Body"
                                    "wednesday" -> "Cardio"
                                    "thursday" -> "Full Body"
                                    "friday" -> "Cardio"
                                    else -> ""
                                }
                                exercisesQuery = exercisesQuery.whereEqualTo("category.name", exercise)
                            }

                            "Build Endurance" -> {
                                // Identical to the Lose weight table, so both goals get the same
                                // category on any given day.
                                exercise = when (AppUtils.getTodaysDay()) {
                                    "saturday" -> "Full Body"
                                    "sunday" -> "Cardio"
                                    "monday" -> "Cardio"
                                    "tuesday" -> "Upper Body"
                                    "wednesday" -> "Cardio"
                                    "thursday" -> "Lower Body"
                                    "friday" -> "Cardio"
                                    else -> ""
                                }
                                exercisesQuery = exercisesQuery.whereEqualTo("category.name", exercise)
                            }

                            "Build Muscle" -> {
                                // This is the only table with Full Body on both Thursday and
                                // Friday, leaving Cardio for Wednesday alone.
                                exercise = when (AppUtils.getTodaysDay()) {
                                    "saturday" -> "Upper Body"
                                    "sunday" -> "Lower Body"
                                    "monday" -> "Upper Body"
                                    "tuesday" -> "Lower Body"
                                    "wednesday" -> "Cardio"
                                    "thursday" -> "Full Body"
                                    "friday" -> "Full Body"
                                    else -> ""
                                }
                                exercisesQuery = exercisesQuery.whereEqualTo("category.name", exercise)
                            }
                        }
                    }

                    "I exercise sometimes" -> {
                        // Only the stored level differs from the Beginner branch. The goal tables
                        // below repeat the ones above.
                        exerciseLevel = "Intermediate"
                        exercisesQuery = workoutCollection.whereEqualTo("level", exerciseLevel)
                        when (goal) {
                            "Lose weight" -> {
                                exercise = when (AppUtils.getTodaysDay()) {
                                    "saturday" -> "Full Body"
                                    "sunday" -> "Cardio"
                                    "monday" -> "Cardio"
                                    "tuesday" -> "Upper Body"
                                    "wednesday" -> "Cardio"
                                    "thursday" -> "Lower Body"
                                    "friday" -> "Cardio"
                                    else -> ""
                                }
                                exercisesQuery = exercisesQuery.whereEqualTo("category.name", exercise)
                            }

                            "Reduce Stress" -> {
                                exercise = when (AppUtils.getTodaysDay()) {
                                    "saturday" -> "Lower Body"
                                    "sunday" -> "Upper Body"
                                    "monday" -> "Upper Body"
                                    "tuesday" -> "Lower Body"
                                    "wednesday" -> "Cardio"
                                    "thursday" -> "Full Body"
                                    "friday" -> "Cardio"
                                    else -> ""
                                }
                                exercisesQuery = exercisesQuery.whereEqualTo("category.name", exercise)
                            }

                            "Build Endurance" -> {
                                exercise = when (AppUtils.getTodaysDay()) {
                                    "saturday" -> "Full Body"
                                    "sunday" -> "Cardio"
                                    "monday" -> "Cardio"
                                    "tuesday" -> "Upper Body"
                                    "wednesday" -> "Cardio"
                                    "thursday" -> "Lower Body"
                                    "friday" -> "Cardio"
                                    else -> ""
                                }
                                exercisesQuery = exercisesQuery.whereEqualTo("category.name", exercise)
                            }

                            "Build Muscle" -> {
                                exercise = when (AppUtils.getTodaysDay()) {
                                    "saturday" -> "Upper Body"
                                    "sunday" -> "Lower Body"
                                    "monday" -> "Upper Body"
                                    "tuesday" -> "Lower Body"
                                    "wednesday" -> "Cardio"
                                    "thursday" -> "Full Body"
                                    "friday" -> "Full Body"
                                    else -> ""
                                }
                                exercisesQuery = exercisesQuery.whereEqualTo("category.name", exercise)
                            }

                        }

                    }

                    "I exercise regularly" -> {
                        // Maps to the stored level "Advanced". The goal tables again repeat the
                        // Beginner ones.
                        exerciseLevel = "Advanced"
                        exercisesQuery = workoutCollection.whereEqualTo("level", exerciseLevel)
                        when (goal) {
                            "Lose weight" -> {
                                exercise = when (AppUtils.getTodaysDay()) {
                                    "saturday" -> "Full Body"
                                    "sunday" -> "Cardio"
                                    "monday" -> "Cardio"
                                    "tuesday" -> "Upper Body"
                                    "wednesday" -> "Cardio"
                                    "thursday" -> "Lower Body"
                                    "friday" -> "Cardio"
                                    else -> ""
                                }
                                exercisesQuery = exercisesQuery.whereEqualTo("category.name", exercise)
                            }

                            "Reduce Stress" -> {
                                exercise = when (AppUtils.getTodaysDay()) {
                                    "saturday" -> "Lower Body"
                                    "sunday" -> "Upper Body"
                                    "monday" -> "Upper Body"
                                    "tuesday" -> "Lower Body"
                                    "wednesday" -> "Cardio"
                                    "thursday" -> "Full Body"
                                    "friday" -> "Cardio"
                                    else -> ""
                                }
                                exercisesQuery = exercisesQuery.whereEqualTo("category.name", exercise)
                            }

                            "Build Endurance" -> {
                                exercise = when (AppUtils.getTodaysDay()) {
                                    "saturday" -> "Full Body"
                                    "sunday" -> "Cardio"
                                    "monday" -> "Cardio"
                                    "tuesday" -> "Upper Body"
                                    "wednesday" -> "Cardio"
                                    "thursday" -> "Lower Body"
                                    "friday" -> "Cardio"
                                    else -> ""
                                }
                                exercisesQuery = exercisesQuery.whereEqualTo("category.name", exercise)
                            }

                            "Build Muscle" -> {
                                exercise = when (AppUtils.getTodaysDay()) {
                                    "saturday" -> "Upper Body"
                                    "sunday" -> "Lower Body"
                                    "monday" -> "Upper Body"
                                    "tuesday" -> "Lower Body"
                                    "wednesday" -> "Cardio"
                                    "thursday" -> "Full Body"
                                    "friday" -> "Full Body"
                                    else -> ""
                                }
                                exercisesQuery = exercisesQuery.whereEqualTo("category.name", exercise)
                            }
                        }
                    }
                }

                // Returned without being executed. The caller runs it, so network or permission
                // errors surface there rather than in the catch below.
                exercisesQuery
            } catch (ex: Exception) {
                // Only the message is logged, without the stack trace or exception type, and the
                // exception is not rethrown.
                Timber.e(ex.localizedMessage)
            }


        }

    }

}

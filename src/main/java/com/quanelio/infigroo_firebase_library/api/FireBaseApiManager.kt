package com.quanelio.infigroo_firebase_library.api

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.quanelio.infigroo_firebase_library.models.FollowedProgramDetail
import com.quanelio.infigroo_firebase_library.models.MironoTrainer
import com.quanelio.infigroo_firebase_library.models.MironoUser
import com.quanelio.infigroo_firebase_library.models.PersonalBest
import com.quanelio.infigroo_firebase_library.models.exercises.Category
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealthCategory
import com.quanelio.infigroo_firebase_library.models.nutrition.FoodItem
import com.quanelio.infigroo_firebase_library.models.nutrition.NutritionDay
import com.quanelio.infigroo_firebase_library.models.useranalytics.DayWorkoutHistory

/**
 * Singleton holding the Firestore collection references and the shared state
 * it keeps for the API calls.
 */
object FireBaseApiManager : FireBaseApiWrapper() {
    /**
     * These references are built when the object is first touched, so the default Firebase app
     * must be initialized before that; otherwise Firebase.firestore throws.
     */
    private val userCollection = Firebase.firestore.collection("users")
    private val trainerCollection = Firebase.firestore.collection("trainers")
    /**
     * Collection paths must match the Firestore names exactly. This one is singular, unlike most
     * others.
     */
    private val referrerCollection = Firebase.firestore.collection("referrer")
    private val workoutCollection = Firebase.firestore.collection("workouts")
    private val categoryCollection = Firebase.firestore.collection("categories")
    private val mentalHealthCategoryCollection =
        Firebase.firestore.collection("mentalHealthCategories")
    private val mentalHealthCollection = Firebase.firestore.collection("mentalHealth")
    /**
     * Singular path, while the property name is plural.
     */
    private val workoutProgramCollection = Firebase.firestore.collection("workoutProgram")
    private val nutritionCollection = Firebase.firestore.collection("nutrition")
    private val exerciseCollection = Firebase.firestore.collection("exercises")
    private val stretchingExerciseCollection = Firebase.firestore.collection("stretchingExercises")
    /**
     * The path is "todayWorkout", not the property's "todaysWorkout" spelling.
     */
    private val todaysWorkoutCollection = Firebase.firestore.collection("todayWorkout")

    /**
     * Reading any lateinit property before it is assigned throws
     * UninitializedPropertyAccessException. Inside this object, ::name.isInitialized can check
     * first. Each property holds only the latest value assigned, shared by every caller of the
     * singleton.
     */
    private lateinit var stretchingExerciseList: List<StretchingExercise>
    private lateinit var exerciseList: List<Exercise>
    private lateinit var trainersExerciseList: List<Exercise>
    private lateinit var trainersStretchingExerciseList: List<StretchingExercise>
    private lateinit var foodList: List<FoodItem>
    private lateinit var workoutProgramList: List<WorkoutProgram>
    private lateinit var workoutProgram: WorkoutProgram
    private lateinit var mentalHealthTracksList: List<MentalHealth>
    private lateinit var mentalHealth: MentalHealth
    private lateinit var todaysTrack: MentalHealth
    private lateinit var mentalHealthCategoryList: List<MentalHealthCategory>
    private lateinit var filteredWorkoutList: List<Workout>
    private lateinit var followedProgram: FollowedProgramDetail
    private lateinit var followedProgramId: String
    private lateinit var nutritionDayToday: NutritionDay
    private lateinit var nutritionDayYesterday: NutritionDay
    private lateinit var workoutList: List<Workout>
    private lateinit var workout: Workout
    private lateinit var todaysWorkoutSuggested: Workout
    private lateinit var personalBest: PersonalBest
    private lateinit var dayWorkoutHistory: DayWorkoutHistory

    /**
     * The same lateinit rule applies: no value exists until the first assignment.
     */
    private lateinit var favouriteFoodItems: List<FoodItem>
    private lateinit var dayNutritionList: List<NutritionDay>
    private lateinit var categoryList: List<Category>
    private lateinit var mironoUser: MironoUser
    private lateinit var mironoTrainer: MironoTrainer

}

/*
 * Gives the Train tab tests a catalogue and ways to read screens. saved() stores any model through
 * the api's admin call, and the category, workout and program builders layer fixed defaults on top
 * of it. The read side returns the user's follow records as raw maps. It also forces a
 * RecyclerView through measure and layout, so its rows, their titles and plain TextView text can
 * be compared in assertions.
 */
package com.mirono.train

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.mirono.AppTest
import com.mirono.R
import com.quanelio.infigroo_firebase_library.models.MironoTrainer
import com.quanelio.infigroo_firebase_library.models.exercises.Category
import com.quanelio.infigroo_firebase_library.models.exercises.DayOfWeek
import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import com.quanelio.infigroo_firebase_library.models.exercises.Week
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import com.quanelio.infigroo_firebase_library.models.exercises.stretching.StretchingExercise
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await

/** The Train tab's screens on a catalogue an admin stored through the library's admin calls. */
abstract class TrainTest : AppTest() {

    /**
     * Blocks until the store call returns and hands back the same object, so calls can be nested,
     * as in workout(name, category(...)).
     */
    fun <T : Any> saved(item: T): T = item.also { runBlocking { api.saveInFireStoreForAdmin(it) } }

    /**
     * Every category gets the same colour and an image link built from its name.
     */
    fun category(name: String) = saved(Category(name = name, color = "#ff8800", imageLink = "$name.png"))

    /**
     * By default a workout is a beginner one lasting 300000 ms, that is five minutes, with two
     * sets. Null exercise or stretching lists stay null, and given lists are copied into mutable
     * ones.
     */
    fun workout(name: String, category: Category, level: String = "Beginner", millis: Int = 300000,
                exercises: List<Exercise>? = null, warmUp: List<StretchingExercise>? = null, coolDown: List<StretchingExercise>? = null) =
        saved(Workout(name = name, level = level, category = category, totalTimeInMillis = millis, sets = 2, description = "About $name",
            exercises = exercises, warmUpStretchingExercises = warmUp?.toMutableList(), coolDownStretchingExercises = coolDown?.toMutableList()))

    /** A program whose weeks each have seven days; a day's list of workouts is empty on a rest day. */
    fun program(name: String, vararg weeks: List<List<Workout>>, trainer: MironoTrainer? = null) =
        saved(WorkoutProgram(name = name, desc = "About $name", image = "$name.png", weekCount = weeks.size, trainer = trainer,
            weekList = weeks.mapIndexed { w, days -> Week(w + 1, daysList = days.mapIndexed { d, list -> DayOfWeek(d + 1, list.toMutableList()) }) }
                .toMutableList()))

    /**
     * Raw document maps, so stored integers come back as Long and missing fields are absent.
     */
    fun followedPrograms(uid: String) = runBlocking {
        Firebase.firestore.collection("users").document(uid).collection("followedProgram").get().await().documents.map { it.data }
    }

    /**
     * Measures at an exact width of 1080 px with unbounded height and then lays out, so the
     * RecyclerView has child views to read without a real window.
     */
    fun recycler(activity: Activity, id: Int): RecyclerView = activity.findViewById<RecyclerView>(id).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    /**
     * Only the children laid out by recycler() are returned, which need not be every adapter item.
     */
    fun rows(activity: Activity, id: Int): List<View> = recycler(activity, id).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /** The name each row shows (the row layouts name their title view differently). */
    fun names(activity: Activity, id: Int): List<String> = rows(activity, id).map { row ->
        listOf(R.id.tv_workoutTypeWorkout, R.id.tv_name, R.id.txtName, R.id.tv_trainer_pro_name, R.id.tv_stretching_exercise_name)
            .mapNotNull { row.findViewById<TextView>(it)?.text?.toString() }.first { it.isNotEmpty() }
    }

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()
}

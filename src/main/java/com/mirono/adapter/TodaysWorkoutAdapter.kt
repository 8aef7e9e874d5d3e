/*
 * Shows the workouts for today as rows with category, type, level, duration and an estimated
 * calorie count, and hands the tapped Workout to the caller's callback. The shown duration and
 * calories come from the stored totalTimeInMillis, and a null value counts as 0.
 */
package com.mirono.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirono.R
import com.mirono.utils.getMinSec
import com.mirono.utils.getMinute
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.totalWorkoutTime
import timber.log.Timber

class TodaysWorkoutAdapter(
    val list: ArrayList<Workout>,
    private val onClickListener: (Workout) -> Unit,
) : RecyclerView.Adapter<TodaysWorkoutAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_workout, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(list[position], onClickListener)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(workout: Workout, onClickListener: (Workout) -> Unit) {
            val category = itemView.findViewById(R.id.tv_bodyPartAndLevelWorkout) as TextView
            val workoutType = itemView.findViewById(R.id.tv_workoutTypeWorkout) as TextView
            val level = itemView.findViewById(R.id.tv_levelWorkout) as TextView
            val calories = itemView.findViewById(R.id.tv_calories) as TextView
            val timeInMinutes = itemView.findViewById(R.id.tv_time) as TextView

            // The colour is parsed only when present; Color.parseColor throws on a string it
            // cannot read.
            workout.category?.color?.let { category.setTextColor(Color.parseColor(it)) }
            category.text = workout.category?.name
            workoutType.text = workout.name
            level.text = workout.level
            timeInMinutes.text = (workout.totalTimeInMillis ?: 0).getMinSec()
            // Logs the value from the totalWorkoutTime extension, which may differ from the stored
            // total shown on the row.
            Timber.d("Total workout time ${workout.totalWorkoutTime.getMinSec()}")
            // Calories are estimated at 14 per minute: if getMinute returns 30 for the stored
            // time, the label reads "420 cals".
            calories.text = "${(getMinute(workout.totalTimeInMillis?:0)) * 14} cals"

            // The listener is replaced on each bind, so a reused row always reports its current
            // workout.
            itemView.setOnClickListener {
                onClickListener(workout)
            }

        }
    }
}

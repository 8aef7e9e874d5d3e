/*
 * Binds the same Workout fields as the workout list into the item_workout_program layout for a
 * RecyclerView of program entries. Rows come straight from the given ArrayList, so edits to it
 * need an adapter notify call, and a tap passes the row's Workout to the constructor callback.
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

class WorkoutProgramAdapter(
    val list: ArrayList<Workout>,
    private val onClickListener: (Workout) -> Unit
) : RecyclerView.Adapter<WorkoutProgramAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_workout_program, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(list[position], onClickListener)
    }

    override fun getItemCount(): Int {
        return list.size
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(workout: Workout, onClickListener: (Workout) -> Unit) {
            val tvCategory: TextView = itemView.findViewById(R.id.tv_category)
            val tvName: TextView = itemView.findViewById(R.id.tv_name)
            val tvLevel: TextView = itemView.findViewById(R.id.tv_level)
            val tvCalories: TextView = itemView.findViewById(R.id.tv_calories)
            val tvTime: TextView = itemView.findViewById(R.id.tv_time)

            // Colour is applied only when the category has one; Color.parseColor throws
            // IllegalArgumentException for a string that is not a recognised colour.
            workout.category?.color?.let { tvCategory.setTextColor(Color.parseColor(it)) }
            // Setting null text clears the label, so a workout without a category shows an empty
            // category field.
            tvCategory.text = workout.category?.name
            tvName.text = workout.name
            tvLevel.text = workout.level
            tvTime.text = (workout.totalTimeInMillis ?: 0).getMinSec()
            // Minutes from getMinute times 14 give the label, so 25 minutes reads "350 cals". A
            // missing time is treated as 0 millis.
            tvCalories.text = "${getMinute(workout.totalTimeInMillis ?: 0) * 14} cals"

            // The listener is reset on every bind, so the closure always holds the workout now
            // shown in this row.
            itemView.setOnClickListener {
                onClickListener(workout)
            }
        }
    }

}

/*
 * Shows trainer workout programs as rows with name, week count and image, and passes the tapped
 * WorkoutProgram to the caller's callback. Images load through Coil, with one placeholder drawable
 * shown both while loading and on failure.
 */
package com.mirono.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.mirono.R
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram

class TrainerProgramsAdapter(
    val list: ArrayList<WorkoutProgram>,
    private val onClickListener: (WorkoutProgram) -> Unit,
) : RecyclerView.Adapter<TrainerProgramsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_trainer_programs, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(list[position], onClickListener)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(workoutProgram: WorkoutProgram, onClickListener: (WorkoutProgram) -> Unit) {
            val programName = itemView.findViewById(R.id.tv_trainer_pro_name) as TextView
            val weeks = itemView.findViewById(R.id.tv_weeks) as TextView
            val image = itemView.findViewById(R.id.img_program) as ImageView
            programName.text = workoutProgram.name
            // The count is joined to a fixed suffix, so 4 gives "4 weeks".
            weeks.text = workoutProgram.weekCount.toString() + " weeks"
            // Set on each bind so a reused row reports the program now bound to it, not an earlier
            // one.
            itemView.setOnClickListener {
                onClickListener(workoutProgram)
            }
            // Calling load on every bind makes Coil replace whatever image a recycled row still
            // showed, so an old program's picture does not linger.
            image.load(workoutProgram.image) {
                placeholder(R.drawable.placeholder_img)
                error(R.drawable.placeholder_img)
            }

        }
    }
}

/*
 * Lists workout programs with a name, a week count and a cover image. Tapping a row passes its
 * program to the callback. onBindViewHolder forwards each position to ViewHolder.bindItems, which
 * sets the text and the click listener and then queues a Coil image load.
 */
package com.mirono.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.mirono.R
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram

class ProgramsAdapter(
    val list: ArrayList<WorkoutProgram>,
    private val onClickListener: (WorkoutProgram) -> Unit
) : RecyclerView.Adapter<ProgramsAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_programs, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.bindItems(item, onClickListener)

    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindItems(
            workoutProgram: WorkoutProgram,
            onClickListener: (WorkoutProgram) -> Unit
        ) {
            val nameTv = itemView.findViewById(R.id.txtName) as TextView
            val weeksTxt = itemView.findViewById(R.id.txtWeeks) as TextView
            val imgProgram = itemView.findViewById(R.id.img_program) as ImageView

            nameTv.text = workoutProgram.name
            // Built in code instead of from a string resource, which is why lint is suppressed. A
            // weekCount of 6 shows "6 weeks", and 1 shows "1 weeks".
            weeksTxt.text = "${workoutProgram.weekCount} weeks"

            // The listener is reassigned on every bind, so a recycled row reports the program it
            // now shows.
            itemView.setOnClickListener {
                onClickListener.invoke(workoutProgram)
            }

            // Coil's loader comes from the view's context. The request targets imgProgram, and
            // placeholder_img shows while loading and on failure. enqueue runs the load in the
            // background.
            val loader = Coil.imageLoader(imgProgram.context)
            val request = ImageRequest.Builder(imgProgram.context)
                .data(workoutProgram.image)
                .target(imgProgram)
                .placeholder(R.drawable.placeholder_img)
                .error(R.drawable.placeholder_img)
                .build()
            loader.enqueue(request)
        }
    }
}

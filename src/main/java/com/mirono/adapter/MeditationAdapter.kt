/*
 * Lists mental health entries with a name, a formatted duration and a category image. Tapping a
 * row passes its entry to the callback. onBindViewHolder forwards each position to
 * ViewHolder.bindItems, which sets the text and the click listener and then asks Coil to load the
 * image in the background.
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
import com.mirono.utils.getMinSec
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth

class MeditationAdapter(
    val list: ArrayList<MentalHealth>,
    private val onClickListener: (MentalHealth) -> Unit
) : RecyclerView.Adapter<MeditationAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_meditation, parent, false)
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
            mentalHealth: MentalHealth,
            onClickListener: (MentalHealth) -> Unit
        ) {
            val nameTxt = itemView.findViewById(R.id.txt_Name) as TextView
            val timeTxt = itemView.findViewById(R.id.txt_Time) as TextView
            val imgCategory = itemView.findViewById(R.id.img_category) as ImageView

            nameTxt.text=mentalHealth.name
            // A null timeInMillis falls back to 0 before getMinSec formats it.
            timeTxt.text= (mentalHealth.timeInMillis?.toInt() ?: 0).getMinSec()

            // The listener is reassigned on every bind, so a recycled row reports the entry it now
            // shows.
            itemView.setOnClickListener {
                onClickListener.invoke(mentalHealth)
            }


            // The category or its link may be null. placeholder_img is used both while loading and
            // on error, so a missing link or a failed load leaves that drawable in place.
            val imageLink = mentalHealth.mentalHealthCategory?.imageLink
            val loader = Coil.imageLoader(imgCategory.context)
            val request = ImageRequest.Builder(imgCategory.context)
                .data(imageLink)
                .target(imgCategory)
                .placeholder(R.drawable.placeholder_img)
                .error(R.drawable.placeholder_img)
                .build()
            // enqueue returns at once, and the image is set on imgCategory when the load finishes.
            loader.enqueue(request)
        }
    }
}

/*
 * Binds a list of Category items to RecyclerView rows. Each row shows the name, a background
 * tinted from the category's color string when one is set, and an image that Coil loads
 * asynchronously from imageLink, with a placeholder shown while loading and on error. A tap on a
 * row passes that row's Category to the callback given to the constructor.
 */
package com.mirono.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.mirono.R
import com.quanelio.infigroo_firebase_library.models.exercises.Category

/**
 * list is a public mutable ArrayList that getItemCount and onBindViewHolder read directly, so
 * changes to it need the adapter's notify calls before they show on screen.
 */
class CategoryAdapter(val list: ArrayList<Category>, private val onClickListener: (category: Category) -> Unit) :
    RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bindItems(list[position], onClickListener)
    }

    override fun getItemCount() = list.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItems(category: Category, onClickListener: (category: Category) -> Unit,) {

            val layout = itemView.findViewById<RelativeLayout>(R.id.rel_color_bg)
            val tvName = itemView.findViewById<TextView>(R.id.tv_name)
            val imgCategory = itemView.findViewById<ImageView>(R.id.img_category)

            tvName.text = category.name
            // category.color, when there is one, must be a string Color.parseColor accepts, such
            // as "#FF8800".
            category.color?.let { layout.setBackgroundColor(Color.parseColor(it)) }

            // The listener is replaced on every bind, so a recycled row reports the category it
            // currently shows rather than an earlier one.
            itemView.setOnClickListener {
                onClickListener(category)
            }

            // enqueue returns at once, and the ImageView is filled in when the request finishes;
            // the same placeholder drawable serves both the loading state and the failure state.
            val imageLoader = Coil.imageLoader(imgCategory.context)
            val request = ImageRequest.Builder(imgCategory.context)
                .data(category.imageLink)
                .target(imgCategory)
            request.placeholder(R.drawable.placeholder_img)
            request.error(R.drawable.placeholder_img)
            imageLoader.enqueue(request.build())
        }
    }
}

/*
 * Shows food items in a RecyclerView, one row per item, with its name, its calories plus a
 * localized unit and a favorite heart. onCreateViewHolder inflates item_food, and onBindViewHolder
 * passes the item, context and callback to ViewHolder.bindItems, which fills the row and wires two
 * click targets. The callback gets the item and an action code: 1 for the add icon, and 2 after
 * the item's own favorite flag has been toggled.
 */
package com.mirono.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirono.R
import com.quanelio.infigroo_firebase_library.models.nutrition.FoodItem

class FoodAdapter(
    val list: List<FoodItem>, val context: Context,
    private val onClickListener: (FoodItem, Int) -> Unit
)
    : RecyclerView.Adapter<FoodAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_food, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Indexes the list directly, so the list must not change size unless the adapter is
        // notified.
        val item = list[position]
        holder.bindItems(item, context,onClickListener)

    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindItems(foodItem: FoodItem, context: Context,
                      onClickListener: (FoodItem, Int) -> Unit) {
            val valueTv = itemView.findViewById(R.id.txt_value) as TextView
            val nameTxt = itemView.findViewById(R.id.txt_Name) as TextView
            val imgAdd = itemView.findViewById(R.id.imgAdd) as ImageView
            val imgFav = itemView.findViewById(R.id.imgFav) as ImageView

            // Set on every bind because a recycled row may still show the previous item's heart.
            if (foodItem.isFavorite) imgFav.setImageResource(R.drawable.ic_heart_red)
            else imgFav.setImageResource(R.drawable.ic_heart_gray)

            nameTxt.text = foodItem.foodName

            setCal(valueTv, foodItem.calories.toString(), context)


            imgAdd.setOnClickListener {
                onClickListener.invoke(foodItem,1)
            }
            imgFav.setOnClickListener {
                // The icon is chosen from the old flag before it flips, so false shows red and
                // then becomes true. The list element itself is changed, so later binds of this
                // position keep the new state.
                if (foodItem.isFavorite) imgFav.setImageResource(R.drawable.ic_heart_gray)
                else imgFav.setImageResource(R.drawable.ic_heart_red)
                foodItem.isFavorite=!foodItem.isFavorite
                onClickListener.invoke(foodItem,2)
            }

        }
    }
}

/**
 * Joins the number and the cal string resource with a space, so "250" becomes "250 " followed by
 * that resource.
 */
fun setCal(textView: TextView, totalCalories: String, context: Context) {
    textView.text = totalCalories + " " + context.getString(R.string.cal)
}

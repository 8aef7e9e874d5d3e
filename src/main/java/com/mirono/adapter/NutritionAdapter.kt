/*
 * Shows one row per NutritionDay with the day label, protein, carbohydrate, fat and fiber values,
 * the total calories, and a circular bar of those calories against a daily maximum. The maximum is
 * chosen on each bind from the gender held by the hosting Nutrition7DaysActivity, so the adapter's
 * context must be that activity. Rows have no click handling.
 */
package com.mirono.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirono.R
import com.mirono.ui.activities.Nutrition7DaysActivity
import com.mirono.utils.CircleProgressBar
import com.quanelio.infigroo_firebase_library.models.nutrition.NutritionDay

class NutritionAdapter(
    val list: List<NutritionDay>,
    val context: Context
) : RecyclerView.Adapter<NutritionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_nutrition, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.bindItems(item, context)

    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindItems(
            nutritionDay: NutritionDay, context: Context
        ) {
            val txtDay = itemView.findViewById(R.id.txt_day) as TextView
            val proteinsTxt = itemView.findViewById(R.id.txt_proteins) as TextView
            val carbsTxt = itemView.findViewById(R.id.txt_carbs) as TextView
            val fatsTxt = itemView.findViewById(R.id.txt_fats) as TextView
            val fiberTxt = itemView.findViewById(R.id.txt_fiber) as TextView
            val calTxt = itemView.findViewById(R.id.txt_cals) as TextView
            val pbar = itemView.findViewById(R.id.cp) as CircleProgressBar

            // The cast throws ClassCastException for any other context type. The match ignores
            // case, so "male" or "MALE" gives 2500 and any other value gives 2000.
            if ((context as Nutrition7DaysActivity).gender.equals("Male", true))
                // The maximum is set on every bind, so a recycled row does not keep the limit from
                // an earlier row.
                pbar.setMaxValue(2500f)
            else
                pbar.setMaxValue(2000f)

            // dayDate is shown as stored, with no formatting.
            txtDay.text= nutritionDay.dayDate
            proteinsTxt.text = nutritionDay.protein.toString()
            carbsTxt.text = nutritionDay.carbohydrates.toString()
            fatsTxt.text = nutritionDay.fat.toString()
            fiberTxt.text = nutritionDay.fiber.toString()
            calTxt.text = nutritionDay.totalCalories.toString()
            // The bar takes the same total as calTxt, as a Float, against the maximum set above.
            // For example, 1800 calories for a non-male user sits against 2000.
            pbar.setProgress(nutritionDay.totalCalories.toFloat())
        }
    }
}

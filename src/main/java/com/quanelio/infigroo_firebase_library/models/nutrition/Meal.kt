/*
 * Groups food items under one meal time, letting callers add and remove items, read them through a
 * read-only list view and total their calories. The meal owns its mutable item list, and the
 * factory fills it from a map holding a "foodItems" array of field maps.
 */
package com.quanelio.infigroo_firebase_library.models.nutrition

import java.io.Serializable

data class Meal(
    private val _name: NutritionDay.MealTime,
    private val _foodItems: MutableList<FoodItem> = mutableListOf()
) : Serializable {
    val name = _name.value

    fun addFoodItem(foodItem: FoodItem) {
        _foodItems.add(foodItem)
    }

    fun removeFoodItemAt(position: Int): FoodItem {
        val count = _foodItems.size
        // Only indices 0 to size minus 1 pass, so with 3 items, position 3 or -1 throws.
        if (position < 0 || count <= position) {
            throw IllegalArgumentException("Position is out of indices")
        }

        return _foodItems.removeAt(position)
    }

    val totalCalories: Double
        get() {
            // Each item adds calories times multiplier, so 200 calories at 1.5 adds 300.0.
            return foodItems.sumOf { it.calories * it.multiplier }
        }

    val foodItems: List<FoodItem>
        get() = _foodItems

    companion object {
        fun getFromDocumentSnapshot(data: MutableMap<String, Any>?, mealTime: NutritionDay.MealTime): Meal {
            // A null map or missing key gives an empty meal, and each entry is parsed by
            // FoodItem.getFromDocumentSnapshot.
            val foodItems = (data?.get("foodItems") as MutableList<HashMap<String, Any>>?)
                ?.map { foodItem -> FoodItem.getFromDocumentSnapshot(foodItem.toMutableMap()) }
                ?.toMutableList() ?: mutableListOf()

            return Meal(mealTime, foodItems)
        }
    }
}

/*
 * Models one day of nutrition tracking as five fixed meals plus running totals of protein,
 * carbohydrates, fat and fiber. Adding or removing a food updates both the matching meal and the
 * day's totals, so these totals stay in step only if changes go through addFoodToMeal and
 * removeFoodFromMeal. Calories are not stored but summed from the meals on each read. The
 * companion rebuilds a day from a map of field values.
 */
package com.quanelio.infigroo_firebase_library.models.nutrition

import android.text.TextUtils
import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.helper.getSinglePrecision
import java.io.Serializable

/**
 * Shape of the map that getFromDocumentSnapshot and Meal.getFromDocumentSnapshot read fields from.
 */
typealias MutStrAny = MutableMap<String, Any>
/**
 * dayDate defaults to id, which defaults to today's formatted date, so a default day has both
 * equal.
 */
data class NutritionDay(
    val id: String = AppUtils.getTodaysFormattedDate(),
    val dayDate: String = id,
    var protein: Double = 0.0,
    var carbohydrates: Double = 0.0,
    var fat: Double = 0.0,
    var fiber: Double = 0.0,
    val breakfastMeal: Meal = Meal(MealTime.BREAKFAST),
    val morningSnackMeal: Meal = Meal(MealTime.MORNING_SNACK),
    val lunchMeal: Meal = Meal(MealTime.LUNCH),
    val eveningSnackMeal: Meal = Meal(MealTime.EVENING_SNACK),
    val dinnerMeal: Meal = Meal(MealTime.DINNER)
) : Serializable {

    // value holds the label for each meal slot.
    enum class MealTime(val value: kotlin.String) {
        BREAKFAST("Breakfast"),
        MORNING_SNACK("Morning Snack"),
        LUNCH("Lunch"),
        EVENING_SNACK("Evening Snack"),
        DINNER("Dinner")
    }

    // Computed on every access by adding the five meals' totals, then passing the sum through
    // getSinglePrecision.
    val totalCalories: Double
        get() {
            return (
                breakfastMeal.totalCalories
                        + morningSnackMeal.totalCalories
                        + lunchMeal.totalCalories
                        + eveningSnackMeal.totalCalories
                        + dinnerMeal.totalCalories
            ).getSinglePrecision()
        }

    // Only the id is checked; the nutrient totals and meals play no part.
    fun isValid(): Boolean = !TextUtils.isEmpty(id)

    /**
     * Note: If protein, fat, fiber, carbohydrates are changed in [FoodItem]'s function, the changes won't be reflected here
     */
   fun addFoodToMeal(mealTime: MealTime, foodItem: FoodItem) {
        // The check runs before any total changes, so an invalid item leaves the day untouched.
        if (!foodItem.isValid)
            throw IllegalArgumentException("Food Item is not valid")
        // Each nutrient adds its per-item value times the multiplier, e.g. protein 10 with
        // multiplier 1.5 adds 15.
        protein += (foodItem.protein * foodItem.multiplier).getSinglePrecision()
        carbohydrates += (foodItem.carbohydrates * foodItem.multiplier).getSinglePrecision()
        fat += (foodItem.fat * foodItem.multiplier).getSinglePrecision()
        fiber += (foodItem.fiber * foodItem.multiplier).getSinglePrecision()
        when (mealTime) {
            MealTime.BREAKFAST -> breakfastMeal.addFoodItem(foodItem)
            MealTime.MORNING_SNACK -> morningSnackMeal.addFoodItem(foodItem)
            MealTime.LUNCH -> lunchMeal.addFoodItem(foodItem)
            MealTime.EVENING_SNACK -> eveningSnackMeal.addFoodItem(foodItem)
            MealTime.DINNER -> dinnerMeal.addFoodItem(foodItem)
        }
    }

    fun removeFoodFromMeal(mealTime: MealTime, position: Int) {
        // Only negatives are rejected here; an index past the end is left to removeFoodItemAt.
        if(position < 0) throw IllegalArgumentException("Position cannot be negative")
        val foodItem = when(mealTime) {
            MealTime.BREAKFAST -> breakfastMeal.removeFoodItemAt(position)
            MealTime.MORNING_SNACK -> morningSnackMeal.removeFoodItemAt(position)
            MealTime.LUNCH -> lunchMeal.removeFoodItemAt(position)
            MealTime.EVENING_SNACK -> eveningSnackMeal.removeFoodItemAt(position)
            MealTime.DINNER -> dinnerMeal.removeFoodItemAt(position)
        }
        // Subtracts by the same formula that addFoodToMeal adds, using the item returned by
        // removeFoodItemAt.
        protein -= (foodItem.protein * foodItem.multiplier).getSinglePrecision()
        carbohydrates -= (foodItem.carbohydrates * foodItem.multiplier).getSinglePrecision()
        fat -= (foodItem.fat * foodItem.multiplier).getSinglePrecision()
        fiber -= (foodItem.fiber * foodItem.multiplier).getSinglePrecision()
    }

    companion object{
        /**
         * A null map or missing keys fall back to today's date for id and to getSinglePrecision of
         * null for each nutrient. dayDate is not read, so it takes the id. A value of another type
         * makes its cast throw ClassCastException.
         */
        fun getFromDocumentSnapshot(data: MutStrAny?) : NutritionDay = NutritionDay(
            id = (data?.get("id") as String?) ?: AppUtils.getTodaysFormattedDate(),
            protein = (data?.get("protein") as Double?).getSinglePrecision(),
            carbohydrates = (data?.get("carbohydrates") as Double?).getSinglePrecision(),
            fat = (data?.get("fat") as Double?).getSinglePrecision(),
            fiber = (data?.get("fiber") as Double?).getSinglePrecision(),
            breakfastMeal = Meal.getFromDocumentSnapshot(data?.get("breakfastMeal") as MutStrAny?, MealTime.BREAKFAST),
            morningSnackMeal = Meal.getFromDocumentSnapshot(data?.get("morningSnackMeal") as MutStrAny?, MealTime.MORNING_SNACK),
            lunchMeal = Meal.getFromDocumentSnapshot(data?.get("lunchMeal") as MutStrAny?, MealTime.LUNCH),
            eveningSnackMeal = Meal.getFromDocumentSnapshot(data?.get("eveningSnackMeal") as MutStrAny?, MealTime.EVENING_SNACK),
            dinnerMeal = Meal.getFromDocumentSnapshot(data?.get("dinnerMeal") as MutStrAny?, MealTime.DINNER))
    }
}

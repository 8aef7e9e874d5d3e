/*
 * Defines a food record that serves as a Room table row and as a Java-serializable value, plus a
 * factory that rebuilds it from a loosely typed map of document fields. The factory reads each
 * field by key, casts it, and falls back to a default when the key is absent or the map is null,
 * so a partial or missing document still yields an item.
 */
package com.quanelio.infigroo_firebase_library.models.nutrition

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A row of the app's food database (food_item_table), searched by name. */
@Entity(tableName = "food_item_table")
data class FoodItem(
    @PrimaryKey
    var id: Long = 0,
    @ColumnInfo(name = "name")
    var foodName: String?,
    @SerializedName("normalizedName")
    var normalizedFoodName: String?,
    var calories: Int = 0,
    var protein: Int = 0,
    var carbohydrates: Int = 0,
    var fiber: Int = 0,
    var fat: Int = 0,
    var saturatedFat: Int = 0,
    var energyInKj: Int = 0,
    var multiplier: Double = 1.0,
    var isFavorite: Boolean = false
) : Serializable {
    val isValid: Boolean
        get() = true

    companion object {
        fun getFromDocumentSnapshot(data: MutableMap<String, Any>?): FoodItem {
            val id = data?.get("id") as Long? ?: 0L
            val foodName = data?.get("foodName") as String?
            val normalizedFoodName = data?.get("normalizedFoodName") as String?
            val calories = (data?.get("calories") as Long?)?.toInt() ?: 0
            val protein = (data?.get("protein") as Long?)?.toInt() ?: 0
            val carbohydrates = (data?.get("carbohydrates") as Long?)?.toInt() ?: 0
            val fiber = (data?.get("fiber") as Long?)?.toInt() ?: 0
            val fat = (data?.get("fat") as Long?)?.toInt() ?: 0
            val saturatedFat = (data?.get("saturatedFat") as Long?)?.toInt() ?: 0
            val energyInKj = (data?.get("energyInKj") as Long?)?.toInt() ?: 0
            // Defaults to 1.0, so an item without a multiplier counts its full calories in
            // Meal.totalCalories.
            val multiplier = data?.get("multiplier") as Double? ?: 1.0
            // The flag is read from the key "favorite", not "isFavorite", and defaults to false.
            val isFavorite = data?.get("favorite") as Boolean? ?: false

            return FoodItem(
                id,
                foodName,
                normalizedFoodName,
                calories,
                protein,
                carbohydrates,
                fiber,
                fat,
                saturatedFat,
                energyInKj,
                multiplier,
                isFavorite
            )
        }
    }
}

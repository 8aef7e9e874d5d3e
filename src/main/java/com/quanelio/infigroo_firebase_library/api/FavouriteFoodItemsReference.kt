package com.quanelio.infigroo_firebase_library.api

/**
 * Reads may yield null items, but set accepts only non-null FoodItem lists.
 */
class FavouriteFoodItemsReference(private val manager: FireBaseApiManager) {
    fun get(): List<FoodItem?> = manager.favouriteFoodItems

    fun set(value: MutableList<FoodItem>) {
        manager.favouriteFoodItems = value
    }
}

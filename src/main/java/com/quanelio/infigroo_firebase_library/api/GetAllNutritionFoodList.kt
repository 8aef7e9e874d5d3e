package com.quanelio.infigroo_firebase_library.api

/**
 * Property reference: each get() reads whatever foodList currently holds.
 */
internal val getAllNutritionFoodList = FireBaseApiManager::foodList

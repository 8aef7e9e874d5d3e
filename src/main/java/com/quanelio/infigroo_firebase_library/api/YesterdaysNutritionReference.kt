package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.nutrition.NutritionDay
import kotlin.reflect.KMutableProperty0

/**
 * get() and set() read and write FireBaseApiManager.nutritionDayYesterday directly.
 */
internal val yesterdaysNutritionReference: KMutableProperty0<NutritionDay?> = FireBaseApiManager::nutritionDayYesterday

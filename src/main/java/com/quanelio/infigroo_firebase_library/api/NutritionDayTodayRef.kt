package com.quanelio.infigroo_firebase_library.api

/**
 * Returns the property reference, so each read sees the current cached value.
 */
fun nutritionDayTodayRef() = FireBaseApiManager::nutritionDayToday

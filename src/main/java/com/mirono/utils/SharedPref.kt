package com.mirono.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's flags kept on the device, e.g. "howitwork" (intro dismissed) and "favfood"
 * (favourite foods copied to the local database).
 */
class SharedPref(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getBoolPref(key: String): Boolean = preferences.getBoolean(key, false)

    fun saveBoolPref(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}

/*
 * Loads a JSON array from the app's assets into a list. The file is chosen by the simple class
 * name of the element type.
 */
package com.quanelio.infigroo_firebase_library.helper

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import timber.log.Timber

object ReadFileUtils {
    inline fun <reified T : Any> readDataFromJsonFile(context: Context): MutableList<T> {
        // The reified T lets the TypeToken carry the concrete element type, so Gson builds T
        // objects.
        val modelListType = object : TypeToken<MutableList<T>>() {}.type
        val gson = Gson()
        Timber.d("${T::class.simpleName}.json")
        // A class named Foo reads Foo.json. A file that cannot be read yields an empty list.
        return gson.fromJson(readFromFile("${T::class.simpleName}.json", context) ?: return mutableListOf(), modelListType)
    }

    fun readFromFile(fileName: String, context: Context): String? {
        return try {
            context.assets.open(fileName).bufferedReader().use {
                it.readText()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Timber.e("Could not read file with filename $fileName")
            null
        }
    }
}

/*
 * Serializes a list to pretty-printed JSON with Gson and writes it as UTF-8 to fileName in the
 * external storage root, on the IO dispatcher. It returns Success on a completed write or Failure
 * carrying the exception text. file.outputStream() overwrites any existing file, and use closes
 * the writer even when writing fails.
 */
package com.quanelio.infigroo_firebase_library.helper

import android.os.Environment
import com.google.gson.GsonBuilder
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import java.io.File
import java.io.OutputStreamWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object WriteFileUtils {
    suspend fun writeListToJsonFile(list:List<*>,fileName:String):Result<String>{
        return withContext(Dispatchers.IO){
            val gson = GsonBuilder().setPrettyPrinting().create()

            // Serialization runs before the try, so a Gson error propagates to the caller instead
            // of becoming a Failure.
            val json: String = gson.toJson(list)
            try {
                // Get external storage directory
                val file = File(Environment.getExternalStorageDirectory(), fileName)

                // Write the JSON string to the file
                OutputStreamWriter(file.outputStream(), Charsets.UTF_8).buffered().use {
                    it.write(json)
                }
                Success("Stored","")
            } catch (ex: Exception) {
                Timber.d(ex)
                Failure(ex.toString())
            }

        }
    }
}

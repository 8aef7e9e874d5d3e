/*
 * Keeps food items in a Room database that is built once per process, and fills it from a bundled
 * JSON file the first time the database file is created. getInstance builds the database under a
 * lock and stores it in INSTANCE, so every caller shares one object. The creation callback reads
 * the JSON in the background, parses it with Gson into FoodItem objects and hands them to the
 * DAO's batch insert.
 */
package com.mirono.database.fooditem

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quanelio.infigroo_firebase_library.helper.ReadFileUtils
import com.quanelio.infigroo_firebase_library.models.nutrition.FoodItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@Database(entities = [FoodItem::class], version = 1, exportSchema = false)
abstract class FoodItemDatabase : RoomDatabase() {
    abstract val foodItemDao: FoodItemDao

    companion object {

        @Volatile
        private var INSTANCE: FoodItemDatabase? = null

        fun getInstance(context: Context): FoodItemDatabase {
            // The lock on the companion lets only one thread build the database; a later caller
            // finds INSTANCE set and skips the build.
            synchronized(this) {
                var instance = INSTANCE

                if (instance == null) {
                    // When the version changes, destructive migration drops the tables and
                    // recreates them, so onCreate runs again and seeds the data again.
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        FoodItemDatabase::class.java,
                        "mirono_database.db"
                    )
                        .fallbackToDestructiveMigration()
                        .addCallback(object : RoomDatabase.Callback() {
                            // Runs only when the database file is created, not each time it is
                            // opened.
                            override fun onCreate(db: SupportSQLiteDatabase) {
                                super.onCreate(db)
                                // Seed the freshly created database from the bundled JSON file
                                val ioScope = CoroutineScope(Dispatchers.IO)
                                // onCreate returns before the rows are written, so a read made
                                // right after creation may find the table still empty.
                                ioScope.launch {
                                    val type = object : TypeToken<List<FoodItem?>?>() {}.type
                                    val gson = Gson()
                                    Timber.d("${FoodItem::class.simpleName}.json")
                                    val foodItems: List<FoodItem> = gson.fromJson(
                                        ReadFileUtils.readFromFile(
                                            "${FoodItem::class.simpleName}.json",
                                            context
                                        ),
                                        type
                                    )
                                    val startTime = System.currentTimeMillis()
                                    // The coroutine gets the database through getInstance and
                                    // waits on the lock if another call holds it; insertAll
                                    // ignores rows whose id is already stored.
                                    getInstance(context).foodItemDao.insertAll(foodItems)
                                    val endTime = System.currentTimeMillis()
                                    Timber.d("Data inserted in db in ${endTime - startTime}ms")
                                }
                            }
                        })
                        .build()
                    INSTANCE = instance
                }
                return instance
            }
        }
    }
}

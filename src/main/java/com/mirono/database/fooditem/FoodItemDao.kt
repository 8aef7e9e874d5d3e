package com.mirono.database.fooditem

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quanelio.infigroo_firebase_library.models.nutrition.FoodItem

@Dao
interface FoodItemDao {

    /**
     * ABORT makes an insert with an existing primary key throw instead of replacing the stored
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(item: FoodItem)

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun update(item: FoodItem)

    /**
     * Room runs a list insert in one transaction, so one duplicate key rolls back the whole list.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(items: List<FoodItem>)

    @Delete
    fun deleteItem(item: FoodItem)

    @Query("SELECT * from food_item_table WHERE id = :id")
    fun get(id: Long): FoodItem

    @Query("DELETE FROM food_item_table")
    fun clear()

    @Query("SELECT * FROM food_item_table where isFavorite = '1'")
    fun getFavoriteItems(): List<FoodItem>

    /**
     * Matches the text anywhere in the name; any % or _ in searchText also acts as a wildcard.
     */
    @Query("SELECT * FROM food_item_table WHERE name LIKE '%' || :searchText || '%'")
    fun getSearchItems(searchText: String) : List<FoodItem>

    @Query("DELETE FROM food_item_table WHERE id = :id")
    fun delete(id: Long)
}

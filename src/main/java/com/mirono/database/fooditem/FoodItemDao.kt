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
     * REPLACE makes an insert with an existing primary key replace the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: FoodItem)

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun update(item: FoodItem)

    /**
     * Room runs a list insert in one transaction; IGNORE skips a row whose key is already stored,
     * such as a favourite copied from the store before the seed ran.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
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

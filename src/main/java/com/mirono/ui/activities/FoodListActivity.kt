/*
 * Lets the user search a local food database, or see favourites when the search is empty, then
 * mark items as favourites or pick a gram amount for them. onCreate sets up the views and calls
 * loadData, whose query returns favourites because searchText starts empty. The search key on the
 * keyboard reruns the query and swaps in a new adapter. Adapter taps go to callbackClick, where
 * the gram sheet appends confirmed items to foodList, which is sent back as the activity result on
 * leaving.
 */
package com.mirono.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.mirono.R
import com.mirono.adapter.FoodAdapter
import com.mirono.base.BaseActivity
import com.mirono.database.fooditem.FoodItemDatabase
import com.mirono.databinding.ActivityFoodlistBinding
import com.mirono.utils.CustomProgressBar
import com.mirono.utils.SharedPref
import com.mirono.utils.gramToOunce
import com.mirono.utils.hideKeyboard
import com.mirono.utils.showToast
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.models.nutrition.FoodItem
import ke.tang.ruler.RulerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FoodListActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityFoodlistBinding
    private lateinit var sharedPref: SharedPref
    private lateinit var database: FoodItemDatabase
    private lateinit var searchText: String
    /**
     * Holds only the items confirmed in the gram sheet; the local vals named foodList inside the
     * coroutines are query results and shadow this field.
     */
    private lateinit var foodList: ArrayList<FoodItem>
    val progressBar = CustomProgressBar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFoodlistBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPref = SharedPref(this)

        // Must be set before loadData runs, since getFoodList reads this lateinit field and would
        // throw if it were unset.
        searchText = ""

        foodList = ArrayList()
        // Assigned before init and loadData, because both paths reach getFoodList, which uses the
        // DAO.
        database = FoodItemDatabase.getInstance(application)

        init()
        loadData()
    }

    private fun init() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.recycler_view_food).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // Returning true consumes the search action and false leaves other actions to default
        // handling. Text that is blank after trimming does nothing, so the previous results stay
        // shown.
        findViewById<EditText>(R.id.edt_search).setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                searchText = findViewById<EditText>(R.id.edt_search).text.trim().toString()
                if (searchText.isNotEmpty()) {
                    hideKeyboard()
                    scope.launch {
                        val foodList = getFoodList(searchText)
                        // A fresh adapter is built on every search instead of updating the
                        // existing one.
                        val foodAdapter = FoodAdapter(
                            foodList,
                            application,
                        ) { foodItem, type ->
                            callbackClick(foodItem, type)
                        }

                        findViewById<RecyclerView>(R.id.recycler_view_food).adapter = foodAdapter
                    }
                }
                true
            } else false
        }
    }

    fun loadData() {
        scope.launch {
            val foodList = getFoodList(searchText)
            val foodAdapter =
                FoodAdapter(
                    foodList,
                    application,
                ) { foodItem, type ->
                    callbackClick(foodItem, type)
                }
            findViewById<RecyclerView>(R.id.recycler_view_food).adapter = foodAdapter
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgBack -> {
                sendBackData()
                finish()
            }
        }
    }

    // An empty search shows the favourites, otherwise a LIKE match on the text
    suspend fun getFoodList(sText: String): List<FoodItem> = withContext(Dispatchers.IO) {
        return@withContext if (sText.isEmpty()) {
            database.foodItemDao.getFavoriteItems()
        } else {
            // For "rice" the pattern is "%rice%", so the wildcards match the text anywhere in the
            // field.
            val query = "%$sText%"
            database.foodItemDao.getSearchItems(query)
        }
    }

    // type 2: save as favourite, type 1: pick the amount in grams
    fun callbackClick(foodItem: FoodItem, type: Int) {
        // Any type other than 1 or 2 is ignored.
        if (type == 2) {
            scope.launch {
                // The local update finishes before the Firebase call starts, because both run in
                // sequence in one coroutine.
                update(foodItem)
                FireBaseApiManager.storeFavoriteFoodItem(foodItem)
            }
        } else if (type == 1) {
            showBottomSheetGrams(foodItem)
        }
    }

    suspend fun update(foodItem: FoodItem) = withContext(Dispatchers.IO) {
        database.foodItemDao.update(foodItem)
    }

    override fun onBackPressed() {
        // The result is set before the default back handling closes the activity, so the caller
        // receives the current list.
        sendBackData()
        super.onBackPressed()
    }

    private fun sendBackData() {
        val returnIntent = Intent()
        // The whole list is sent even when it is empty, always with RESULT_OK.
        returnIntent.putExtra("food_list", foodList)
        setResult(RESULT_OK, returnIntent)
    }

    private fun showBottomSheetGrams(foodItem: FoodItem) {
        // Starts at 100 grams, which gives a multiplier of exactly 1.0.
        var currentValue = 100
        val sheetView =
            LayoutInflater.from(this).inflate(R.layout.bottom_sheet_food, null)
        val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomSheetDialog.setContentView(sheetView)
        // Tapping outside the sheet cannot close it, so only Cancel or Ok dismiss it.
        bottomSheetDialog.setCancelable(false)

        val editText = sheetView.findViewById<TextInputEditText>(R.id.et_grams)
        // Removing the key listener blocks typing, so the ruler is the only way to change the
        // value.
        editText.keyListener = null
        var text =
            currentValue.toString() + " gram | " + gramToOunce(currentValue.toString()) + " ounce"
        editText.setText(text)

        val ruler = sheetView.findViewById<RulerView>(R.id.ruler_gram)
        ruler.setValue(currentValue)

        ruler.setOnRulerValueChangeListener { _, value ->
            currentValue = value.toInt()
            text = "$value gram | ${gramToOunce(value)} ounce"
            editText.setText(text)
        }

        val tvCancel = sheetView.findViewById<TextView>(R.id.tvCancel)
        val tvSubmit = sheetView.findViewById<TextView>(R.id.tvOk)

        tvCancel.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        tvSubmit.setOnClickListener {
            // Grams are scaled per 100, so 250 g gives 2.5 and 50 g gives 0.5.
            val multiplier: Double = currentValue.toDouble() / 100

            // Duplicates are found by id, so a second pick of the same item keeps the first
            // multiplier and is not re-added.
            val itemExist = foodList.any { it.id == foodItem.id }
            if (itemExist) {
                showToast(this, "Food Item already added!")
            } else {
                // Sets the multiplier on the same FoodItem instance the adapter passed in, not on
                // a copy.
                foodItem.multiplier = multiplier
                showToast(this, "Food Item added successfully!")
                foodList.add(foodItem)
            }

            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }
}

/*
 * Shows the user's nutrition totals for today and yesterday and lets them add foods to one meal of
 * today. onCreate inflates the layout, then init reads the user extra, wires the click handlers
 * and may copy favourite foods into the local food database; loadData then fetches both days from
 * FireBaseApiManager in two separate coroutines. Tapping an add icon stores mealTime and opens
 * FoodListActivity, whose returned list is added to nutritionToday under that meal, saved remotely
 * and redrawn. A result from the premium screen refetches mironoUser, which the gender checks and
 * later extras read.
 */
package com.mirono.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.mirono.R
import com.mirono.base.BaseActivity
import com.mirono.database.fooditem.FoodItemDatabase
import com.mirono.databinding.ActivityNutritionTrackerBinding
import com.mirono.utils.CircleProgressBar
import com.mirono.utils.SharedPref
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.helper.getSinglePrecision
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoUser
import com.quanelio.infigroo_firebase_library.models.nutrition.FoodItem
import com.quanelio.infigroo_firebase_library.models.nutrition.NutritionDay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The activity is its own View.OnClickListener, so every view registered in init is routed through
 * the single when in onClick.
 */
class NutritionTrackerActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityNutritionTrackerBinding
    /**
     * This is the same object that onActivityResult changes in place and sends to updateNutrition,
     * so the screen and the saved day come from one instance.
     */
    private lateinit var nutritionToday: NutritionDay
    private lateinit var database: FoodItemDatabase
    private lateinit var mironoUser: MironoUser
    var sharedPref: SharedPref? = null


    /**
     * Set by an add-icon click just before FoodListActivity opens and read when its result comes
     * back, so foods go into the meal whose icon was tapped last; breakfast is only the starting
     * value.
     */
    private var mealTime = NutritionDay.MealTime.BREAKFAST


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNutritionTrackerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // init must run first: the coroutines in loadData read mironoUser.gender, which init
        // assigns from the intent.
        init()

        loadData()

    }

    private fun init() {
        sharedPref= SharedPref(this)

        if (intent != null) {
            // The cast to a non-null MironoUser throws if the "user_object" extra is absent. The
            // gender checks and the premium and history buttons all read this field.
            mironoUser = intent.extras?.get("user_object") as MironoUser
        }
        database = FoodItemDatabase.getInstance(this)
        // These views are looked up with findViewById rather than through binding, and each one
        // registers this activity as its listener.
        findViewById<LottieAnimationView>(R.id.bt_premium).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgAddB).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgAddM).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgAddL).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgAddE).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgAddD).setOnClickListener(this)
        findViewById<TextView>(R.id.trackMore).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)

        // Favourite foods are copied into the local database only once
        if (sharedPref?.getBoolPref("favfood") == false) {
            scope.launch {

                when (val result = FireBaseApiManager.getFavoriteFoodItems()) {
                    is Success -> {
                        with(result.data) {
                            // The flag is saved once every item is written.
                            forEach {
                                update(it)
                            }
                            sharedPref?.saveBoolPref("favfood", true)
                        }
                    }
                    is Failure -> {
                        Timber.e(result.msg)
                    }
                }
            }
        }
    }

    private fun loadData() {
        // The today and yesterday fetches run as independent coroutines, so either may finish
        // first and a failure in one leaves the other's views filled.
        scope.launch {
            when (val result = FireBaseApiManager.getTodaysNutrition()) {
                is Success -> {
                    // Views are written only if this text view is found in the current layout.
                    if (findViewById<TextView>(R.id.txt_today_proteins) != null) {

                        // The match ignores case, so "male" or "MALE" sets a 2500 maximum; any
                        // other gender string, including an empty one, gets 2000.
                        if (mironoUser.gender.equals("Male", true)) {
                            findViewById<CircleProgressBar>(R.id.cpToday).setMaxValue(2500f)
                        } else {
                            findViewById<CircleProgressBar>(R.id.cpToday).setMaxValue(2000f)
                        }

                        // Only successful loads assign nutritionToday. Both updateTodayUI and the
                        // food result handler read it, the handler only once it is set.
                        nutritionToday = result.data

                        updateTodayUI()
                    }
                }
                is Failure -> {
                    Timber.e(result.msg)
                }
            }
        }


        scope.launch {

            when (val result = FireBaseApiManager.getYesterdaysNutrition()) {
                is Success -> {
                    if (findViewById<TextView>(R.id.txt_yesterday_proteins) != null) {

                        if (mironoUser.gender.equals("Male", true)) {
                            findViewById<CircleProgressBar>(R.id.cpYesterday).setMaxValue(2500f)
                        } else {
                            findViewById<CircleProgressBar>(R.id.cpYesterday).setMaxValue(2000f)
                        }


                        val day = result.data

                        // The four macro values get a "g" suffix, while calories below are shown
                        // as a bare number.
                        findViewById<TextView>(R.id.txt_yesterday_proteins).text =
                            day.protein.getSinglePrecision().toString() + "g"
                        findViewById<TextView>(R.id.txt_yesterday_carbs).text =
                            day.carbohydrates.getSinglePrecision().toString() + "g"
                        findViewById<TextView>(R.id.txt_yesterday_fats).text =
                            day.fat.getSinglePrecision().toString() + "g"
                        findViewById<TextView>(R.id.txt_yesterday_fiber).text =
                            day.fiber.getSinglePrecision().toString() + "g"
                        findViewById<TextView>(R.id.txt_yesterday_cals).text =
                            day.totalCalories.getSinglePrecision().toString()
                        // The ring's progress is the day's calories against the 2500 or 2000
                        // maximum set above, for example 1800 calories on a 2000 ring.
                        findViewById<CircleProgressBar>(R.id.cpYesterday).setProgress(
                            day.totalCalories
                                .getSinglePrecision().toFloat()
                        )
                    }
                }
                is Failure -> {
                    Timber.e(result.msg)
                }
            }

        }
    }

    /**
     * Wraps the value in parentheses with the localized cals label, so "320.5" becomes "(320.5 "
     * plus the label plus ")".
     */
    fun setCals(textView: TextView, totalCalories: String) {
        textView.text = "($totalCalories ${getString(R.string.cals)})"
    }

    /**
     * Requires nutritionToday to be set: loadData calls it right after assigning the field, and
     * onActivityResult calls it only inside its isInitialized check. It redraws the totals, the
     * ring and all five per-meal labels from that one object.
     */
    private fun updateTodayUI() {
        findViewById<TextView>(R.id.txt_today_proteins).text =
            nutritionToday.protein.getSinglePrecision().toString() + "g"
        findViewById<TextView>(R.id.txt_today_carbs).text =
            nutritionToday.carbohydrates.getSinglePrecision().toString() + "g"
        findViewById<TextView>(R.id.txt_today_fats).text =
            nutritionToday.fat.getSinglePrecision().toString() + "g"
        findViewById<TextView>(R.id.txt_today_fiber).text =
            nutritionToday.fiber.getSinglePrecision().toString() + "g"
        findViewById<TextView>(R.id.txt_today_cals).text =
            nutritionToday.totalCalories.getSinglePrecision().toString()
        findViewById<CircleProgressBar>(R.id.cpToday).setProgress(
            nutritionToday.totalCalories
                .getSinglePrecision().toFloat()
        )
        setCals(
            findViewById(R.id.txt_breakfast),
            nutritionToday.breakfastMeal.totalCalories.getSinglePrecision().toString()
        )
        setCals(
            findViewById(R.id.txt_morning),
            nutritionToday.morningSnackMeal.totalCalories.getSinglePrecision().toString()
        )
        setCals(
            findViewById(R.id.txt_lunch),
            nutritionToday.lunchMeal.totalCalories.getSinglePrecision().toString()
        )
        setCals(
            findViewById(R.id.txt_evening),
            nutritionToday.eveningSnackMeal.totalCalories.getSinglePrecision().toString()
        )
        setCals(
            findViewById(R.id.txt_dinner),
            nutritionToday.dinnerMeal.totalCalories.getSinglePrecision().toString()
        )
    }

    /**
     * The DAO call is moved to Dispatchers.IO so the database write stays off the main thread. The
     * row is inserted (or replaced), as the seed of a new database may not have stored it yet.
     */
    suspend fun update(foodItem: FoodItem) {
        withContext(Dispatchers.IO) {
            database.foodItemDao.insert(foodItem)
        }
    }


    /**
     * The FOOD_RESULT request code lets onActivityResult tell the food list's result apart from
     * the premium screen's 199.
     */
    private fun openActivity() {
        val intent = Intent(this, FoodListActivity::class.java)
        startActivityForResult(intent, FOOD_RESULT)
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.bt_premium -> {
                // The premium screen receives the current user and expired set to false; its
                // result comes back under request code 199.
                val intent = Intent(this, PremiumActivity::class.java).also {
                    it.putExtra("user_object", mironoUser)
                    it.putExtra("expired", false)
                }
                startActivityForResult(intent, 199)
            }
            R.id.imgAddB -> {
                mealTime = NutritionDay.MealTime.BREAKFAST
                openActivity()
            }
            R.id.imgAddM -> {
                mealTime = NutritionDay.MealTime.MORNING_SNACK
                openActivity()
            }
            R.id.imgAddL -> {
                mealTime = NutritionDay.MealTime.LUNCH
                openActivity()

            }
            R.id.imgAddE -> {
                mealTime = NutritionDay.MealTime.EVENING_SNACK
                openActivity()
            }
            R.id.imgAddD -> {
                mealTime = NutritionDay.MealTime.DINNER
                openActivity()
            }
            R.id.trackMore -> {
                // Only the gender string is passed on, and no result is expected back.
                val intent = Intent(this, Nutrition7DaysActivity::class.java).also {
                    it.putExtra("gender", mironoUser.gender)
                }
                startActivity(intent)

            }
            R.id.img_back -> {
                finish()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Foods are added only to a loaded day: a day that failed or has not yet loaded would
        // overwrite the stored one on save.
        if (resultCode == Activity.RESULT_OK && requestCode == FOOD_RESULT && ::nutritionToday.isInitialized) {

            // Expects the "food_list" extra to hold an ArrayList of FoodItem.
            val foodItems = data?.extras?.get("food_list") as ArrayList<FoodItem>

            for (foodItem in foodItems) {
                // Every returned item is added to the meal chosen by mealTime, in list order, so
                // picking the same food twice adds it twice.
                nutritionToday.addFoodToMeal(mealTime, foodItem)
            }

            // The save is launched without waiting, so updateTodayUI below shows the new totals at
            // once; a failed save is only logged and the screen keeps the local totals.
            scope.launch {
                when (val result = FireBaseApiManager.updateNutrition(nutritionToday)) {
                    is Success -> {
                        Timber.d("Success!! ${result.data}")
                    }
                    is Failure -> {
                        Timber.e(result.msg)
                    }
                }
            }
            updateTodayUI()

        }

        // A positive premium result may change the user, so it is refetched. mironoUser is
        // replaced only when that call succeeds and is otherwise kept.
        if (resultCode == Activity.RESULT_OK && requestCode == 199) {

            scope.launch {
                when (val result = FireBaseApiManager.getMironoUser()) {
                    is Success -> {
                        mironoUser = result.data
                    }
                    is Failure -> {
                        Timber.e(result.msg)
                    }
                }
            }

        }
    }

    companion object {
        /**
         * Kept different from the premium request code 199 so the two checks in onActivityResult
         * never both match.
         */
        private const val FOOD_RESULT = 105
    }
}

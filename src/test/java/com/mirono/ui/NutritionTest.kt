/*
 * Robolectric tests for the local food database, meal totals, favourites and the seven-day list.
 * FoodListActivity searches the database and weighs a chosen food on a ruler in a bottom sheet.
 * The chosen foods go back to NutritionTrackerActivity, which adds them to a meal, shows the day
 * totals and stores the day through api. Many steps first wait until a blank database search
 * returns 64 rows. After each test, the database singleton is closed and cleared through
 * reflection, because every test gets a new app folder.
 */
package com.mirono.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.mirono.AppTest
import com.mirono.R
import com.mirono.database.fooditem.FoodItemDatabase
import com.mirono.ui.activities.FoodListActivity
import com.mirono.ui.activities.MainActivity
import com.mirono.ui.activities.Nutrition7DaysActivity
import com.mirono.ui.activities.NutritionTrackerActivity
import com.mirono.utils.CircleProgressBar
import com.mirono.utils.SharedPref
import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.models.MironoUser
import com.quanelio.infigroo_firebase_library.models.nutrition.FoodItem
import com.quanelio.infigroo_firebase_library.models.nutrition.NutritionDay
import com.quanelio.infigroo_firebase_library.models.nutrition.NutritionDay.MealTime
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The food database, meals and their totals, favourite foods and the seven-day list. */
class NutritionTest : AppTest() {

    /**
     * Arguments are kept positional. The totals below bear out that calories are 89 and that, per
     * unit, protein is 1, carbs 23 and fibre 3.
     */
    private val banana = FoodItem(2, "Banana", "banana", 89, 1, 23, 3, 0, 0, 372)

    private fun database() = FoodItemDatabase.getInstance(RuntimeEnvironment.getApplication())

    /**
     * Runs the block on the IO dispatcher and blocks the caller until it returns.
     */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** The food database lives in the app's folder, which each test gets new: forget the one opened here. */
    @After
    fun closeFoodDatabase() {
        // INSTANCE is the private static singleton behind getInstance. Reflection is the only way
        // the test can reach it.
        val field = FoodItemDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as FoodItemDatabase?)?.let { db ->
            waitUntil { io { db.foodItemDao.getSearchItems("").size } == 64 }
            db.close()
        }
        // Clearing the field makes the next test's getInstance build a new database in its own
        // folder.
        field.set(null, null)
    }

    private fun texts(activity: Activity, vararg ids: Int) = ids.map { activity.findViewById<TextView>(it).text.toString() }

    /**
     * Reads the private progress and maxValue floats of the ring as [progress, max].
     */
    private fun ring(view: CircleProgressBar) = listOf("progress", "maxValue").map {
        CircleProgressBar::class.java.getDeclaredField(it).apply { isAccessible = true }.getFloat(view)
    }

    /** The rows of a list as laid out on screen. */
    private fun rows(activity: Activity, listId: Int): List<View> {
        // Idling the main looper for 20 ms lets pending layout run before the children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val list = activity.findViewById<RecyclerView>(listId)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The foods listed, or null before the first list is shown. */
    private fun foods(list: Activity) = rows(list, R.id.recycler_view_food).map { it.findViewById<TextView>(R.id.txt_Name).text.toString() }
        .takeIf { list.findViewById<RecyclerView>(R.id.recycler_view_food).adapter != null }

    /**
     * Caches are cleared first, so the list reflects what the store holds rather than a cached
     * copy.
     */
    private fun storedFavourites() = runBlocking { clearCaches(); ok(api.getFavoriteFoodItems()).map { it.foodName } }

    private fun food(list: Activity, name: String) = rows(list, R.id.recycler_view_food).first { it.findViewById<TextView>(R.id.txt_Name).text == name }

    /**
     * Types the text and fires the search action, as the keyboard's search key would.
     */
    private fun search(list: Activity, text: String) {
        // Searching only after a blank search returns 64 rows means the query runs against a
        // filled table.
        waitUntil { io { database().foodItemDao.getSearchItems("").size } == 64 }
        list.findViewById<EditText>(R.id.edt_search).apply { setText(text); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
    }

    /** Taps the food's add button, drags the ruler by [moreGrams] and taps OK (or Cancel). */
    private fun pick(list: Activity, name: String, moreGrams: Int = 0, ok: Boolean = true): String {
        food(list, name).findViewById<View>(R.id.imgAdd).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val ruler = sheet.findViewById<View>(R.id.ruler_gram)!!
        // One ruler step is 10 dp converted to pixels.
        val step = 10f * ruler.resources.displayMetrics.density
        val now = SystemClock.uptimeMillis()
        // A touch down at moreGrams steps and a move back to 0 drag the ruler by that many steps.
        // Starting from 100 g, moreGrams = 50 gives "150 gram".
        listOf(MotionEvent.ACTION_DOWN to moreGrams * step, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 0f).forEach { (action, x) ->
            ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10f, 0))
        }
        // The amount text is read before OK or Cancel closes the sheet.
        val amount = sheet.findViewById<TextView>(R.id.et_grams)!!.text.toString()
        sheet.findViewById<View>(if (ok) R.id.tvOk else R.id.tvCancel)!!.performClick()
        settle()
        // Either button must dismiss the sheet.
        assertTrue(!sheet.isShowing)
        return amount
    }

    /**
     * Opens the tracker directly, with the user in the "user_object" extra.
     */
    private fun tracker(user: MironoUser) = launch(NutritionTrackerActivity::class.java, Intent().putExtra("user_object", user)).get()

    @Test
    fun aFoodFoundByNameIsWeighedAndAddedToAMealAndTheDayTotalsUpdate() = runBlocking<Unit> {
        signedInUser()
        ok(api.getTodaysNutrition())
        // Yesterday's lunch holds two bananas: multiplier 2.0 gives 178 calories, 2 g protein, 46
        // g carbs and 6 g fibre.
        ok(api.updateNutrition(NutritionDay(AppUtils.getYesterdaysFormattedDate()).apply { addFoodToMeal(MealTime.LUNCH, banana.copy(multiplier = 2.0)) }))
        clearCaches()

        val main = launch(MainActivity::class.java, Intent().putExtra("type", 2)).get()
        click(main, R.id.cv_nutrition_tracker)
        val tracker = launch(NutritionTrackerActivity::class.java, nextScreen(main)!!).get()
        // Waiting for yesterday's 178 calories shows that the stored day has loaded. Today starts
        // at 0.
        waitUntil { texts(tracker, R.id.txt_yesterday_cals, R.id.txt_today_cals) == listOf("178.0", "0.0") }
        assertEquals(listOf("2.0g", "46.0g", "0.0g", "6.0g"), texts(tracker, R.id.txt_yesterday_proteins, R.id.txt_yesterday_carbs, R.id.txt_yesterday_fats, R.id.txt_yesterday_fiber))
        // The ring's maximum for this user is 2500.
        assertEquals(listOf(178f, 2500f), ring(tracker.findViewById(R.id.cpYesterday)))

        click(tracker, R.id.imgAddL)
        val request = nextScreen(tracker)!!
        val list = launch(FoodListActivity::class.java, request).get()
        search(list, "chicken")
        waitUntil { foods(list) == listOf("Chicken Breast, roasted") }
        assertEquals("165 cal", food(list, "Chicken Breast, roasted").findViewById<TextView>(R.id.txt_value).text)
        // Adding 50 steps to 100 g gives 150 g. 150 / 28.3495 gives the 5.2911 ounces shown.
        assertEquals("150 gram | 5.2911 ounce", pick(list, "Chicken Breast, roasted", moreGrams = 50))
        assertEquals("Food Item added successfully!", ShadowToast.getTextOfLatestToast())
        // Going back sets the list's result. It is then handed to the tracker by hand, because
        // Robolectric does not deliver it between separately launched activities.
        list.onBackPressed()
        shadowOf(tracker).receiveResult(request, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        settle()

        // At 150 g the chicken is counted 1.5 times: 165 × 1.5 = 247.5 calories, 46.5 g protein
        // and 6.0 g fat.
        assertEquals(listOf("46.5g", "0.0g", "6.0g", "0.0g", "247.5"),
            texts(tracker, R.id.txt_today_proteins, R.id.txt_today_carbs, R.id.txt_today_fats, R.id.txt_today_fiber, R.id.txt_today_cals))
        assertEquals(listOf("(0.0 cals)", "(247.5 cals)"), texts(tracker, R.id.txt_breakfast, R.id.txt_lunch))
        assertEquals(listOf(247.5f, 2500f), ring(tracker.findViewById(R.id.cpToday)))
        clearCaches()
        val stored = ok(api.getTodaysNutrition())
        // The stored lunch keeps the food with multiplier 1.5, so the meal is saved and not only
        // drawn.
        assertEquals(listOf("Chicken Breast, roasted" to 1.5), stored.lunchMeal.foodItems.map { it.foodName to it.multiplier })
        assertEquals(247.5, stored.totalCalories, 0.0)
    }

    @Test
    fun aFoodIsTakenOnceAtItsFirstAmountAndABlankSearchOrACancelChangesNothing() {
        signedInUser()
        val list = launch(FoodListActivity::class.java).get()
        search(list, "apple")
        waitUntil { foods(list) == listOf("Apple", "Pineapple") }
        // Picking with no drag takes the default 100 g.
        assertEquals("100 gram | 3.5274 ounce", pick(list, "Apple"))
        // A second pick of the same food is refused with a toast, so the first amount stays.
        pick(list, "Apple", moreGrams = 100)
        assertEquals("Food Item already added!", ShadowToast.getTextOfLatestToast())
        // Cancel discards the Pineapple pick.
        pick(list, "Pineapple", moreGrams = 20, ok = false)
        // A blank search leaves the current results on screen.
        search(list, "  ")
        settle()
        assertEquals(listOf("Apple", "Pineapple"), foods(list))

        click(list, R.id.imgBack)
        // The back button returns RESULT_OK and the picked foods in "food_list".
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        @Suppress("UNCHECKED_CAST")
        val picked = shadowOf(list).resultIntent.getSerializableExtra("food_list") as List<FoodItem>
        // Only the first Apple pick is returned, at multiplier 1.0. Neither the refused pick nor
        // the cancelled one is included.
        assertEquals(listOf("Apple" to 1.0), picked.map { it.foodName to it.multiplier })
    }

    @Test
    fun foodsReturnedBeforeTodayHasLoadedAreNotAddedToAnEmptyDay() {
        signedInUser()
        // The tracker is only created, and a foods result arrives before today's data is in place.
        val tracker = Robolectric.buildActivity(NutritionTrackerActivity::class.java, Intent().putExtra("user_object", MironoUser())).create().get()
        tracker.findViewById<View>(R.id.imgAddL).performClick()
        // A banana is handed back as if picked, but the day stays at 0.
        shadowOf(tracker).receiveResult(nextScreen(tracker)!!, Activity.RESULT_OK, Intent().putExtra("food_list", arrayListOf(banana)))
        waitUntil { texts(tracker, R.id.txt_today_cals, R.id.txt_lunch) == listOf("0.0", "(0.0 cals)") }
    }

    @Test
    fun theHeartKeepsAFavouriteInTheDatabaseAndTheStoreAndAnEmptySearchListsThem() = runBlocking<Unit> {
        signedInUser()
        var list = launch(FoodListActivity::class.java).get()
        // An empty screen lists the favourites, and there are none yet.
        waitUntil { foods(list) == emptyList<String>() }
        search(list, "oats")
        waitUntil { foods(list) == listOf("Rolled Oats") }
        food(list, "Rolled Oats").findViewById<View>(R.id.imgFav).performClick()
        // The heart stores the favourite in the remote store as well.
        waitUntil { storedFavourites() == listOf("Rolled Oats") }

        list = launch(FoodListActivity::class.java).get()
        // A new list screen shows the favourite without any search.
        waitUntil { foods(list) == listOf("Rolled Oats") }
        food(list, "Rolled Oats").findViewById<View>(R.id.imgFav).performClick()
        waitUntil { storedFavourites().isEmpty() }
        list = launch(FoodListActivity::class.java).get()
        waitUntil { foods(list) == emptyList<String>() }
        // One event is logged for the favourite and one for its removal, in that order.
        assertEquals(listOf("favorite_food", "un_favorite_food"),
            FirebaseAnalytics.getLoggedEventsForTesting().map { it.name }.filter { it.endsWith("favorite_food") })
    }

    @Test
    fun theStoredFavouritesAreCopiedToTheFoodDatabaseOnce() = runBlocking<Unit> {
        val user = signedInUser()
        ok(api.storeFavoriteFoodItem(banana.copy(isFavorite = true)))
        tracker(user)
        // Opening the tracker copies the stored favourite banana into the database, marked as a
        // favourite, and sets the "favfood" flag.
        waitUntil { SharedPref(RuntimeEnvironment.getApplication()).getBoolPref("favfood") && io { database().foodItemDao.get(2) }?.isFavorite == true }
        var list = launch(FoodListActivity::class.java).get()
        waitUntil { foods(list) == listOf("Banana") }

        // A favourite stored after the flag is set is not copied in, so the list still shows only
        // Banana.
        ok(api.storeFavoriteFoodItem(FoodItem(1, "Apple", "apple", 52, 0, 14, 2, 0, 0, 218, isFavorite = true)))
        clearCaches()
        tracker(user)
        settle()
        list = launch(FoodListActivity::class.java).get()
        waitUntil { foods(list) == listOf("Banana") }
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun theSevenDaysListTheirTotals() = runBlocking<Unit> {
        val user = signedInUser(MironoUser(fullName = "Ann Lee", gender = "Female"))
        // Half a portion of oats gives 194.5 calories, 8.5 g protein, 33 g carbs, 3.5 g fat and
        // 5.5 g fibre.
        val today = ok(api.getTodaysNutrition()).apply { addFoodToMeal(MealTime.BREAKFAST, FoodItem(27, "Rolled Oats", "rolled oats", 389, 17, 66, 11, 7, 1, 1628, 0.5)) }
        ok(api.updateNutrition(today))
        // Pasta ×2, three days out, gives 316 calories, 12 g protein, 62 g carbs, 2 g fat and 4 g
        // fibre.
        ok(api.updateNutrition(NutritionDay(AppUtils.getDateWithOffset(3)).apply { addFoodToMeal(MealTime.DINNER, FoodItem(26, "Pasta, cooked", "pasta, cooked", 158, 6, 31, 2, 1, 0, 661, 2.0)) }))
        clearCaches()

        val tracker = tracker(user)
        click(tracker, R.id.trackMore)
        val week = launch(Nutrition7DaysActivity::class.java, nextScreen(tracker)!!).get()
        waitUntil { rows(week, R.id.recycler_view_nutrition).size == 7 }
        val shown = rows(week, R.id.recycler_view_nutrition).map { row ->
            listOf(R.id.txt_day, R.id.txt_cals, R.id.txt_proteins, R.id.txt_carbs, R.id.txt_fats, R.id.txt_fiber).map { row.findViewById<TextView>(it).text.toString() }
        }
        val empty = listOf("0.0", "0.0", "0.0", "0.0", "0.0")
        assertEquals((0..6).map { AppUtils.getDateWithOffset(it) }, shown.map { it[0] })
        // Each row is calories, protein, carbs, fat and fibre. Row 0 is today and row 3 is the
        // pasta day.
        assertEquals(listOf(listOf("194.5", "8.5", "33.0", "3.5", "5.5"), empty, empty, listOf("316.0", "12.0", "62.0", "2.0", "4.0"), empty, empty, empty),
            shown.map { it.drop(1) })
        // For this female user the ring's maximum is 2000, not 2500.
        assertEquals(listOf(194.5f, 2000f), ring(rows(week, R.id.recycler_view_nutrition)[0].findViewById(R.id.cp)))
    }
}

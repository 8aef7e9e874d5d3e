/*
 * Tests the premium subscription screen and the expiry gate that sends users to it. The workout
 * screen starts premium for a result, with the expired flag, for a user whose expiry lies one day
 * in the past, and starts nothing for the default user. Plans are read from the carousel's view
 * holders, and clicking one starts a purchase. storeReportsPaid then hands the billing view model
 * a purchase, as the billing client would report it. Only that paid report moves the stored expiry
 * forward, by one year or one month from the purchase time, and records the payment details.
 * Without it the stored user stays unchanged.
 */
package com.mirono.ui.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.mirono.AppTest
import com.mirono.R
import com.quanelio.infigroo_firebase_library.models.MironoUser
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The premium screen, the store stand-in that answers unpaid, and the expiry gate. */
class PremiumTest : AppTest() {
    /**
     * Expiry is kept as a string of epoch milliseconds; this getter gives now minus one day, read
     * afresh on each access.
     */
    private val lapsed get() = (System.currentTimeMillis() - 86_400_000L).toString()

    private fun storedUser(): MironoUser {
        clearCaches()
        return ok(runBlocking { api.getMironoUser() }) as MironoUser
    }

    /** The premium screen as a caller opens it. */
    private fun premium(user: MironoUser, expired: Boolean): PremiumActivity =
        launch(PremiumActivity::class.java, Intent().putExtra("user_object", user).putExtra("expired", expired)).get()

    private fun plan(premium: PremiumActivity, position: Int): View {
        val list = premium.findViewById<RecyclerView>(R.id.carouselRecyclerView)
        // A RecyclerView binds only rows near the screen, and findViewHolderForAdapterPosition
        // returns null for unbound ones, so the list scrolls and settles first.
        list.scrollToPosition(position)
        settle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Only a test makes the store report a paid purchase. */
    private fun storeReportsPaid(premium: PremiumActivity, productId: String, purchaseTime: Long) {
        val json = JSONObject().put("orderId", "GPA.1234").put("packageName", "com.mirono").put("productId", productId)
            .put("purchaseTime", purchaseTime).put("purchaseState", 0).put("purchaseToken", "token-1").put("autoRenewing", true)
        // Calls the purchases-updated listener directly with an OK response code, the path the
        // billing client takes when a purchase completes.
        premium.billingViewModel.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(Purchase(json.toString(), ""))
        )
    }

    @Test
    fun anExpiredUserIsSentToPremiumWhereTheUnpaidStoreChangesNothing() {
        val user = signedInUser(MironoUser(fullName = "Ann Lee", expiryDateInMillis = lapsed))
        val workout = launch(WorkoutActivity::class.java, Intent().putExtra("workoutid", "w1")).get()
        // nextStartedActivityForResult returns the recorded intent and request code without
        // launching, so premium is launched from that intent below.
        val gate = shadowOf(workout).nextStartedActivityForResult
        assertEquals(199, gate.requestCode)
        assertEquals(PremiumActivity::class.java.name, gate.intent.component?.className)
        assertTrue(gate.intent.getBooleanExtra("expired", false))

        val premium = launch(PremiumActivity::class.java, gate.intent).get()
        val yearly = plan(premium, 0)
        val monthly = plan(premium, 1)
        // The per-month price is the plan price over its months: 99.99 / 12 = 8.3325, shown as
        // $8.33; the monthly plan shows its own price again.
        assertEquals(listOf("Yearly Subscription", "$99.99", "$8.33/m"), listOf(yearly.text(R.id.tv_month), yearly.text(R.id.tv_price), yearly.text(R.id.tv_monthprice)))
        assertEquals(listOf("Monthly Subscription", "$9.99", "$9.99/m"), listOf(monthly.text(R.id.tv_month), monthly.text(R.id.tv_price), monthly.text(R.id.tv_monthprice)))

        assertTrue(yearly.findViewById<View>(R.id.linearView).performClick())
        settle()
        // A purchase was started, yet with no paid report the screen stays open and the stored
        // expiry and empty subscription id are as before.
        assertTrue(premium.startPurchase)
        assertFalse(premium.isFinishing)
        val stored = storedUser()
        assertEquals(listOf(user.expiryDateInMillis, ""), listOf(stored.expiryDateInMillis, stored.subscriptionId))

        // With the expired flag set, back leads to the main screen; without it, as in the last
        // test, back only closes.
        premium.onBackPressed()
        assertEquals(MainActivity::class.java.name, nextScreen(premium)?.component?.className)
        assertTrue(premium.isFinishing)
    }

    @Test
    fun aPaidPlanExtendsTheUserFromThePurchaseTime() {
        val purchaseTime = 1_700_000_000_000L
        // Each triple holds a carousel position, its product id and the Calendar field the expiry
        // advances by.
        for ((position, productId, field) in listOf(Triple(0, "com.mirono.twelvemonth", Calendar.YEAR), Triple(1, "com.mirono.onemonth", Calendar.MONTH))) {
            val premium = premium(signedInUser(MironoUser(fullName = "Ann Lee", email = "ann$position@example.com")), expired = false)
            assertTrue(plan(premium, position).findViewById<View>(R.id.linearView).performClick())
            settle()
            storeReportsPaid(premium, productId, purchaseTime)
            // Handling the paid purchase ends with the screen finishing with RESULT_OK, so the
            // test waits for that before reading the stored user.
            waitUntil { premium.isFinishing }

            assertEquals(Activity.RESULT_OK, shadowOf(premium).resultCode)
            val stored = storedUser()
            // Expected expiry is the purchase time plus one calendar year or month in the default
            // time zone, so the monthly plan adds that month's own length.
            val expiry = Calendar.getInstance().apply { timeInMillis = purchaseTime; add(field, 1) }.timeInMillis
            assertEquals(listOf(expiry.toString(), productId), listOf(stored.expiryDateInMillis, stored.subscriptionId))
            assertEquals(listOf(productId, purchaseTime, "GPA.1234", "token-1"), stored.playStorePaymentInfo.run { listOf(this.productId, this.purchaseTime, orderId, purchaseToken) })
        }
    }

    @Test
    fun aUserStillInTimeIsNotSentToPremiumAndBackJustCloses() {
        val user = signedInUser()
        val workout = launch(WorkoutActivity::class.java, Intent().putExtra("workoutid", "w1")).get()
        // The default signed-in user is not redirected, so the workout screen records no started
        // activity.
        assertNull(shadowOf(workout).nextStartedActivity)

        val premium = premium(user, expired = false)
        premium.onBackPressed()
        assertNull(nextScreen(premium))
        assertTrue(premium.isFinishing)
    }
}

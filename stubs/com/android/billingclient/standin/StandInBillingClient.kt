// Stand-in for the Google Play billing service (the real billing library's client needs Google Play on the device): a BillingClient of the served library that offers the app's two subscriptions and takes no payment, so a purchase flow always ends unpaid.
package com.android.billingclient.standin

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import org.json.JSONObject

/**
 * Answers on the main thread, as Google Play's client does. It holds no purchase and has no
 * way to make one: [launchBillingFlow] reports the flow as left unpaid.
 */
class StandInBillingClient(
    private val context: Context,
    private val purchasesUpdatedListener: PurchasesUpdatedListener
) : BillingClient() {

    /** A subscription on sale: id, shown price, price in millionths, currency, ISO 8601 period. */
    private class Subscription(
        val sku: String,
        val price: String,
        val priceAmountMicros: Long,
        val currencyCode: String,
        val period: String
    )

    private val catalogue = listOf(
        Subscription("com.mirono.onemonth", "$9.99", 9990000, "USD", "P1M"),
        Subscription("com.mirono.twelvemonth", "$99.99", 99990000, "USD", "P1Y")
    )

    private val mainHandler = Handler(Looper.getMainLooper())
    private var connectionState = ConnectionState.DISCONNECTED

    override fun startConnection(listener: BillingClientStateListener) {
        connectionState = ConnectionState.CONNECTED
        mainHandler.post { listener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    override fun endConnection() {
        connectionState = ConnectionState.CLOSED
    }

    override fun isReady(): Boolean = connectionState == ConnectionState.CONNECTED

    override fun getConnectionState(): Int = connectionState

    /** The details, in Google Play's JSON, of the asked subscriptions that are on sale. */
    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val skuDetailsList = catalogue
            .filter { params.skuType == SkuType.SUBS && it.sku in params.skusList }
            .map { subscription ->
                SkuDetails(
                    JSONObject()
                        .put("productId", subscription.sku)
                        .put("type", SkuType.SUBS)
                        .put("price", subscription.price)
                        .put("price_amount_micros", subscription.priceAmountMicros)
                        .put("price_currency_code", subscription.currencyCode)
                        .put("subscriptionPeriod", subscription.period)
                        .put("packageName", context.packageName)
                        .toString()
                )
            }
        mainHandler.post { listener.onSkuDetailsResponse(result(BillingResponseCode.OK), skuDetailsList) }
    }

    /** Nothing is ever paid here, so the account owns nothing. */
    override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        mainHandler.post { listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), emptyList()) }
    }

    /** No payment can be taken: the flow closes unpaid, as when the user backs out. */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        mainHandler.post {
            purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        }
        return result(BillingResponseCode.OK)
    }

    override fun isFeatureSupported(feature: String): BillingResult = notUsed()

    override fun queryPurchases(skuType: String): Purchase.PurchasesResult = notUsed()

    override fun acknowledgePurchase(
        params: AcknowledgePurchaseParams,
        listener: AcknowledgePurchaseResponseListener
    ): Unit = notUsed()

    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener): Unit = notUsed()

    override fun launchPriceChangeConfirmationFlow(
        activity: Activity,
        params: PriceChangeFlowParams,
        listener: PriceChangeConfirmationListener
    ): Unit = notUsed()

    override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener): Unit =
        notUsed()

    private fun result(responseCode: Int): BillingResult =
        BillingResult.newBuilder().setResponseCode(responseCode).build()

    private fun notUsed(): Nothing = throw UnsupportedOperationException("Not used by the app")
}

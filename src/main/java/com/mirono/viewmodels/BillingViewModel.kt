package com.mirono.viewmodels

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.standin.StandInBillingClient
import com.mirono.billingrepo.localdb.AugmentedSkuDetails
import timber.log.Timber

/**
 * The Premium screen's link to the store: the subscriptions on sale, whether one is held, and
 * the purchases the store reports. The store reports them to [onPurchasesUpdated].
 */
class BillingViewModel(application: Application) : AndroidViewModel(application),
    BillingClientStateListener, PurchasesUpdatedListener {

    // The store stands in for Google Play here (see stubs/); on a device this is
    // BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build().
    private val playStoreBillingClient: BillingClient = StandInBillingClient(application, this)

    private val subsSkuDetailsList = MutableLiveData<List<AugmentedSkuDetails>?>()
    private val goldStatus = MutableLiveData<Boolean?>()
    private val purchaseList = MutableLiveData<List<Purchase>?>()

    val subsSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>?> = subsSkuDetailsList

    /** True while a paid subscription is held. */
    val goldStatusLiveData: LiveData<Boolean?> = goldStatus

    /** Paid purchases, as the store reports them; never an empty list. */
    val purchaseListLiveData: LiveData<List<Purchase>?> = purchaseList

    init {
        playStoreBillingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetailsAsync()
            queryPurchasesAsync()
        } else {
            Timber.e("Billing setup failed: ${billingResult.debugMessage}")
        }
    }

    override fun onBillingServiceDisconnected() {
        Timber.e("Billing service disconnected")
    }

    private fun querySkuDetailsAsync() {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(SUBS_SKUS)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        playStoreBillingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                subsSkuDetailsList.postValue(skuDetailsList.map {
                    AugmentedSkuDetails(it.sku, it.price, it.originalJson)
                })
            } else {
                Timber.e("Subscription details failed: ${billingResult.debugMessage}")
            }
        }
    }

    private fun queryPurchasesAsync() {
        playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                processPurchases(purchases)
            } else {
                Timber.e("Purchases query failed: ${billingResult.debugMessage}")
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases)
        } else {
            Timber.e("Purchase not completed (${billingResult.responseCode}): ${billingResult.debugMessage}")
        }
    }

    private fun processPurchases(purchases: List<Purchase>) {
        val paid = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        goldStatus.postValue(paid.isNotEmpty())
        if (paid.isNotEmpty()) purchaseList.postValue(paid)
    }

    fun makePurchase(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        val params = BillingFlowParams.newBuilder()
            .setSkuDetails(SkuDetails(augmentedSkuDetails.originalJson))
            .build()
        val billingResult = playStoreBillingClient.launchBillingFlow(activity, params)
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Timber.e("Purchase flow failed: ${billingResult.debugMessage}")
        }
    }

    override fun onCleared() {
        playStoreBillingClient.endConnection()
    }

    companion object {
        private val SUBS_SKUS = listOf("com.mirono.onemonth", "com.mirono.twelvemonth")
    }
}

/*
 * Shows the yearly and monthly subscription plans in a carousel and starts a Play purchase when a
 * plan card is tapped. Store prices from the billing view model's SKU details replace the built-in
 * defaults, and the adapter is then rebound so each card recomputes its labels. When a purchase
 * list arrives after the user has tapped a card, the first purchase is turned into an expiry date
 * on the user object. The user is then saved through FireBaseApiManager, and the activity returns
 * RESULT_OK with a "success" extra. The user object must be read from the intent before the
 * carousel binds, because every bind reads its subscriptionId.
 */
package com.mirono.ui.activities

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.mirono.R
import com.mirono.base.BaseActivity
import com.mirono.billingrepo.localdb.AugmentedSkuDetails
import com.mirono.databinding.ActivityPremiumBinding
import com.mirono.utils.CustomProgressBar
import com.mirono.utils.showToast
import com.mirono.viewmodels.BillingViewModel
import com.mirono.viewmodels.SubscriptionJson
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoUser
import com.quanelio.infigroo_firebase_library.models.PlayStorePaymentInfo
import com.jama.carouselview.CarouselView
import com.jama.carouselview.CarouselViewListener
import com.jama.carouselview.enums.IndicatorAnimationType
import com.jama.carouselview.enums.OffsetType

import java.util.Calendar
import java.util.Currency
import java.util.Locale

import kotlinx.coroutines.launch

import timber.log.Timber

class PremiumActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityPremiumBinding
    lateinit var billingViewModel: BillingViewModel

    /**
     * Read from the "expired" extra; when true, both back navigation and the back icon open
     * MainActivity instead of just closing this screen.
     */
    private var isExpired = false
    /**
     * Set only after makePurchase is called from a card tap, so purchase lists delivered without a
     * tap are logged but never written to the user.
     */
    var startPurchase = false //Started purchase flow from user

    /**
     * Assigned from the "user_object" extra in onCreate, read by every card bind and mutated by
     * the purchase observer before it is stored.
     */
    lateinit var mironoUser: MironoUser

    /**
     * months, subID, prices and pricesMicros are parallel lists indexed by carousel position: 0 is
     * yearly and 1 is monthly.
     */
    var months = arrayListOf("Yearly Subscription", "Monthly Subscription")
    var subID = arrayListOf(
        "com.mirono.twelvemonth",
        "com.mirono.onemonth"
    )
    var prices = arrayListOf("$99.99", "$9.99")
    /**
     * Amounts in millionths of the currency unit, so 99990000 is 99.99 and 9990000 is 9.99.
     */
    var pricesMicros: ArrayList<Long> = arrayListOf(99990000, 9990000)
    /**
     * Stays empty until the monthly SKU is seen, then holds the symbol for its currency code,
     * which prefixes both per-month labels.
     */
    var currency: String = ""

    var skuDetailsList: List<AugmentedSkuDetails> = listOf()

    /**
     * Latest store price string and micros for each SKU, filled by the SKU observer and copied
     * into prices and pricesMicros.
     */
    private var sub1Price: String? = null
    private var sub1Micros: Long? = null

    private var sub12Price: String? = null
    private var sub12Micros: Long? = null

    private val progressBar = CustomProgressBar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (intent != null) {
            isExpired = intent.getBooleanExtra("expired", false)
            mironoUser = intent.extras?.get("user_object") as MironoUser
        }

        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)

        init()

        // The carousel is built before any observer fires, so the first bind uses the default
        // prices and the SKU observer later forces a rebind.
        carouselViewDisplay()

        billingViewModel.subsSkuDetailsListLiveData.observe(this, { augmentedSkuDetailsList ->
            if (augmentedSkuDetailsList != null) {
                Timber.tag("SkuDetailsListLiveData").e(augmentedSkuDetailsList.toString())
                skuDetailsList = augmentedSkuDetailsList
                for (skuDetails in skuDetailsList) {
                    val gson = Gson()
                    val subJson = skuDetails.originalJson
                    // The raw JSON is parsed for priceAmountMicros and priceCurrencyCode, which
                    // the formatted price string does not give numerically.
                    val subJsonObject: SubscriptionJson = gson.fromJson(subJson, SubscriptionJson::class.java)

                    if (skuDetails.sku.equals("com.mirono.onemonth", true)) {
                        sub1Price = skuDetails.price
                        sub1Micros = subJsonObject.priceAmountMicros
                        val currencyCode = subJsonObject.priceCurrencyCode
                        // Currency.getInstance throws IllegalArgumentException for a code it does
                        // not know, and symbol is resolved for the default locale.
                        val currencyTmp = Currency.getInstance(currencyCode)
                        currency = currencyTmp.symbol
                    }

                    if (skuDetails.sku.equals("com.mirono.twelvemonth", true)) {
                        sub12Price = skuDetails.price
                        sub12Micros = subJsonObject.priceAmountMicros
                    }
                }

                // The defaults are replaced only once the monthly SKU has been seen; if the yearly
                // SKU is absent, slot 0 becomes "" with 0 micros.
                if (sub1Price != null) {
                    prices = arrayListOf(sub12Price ?: "", sub1Price ?: "")
                    pricesMicros = arrayListOf(sub12Micros ?: 0, sub1Micros ?: 0)
                }

                // Rebinding every card makes onBindView read the new prices, micros and currency.
                findViewById<RecyclerView>(R.id.carouselRecyclerView).adapter?.notifyDataSetChanged()
            }
        })

        // Gold status is only logged here and does not change the screen.
        billingViewModel.goldStatusLiveData.observe(this, { goldStatus ->
            if (goldStatus != null) {
                Timber.tag("goldStatusLiveData").e(goldStatus.toString())
            }
        })

        billingViewModel.purchaseListLiveData.observe(this, { purchases ->
            if (purchases != null) {
                Timber.tag("purchaseListLiveData").e(purchases.toString())

                if (startPurchase) {
                    val gson = Gson()
                    // Only the first purchase in the list is used to build the expiry and payment
                    // info.
                    val subJson = purchases[0].originalJson
                    val subJsonObject: PlayStorePaymentInfo = gson.fromJson(subJson, PlayStorePaymentInfo::class.java)

                    val currentCal = Calendar.getInstance()
                    // A missing purchaseTime falls back to 0, the epoch.
                    currentCal.timeInMillis = subJsonObject.purchaseTime ?: 0

                    // Expiry is the purchase time plus one month or one year; any other product id
                    // leaves it equal to the purchase time, and Calendar clamps a day past the end
                    // of the shorter month.
                    if (subJsonObject.productId.equals("com.mirono.onemonth", true)) {
                        currentCal.add(Calendar.MONTH, 1)
                    } else if (subJsonObject.productId.equals("com.mirono.twelvemonth", true)) {
                        currentCal.add(Calendar.YEAR, 1)
                    }

                    mironoUser.expiryDateInMillis = currentCal.timeInMillis.toString()
                    mironoUser.subscriptionId = subJsonObject.productId ?: ""
                    mironoUser.playStorePaymentInfo = subJsonObject
                    // These version and OS fields are written as fixed values, not read from the
                    // installed package.
                    mironoUser.versionCode = 34
                    mironoUser.versionName = "2.1.8"
                    mironoUser.osType = 1

                    setSubscription(mironoUser)
                }
            }
        })
    }

    override fun onBackPressed() {
        if (!isExpired) {
            super.onBackPressed()
        } else {
            goToMainActivityWhenAccountIsExpired()
        }
    }

    private fun init() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
    }

    /**
     * Only the back icon is registered with this listener in init.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.imgBack -> {
                if (!isExpired) finish()
                else goToMainActivityWhenAccountIsExpired()
            }
        }
    }

    /**
     * Finishing after starting MainActivity removes this screen from the back stack.
     */
    private fun goToMainActivityWhenAccountIsExpired() {
        startActivity(Intent(this@PremiumActivity, MainActivity::class.java))
        finish()
    }

    private fun carouselViewDisplay() {
        findViewById<CarouselView>(R.id.carouselView).apply carousel@{
            size = months.size
            setAutoPlay(false)
            setScaleOnScroll(true)
            autoPlayDelay = 3000
            setResource(R.layout.item_carousel)
            setIndicatorAnimationType(IndicatorAnimationType.THIN_WORM)
            setCarouselOffset(OffsetType.CENTER)
            hideIndicator(true)
            setCarouselViewListener(object : CarouselViewListener {
                override fun onBindView(view: View?, position: Int) {
                    val tvMonth = view?.findViewById<TextView>(R.id.tv_month)
                    val tvPrice = view?.findViewById<TextView>(R.id.tv_price)
                    val tvMonthPrice = view?.findViewById<TextView>(R.id.tv_monthprice)
                    val txtBuy = view?.findViewById<TextView>(R.id.txtBuy)
                    val tvMonthPriceStrike = view?.findViewById<TextView>(R.id.tv_monthpricestrike)

                    // Price of the monthly plan, shown struck through for comparison
                    val monthlyPackagePrice: Double = (pricesMicros[1].toDouble()) / 1000000
                    // Yearly is shown per month as micros / 1000000 / 12, so 99990000 gives
                    // 8.3325, printed as 8.33; any position other than 0 or 1 leaves 0.0.
                    var pricePerMonth: Double = 0.0

                    if (position == 0) {
                        pricePerMonth = (pricesMicros[position].toDouble()) / 1000000 / 12
                    } else if (position == 1) {
                        pricePerMonth = (pricesMicros[position].toDouble()) / 1000000
                    }

                    tvMonthPriceStrike?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

                    // Formatting to two decimals and then converting back to Double drops trailing
                    // zeros, so 10.00 is printed as 10.0 before "/m".
                    tvMonthPriceStrike?.text = currency + String.format(
                        Locale.US,
                        "%.2f",
                        monthlyPackagePrice
                    ).toDouble() + "/m"
                    tvMonthPrice?.text = currency + String.format(
                        Locale.US,
                        "%.2f",
                        pricePerMonth
                    ).toDouble() + "/m"

                    val layout = view?.findViewById<RelativeLayout>(R.id.linearView)

                    tvMonth?.text = months[position]
                    tvPrice?.text = prices[position]

                    // With a blank subscriptionId the card keeps the enabled state, background and
                    // button text from its layout; otherwise the matching plan is greyed and
                    // disabled and the others are offered.
                    if (mironoUser.subscriptionId.isNotBlank()) {
                        if (subID[position].equals(mironoUser.subscriptionId, true)) {
                            layout?.apply {
                                this.isEnabled = false
                                background = ContextCompat.getDrawable(
                                    this@carousel.context,
                                    R.drawable.bg_fill_gray
                                )
                                txtBuy?.text = getString(R.string.subscribed)
                            }
                        } else {
                            layout?.apply {
                                this.isEnabled = true
                                background = ContextCompat.getDrawable(
                                    this@carousel.context,
                                    R.drawable.bg_fill_primary
                                )
                                txtBuy?.text = getString(R.string.buynow)
                            }
                        }
                    }

                    // The tapped position's SKU id is matched against skuDetailsList, so a tap
                    // before any SKU details arrive starts nothing and leaves startPurchase false.
                    layout?.setOnClickListener {
                        for (skuDetails in skuDetailsList) {
                            if (skuDetails.sku.equals(subID[position], true)) {
                                billingViewModel.makePurchase(this@PremiumActivity, skuDetails)
                                startPurchase = true
                                Timber.tag("PremiumActivity")
                                    .e("starting purchase flow for SkuDetail: $skuDetails")
                            }
                        }
                    }
                }
            })
            show()

            // After show(), the carousel moves one item past its current position, for example
            // from card 0 to card 1.
            currentItem = currentItem + 1
        }
    }

    /**
     * Shows a blocking progress dialog and stores the user on the activity's scope; on Success it
     * sets RESULT_OK with "success" = "yes" and finishes, and on Failure it dismisses the dialog
     * and toasts the message while staying open.
     */
    private fun setSubscription(userObject: MironoUser) {
        progressBar.show(this@PremiumActivity, getString(R.string.please_wait))
        scope.launch {
            when (val result = FireBaseApiManager.storeUserData(userObject)) {
                is Success -> {
                    progressBar.dialog.dismiss()
                    showToast(
                        this@PremiumActivity,
                        "Subscription successfully done."
                    )

                    val returnIntent = Intent()
                    returnIntent.putExtra("success", "yes")
                    setResult(RESULT_OK, returnIntent)
                    finish()
                }
                is Failure -> {
                    progressBar.dialog.dismiss()
                    showToast(this@PremiumActivity, result.msg)
                }
                else -> {
                    Timber.e("Got else in store user data $result")
                    showToast(this@PremiumActivity, "Got else in store user data $result")
                }
            }
        }
    }
}

package com.mirono.viewmodels

import com.google.gson.annotations.SerializedName

/** The price fields of a subscription's details JSON, under Google Play's names. */
data class SubscriptionJson(
    @SerializedName("price_amount_micros")
    val priceAmountMicros: Long? = null,
    @SerializedName("price_currency_code")
    val priceCurrencyCode: String? = null
)

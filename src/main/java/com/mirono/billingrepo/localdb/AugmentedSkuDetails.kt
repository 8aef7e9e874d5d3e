package com.mirono.billingrepo.localdb

/**
 * A subscription on sale as the store describes it: its id, its price as shown, and the store's
 * JSON it was read from (PremiumActivity reads the price in micros and the currency from it).
 */
data class AugmentedSkuDetails(
    val sku: String,
    val price: String,
    val originalJson: String
)

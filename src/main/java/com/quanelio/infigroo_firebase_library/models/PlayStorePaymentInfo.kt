/*
 * Holds one Play Store purchase record and rebuilds it from a Firestore-style field map. Every
 * field is nullable, so missing keys yield nulls rather than errors. The class is Serializable so
 * instances can be passed along as a whole.
 */
package com.quanelio.infigroo_firebase_library.models

import java.io.Serializable

data class PlayStorePaymentInfo(
    val acknowledged: Boolean? = null,
    val autoRenewing: Boolean? = null,
    val orderId: String? = null,
    val packageName: String? = null,
    val productId: String? = null,
    val purchaseState: Int? = null,
    val purchaseTime: Long? = null,
    val purchaseToken: String? = null
): Serializable {

    companion object {
        /**
         * A null map yields an instance with every field null. A key holding a value of another
         * type throws ClassCastException from the unchecked casts.
         */
        fun getFromDocumentSnapshot(data: MutableMap<String, Any?>?): PlayStorePaymentInfo {
            val acknowledged: Boolean? = data?.get("acknowledged") as Boolean?
            val autoRenewing: Boolean? = data?.get("autoRenewing") as Boolean?
            val orderId: String? = data?.get("orderId") as String?
            val packageName: String? = data?.get("packageName") as String?
            val productId: String? = data?.get("productId") as String?
            val purchaseToken: String? = data?.get("purchaseToken") as String?

            // Firestore stores integers as Long
            val purchaseStateValue: Long? = data?.get("purchaseState") as Long?
            val purchaseState: Int? = purchaseStateValue?.toInt()
            // purchaseTime is kept as Long, so it needs no narrowing, unlike purchaseState, where
            // for example 1L becomes 1.
            val purchaseTime: Long? = data?.get("purchaseTime") as Long?

            return PlayStorePaymentInfo(
                acknowledged,
                autoRenewing,
                orderId,
                packageName,
                productId,
                purchaseState,
                purchaseTime,
                purchaseToken
            )
        }
    }
}

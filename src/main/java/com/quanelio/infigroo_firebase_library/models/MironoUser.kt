/*
 * Holds a user's profile, training choices, app version and subscription details, and converts
 * them to and from a string-keyed map. getHashMap writes each of the 19 properties under a key
 * equal to its property name. getUserFromHashMap reads the same keys back and fills in a default
 * for any entry that is missing or null. Because both methods list the keys by hand, adding or
 * renaming a property means editing both, plus the positional constructor call.
 */
package com.quanelio.infigroo_firebase_library.models

import com.quanelio.infigroo_firebase_library.helper.AppUtils
import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists. The expiryDateInMillis
 * default is the `time` of AppUtils.getDateAfter21Days(), stored as a string and computed fresh
 * for each instance built without it.
 */
data class MironoUser(
    var id: String? = null,
    var fullName: String? = null,
    var email: String? = null,
    var dob: String? = null,
    var height: Double? = null,
    var level: String? = null,
    var goal: String? = null,
    var days: String? = null,
    var selectedTime: String? = null,
    var heightMetric: String? = null,
    var weight: Double? = null,
    var weightMetric: String? = null,
    var gender: String = "Male",
    var expiryDateInMillis: String = AppUtils.getDateAfter21Days().time.toString(),
    var versionName: String = "1.0.2",
    var versionCode: Int = 0,
    var osType: Int = 1,
    var playStorePaymentInfo: PlayStorePaymentInfo = PlayStorePaymentInfo(),
    var subscriptionId: String = "",
) : Serializable {
    /**
     * These constants repeat some of the literal keys used by getHashMap and getUserFromHashMap,
     * so any change to a key has to be made in both places.
     */
    companion object {
        const val FULL_NAME = "fullName"
        const val DAYS = "days"
        const val GOAL = "goal"
        const val LEVEL = "level"
        const val SELECTED_TIME = "selectedTime"

        /**
         * Null properties stay in the map as null values, and playStorePaymentInfo is stored as
         * the object itself rather than as a nested map.
         */
        fun getHashMap(
            user: MironoUser
        ): Map<String, Any?> {
            return mapOf(
                "id" to user.id,
                "email" to user.email,
                "level" to user.level,
                "goal" to user.goal,
                "days" to user.days,
                "selectedTime" to user.selectedTime,
                "fullName" to user.fullName,
                "dob" to user.dob,
                "gender" to user.gender,
                "expiryDateInMillis" to user.expiryDateInMillis,
                "height" to user.height,
                "heightMetric" to user.heightMetric,
                "weight" to user.weight,
                "weightMetric" to user.weightMetric,
                "versionName" to user.versionName,
                "versionCode" to user.versionCode,
                "osType" to user.osType,
                "playStorePaymentInfo" to user.playStorePaymentInfo,
                "subscriptionId" to user.subscriptionId
            )
        }

        /**
         * A null map gives a user made entirely of defaults. Missing strings become "" rather than
         * null, so gender becomes "" instead of the constructor's "Male". A stored value of
         * another type fails its cast: height saved as a Long 170 throws ClassCastException at the
         * Double cast.
         */
        fun getUserFromHashMap(
            data: Map<String, Any?>?
        ): MironoUser {

            val id = data?.get("id") as String? ?: ""
            val fullName = data?.get("fullName") as String? ?: ""
            val email = data?.get("email") as String? ?: ""
            val dob = data?.get("dob") as String? ?: ""
            val goal = data?.get("goal") as String? ?: ""
            val level = data?.get("level") as String? ?: ""
            val days = data?.get("days") as String? ?: ""
            val selectedTime = data?.get("selectedTime") as String? ?: ""
            val expiryDateInMillis =
                data?.get("expiryDateInMillis") as String? ?: AppUtils.getDateAfter21Days().time.toString()
            val height = data?.get("height") as Double? ?: 0.0
            val heightMetric = data?.get("heightMetric") as String? ?: ""
            val weight = data?.get("weight") as Double? ?: 0.0
            val weightMetric = data?.get("weightMetric") as String? ?: ""
            val gender = data?.get("gender") as String? ?: ""
            val versionName = data?.get("versionName") as String? ?: "1.0.2"
            // Integer values come back from the map as Long
            val versionCode =
                data?.get("versionCode") as Long? ?: 0
            val osType =
                data?.get("osType") as Long? ?: 1
            // A missing or null entry passes null to getFromDocumentSnapshot.
            val playStorePaymentInfo =
                PlayStorePaymentInfo.getFromDocumentSnapshot(data?.get("playStorePaymentInfo") as MutableMap<String, Any?>?)
            val subscriptionId =
                data?.get("subscriptionId") as String? ?: ""

            // Arguments are positional, so their order must match the constructor's parameter
            // order exactly.
            return MironoUser(
                id,
                fullName,
                email,
                dob,
                height,
                level,
                goal,
                days,
                selectedTime,
                heightMetric,
                weight,
                weightMetric,
                gender,
                expiryDateInMillis,
                versionName,
                versionCode.toInt(),
                osType.toInt(),
                playStorePaymentInfo,
                subscriptionId
            )
        }
    }
}

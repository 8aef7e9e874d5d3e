package com.mirono.utils

import android.content.Context
import android.content.Intent

import com.mirono.ui.activities.PremiumActivity
import com.quanelio.infigroo_firebase_library.models.MironoUser

/**
 * The premium gate: a user whose trial or subscription has run out is sent to the premium screen.
 */
object CheckExpiry {
    fun checkExpiry(user: MironoUser): Boolean {
        return user.expiryDateInMillis.toLong() < System.currentTimeMillis()
    }

    fun goToPremiumActivity(context: Context, user: MironoUser): Intent {
        return Intent(context, PremiumActivity::class.java)
            .putExtra("user_object", user)
            .putExtra("expired", true)
    }
}

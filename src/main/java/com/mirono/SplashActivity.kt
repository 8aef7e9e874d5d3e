/*
 * Shows a splash layout and reads an optional numeric "type" extra from the launching intent.
 * After 500 ms it moves on: to MainActivity, passing that type along, when FireBaseApiManager
 * reports a signed-in user, and otherwise to SignInActivity. The type stays 1 when the extra is
 * missing or empty.
 */
package com.mirono

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivitySplashBinding
import com.mirono.ui.activities.MainActivity
import com.mirono.ui.activities.SignInActivity
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import kotlinx.coroutines.launch
import timber.log.Timber

class SplashActivity : BaseActivity() {

    companion object {
        private const val SPLASH_TIME_OUT = 500
    }

    private lateinit var binding: ActivitySplashBinding
    /**
     * Forwarded to MainActivity as an Int extra; it stays 1 unless a non-empty "type" string extra
     * is present.
     */
    private var type = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        }
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent != null) {
            Timber.tag("Splash").e("if")

            val strType = intent.getStringExtra("type")
            Timber.tag("Splash").e("strType --> $strType")

            if (!strType.isNullOrEmpty()) {
                // A value such as "3" becomes 3; text that is not a decimal integer makes toInt
                // throw NumberFormatException.
                type = strType.toInt()
            }
            Timber.tag("Splash").e("$type")
        } else {
            Timber.tag("Splash").e("else")
        }

        Handler(Looper.getMainLooper()).postDelayed({
            if (FireBaseApiManager.isUserSignedIn()) {
                // The last-online update runs in the activity's coroutine scope, and navigation
                // carries on without waiting for it.
                scope.launch {
                    FireBaseApiManager.updateLastOnlineTime()
                }
                val i = Intent(this, MainActivity::class.java)
                i.putExtra("type", type)
                startActivity(i)
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                finish()
            } else {
                callNextScreen(this, SignInActivity::class.java, true)
            }
        }, SPLASH_TIME_OUT.toLong())
    }



}

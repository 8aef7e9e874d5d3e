/*
 * Common base for activities: on creation it plays the entry animation, keeps the keyboard hidden
 * and sets up system-bar drawing. It also offers helpers to open activities and show a snackbar. A
 * back press goes first to attached BaseFragments, and the activity handles it only when none
 * consumes it.
 */
package com.mirono.base

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.mirono.SplashActivity
import com.mirono.utils.appearLeftAnimation
import com.mirono.utils.disappearLeftAnimation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

abstract class BaseActivity : AppCompatActivity() {

    private var isProgressDialogShow: Boolean = false
    val scope : CoroutineScope by lazy { CoroutineScope(Dispatchers.Main) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appearLeftAnimation()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // From API 30 the content draws behind the system bars. Older versions instead ask for
        // dark status-bar icons through the deprecated flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            @Suppress("DEPRECATION")
            val decorView = window.decorView
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }


    /**
     * start new activity
     * @param mContext current context
     * @param toClass go to Activity
     * @param isfinish true : call finish()
     */
    fun callNextScreen(mContext: Context, toClass: Class<*>, isfinish: Boolean) {
        val intent = Intent()
        intent.setClass(mContext, toClass)
        startActivity(intent)
        if (isfinish) {
            finish()
        }
    }


    /**
     * start new activity with FLAG_ACTIVITY_CLEAR_TOP and finish the current one
     * @param mContext current context
     * @param toClass go to Activity
     */
    fun callNextScreenWithClearTask(mContext: Context, toClass: Class<*>) {
        val intent = Intent()
        intent.setClass(mContext, toClass)
        // CLEAR_TOP removes any activities above an existing instance of the target; the current
        // activity is finished in either case.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        if (!handled()) {
            super.onBackPressed()
            // The splash screen leaves without the left exit animation.
            if (this !is SplashActivity) disappearLeftAnimation()
        }
    }

    /**
     * Fragments are asked in the manager's order, and the first to return true stops the loop.
     * Other fragment types are skipped, and with no fragments the result is false.
     */
    private fun handled(): Boolean {
        var consumed = false
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BaseFragment) {
                consumed = fragment.onBackPressed()
                if (consumed) break
            }
        }
        return consumed
    }

    protected fun showSnackBar(view: View? , msg : String?){
        // Both arguments are forced non-null, so a null view or message throws
        // NullPointerException.
        Snackbar.make(view!! , msg!! , Snackbar.LENGTH_SHORT).show()
    }

}

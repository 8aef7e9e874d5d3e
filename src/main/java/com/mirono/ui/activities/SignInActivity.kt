/*
 * Runs the sign-in screen: it checks the email and password fields, then starts an asynchronous
 * login and either moves to MainActivity or shows the error message as a toast. A password-reset
 * path opens ForgotPasswordCustomDialog and, once that dialog is dismissed with a confirming
 * choice, sends a reset request for the email it collected. Both network paths share one progress
 * dialog, which is shown before the request and dismissed in every result branch. Validation
 * always runs before the login call, so the call is made only with a non-empty, well-formed email
 * and a non-empty password.
 */
package com.mirono.ui.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.mirono.ForgotPasswordCustomDialog
import com.mirono.R
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivitySigninBinding
import com.mirono.utils.CustomProgressBar
import com.mirono.utils.isValidEmail
import com.mirono.utils.showToast
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.OnTaskCompleteListener
import com.quanelio.infigroo_firebase_library.listeners.Success
import kotlinx.coroutines.launch

class SignInActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivitySigninBinding
    /**
     * One progress indicator is shared by the login and password-reset flows, and each result
     * branch below dismisses its dialog.
     */
    val progressBar = CustomProgressBar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySigninBinding.inflate(layoutInflater)
        // The binding root becomes the content view, so every findViewById lookup in this class
        // resolves against the sign-in layout.
        setContentView(binding.root)
        init()
    }


    private fun init() {
        // The action button's label is set in code, while clicks go to its rl_button container
        // rather than to the text view.
        findViewById<TextView>(R.id.tv_button).text = getString(R.string.signin)
        findViewById<RelativeLayout>(R.id.rl_button).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_signup).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_forgot).setOnClickListener(this)


    }


    /**
     * Clicks are dispatched by view id, and any id not listed here is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_signup -> {
                callNextScreen(this, SignUpActivity::class.java, false)
            }
            R.id.rl_button -> {
                if (validate()) {
                    callLoginAPI()
                }
            }
            R.id.tv_forgot -> {
                forgotPassword()
            }

        }

    }


    /**
     * Only the first failing field is flagged, in this order: empty email, malformed email, empty
     * password. For example, "  a@b  " is trimmed to "a@b" and then passes or fails on
     * isValidEmail alone. The error is shown on the field and focus moves there, so the user lands
     * on the problem.
     */
    private fun validate(): Boolean {
        if (TextUtils.isEmpty(findViewById<TextInputEditText>(R.id.et_email)!!.text.toString().trim())) {
            findViewById<TextInputEditText>(R.id.et_email)!!.requestFocus()
            findViewById<TextInputEditText>(R.id.et_email)!!.error = getString(R.string.required_email)
            return false
        } else if (!findViewById<TextInputEditText>(R.id.et_email)!!.text.toString().trim().isValidEmail()) {
            findViewById<TextInputEditText>(R.id.et_email)!!.requestFocus()
            findViewById<TextInputEditText>(R.id.et_email)!!.error = getString(R.string.valid_email)
            return false
        } else if (TextUtils.isEmpty(findViewById<TextInputEditText>(R.id.et_password)!!.text.toString().trim())) {
            findViewById<TextInputEditText>(R.id.et_password)!!.requestFocus()
            findViewById<TextInputEditText>(R.id.et_password)!!.error = getString(R.string.required_password)
            return false
        }
        return true
    }


    private fun forgotPassword() {
        val forgotPasswordCustomDialog = ForgotPasswordCustomDialog(this)
        // The dialog reports its outcome through fields that are read after dismissal. Only
        // clickItem == 1 triggers the reset request, so any other dismissal sends nothing.
        forgotPasswordCustomDialog.setOnDismissListener { _ ->
            if (forgotPasswordCustomDialog.clickItem == 1) {
                val strEmail: String = forgotPasswordCustomDialog.strEmail
                callForgotPassword(strEmail)
            }
        }
        forgotPasswordCustomDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // With cancelable off, back presses and outside touches cannot close the dialog, so it
        // closes only through its own buttons.
        forgotPasswordCustomDialog.setCancelable(false)
        forgotPasswordCustomDialog.show()
    }

    private fun callLoginAPI() {
        progressBar.show(this, getString(R.string.please_wait))
        // scope comes from BaseActivity, and the result is handled inside the same coroutine once
        // the suspending login call returns.
        scope.launch {
            // Both values are trimmed, so a password typed with leading or trailing spaces is sent
            // without them.
            val result = FireBaseApiManager.logInWithEmailAndPassword(findViewById<TextInputEditText>(R.id.et_email)!!.text.toString().trim(), findViewById<TextInputEditText>(R.id.et_password)!!.text.toString().trim())
            when (result) {
                is Success -> {
                    progressBar.dialog.dismiss()
                    callNextScreen(this@SignInActivity, MainActivity::class.java, true)
                }
                is Failure -> {
                    progressBar.dialog.dismiss()
                    showToast(this@SignInActivity, result.msg)
                }
            }
        }
    }


    private fun callForgotPassword(strEmail: String) {
        progressBar.show(this, getString(R.string.please_wait))
        // The reset request reports through a callback listener with three outcomes, and each one
        // dismisses the progress dialog before showing a toast.
        FireBaseApiManager.sendPasswordResetEmail(strEmail, object : OnTaskCompleteListener {
            override fun onTaskSuccessful(uuid: String?) {
                progressBar.dialog.dismiss()
                showToast(this@SignInActivity, "Email set successfully")
            }

            override fun onTaskCompleteButFailed(errMsg: String) {
                progressBar.dialog.dismiss()
                showToast(this@SignInActivity, errMsg)
            }

            override fun onTaskFailed(e: Exception) {
                progressBar.dialog.dismiss()
                // If the exception has no message, an empty string is used, so the toast appears
                // with no text.
                showToast(this@SignInActivity, e.localizedMessage ?: "")
            }

        })
    }

}

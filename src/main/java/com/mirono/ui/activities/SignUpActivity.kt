/*
 * Runs the registration screen: it checks two consent checkboxes and the email, password and
 * confirmation fields, then registers the user asynchronously. On success it moves to
 * GetStartedActivity, and on failure it shows the returned message as a toast. The terms and
 * privacy labels open fixed web pages in an external viewer, while the back image and the sign-in
 * link both just finish this activity. The progress dialog is shown before registration and
 * dismissed in both result branches.
 */
package com.mirono.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.mirono.R
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivitySignupBinding
import com.mirono.utils.CustomProgressBar
import com.mirono.utils.isValidEmail
import com.mirono.utils.showToast
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import kotlinx.coroutines.launch

class SignUpActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivitySignupBinding

    /**
     * This progress indicator is used only by the registration call, which dismisses it on both
     * success and failure.
     */
    val progressBar = CustomProgressBar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupBinding.inflate(layoutInflater)
        // Views are looked up by id from this inflated root rather than through the binding's
        // properties.
        setContentView(binding.root)
        init()
    }


    private fun init() {
        // The same button ids as the sign-in layout are used here, and only the label string
        // differs.
        findViewById<TextView>(R.id.tv_button).text = getString(R.string.signup)
        findViewById<RelativeLayout>(R.id.rl_button).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_signup).setOnClickListener(this)
        findViewById<TextView>(R.id.txtTerms).setOnClickListener(this)
        findViewById<TextView>(R.id.txtPrivacy).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)

    }


    /**
     * Both imgBack and ll_signup finish the activity, returning to whatever screen is beneath it
     * in the back stack.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.imgBack -> {
                finish()
            }
            R.id.ll_signup -> {
                finish()
            }
            R.id.rl_button -> {
                if (validate()) {
                    callRegisterAPI()
                }
            }
            R.id.txtTerms -> {
                // An ACTION_VIEW intent with an https Uri lets the system pick an app to show the
                // page.
                val url = "https://www.appvendor.example/terms-and-conditions"
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }

            R.id.txtPrivacy -> {
                val url = "https://www.appvendor.example/privacy-policy"
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }

        }

    }


    /**
     * Checks run in a fixed order and stop at the first failure. Unchecked checkboxes produce a
     * toast, because a checkbox has no error slot here, while text fields get an inline error and
     * focus. The password comparison uses trimmed values, so "abc " and "abc" match. If the
     * password is filled but the confirmation is empty, the check fails on the mismatch test.
     */
    private fun validate(): Boolean {

        if (!findViewById<CheckBox>(R.id.checkTerms)!!.isChecked) {
            val msg = getString(R.string.required_terms)
            showToast(this@SignUpActivity, msg)
            return false
        } else if (!findViewById<CheckBox>(R.id.checkPrivacy)!!.isChecked) {
            val msg = getString(R.string.required_privacy)
            showToast(this@SignUpActivity, msg)
            return false
        } else if (TextUtils.isEmpty(findViewById<TextInputEditText>(R.id.et_email)!!.text.toString().trim())) {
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
        } else if (findViewById<TextInputEditText>(R.id.et_password)!!.text.toString().trim() != findViewById<TextInputEditText>(R.id.et_confrimpassword)!!.text.toString().trim()) {
            findViewById<TextInputEditText>(R.id.et_confrimpassword)!!.requestFocus()
            findViewById<TextInputEditText>(R.id.et_confrimpassword)!!.error = getString(R.string.confirm_password_mismatch)
            return false
        }
        return true
    }


    private fun callRegisterAPI() {
        progressBar.show(this, getString(R.string.please_wait))
        // The registration result is handled in the coroutine launched on BaseActivity's scope
        // after the suspending call returns.
        scope.launch {
            // The email and password are re-read and trimmed here, matching exactly the values
            // that validate checked.
            val result = FireBaseApiManager.registerNewUserWithEmailPassword(findViewById<TextInputEditText>(R.id.et_email)!!.text.toString().trim(), findViewById<TextInputEditText>(R.id.et_password)!!.text.toString().trim())
            when (result) {
                is Success -> {
                    progressBar.dialog.dismiss()
                    callNextScreen(this@SignUpActivity, GetStartedActivity::class.java, true)
                }
                is Failure -> {
                    progressBar.dialog.dismiss()
                    showToast(this@SignUpActivity, result.msg)

                }
            }
        }
    }


}

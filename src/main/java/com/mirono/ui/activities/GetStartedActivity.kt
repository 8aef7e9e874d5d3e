/*
 * Collects a new user's profile (name, date of birth, gender, height and weight) and stores it
 * through FireBaseApiManager, then moves on to FitnessGoalActivity. onCreate makes the binding's
 * root the content view and then calls init, which wires the views. The two rulers, the date
 * dialog and the gender buttons each write into the activity's fields, and those fields hold the
 * form's state. Pressing the proceed button runs validate. Only when validate passes does
 * callGetStartedAPI build a MironoUser from those fields and the on-screen text.
 */
package com.mirono.ui.activities

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.mirono.BuildConfig
import com.mirono.R
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivityGetStartedBinding
import com.mirono.utils.CustomProgressBar
import com.mirono.utils.centimeterToFeet
import com.mirono.utils.kgToLbs
import com.mirono.utils.showToast
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoUser
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ke.tang.ruler.RulerView
import kotlinx.coroutines.launch
import timber.log.Timber

class GetStartedActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityGetStartedBinding

    /**
     * Height and weight both stay 0.0 until their ruler reports a value, and validate treats 0.0
     * as not yet chosen.
     */
    var heightValue: Double = 0.0
    var weightValue: Double = 0.0
    private var genderName: String = ""
    /**
     * Holds the date the picker opens on and the date last picked.
     */
    private val cal: Calendar = Calendar.getInstance()
    /**
     * Sent as heightMetric and weightMetric alongside the values; the ruler listeners always label
     * the values in cm and kg, and nothing in this activity changes these units.
     */
    var heightUnit: String = "cm"
    var weightUnit: String = "kg"
    val progressBar = CustomProgressBar()

    /**
     * The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged; picking 5
     * March 1995 gives month 2, and tv_dob shows "03/05/1995" in the default locale.
     */
    private val datePicker = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(
            view: DatePicker, year: Int,
            monthOfYear: Int, dayOfMonth: Int
        ) {
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            findViewById<TextInputEditText>(R.id.et_dob).setText(" ")
            // tv_dob's text is what validate checks and what callGetStartedAPI sends as dob, so
            // the stored birth date has the MM/dd/yyyy form.
            findViewById<TextView>(R.id.tv_dob).text = (SimpleDateFormat(
                "MM/dd/yyyy", Locale.getDefault()
            ).format(cal.time))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGetStartedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    private fun init() {
        findViewById<TextView>(R.id.tv_button).text = getString(R.string.proceed)
        findViewById<RelativeLayout>(R.id.rl_button).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_male).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_female).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_other).setOnClickListener(this)
        // With no key listeners these fields cannot be typed into; their text comes only from the
        // date dialog and the rulers.
        findViewById<TextInputEditText>(R.id.et_dob).keyListener = null
        findViewById<TextInputEditText>(R.id.et_height).keyListener = null
        findViewById<TextInputEditText>(R.id.et_weight).keyListener = null
        findViewById<TextView>(R.id.tv_dob).setOnClickListener(this)
        // Selects Male at start, so genderName is already set when the form is sent, even if no
        // gender button is tapped.
        getGender(1)
        // The ruler reports its value as text, which is parsed into heightValue and shown with a
        // feet conversion; "170" gives heightValue 170.0 and the text "170 cm | " followed by
        // centimeterToFeet's result and "ft".
        findViewById<RulerView>(R.id.ruler_height).setOnRulerValueChangeListener { _: Int, s: String ->
            heightValue = s.toDouble()
            findViewById<TextInputEditText>(R.id.et_height).setText(
                "$s cm | ${centimeterToFeet(s)} ft"
            )
        }
        // Works the same way for weight: "65" gives weightValue 65.0, shown together with
        // kgToLbs's result in lbs.
        findViewById<RulerView>(R.id.ruler_weight).setOnRulerValueChangeListener { _: Int, s: String ->
            weightValue = s.toDouble()
            findViewById<TextInputEditText>(R.id.et_weight).setText(
                "$s kg | ${kgToLbs(s)} lbs"
            )
        }

        // Only the year is preset, so the first dialog opens in 1995 on today's month and day.
        cal.set(Calendar.YEAR, 1995)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_button -> {
                if (validate()) {
                    callGetStartedAPI()
                }
            }

            R.id.tv_male -> {
                getGender(1)
            }

            R.id.tv_female -> {
                getGender(2)
            }

            R.id.tv_other -> {
                getGender(3)
            }

            R.id.tv_dob -> {
                openDatePicker()
            }
        }
    }

    /**
     * Resets all three gender buttons to a gray border and gray text, then fills the chosen one
     * with the primary drawable and white text and records its label. 1 is Male and 2 is Female;
     * any other number, not only 3, falls through to Other.
     */
    private fun getGender(type: Int) {
        findViewById<TextView>(R.id.tv_male).setBackgroundResource(R.drawable.bg_border_gray)
        findViewById<TextView>(R.id.tv_female).setBackgroundResource(R.drawable.bg_border_gray)
        findViewById<TextView>(R.id.tv_other).setBackgroundResource(R.drawable.bg_border_gray)
        findViewById<TextView>(R.id.tv_male)
            .setTextColor(resources.getColor(R.color.colorGray, null))
        findViewById<TextView>(R.id.tv_female)
            .setTextColor(resources.getColor(R.color.colorGray, null))
        findViewById<TextView>(R.id.tv_other)
            .setTextColor(resources.getColor(R.color.colorGray, null))

        when (type) {
            1 -> {
                genderName = "Male"
                findViewById<TextView>(R.id.tv_male).setBackgroundResource(R.drawable.bg_fill_primary)
                findViewById<TextView>(R.id.tv_male)
                    .setTextColor(resources.getColor(R.color.colorWhite, null))
            }

            2 -> {
                genderName = "Female"
                findViewById<TextView>(R.id.tv_female).setBackgroundResource(R.drawable.bg_fill_primary)
                findViewById<TextView>(R.id.tv_female)
                    .setTextColor(resources.getColor(R.color.colorWhite, null))
            }

            else -> {
                genderName = "Other"
                findViewById<TextView>(R.id.tv_other).setBackgroundResource(R.drawable.bg_fill_primary)
                findViewById<TextView>(R.id.tv_other)
                    .setTextColor(resources.getColor(R.color.colorWhite, null))
            }
        }
    }

    private fun openDatePicker() {
        DatePickerDialog(
            this, datePicker,
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * Checks the name, date of birth, height and weight in that order and stops at the first one
     * missing. A blank or whitespace-only name gets focus and an inline error on et_user, while
     * the other three show a toast.
     */
    private fun validate(): Boolean {
        val name = findViewById<TextInputEditText>(R.id.et_user).text.toString()
        if (TextUtils.isEmpty(name.trim())) {
            findViewById<TextInputEditText>(R.id.et_user).requestFocus()
            findViewById<TextInputEditText>(R.id.et_user).error = getString(R.string.required_name)
            return false
        }
        val dob = findViewById<TextView>(R.id.tv_dob).text.toString()
        if (TextUtils.isEmpty(dob.trim())) {
            showToast(this, getString(R.string.required_dob))
            return false
        }
        if (heightValue == 0.0) {
            showToast(this, getString(R.string.required_height))
            return false
        }
        if (weightValue == 0.0) {
            showToast(this, getString(R.string.required_weight))
            return false
        }
        return true
    }

    /**
     * The progress dialog is shown before the coroutine starts and is dismissed in the Success and
     * Failure branches.
     */
    private fun callGetStartedAPI() {
        this.progressBar.show(this, getString(R.string.please_wait))
        scope.launch {
            // The name and birth date are read again from the views and trimmed. Height, weight,
            // units and gender come from the fields the listeners set, and the version values come
            // from BuildConfig.
            val infigroo = MironoUser(
                fullName = findViewById<TextInputEditText>(R.id.et_user).text.toString().trim(),
                dob = findViewById<TextView>(R.id.tv_dob).text.toString().trim(),
                height = heightValue,
                heightMetric = heightUnit,
                weight = weightValue,
                weightMetric = weightUnit,
                gender = genderName,
                versionName = BuildConfig.VERSION_NAME,
                versionCode = BuildConfig.VERSION_CODE,
                osType = 1
            )
            when (
                val response = FireBaseApiManager.storeUserData(infigroo)
            ) {
                is Success -> {
                    progressBar.dialog.dismiss()
                    // The intent passes "edit" as false, and finish removes this activity so that
                    // back does not return to the form.
                    val i = Intent(this@GetStartedActivity, FitnessGoalActivity::class.java)
                    i.putExtra("edit", false)
                    startActivity(i)
                    finish()
                }
                is Failure -> {
                    progressBar.dialog.dismiss()
                    // Shows the library's failure message as a toast, and the filled form stays on
                    // screen so the user can press proceed again.
                    showToast(this@GetStartedActivity, response.msg)
                }
                else -> {
                    // Any other result type is logged with Timber and also echoed in a toast.
                    Timber.e("Got else in store user data $response")
                    showToast(this@GetStartedActivity, "Got else in store user data $response")
                }
            }
        }
    }
}

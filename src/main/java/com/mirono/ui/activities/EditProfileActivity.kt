/*
 * Lets the user edit a MironoUser passed in by the launching intent and stores the edited copy
 * through FireBaseApiManager. onCreate reads the extra, then init wires the listeners and calls
 * setData to fill the form from that user. The edited values live in views and in the fields
 * heightValue, weightValue, genderName and cal, which the rulers, gender buttons and date picker
 * keep current. The save button runs validate and, if it passes, builds a new MironoUser in a
 * coroutine on scope, copying every field the form does not edit from the original, and finishes
 * the activity on Success.
 */
package com.mirono.ui.activities

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.mirono.BuildConfig
import com.mirono.R
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivityEditprofileBinding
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
import java.util.Date
import java.util.Locale
import ke.tang.ruler.OnRulerValueChangeListener
import kotlinx.android.synthetic.main.activity_editprofile.*
import kotlinx.coroutines.launch
import timber.log.Timber

class EditProfileActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityEditprofileBinding
    /**
     * Height and weight are held in centimetres and kilograms, matching the text set beside them;
     * 0.0 counts as unset, and validate rejects it.
     */
    private var heightValue = 0.0
    private var weightValue = 0.0
    /**
     * Stays "" until getGender runs, and is sent as it stands in the update.
     */
    private var genderName = ""

    /**
     * Holds the date the picker opens on and writes back into; it is shared by setData,
     * openDatePicker and datePicker.
     */
    private val cal: Calendar = Calendar.getInstance()

    /**
     * Neither unit is reassigned anywhere in this class, so every update sends "cm" and "kg".
     */
    private var heightUnit = "cm"
    private var weightUnit = "kg"

    lateinit var mironoUser: MironoUser

    /**
     * Shown when an update starts and dismissed in the Success and Failure branches of
     * callUpdateProfileAPI.
     */
    val progressBar = CustomProgressBar()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditprofileBinding.inflate(layoutInflater)

        setContentView(binding.root)

        if (intent != null) {
            // The activity needs an MironoUser under "user_object"; if that extra is absent or of
            // another type, this cast throws and the screen never opens.
            mironoUser = intent.extras?.get("user_object") as MironoUser
        }
        // This must run after mironoUser is assigned, because init() ends in setData(), which
        // reads it.
        init()
    }

    private fun init() {
        tv_button.text = getString(R.string.update_exit)
        rl_button.setOnClickListener(this)
        imgBack_edit.setOnClickListener(this)
        tv_male.setOnClickListener(this)
        tv_female.setOnClickListener(this)
        tv_other.setOnClickListener(this)
        // With no key listener these fields cannot be typed into, so their text only changes
        // through the rulers and setData.
        et_dob.keyListener = null
        et_height.keyListener = null
        et_weight.keyListener = null
        tv_dob.setOnClickListener(this)

        ruler_height.setOnRulerValueChangeListener(object : OnRulerValueChangeListener {
            override fun onRulerValueChanged(value: Int, rulerValue: String) {
                // The ruler's string is parsed to a Double, so a reading of "170" sets heightValue
                // to 170.0 and shows "170 cm | … ft".
                heightValue = rulerValue.toDouble()
                et_height.setText("$rulerValue cm | ${centimeterToFeet(rulerValue)} ft")
            }
        })

        ruler_weight.setOnRulerValueChangeListener(object : OnRulerValueChangeListener {
            override fun onRulerValueChanged(value: Int, rulerValue: String) {
                weightValue = rulerValue.toDouble()
                et_weight.setText("$rulerValue kg | ${kgToLbs(rulerValue)} lbs")
            }
        })

        // Only the year is preset, so with no stored dob the picker opens in 1995 on today's month
        // and day; setData replaces the whole date when a dob exists.
        cal[Calendar.YEAR] = 1995

        setData()
    }

    fun setData() {
        if (mironoUser.dob != null && mironoUser.dob!!.isNotEmpty()) {
            val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
            // The stored dob must be in MM/dd/yyyy form, so "07/14/1990" moves cal to 14 July
            // 1990; text whose start cannot be parsed makes SimpleDateFormat throw a
            // ParseException here.
            val date: Date = sdf.parse(mironoUser.dob ?: "")
            cal.time = date
        }

        // et_dob only ever gets a single space; the date text lives in tv_dob, which is what
        // validate checks and the update sends.
        et_dob.setText(" ")
        et_user.setText(mironoUser.fullName)
        tv_dob.setText(mironoUser.dob)
        // A null height becomes 0.0 and shows as "0.0 cm", so validate blocks saving until the
        // ruler is moved; weight behaves the same way.
        heightValue = mironoUser.height ?: 0.0
        et_height.setText("$heightValue cm | ${centimeterToFeet(heightValue.toString())} ft")
        weightValue = mironoUser.weight ?: 0.0
        et_weight.setText("$weightValue kg | ${kgToLbs(weightValue.toString())} lbs")

        // Gender is matched without case against the words that are stored. If nothing matches, no
        // button is highlighted and genderName stays "" unless the user picks one.
        if (mironoUser.gender.equals("Male", ignoreCase = true)) {
            getGender(1)
        } else if (mironoUser.gender.equals(
                "Female",
                ignoreCase = true,
            )
        ) {
            getGender(2)
        } else if (mironoUser.gender.equals(
                "Other",
                ignoreCase = true,
            )
        ) {
            getGender(3)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // This is the only click that writes data; the other cases change local state or close
            // the screen.
            R.id.rl_button -> {
                if (validate()) {
                    callUpdateProfileAPI()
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

            R.id.imgBack_edit -> {
                finish()
            }

        }
    }

    /**
     * Every button is reset to gray before one is highlighted, so exactly one stays selected;
     * codes 1 and 2 pick Male and Female, and any other number falls through to Other.
     */
    private fun getGender(gender: Int) {
        tv_male.setBackgroundResource(R.drawable.bg_border_gray)
        tv_female.setBackgroundResource(R.drawable.bg_border_gray)
        tv_other.setBackgroundResource(R.drawable.bg_border_gray)

        tv_male.setTextColor(resources.getColor(R.color.colorGray, null))
        tv_female.setTextColor(resources.getColor(R.color.colorGray, null))
        tv_other.setTextColor(resources.getColor(R.color.colorGray, null))

        when (gender) {
            1 -> {
                genderName = "Male"
                tv_male.setBackgroundResource(R.drawable.bg_fill_primary)
                tv_male.setTextColor(resources.getColor(R.color.colorWhite, null))
            }

            2 -> {
                genderName = "Female"
                tv_female.setBackgroundResource(R.drawable.bg_fill_primary)
                tv_female.setTextColor(resources.getColor(R.color.colorWhite, null))
            }

            else -> {
                genderName = "Other"
                tv_other.setBackgroundResource(R.drawable.bg_fill_primary)
                tv_other.setTextColor(resources.getColor(R.color.colorWhite, null))
            }
        }
    }

    private fun openDatePicker() {
        DatePickerDialog(
            this@EditProfileActivity,
            datePicker,
            cal[Calendar.YEAR],
            cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH]
        ).show()
    }

    /**
     * The picker's month is zero-based and goes straight into cal, and the formatter prints it
     * one-based: choosing 14 July 1990 gives monthOfYear 6 and the text "07/14/1990".
     */
    private val datePicker: DatePickerDialog.OnDateSetListener =
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            cal[Calendar.YEAR] = year
            cal[Calendar.MONTH] = monthOfYear
            cal[Calendar.DAY_OF_MONTH] = dayOfMonth

            et_dob.setText(" ")
            tv_dob.setText(SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(cal.time))
        }

    /**
     * Checks run in order and stop at the first failure, so only one message shows at a time; the
     * date is only checked for being non-blank, not for being parseable.
     */
    private fun validate(): Boolean {
        if (TextUtils.isEmpty(et_user.text.toString().trim())) {
            et_user.requestFocus()
            et_user.error = getString(R.string.required_name)
            return false
        } else if (TextUtils.isEmpty(tv_dob.text.toString().trim())) {
            showToast(this@EditProfileActivity, getString(R.string.required_dob))
            return false
        } else if (heightValue == 0.0) {
            showToast(this@EditProfileActivity, getString(R.string.required_height))
            return false
        } else if (weightValue == 0.0) {
            showToast(this@EditProfileActivity, getString(R.string.required_weight))
            return false
        }
        return true
    }

    /**
     * The progress dialog is shown before the coroutine starts, so the user sees it while the
     * store call is pending.
     */
    private fun callUpdateProfileAPI() {
        progressBar.show(this, getString(R.string.please_wait))
        scope.launch {
            // Arguments follow the MironoUser constructor order
            val user = MironoUser(
                mironoUser.id,
                et_user.text.toString().trim(),
                mironoUser.email,
                tv_dob.text.toString().trim(),
                heightValue,
                mironoUser.level,
                mironoUser.goal,
                mironoUser.days,
                mironoUser.selectedTime,
                heightUnit,
                weightValue,
                weightUnit,
                genderName,
                mironoUser.expiryDateInMillis,
                BuildConfig.VERSION_NAME,
                BuildConfig.VERSION_CODE,
                1,
                mironoUser.playStorePaymentInfo,
                mironoUser.subscriptionId
            )

            // The when below branches on the type of the result: Success, Failure, or anything
            // else.
            val result = FireBaseApiManager.storeUserData(user)

            when (result) {
                is Success -> {
                    progressBar.dialog.dismiss()
                    finish()
                }

                is Failure -> {
                    progressBar.dialog.dismiss()
                    showToast(this@EditProfileActivity, result.msg)
                }

                else -> {
                    // Any result that is neither Success nor Failure is logged and also shown as a
                    // toast, and the screen stays open.
                    Timber.e("Got else in store user data $result")
                    showToast(
                        this@EditProfileActivity, "Got else in store user data $result"
                    )
                }
            }
        }
    }
}

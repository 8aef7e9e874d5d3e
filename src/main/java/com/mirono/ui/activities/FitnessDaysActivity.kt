/*
 * Lets the user pick training weekdays and a time of day, then saves them through
 * FireBaseApiManager.insertDayTime and moves on. init wires every tappable view to the single
 * onClick and keeps times in step with the TimePicker. onClick toggles the seven day fields and
 * their card colours. The next button must run validate first, because validate builds the days
 * string that callFitnessDaysAPI sends. A successful save, or a tap on skip or not-sure, goes to
 * nextActivity, which uses isEdit to either return to the caller or open MainActivity.
 */
package com.mirono.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.cardview.widget.CardView
import com.mirono.R
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivitySelectedDaysBinding
import com.mirono.utils.CustomProgressBar
import com.mirono.utils.showToast
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoUser
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Implementing View.OnClickListener lets one onClick handle the button, the seven day cards and
 * the two text links registered in init.
 */
class FitnessDaysActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivitySelectedDaysBinding
    lateinit var mironoUser: MironoUser
    /**
     * Chooses the exit path in nextActivity: edit mode just closes, otherwise MainActivity is
     * opened.
     */
    private var isEdit = false
    /**
     * Comma-joined selected days, rebuilt by validate on every press of the next button and read
     * by callFitnessDaysAPI.
     */
    private var days = ""
    /**
     * Each day field holds its day's string resource when selected and is empty when not; onClick
     * and validate use that emptiness as the selection flag.
     */
    private var monDay: String = ""
    private var tueDay: String = ""
    private var wedDay: String = ""
    private var thuDay: String = ""
    private var friDay: String = ""
    private var satDay: String = ""
    private var sunDay: String = ""
    /**
     * Time sent to the API in "hh:mm AM/PM" form, seeded in init and overwritten by the picker
     * listener.
     */
    var times = ""
    /**
     * Shown before the API call and dismissed in both the Success and Failure branches.
     */
    val progressBar = CustomProgressBar()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectedDaysBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // The extra is read into isEdit before the check, so isEdit is also set (to false) when
        // the extra is absent. mironoUser is only initialized in edit mode.
        if (intent != null && intent.getBooleanExtra(
                "edit", false
            ).also { isEdit = it }
        ) {
            val extras = intent.extras
            // Edit mode expects a MironoUser under "user_object"; the cast is to a non-null type,
            // so a missing extra throws here.
            mironoUser = extras?.get("user_object") as MironoUser
        }
        // Runs after setContentView because init looks views up with findViewById.
        init()
    }

    private fun init() {
        val currentDateTime = Calendar.getInstance()
        // Locale.US keeps the AM/PM markers in English, matching the literal "AM"/"PM" the picker
        // listener writes.
        val df = SimpleDateFormat("hh:mm a", Locale.US)
        // Seeds times with the current time so an untouched picker still sends a value, e.g. 14:05
        // gives "02:05 PM", with the "AM"/"PM" marker that picker changes write.
        times = df.format(currentDateTime.time)

        findViewById<TextView>(R.id.tv_button).text = getString(R.string.next)
        findViewById<RelativeLayout>(R.id.rl_button).setOnClickListener(this)
        findViewById<CardView>(R.id.cv_mon).setOnClickListener(this)
        findViewById<CardView>(R.id.cv_tue).setOnClickListener(this)
        findViewById<CardView>(R.id.cv_wed).setOnClickListener(this)
        findViewById<CardView>(R.id.cv_thu).setOnClickListener(this)
        findViewById<CardView>(R.id.cv_fri).setOnClickListener(this)
        findViewById<CardView>(R.id.cv_sat).setOnClickListener(this)
        findViewById<CardView>(R.id.cv_sun).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_skip).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_notsure).setOnClickListener(this)
        findViewById<TimePicker>(R.id.tp_times).setOnTimeChangedListener(object :
            TimePicker.OnTimeChangedListener {
            // Converts the picker's 24-hour values to a 12-hour string: hour 0 becomes 12 AM, 12
            // stays 12 PM, 13 to 23 lose 12 and get PM, and 1 to 11 get AM. For example, 13:07
            // gives "01:07 PM" and 0:05 gives "12:05 AM".
            override fun onTimeChanged(picker: TimePicker?, hourOfDay: Int, minuteOfHour: Int) {
                var hours = hourOfDay
                var minutes = minuteOfHour
                val am_pm: String
                if (hours == 0) {
                    hours += 12
                    am_pm = "AM"
                } else if (hours == 12) am_pm = "PM" else if (hours > 12) {
                    hours -= 12
                    am_pm = "PM"
                } else am_pm = "AM"
                val hour: String
                val minute: String

                // If the hour or minute value are smaller than 10
                if (hours < 10) {
                    hour = "0$hours"
                } else {
                    hour = hours.toString()
                }
                if (minutes < 10) {
                    minute = "0$minutes"
                } else {
                    minute = minutes.toString()
                }
                // Each change replaces times, so the last picker position is what gets sent.
                times = "$hour:$minute $am_pm"
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Saves only when at least one day is selected; otherwise validate shows a toast and
            // nothing is sent.
            R.id.rl_button -> {
                if (validate()) {
                    callFitnessDaysAPI()
                }
            }
            R.id.cv_mon -> {
                // An empty field means the day is unselected. Tapping selects it, storing the day
                // string and highlighting the card. Tapping again clears it and restores white and
                // black. The other six branches follow the same pattern.
                if (monDay.isEmpty()) {
                    monDay = resources.getString(R.string.mon)
                    findViewById<CardView>(R.id.cv_mon).setCardBackgroundColor(resources.getColor(R.color.colorPrimary, null))
                    findViewById<TextView>(R.id.tv_mon).setTextColor(resources.getColor(R.color.colorWhite, null))
                } else {
                    monDay = ""
                    findViewById<CardView>(R.id.cv_mon).setCardBackgroundColor(resources.getColor(R.color.colorWhite, null))
                    findViewById<TextView>(R.id.tv_mon).setTextColor(resources.getColor(R.color.colorBlack, null))
                }
            }
            R.id.cv_tue -> {
                if (tueDay.isEmpty()) {
                    tueDay = resources.getString(R.string.tue)
                    findViewById<CardView>(R.id.cv_tue).setCardBackgroundColor(resources.getColor(R.color.colorPrimary, null))
                    findViewById<TextView>(R.id.tv_tue).setTextColor(resources.getColor(R.color.colorWhite, null))
                } else {
                    tueDay = ""
                    findViewById<CardView>(R.id.cv_tue).setCardBackgroundColor(resources.getColor(R.color.colorWhite, null))
                    findViewById<TextView>(R.id.tv_tue).setTextColor(resources.getColor(R.color.colorBlack, null))
                }
            }
            R.id.cv_wed -> {
                if (wedDay.isEmpty()) {
                    wedDay = resources.getString(R.string.wed)
                    findViewById<CardView>(R.id.cv_wed).setCardBackgroundColor(resources.getColor(R.color.colorPrimary, null))
                    findViewById<TextView>(R.id.tv_wed).setTextColor(resources.getColor(R.color.colorWhite, null))
                } else {
                    wedDay = ""
                    findViewById<CardView>(R.id.cv_wed).setCardBackgroundColor(resources.getColor(R.color.colorWhite, null))
                    findViewById<TextView>(R.id.tv_wed).setTextColor(resources.getColor(R.color.colorBlack, null))
                }
            }
            R.id.cv_thu -> {
                if (thuDay.isEmpty()) {
                    thuDay = resources.getString(R.string.thu)
                    findViewById<CardView>(R.id.cv_thu).setCardBackgroundColor(resources.getColor(R.color.colorPrimary, null))
                    findViewById<TextView>(R.id.tv_thu).setTextColor(resources.getColor(R.color.colorWhite, null))
                } else {
                    thuDay = ""
                    findViewById<CardView>(R.id.cv_thu).setCardBackgroundColor(resources.getColor(R.color.colorWhite, null))
                    findViewById<TextView>(R.id.tv_thu).setTextColor(resources.getColor(R.color.colorBlack, null))
                }
            }
            R.id.cv_fri -> {
                if (friDay.isEmpty()) {
                    friDay = resources.getString(R.string.fri)
                    findViewById<CardView>(R.id.cv_fri).setCardBackgroundColor(resources.getColor(R.color.colorPrimary, null))
                    findViewById<TextView>(R.id.tv_fri).setTextColor(resources.getColor(R.color.colorWhite, null))
                } else {
                    friDay = ""
                    findViewById<CardView>(R.id.cv_fri).setCardBackgroundColor(resources.getColor(R.color.colorWhite, null))
                    findViewById<TextView>(R.id.tv_fri).setTextColor(resources.getColor(R.color.colorBlack, null))
                }
            }
            R.id.cv_sat -> {
                if (satDay.isEmpty()) {
                    satDay = resources.getString(R.string.sat)
                    findViewById<CardView>(R.id.cv_sat).setCardBackgroundColor(resources.getColor(R.color.colorPrimary, null))
                    findViewById<TextView>(R.id.tv_sat).setTextColor(resources.getColor(R.color.colorWhite, null))
                } else {
                    satDay = ""
                    findViewById<CardView>(R.id.cv_sat).setCardBackgroundColor(resources.getColor(R.color.colorWhite, null))
                    findViewById<TextView>(R.id.tv_sat).setTextColor(resources.getColor(R.color.colorBlack, null))
                }
            }
            R.id.cv_sun -> {
                if (sunDay.isEmpty()) {
                    sunDay = resources.getString(R.string.sun)
                    findViewById<CardView>(R.id.cv_sun).setCardBackgroundColor(resources.getColor(R.color.colorPrimary, null))
                    findViewById<TextView>(R.id.tv_sun).setTextColor(resources.getColor(R.color.colorWhite, null))
                } else {
                    sunDay = ""
                    findViewById<CardView>(R.id.cv_sun).setCardBackgroundColor(resources.getColor(R.color.colorWhite, null))
                    findViewById<TextView>(R.id.tv_sun).setTextColor(resources.getColor(R.color.colorBlack, null))
                }
            }
            // Not-sure and skip both leave without validating or saving any days.
            R.id.tv_notsure -> {
                nextActivity()
            }
            R.id.tv_skip -> {
                nextActivity()
            }
        }
    }

    /**
     * Joins the selected days in fixed Monday-to-Sunday order, whatever order they were tapped in,
     * adding a comma after each. If Wednesday and Monday are selected, days becomes "Mon,Wed,"
     * (assuming those resource values) and then "Mon,Wed". Returns false and shows a toast when
     * nothing is selected.
     */
    private fun validate(): Boolean {
        var isValidate = true
        // Cleared first so repeated presses of the next button don't append to the previous
        // result.
        days = ""
        if (monDay.length > 0) {
            days += "$monDay,"
        }
        if (tueDay.length > 0) {
            days += "$tueDay,"
        }
        if (wedDay.length > 0) {
            days += "$wedDay,"
        }
        if (thuDay.length > 0) {
            days += "$thuDay,"
        }
        if (friDay.length > 0) {
            days += "$friDay,"
        }
        if (satDay.length > 0) {
            days += "$satDay,"
        }
        if (sunDay.length > 0) {
            days += "$sunDay,"
        }
        if (TextUtils.isEmpty(days.trim())) {
            showToast(this, getString(R.string.required_days))
            isValidate = false
        } else {
            // Removes the trailing comma. days is non-empty here, so length - 1 is never negative.
            days = days.substring(
                0, days.length - 1
            )
        }
        return isValidate
    }

    /**
     * In edit mode, finishing returns to the screen that opened this one. Otherwise MainActivity
     * starts, and this activity finishes so Back does not return here.
     */
    private fun nextActivity() {
        if (isEdit) {
            finish()
        } else {
            startActivity(
                Intent(
                    this, MainActivity::class.java
                )
            )
            finish()
        }
    }
    /**
     * Sends the days and time built beforehand, so validate must have succeeded just before this
     * call. The request runs in scope, and the result is matched as Success or Failure.
     */
    private fun callFitnessDaysAPI() {
        progressBar.show(this, getString(R.string.please_wait))
        scope.launch {

            when (val result = FireBaseApiManager.insertDayTime(days,
                times)){
                is Success -> {
                    // The dialog is dismissed before navigating so it is not left attached to a
                    // finishing activity.
                    progressBar.dialog.dismiss()
                    nextActivity()
                }
                is Failure -> {
                    progressBar.dialog.dismiss()
                    // On failure the user stays on this screen with the selections intact and can
                    // press next again.
                    showToast(this@FitnessDaysActivity, result.msg)
                }
            }

        }
    }
}

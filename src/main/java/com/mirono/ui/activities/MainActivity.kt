/*
 * Hosts four bottom-tab screens in one fragment container and picks the first one from the
 * launching intent's "type" extra. On create it builds a broadcast PendingIntent for
 * AlarmReceiver. It then shows a progress dialog until the view model emits the user, and that
 * user drives both the daily reminder schedule and the first-name label on the fourth tab.
 * setBottom takes a tab title, highlights the matching tab and rewires the tab clicks. On resume,
 * a minimum version from the view model is compared with the build's version code to prompt for an
 * update, and an OK result for request code 199 reloads the user.
 */
package com.mirono.ui.activities

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.mirono.base.BaseActivity
import com.mirono.database.fooditem.FoodItemDatabase
import com.mirono.databinding.ActivityMainBinding
import com.mirono.notification.receiver.AlarmReceiver
import com.mirono.ui.fragments.ExerciseFragment
import com.mirono.ui.fragments.MindFragment
import com.mirono.ui.fragments.ProfileFragment
import com.mirono.ui.fragments.TrackFragment
import com.mirono.ui.models.MainActivityViewModel
import com.mirono.utils.CustomProgressBar
import com.mirono.utils.alertDialogOneOption
import com.mirono.utils.getAMPMfromTime
import com.mirono.utils.getHourFromTime
import com.mirono.utils.getMinuteFromTime
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoUser

import java.util.Calendar

import kotlinx.coroutines.launch

import timber.log.Timber

import com.mirono.BuildConfig
import com.mirono.R

class MainActivity : BaseActivity() {
    //region Object Declaration

    private lateinit var binding: ActivityMainBinding
    /**
     * Scoped to this activity through ViewModelProvider(this), so it survives configuration
     * changes while the activity is alive.
     */
    private lateinit var viewModel: MainActivityViewModel

    /**
     * Built once in initAlarmManager and passed to every setRepeating call; an alarm set again
     * with the same PendingIntent replaces the earlier one instead of adding a second.
     */
    private lateinit var alarmIntent: PendingIntent
    private var alarmMgr: AlarmManager? = null
    /**
     * Assigned by the user observer and by onActivityResult; reading it before the first emission
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mironoUser: MironoUser
    //endregion

    private var type: Int = 1 // 1-- Exercise // 2-- Track // 3-- Mind // 4-- Profile

    private val progressBar = CustomProgressBar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(MainActivityViewModel::class.java)

        // A missing extra gives 1, the Exercise tab; values outside 1..4 load no fragment because
        // the when in init has no else branch.
        if (intent != null) {
            type = intent.getIntExtra("type", 1) // 1-- Exercise // 2-- Track // 3-- Mind // 4-- Profile
        }

        // Must run before init, because the user observer registered there calls
        // triggerAlarmNotification, which reads alarmIntent.
        initAlarmManager()
        init()
    }

    private fun initAlarmManager() {
        alarmMgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(this, AlarmReceiver::class.java)
        alarmIntent =
                PendingIntent.getBroadcast(this, AlarmReceiver.REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun init() {
        // Start database on Background
        scope.launch {
            FoodItemDatabase.getInstance(application)
        }
        progressBar.show(this, getString(R.string.please_wait))
        // Runs on every emission, so each one dismisses the dialog, reschedules the alarm and
        // rewrites the label.
        viewModel.mironoUser.observe(this, {
            progressBar.dialog.dismiss()
            mironoUser = it
            triggerAlarmNotification(mironoUser)
            val tvNameP: TextView = findViewById(R.id.tab_txt4)
            // Keeps the text before the first space, so "Ana Lee" gives "Ana" and a name with no
            // space is kept whole; a null fullName sets null text.
            tvNameP.text = mironoUser.fullName?.substringBefore(" ")
        })
        when (type) {
            1 -> {
                loadFragment(ExerciseFragment())
            }
            2 -> {
                loadFragment(TrackFragment())
            }
            3 -> {
                loadFragment(MindFragment())
            }
            4 -> {
                loadFragment(ProfileFragment())
            }
        }
    }

    override fun onResume() {
        viewModel.minVersionValue.observe(this, {
            checkForUpdate(it.toInt())
        })
        super.onResume()
    }

    private fun checkForUpdate(latestAppVersion: Int) {
        // Only a strictly greater value prompts: 42 against version code 41 shows the dialog,
        // while 41 against 41 does not.
        if (latestAppVersion > BuildConfig.VERSION_CODE) {
            alertDialogOneOption(
                    this,
                    "A new version of this app is available. Please update it",
                    "Please Update the App",
                    positiveButtonClick
            )
        }
    }

    private val positiveButtonClick = DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
        val appPackageName: String = this.packageName
        // The store-app scheme is tried first; if no activity handles it, the web page is opened
        // instead, and that fallback is not itself caught.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }

    /**
     * replace drops whatever fragment is in the container and adds no back-stack entry; every
     * caller passes a new instance and ignores the Boolean result.
     */
    private fun loadFragment(fragment: Fragment?): Boolean {
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit()
            return true
        }
        return false
    }

    private fun triggerAlarmNotification(mironoUser: MironoUser) {
        // get the user's selected reminder time
        val timeSelected = mironoUser.selectedTime
        // A null or empty time schedules nothing and leaves any earlier alarm in place.
        if (timeSelected != null && timeSelected != "") {
            // Starts from the current moment, so the date is today and seconds and milliseconds
            // keep their current values; only hour, minute and AM/PM are overwritten.
            val selectedTime = Calendar.getInstance()
            selectedTime.timeInMillis = System.currentTimeMillis()
            selectedTime.set(
                    Calendar.HOUR,
                    getHourFromTime(timeSelected)
            ) // hour
            selectedTime.set(
                    Calendar.MINUTE,
                    getMinuteFromTime(timeSelected)
            ) // minutes
            selectedTime.set(
                    Calendar.AM_PM,
                    getAMPMfromTime(timeSelected)
            ) // 0 is am 1 is pm
            // A time that has already passed today first goes off tomorrow.
            if (selectedTime.timeInMillis <= System.currentTimeMillis()) selectedTime.add(Calendar.DATE, 1)
            // Example: at 9:30 PM, a selected 8:15 AM resolves to today's 8:15 AM, which has
            // passed, so the first alarm is tomorrow at 8:15 AM and then every INTERVAL_DAY.
            // RTC_WAKEUP wakes the device, and a null alarmMgr skips the call.
            alarmMgr?.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    selectedTime.timeInMillis,
                    AlarmManager.INTERVAL_DAY,
                    alarmIntent
            )
            Timber.d("Alarm Notification Set For ${selectedTime.timeInMillis}")
        }
    }

    /**
     * Every icon and label is first reset to grey. The title is then matched case-insensitively
     * against the tab_1..tab_4 strings, so a title matching none leaves all four grey.
     */
    fun setBottom(type: String) {
        val tabImg1: ImageView = findViewById(R.id.tab_img1)
        val tabImg2: ImageView = findViewById(R.id.tab_img2)
        val tabImg3: ImageView = findViewById(R.id.tab_img3)
        val tabImg4: ImageView = findViewById(R.id.tab_img4)
        tabImg1.setImageResource(R.drawable.ic_train_mirono_grey)
        tabImg2.setImageResource(R.drawable.ic_track_mirono_grey)
        tabImg3.setImageResource(R.drawable.ic_meditate_mirono_grey)
        tabImg4.setImageResource(R.drawable.ic_profile_mirono_grey)

        val tvExercise: TextView = findViewById(R.id.tab_txt1)
        val tvTrack: TextView = findViewById(R.id.tab_txt2)
        val tvMind: TextView = findViewById(R.id.tab_txt3)
        val tvProfile: TextView = findViewById(R.id.tab_txt4)
        tvExercise.setTextColor(resources.getColor(R.color.colorGrey, null))
        tvTrack.setTextColor(resources.getColor(R.color.colorGrey, null))
        tvMind.setTextColor(resources.getColor(R.color.colorGrey, null))
        tvProfile.setTextColor(resources.getColor(R.color.colorGrey, null))

        when {
            type.equals(resources.getString(R.string.tab_1), true) -> {
                tabImg1.setImageResource(R.drawable.ic_train_mirono_black)
                tvExercise.setTextColor(resources.getColor(R.color.colorBlack, null))
            }
            type.equals(resources.getString(R.string.tab_2), true) -> {
                tabImg2.setImageResource(R.drawable.ic_track_mirono_black)
                tvTrack.setTextColor(resources.getColor(R.color.colorBlack, null))
            }
            type.equals(resources.getString(R.string.tab_3), true) -> {
                tabImg3.setImageResource(R.drawable.ic_meditate_mirono_black)
                tvMind.setTextColor(resources.getColor(R.color.colorBlack, null))
            }
            type.equals(resources.getString(R.string.tab_4), true) -> {
                tabImg4.setImageResource(R.drawable.ic_profile_mirono_black)
                tvProfile.setTextColor(resources.getColor(R.color.colorBlack, null))
            }
        }

        // Each listener captures the given type, so tapping the tab already shown does nothing.
        // Each call replaces the previous listeners.
        val exercise: RelativeLayout = findViewById(R.id.tab_rel1)
        val track: RelativeLayout = findViewById(R.id.tab_rel2)
        val mind: RelativeLayout = findViewById(R.id.tab_rel3)
        val profile: RelativeLayout = findViewById(R.id.tab_rel4)
        exercise.setOnClickListener {
            if (!type.equals(resources.getString(R.string.tab_1), true))
                loadFragment(ExerciseFragment())
        }
        track.setOnClickListener {
            if (!type.equals(resources.getString(R.string.tab_2), true))
                loadFragment(TrackFragment())
        }
        mind.setOnClickListener {
            if (!type.equals(resources.getString(R.string.tab_3), true))
                loadFragment(MindFragment())
        }
        profile.setOnClickListener {
            if (!type.equals(resources.getString(R.string.tab_4), true))
                loadFragment(ProfileFragment())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                199 -> {
                    // reload the user after it was changed
                    scope.launch {
                        // On Success this only reassigns mironoUser; the alarm and the tab label
                        // keep the old user's values until the view model emits again. On Failure
                        // only the message is logged.
                        FireBaseApiManager.getMironoUser().apply {
                            when (this) {
                                is Success -> {
                                    mironoUser = this.data
                                }
                                is Failure -> {
                                    Timber.e(msg)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

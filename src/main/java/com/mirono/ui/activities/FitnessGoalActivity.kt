/*
 * Lets the user pick one of four fitness goals from cards, saves the choice and then opens the
 * fitness level screen. onCreate reads the "edit" flag and, in edit mode, the passed user object.
 * init wires the click listeners and preselects a card, either from the user's stored goal or the
 * first card by default. Each card click goes through getGoal, which highlights one card and
 * records its string in goal. The bottom button sends goal through FireBaseApiManager.insertGoal
 * in a coroutine, and on success forwards the same edit flag and user to FitnessLevelActivity.
 */
package com.mirono.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.mirono.R
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivityFitnessGoalBinding
import com.mirono.utils.CustomProgressBar
import com.mirono.utils.showToast
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoUser


import kotlinx.coroutines.launch

class FitnessGoalActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityFitnessGoalBinding
    /**
     * Stays false unless the launching intent carries "edit" as true, and it decides whether
     * mironoUser is read here and passed on to the next screen.
     */
    private var isEdit = false
    lateinit var mironoUser: MironoUser
    /**
     * Holds the string resource of the selected card. init always calls getGoal with a value from
     * 1 to 4, so goal is filled before the button can send it.
     */
    private var goal ="";
    /**
     * One dialog instance is shared by every save attempt, and both result branches dismiss it.
     */
    val progressBar = CustomProgressBar()

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       binding = ActivityFitnessGoalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (intent != null) {
            isEdit = intent.getBooleanExtra("edit", false)
            if (isEdit) {
                // Only read in edit mode, so mironoUser stays uninitialized otherwise and must
                // not be touched unless isEdit is true.
                mironoUser = intent.extras?.get("user_object") as MironoUser
            }
        }
        init()
    }

    private fun init() {
        // The activity itself is the listener for the next button and all four cards, and onClick
        // routes each tap by view id.
        findViewById<TextView>(R.id.tv_button).text = getString(R.string.next)
        findViewById<RelativeLayout>(R.id.rl_button).setOnClickListener(this)
        findViewById<CardView>(R.id.cv_lose_weight).setOnClickListener(this)
        findViewById<CardView>(R.id.cv_build_muscle).setOnClickListener(this)
        findViewById<CardView>(R.id.cv_increase_endurance).setOnClickListener(this)
        findViewById<CardView>(R.id.cv_reduce_stress).setOnClickListener(this)
        if (isEdit) {
            // Matching ignores case and uses the same string resources that getGoal stores, so a
            // goal saved from this screen maps back to its card. Any other stored value falls back
            // to card 1.
            if (mironoUser.goal.equals(getString(R.string.loseweight),true)) {
                getGoal(1)
            } else if (mironoUser.goal.equals(getString(R.string.buildmuscle),true)) {
                getGoal(2)
            } else if (mironoUser.goal.equals(getString(R.string.increaseend),true)) {
                getGoal(3)
            } else if (mironoUser.goal.equals(getString(R.string.redusestress),true)) {
                getGoal(4)
            }else{
                getGoal(1)
            }
        } else {
            getGoal(1)
        }
    }

    /**
     * Cards map to goal types 1 to 4 in layout order, and the button triggers the save. Taps on
     * any other id are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.cv_lose_weight -> getGoal(1)
            R.id.cv_build_muscle -> getGoal(2)
            R.id.cv_increase_endurance -> getGoal(3)
            R.id.cv_reduce_stress -> getGoal(4)
            R.id.rl_button -> callFitnessGoalAPI()
            else -> {
            }
        }
    }

    /**
     * All four cards are reset to white backgrounds with black text and icons first, so only the
     * chosen card ends up highlighted. A type outside 1 to 4 leaves every card unselected and
     * keeps the previous goal.
     */
    private fun getGoal(type: Int) {
        findViewById<CardView>(R.id.cv_lose_weight).setCardBackgroundColor(resources.getColor(R.color.colorWhite, null))
        findViewById<CardView>(R.id.cv_build_muscle).setCardBackgroundColor(resources.getColor(R.color.colorWhite, null))
        findViewById<CardView>(R.id.cv_increase_endurance).setCardBackgroundColor(resources.getColor(R.color.colorWhite, null))
        findViewById<CardView>(R.id.cv_reduce_stress).setCardBackgroundColor(resources.getColor(R.color.colorWhite, null))
        findViewById<TextView>(R.id.tv_lose_weight).setTextColor(resources.getColor(R.color.colorBlack, null))
        findViewById<TextView>(R.id.tv_build_muscle).setTextColor(resources.getColor(R.color.colorBlack, null))
        findViewById<TextView>(R.id.tv_increase_endurance).setTextColor(resources.getColor(R.color.colorBlack, null))
        findViewById<TextView>(R.id.tv_reduce_stress).setTextColor(resources.getColor(R.color.colorBlack, null))
        findViewById<ImageView>(R.id.iv_lose_weight).setColorFilter(ContextCompat.getColor(this, R.color.colorBlack))
        findViewById<ImageView>(R.id.iv_build_muscle).setColorFilter(ContextCompat.getColor(this, R.color.colorBlack))
        findViewById<ImageView>(R.id.iv_increase_endurance).setColorFilter(ContextCompat.getColor(this, R.color.colorBlack))
        findViewById<ImageView>(R.id.iv_reduce_stress).setColorFilter(ContextCompat.getColor(this, R.color.colorBlack))
        // For example, type 3 stores the increaseend string and paints the endurance card with
        // colorPrimary and white text and icon.
        when (type) {
            1 -> {
                goal = resources.getString(R.string.loseweight)
                findViewById<CardView>(R.id.cv_lose_weight).setCardBackgroundColor(resources.getColor(R.color.colorPrimary, null))
                findViewById<TextView>(R.id.tv_lose_weight).setTextColor(resources.getColor(R.color.colorWhite, null))
                findViewById<ImageView>(R.id.iv_lose_weight).setColorFilter(ContextCompat.getColor(
                        this, R.color.colorWhite))
            }
            2 -> {
                goal = resources.getString(R.string.buildmuscle)
                findViewById<CardView>(R.id.cv_build_muscle).setCardBackgroundColor(resources.getColor(R.color.colorPrimary, null))
                findViewById<TextView>(R.id.tv_build_muscle).setTextColor(resources.getColor(R.color.colorWhite, null))
                findViewById<ImageView>(R.id.iv_build_muscle).setColorFilter(ContextCompat.getColor(this@FitnessGoalActivity, R.color.colorWhite))
            }
            3 -> {
                goal = resources.getString(R.string.increaseend)
                findViewById<CardView>(R.id.cv_increase_endurance).setCardBackgroundColor(resources.getColor(R.color.colorPrimary, null))
                findViewById<TextView>(R.id.tv_increase_endurance).setTextColor(resources.getColor(R.color.colorWhite, null))
                findViewById<ImageView>(R.id.iv_increase_endurance).setColorFilter(ContextCompat.getColor(this, R.color.colorWhite))
            }
            4 -> {
                goal = resources.getString(R.string.redusestress)
                findViewById<CardView>(R.id.cv_reduce_stress).setCardBackgroundColor(resources.getColor(R.color.colorPrimary, null))
                findViewById<TextView>(R.id.tv_reduce_stress).setTextColor(resources.getColor(R.color.colorWhite, null))
                findViewById<ImageView>(R.id.iv_reduce_stress).setColorFilter(ContextCompat.getColor(this, R.color.colorWhite))
            }
        }
    }

    private fun nextActivity() {
        // The edit flag is always forwarded, so the next screen knows whether it is part of the
        // editing flow.
        val intent = Intent(this, FitnessLevelActivity::class.java)
        intent.putExtra("edit", isEdit)
        if (isEdit) {
            // The user is attached only in edit mode, because in the other case mironoUser was
            // never initialized.
            intent.putExtra("user_object", mironoUser)
        }
        startActivity(intent)
        // finish removes this screen from the back stack, so pressing back from the level screen
        // does not return here.
        finish()
    }

    private fun callFitnessGoalAPI() {

        // The dialog is shown before the coroutine starts, so it stays visible for the whole
        // network call.
        progressBar.show(this, getString(R.string.please_wait))

            scope.launch {

                // insertGoal suspends until it returns either Failure or Success. On Failure the
                // user stays on this screen with a toast and can tap again. On Success the flow
                // continues to the next activity.
                when (val result = FireBaseApiManager.insertGoal(goal)) {
                    is Failure -> {
                        progressBar.dialog.dismiss()
                        showToast(this@FitnessGoalActivity, result.msg)
                    }
                    is Success -> {
                        progressBar.dialog.dismiss()
                        nextActivity()
                    }
                }

            }

    }
}

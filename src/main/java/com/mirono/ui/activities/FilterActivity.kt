/*
 * Lets the user pick one workout category, one difficulty level and one duration from tappable
 * chips, then opens WorkoutListActivity with those choices as extras. Four category ids arrive as
 * intent extras and are kept in fields. onClick routes each chip tap to setCategory, setLevel or
 * setDuration, which restyle that chip group and store the chosen value in categoryId, level or
 * minDuration. Tapping the apply button reads only those three fields, so the last choice in each
 * group is sent, or the field default if that group was never tapped.
 */
package com.mirono.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mirono.R
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivityFilterBinding

class FilterActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityFilterBinding
    /**
     * Sent as the "duration" extra; setDuration only ever sets 5, 10 or 15, and the starting 5
     * matches the value of the first duration chip.
     */
    private var minDuration = 5
    /**
     * Sent as the "level" extra; it starts as a fixed literal, while setLevel replaces it with a
     * string resource, so after a tap its text follows the device language.
     */
    var level = "Beginner"
    /**
     * Ids for the cardio, full body, lower body and upper body chips, in that order, filled from
     * the catid1 to catid4 extras in onCreate.
     */
    private var catId1 = ""
    private var catId2 = ""
    private var catId3 = ""
    private var catId4 = ""
    /**
     * Id of the chosen category; onCreate starts it at catId1, so applying without tapping any
     * category sends the cardio id.
     */
    private var categoryId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // orEmpty turns a missing extra into an empty string, so the four id fields never hold
        // null.
        if (intent != null) {
            catId1 = intent.getStringExtra("catid1").orEmpty()
            catId2 = intent.getStringExtra("catid2").orEmpty()
            catId3 = intent.getStringExtra("catid3").orEmpty()
            catId4 = intent.getStringExtra("catid4").orEmpty()
        }
        // This has to come after the extras are read, because it copies the already-filled catId1.
        categoryId = catId1
        // init finds its views with findViewById, so it must run after setContentView has attached
        // binding.root.
        init()


    }

    private fun init() {
        findViewById<ImageView>(R.id.img_close).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_button).text=getString(R.string.apply_filters)
        findViewById<RelativeLayout>(R.id.rl_button).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_cardio).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_fullbody).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_lowerbody).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_upperbody).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_beginner).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_intermediate).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_advance).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_min1).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_min2).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_min3).setOnClickListener(this)
    }

    /**
     * One listener serves the close icon, the apply button and every chip; the number passed to a
     * setter picks which chip in its group becomes active.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_close -> finish()
            R.id.tv_cardio -> setCategory(1)
            R.id.tv_fullbody -> setCategory(2)
            R.id.tv_lowerbody -> setCategory(3)
            R.id.tv_upperbody -> setCategory(4)
            R.id.tv_beginner -> setLevel(1)
            R.id.tv_intermediate -> setLevel(2)
            R.id.tv_advance -> setLevel(3)
            R.id.tv_min1 -> setDuration(1)
            R.id.tv_min2 -> setDuration(2)
            R.id.tv_min3 -> setDuration(3)
            R.id.rl_button -> {
                // Open the workout list with the chosen filters
                val intent = Intent(this, WorkoutListActivity::class.java).apply {
                    // name and type are the same constants on every launch; only categoryid, level
                    // and duration change. For example, tapping lower body, intermediate and
                    // tv_min3 sends catId3, the intermediate string and 15.
                    putExtra("name", "Filter")
                    putExtra("type", "filter")
                    putExtra("categoryid", categoryId)
                    putExtra("level", level)
                    putExtra("duration", minDuration)
                }
                startActivity(intent)
                // Finishing here takes this screen off the back stack, so pressing back from the
                // workout list does not return to the filter.
                finish()
            }
        }
    }

    /**
     * Resets all four category chips to the gray border style first, then fills only the chosen
     * one and copies its id into categoryId, so at most one category looks selected. A type
     * outside 1 to 4 would leave every chip gray and categoryId unchanged.
     */
    private fun setCategory(type: Int) {
        findViewById<TextView>(R.id.tv_cardio).setBackgroundResource(R.drawable.bg_border_gray_small)
        findViewById<TextView>(R.id.tv_cardio)
            .setTextColor(resources.getColor(R.color.colorGray, null))
        findViewById<TextView>(R.id.tv_fullbody).setBackgroundResource(R.drawable.bg_border_gray_small)
        findViewById<TextView>(R.id.tv_fullbody)
            .setTextColor(resources.getColor(R.color.colorGray, null))
        findViewById<TextView>(R.id.tv_lowerbody).setBackgroundResource(R.drawable.bg_border_gray_small)
        findViewById<TextView>(R.id.tv_lowerbody)
            .setTextColor(resources.getColor(R.color.colorGray, null))
        findViewById<TextView>(R.id.tv_upperbody).setBackgroundResource(R.drawable.bg_border_gray_small)
        findViewById<TextView>(R.id.tv_upperbody)
            .setTextColor(resources.getColor(R.color.colorGray, null))
        when (type) {
            1 -> {
                categoryId = catId1
                findViewById<TextView>(R.id.tv_cardio).setBackgroundResource(R.drawable.bg_fill_primary_small)
                findViewById<TextView>(R.id.tv_cardio)
                    .setTextColor(resources.getColor(R.color.colorWhite, null))
            }

            2 -> {
                categoryId = catId2
                findViewById<TextView>(R.id.tv_fullbody).setBackgroundResource(R.drawable.bg_fill_primary_small)
                findViewById<TextView>(R.id.tv_fullbody)
                    .setTextColor(resources.getColor(R.color.colorWhite, null))
            }

            3 -> {
                categoryId = catId3
                findViewById<TextView>(R.id.tv_lowerbody).setBackgroundResource(R.drawable.bg_fill_primary_small)
                findViewById<TextView>(R.id.tv_lowerbody)
                    .setTextColor(resources.getColor(R.color.colorWhite, null))
            }

            4 -> {
                categoryId = catId4
                findViewById<TextView>(R.id.tv_upperbody).setBackgroundResource(R.drawable.bg_fill_primary_small)
                findViewById<TextView>(R.id.tv_upperbody)
                    .setTextColor(resources.getColor(R.color.colorWhite, null))
            }
        }
    }

    /**
     * Same reset-then-highlight steps as setCategory, applied to the three level chips. level
     * becomes the beginner, intermediate or advance string resource rather than a number.
     */
    private fun setLevel(type: Int) {
        findViewById<TextView>(R.id.tv_beginner).setBackgroundResource(R.drawable.bg_border_gray_small)
        findViewById<TextView>(R.id.tv_beginner)
            .setTextColor(resources.getColor(R.color.colorGray, null))
        findViewById<TextView>(R.id.tv_intermediate).setBackgroundResource(R.drawable.bg_border_gray_small)
        findViewById<TextView>(R.id.tv_intermediate)
            .setTextColor(resources.getColor(R.color.colorGray, null))
        findViewById<TextView>(R.id.tv_advance).setBackgroundResource(R.drawable.bg_border_gray_small)
        findViewById<TextView>(R.id.tv_advance)
            .setTextColor(resources.getColor(R.color.colorGray, null))
        when (type) {
            1 -> {
                level = getString(R.string.beginner)
                findViewById<TextView>(R.id.tv_beginner).setBackgroundResource(R.drawable.bg_fill_primary_small)
                findViewById<TextView>(R.id.tv_beginner)
                    .setTextColor(resources.getColor(R.color.colorWhite, null))
            }

            2 -> {
                level = getString(R.string.intermediate)
                findViewById<TextView>(R.id.tv_intermediate).setBackgroundResource(R.drawable.bg_fill_primary_small)
                findViewById<TextView>(R.id.tv_intermediate)
                    .setTextColor(resources.getColor(R.color.colorWhite, null))
            }

            3 -> {
                level = getString(R.string.advance)
                findViewById<TextView>(R.id.tv_advance).setBackgroundResource(R.drawable.bg_fill_primary_small)
                findViewById<TextView>(R.id.tv_advance)
                    .setTextColor(resources.getColor(R.color.colorWhite, null))
            }
        }
    }

    /**
     * Maps chip 1, 2 and 3 to 5, 10 and 15 minutes. For example, setDuration(2) grays all three
     * chips, fills tv_min2 and sets minDuration to 10.
     */
    private fun setDuration(type: Int) {
        findViewById<TextView>(R.id.tv_min1).setBackgroundResource(R.drawable.bg_border_gray_small)
        findViewById<TextView>(R.id.tv_min1)
            .setTextColor(resources.getColor(R.color.colorGray, null))
        findViewById<TextView>(R.id.tv_min2).setBackgroundResource(R.drawable.bg_border_gray_small)
        findViewById<TextView>(R.id.tv_min2)
            .setTextColor(resources.getColor(R.color.colorGray, null))
        findViewById<TextView>(R.id.tv_min3).setBackgroundResource(R.drawable.bg_border_gray_small)
        findViewById<TextView>(R.id.tv_min3)
            .setTextColor(resources.getColor(R.color.colorGray, null))

        when (type) {
            1 -> {
                minDuration = 5
                findViewById<TextView>(R.id.tv_min1).setBackgroundResource(R.drawable.bg_fill_primary_small)
                findViewById<TextView>(R.id.tv_min1)
                    .setTextColor(resources.getColor(R.color.colorWhite, null))
            }

            2 -> {
                minDuration = 10
                findViewById<TextView>(R.id.tv_min2).setBackgroundResource(R.drawable.bg_fill_primary_small)
                findViewById<TextView>(R.id.tv_min2)
                    .setTextColor(resources.getColor(R.color.colorWhite, null))
            }

            3 -> {
                minDuration = 15
                findViewById<TextView>(R.id.tv_min3).setBackgroundResource(R.drawable.bg_fill_primary_small)
                findViewById<TextView>(R.id.tv_min3)
                    .setTextColor(resources.getColor(R.color.colorWhite, null))
            }
        }
    }
}

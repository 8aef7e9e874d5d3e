/*
 * Shows three duration chips for a meditation filter and hands the choice back to the screen that
 * started it through setResult, rather than opening a new screen. setDuration stores 5, 10 or 15
 * in minDuration and restyles the chips. The apply button returns that value, the clear action
 * returns 0, and the close icon finishes without setting any result.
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
import com.mirono.databinding.ActivityFilterMeditationBinding

class FilterMeditationActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityFilterMeditationBinding
    /**
     * Returned under "duration" when applying; it stays 5 if no chip is tapped.
     */
    private var minDuration = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilterMeditationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // init runs after setContentView so that findViewById can resolve the views inside
        // binding.root.
        init()
    }

    private fun init() {
        findViewById<ImageView>(R.id.img_close).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_button).text=getString(R.string.apply_filters)
        findViewById<RelativeLayout>(R.id.rl_button).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_min1).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_min2).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_min3).setOnClickListener(this)

        findViewById<TextView>(R.id.txtClear).setOnClickListener(this)
    }

    /**
     * Dispatches on the view id; only the clear and apply branches return data to the caller.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_close -> finish()
            R.id.tv_min1 -> setDuration(1)
            R.id.tv_min2 -> setDuration(2)
            R.id.tv_min3 -> setDuration(3)
            // Clear returns 0, a value setDuration never produces, so the caller receives it as
            // distinct from a real 5, 10 or 15 minute choice.
            R.id.txtClear -> {
                val intent = Intent().apply {
                    putExtra("duration", 0)
                }
                setResult(RESULT_OK, intent)
                finish()
            }

            R.id.rl_button -> {
                val intent = Intent().apply {
                    putExtra("duration", minDuration)
                }
                // RESULT_OK carries the chosen minutes back; the close branch instead finishes
                // with the default canceled result and no data.
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Grays all three chips, then fills the chosen one and sets minDuration. For example, type 3
     * highlights tv_min3 and stores 15, and a type outside 1 to 3 leaves every chip gray and the
     * value unchanged.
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

/*
 * Shows a workout summary screen for the user passed in the launching intent: today's time and
 * calories, a seven-day calorie bar chart, a workout-category pie chart and weekly totals.
 * onCreate inflates the layout, gets the view model, reads the user and wires the two buttons.
 * loadData then observes four LiveData values of the view model, and each emission writes straight
 * into widgets reached through the synthetic layout imports. One list feeds both charts, so they
 * are rebuilt together each time it changes. The user read in onCreate is passed on when the
 * premium button opens PremiumActivity.
 */
package com.mirono.ui.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ColorTemplate
import com.mirono.R
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivityWorkoutTrackerBinding
import com.mirono.ui.models.WorkoutTrackerViewModel
import com.mirono.utils.CustomProgressBar
import com.mirono.utils.getMinSec
import com.mirono.utils.getPrevious7DaysList
import com.quanelio.infigroo_firebase_library.models.MironoUser
import com.quanelio.infigroo_firebase_library.models.useranalytics.DayWorkoutHistory
import kotlinx.android.synthetic.main.activity_workout_tracker.*
import timber.log.Timber

class WorkoutTrackerActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityWorkoutTrackerBinding
    /**
     * Created with the activity; shown at the start of loadData and dismissed only by the first
     * dayWorkoutHistory emission, whether that value is null or not.
     */
    private val progressBar = CustomProgressBar()
    private lateinit var viewModel: WorkoutTrackerViewModel
    /**
     * Assigned only when the activity has an intent, and read again in onClick, so it must be set
     * before the premium button is tapped.
     */
    private lateinit var mironoUser: MironoUser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWorkoutTrackerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Scoped to this activity, so the view model outlives configuration changes, and the
        // observers registered in loadData receive its current values again.
        viewModel = ViewModelProvider(this).get(WorkoutTrackerViewModel::class.java)

        if (intent != null) {
            // Requires a "user_object" extra; if it is missing, the cast to the non-null
            // MironoUser throws.
            mironoUser = intent.extras?.get("user_object") as MironoUser
        }

        // Click listeners are attached before loadData registers the observers.
        init()
        loadData()
    }

    private fun init() {
        bt_premium.setOnClickListener(this)
        img_back.setOnClickListener(this)
    }

    private fun loadData() {
        progressBar.show(this, getString(R.string.please_wait))
        // The activity is the lifecycle owner, so updates arrive only while it is started, and the
        // observer is removed when it is destroyed.
        viewModel.dayWorkoutHistory.observe(this, { todayWorkout ->
            if (todayWorkout != null) {
                progressBar.dialog.dismiss()
                tv_today_time.text =
                    "Workout Time: ${(todayWorkout.totalTimeSpentInSeconds?.times(1000)?.toInt() ?: 0).getMinSec()}"
                tv_today_calories.text = "Calories Burnt: ${todayWorkout.totalCaloriesBurnt?.toInt()} cals"
            } else {
                progressBar.dialog.dismiss()
                // With no record for today, the time and calorie lines and their icons are hidden
                // and the no-workout message is shown instead.
                tv_no_workout.visibility = View.VISIBLE
                tv_today_calories.visibility = View.GONE
                tv_today_time.visibility = View.GONE
                fire_flame.visibility = View.GONE
                clock.visibility = View.GONE
                Timber.d("Error")

            }
        })

        viewModel.dayWorkoutHistoryList.observe(this, { dayWorkoutHistoryList ->
            Timber.d("Day Workout History List: $dayWorkoutHistoryList")
            // Both charts read the same list, so a day missing from it affects the bar chart and
            // the pie totals alike.
            showBarChart(dayWorkoutHistoryList)
            showPieChart(dayWorkoutHistoryList)
        })


        viewModel.totalWorkoutTime.observe(this, { totalWorkoutTime ->
            Timber.d("Total Workout Time: $totalWorkoutTime")
            // A null total is shown as 0.
            tv_total_workout_time.text = (totalWorkoutTime?.toInt() ?: 0).getMinSec()
        })

        viewModel.totalCalorieBurnPerWeek.observe(this, { totalCalBurnPerWeek ->
            Timber.d("Total Calorie Burn Per Week : $totalCalBurnPerWeek")
            tv_total_calorie_burn.text = "${totalCalBurnPerWeek} ${getString(R.string.cals)}"
        })

    }

    private fun showBarChart(dayWorkoutHistoryList: List<DayWorkoutHistory>?) {

        val entries = ArrayList<BarEntry>()

        // Each record gets the next index as its x value, so the third record sits at x = 2 and
        // takes the third label from getPrevious7DaysList; the list order must match the label
        // order.
        var i = 0.0f
        dayWorkoutHistoryList?.forEach { dayWorkoutHistory ->
            entries.add(
                BarEntry(
                    i++,
                    dayWorkoutHistory.totalCaloriesBurnt?.toFloat() ?: 0.0f
                )
            )
        }

        val weekDaysXAxis = getPrevious7DaysList()

        bar_chart.xAxis.valueFormatter = IndexAxisValueFormatter(weekDaysXAxis)
        bar_chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        bar_chart.setDrawGridBackground(false)
        // Both y axes are turned off, so values are read only from bar heights and the value
        // labels.
        bar_chart.axisLeft.isEnabled = false
        bar_chart.axisRight.isEnabled = false
        bar_chart.axisLeft.setDrawGridLines(false)
        bar_chart.xAxis.setDrawGridLines(false)
        bar_chart.description.isEnabled = false

        val barDataSet = BarDataSet(entries, "Calories")
        barDataSet.color = getColor(R.color.colorPrimary)
        val data = BarData(barDataSet)
        data.setValueTextSize(20f)
        // Bar width is in x-axis units; with entries one unit apart, each bar fills 30% of its
        // slot.
        data.barWidth = 0.3f
        bar_chart.animateXY(2000, 2000)
        bar_chart.data = data
        bar_chart.setFitBars(true)
        val description = Description()
        description.text = "Workout history for previous 7 days"
        // A new Description object replaces the one disabled above.
        bar_chart.description = description
        bar_chart.invalidate()

    }

    private fun showPieChart(dayWorkoutHistoryList: List<DayWorkoutHistory>?) {

        try {
            var totalWorkoutCount = 0
            var totalFullBodyWorkoutCount = 0
            var totalUpperBodyWorkoutCount = 0
            var totalLowerBodyWorkoutCount = 0
            var totalCardioWorkoutCount = 0
            var totalStretchingWorkoutCount = 0


            // Counts are summed over every day in the list; a null list leaves all totals at 0 and
            // the chart empty.
            dayWorkoutHistoryList?.forEach {
                totalWorkoutCount += it.getWorkoutsCount()
                totalFullBodyWorkoutCount += it.getFullBodyWorkoutsCount()
                totalUpperBodyWorkoutCount += it.getUpperBodyWorkoutsCount()
                totalLowerBodyWorkoutCount += it.getLowerBodyWorkoutsCount()
                totalCardioWorkoutCount += it.getCardioWorkoutsCount()
                totalStretchingWorkoutCount += it.getStretchingWorkoutsCount()
            }

            // mutableMapOf keeps insertion order, so this order fixes the slice order and which
            // COLORFUL_COLORS entry each category gets.
            val parts: MutableMap<String, Int> = mutableMapOf()
            parts["Full Body"] = totalFullBodyWorkoutCount
            parts["Lower Body"] = totalLowerBodyWorkoutCount
            parts["Upper Body"] = totalUpperBodyWorkoutCount
            parts["Stretching"] = totalStretchingWorkoutCount
            parts["Cardio"] = totalCardioWorkoutCount

            val pieEntries: ArrayList<PieEntry> = ArrayList()

            // Categories without any workouts get no slice
            for (entry in parts.entries) {
                val value: Int = entry.value
                // With Cardio at 0, only four slices are made, and the colors are handed out to
                // those four in order.
                if (value != 0) pieEntries.add(PieEntry(value.toFloat(), entry.key))
            }

            val dataSet = PieDataSet(pieEntries, "Category")

            dataSet.setColors(ColorTemplate.COLORFUL_COLORS.asList())
            dataSet.selectionShift = 10f
            dataSet.sliceSpace = 3F
            dataSet.valueTextSize = 10f

            val data = PieData(dataSet)
            // Slice values are drawn as whole numbers, for example 3.0 as "3".
            data.setValueFormatter(MyValueFormatter())
            data.setValueTextSize(10f)

            pie_chart.centerText = "Workouts"
            pie_chart.setUsePercentValues(false)
            pie_chart.elevation = 2f
            pie_chart.rotationAngle = 0f
            pie_chart.isRotationEnabled = true
            pie_chart.description.isEnabled = false
            pie_chart.animateY(2500, Easing.EaseInCubic)
            pie_chart.setTransparentCircleAlpha(110)
            pie_chart.setTransparentCircleColor(Color.WHITE)
            pie_chart.data = data
            // Clears any earlier selection, so the value text starts at the normal 10f size.
            pie_chart.highlightValue(null)

            // Enlarge the value text while a slice is selected
            pie_chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    if (e == null) return
                    // The listener changes the dataSet captured above, so the larger text applies
                    // to every slice value, not just the selected one.
                    dataSet.valueTextSize = 20f
                }

                override fun onNothingSelected() {
                    dataSet.valueTextSize = 10f
                }
            })
            // The total comes from getWorkoutsCount, not from adding up the slice values.
            tv_total_workout_counts.text = "Workouts Total: " + totalWorkoutCount

            pie_chart.invalidate()

        } catch (e: ClassCastException) {
            e.printStackTrace()
            Timber.e(Unit.toString())
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }
    }

    /**
     * Used only for its getFormattedValue override, which truncates toward zero, so 2.9 is shown
     * as "2".
     */
    private class MyValueFormatter : IndexAxisValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return value.toInt().toString()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> finish()
            R.id.bt_premium -> {
                val intent = Intent(this, PremiumActivity::class.java)
                // Passes the same user object on, with expired set to false, and starts the screen
                // for a result under request code 199.
                intent.putExtra("user_object", mironoUser)
                intent.putExtra("expired", false)
                startActivityForResult(intent, 199)
            }
        }
    }
}

/*
 * Gives any Activity the workout-tracker views as non-null properties, each found again by
 * findViewById on every read. The view types come from three libraries: Lottie for the animated
 * views, MPAndroidChart for the bar and pie charts, and the platform for the texts and back image.
 */
package kotlinx.android.synthetic.main.activity_workout_tracker

// The view accessors the Kotlin Android Extensions plugin generated for this layout;
// that plugin is gone from Kotlin, so they stand here.

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.mirono.R

/**
 * bt_premium, clock and fire_flame are LottieAnimationView instances, not buttons or plain images,
 * so they are driven through Lottie's animation calls.
 */
val Activity.bt_premium: LottieAnimationView get() = findViewById(R.id.bt_premium)
val Activity.img_back: ImageView get() = findViewById(R.id.img_back)
val Activity.clock: LottieAnimationView get() = findViewById(R.id.clock)
val Activity.fire_flame: LottieAnimationView get() = findViewById(R.id.fire_flame)
val Activity.tv_today_time: TextView get() = findViewById(R.id.tv_today_time)
val Activity.tv_today_calories: TextView get() = findViewById(R.id.tv_today_calories)
val Activity.tv_no_workout: TextView get() = findViewById(R.id.tv_no_workout)
val Activity.tv_total_workout_time: TextView get() = findViewById(R.id.tv_total_workout_time)
val Activity.tv_total_calorie_burn: TextView get() = findViewById(R.id.tv_total_calorie_burn)
val Activity.tv_total_workout_counts: TextView get() = findViewById(R.id.tv_total_workout_counts)
/**
 * Both chart types come from MPAndroidChart and are filled through its data-set API.
 */
val Activity.bar_chart: BarChart get() = findViewById(R.id.bar_chart)
val Activity.pie_chart: PieChart get() = findViewById(R.id.pie_chart)

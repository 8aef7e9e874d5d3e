/*
 * Gives any Activity typed accessors for the fitness-level layout: three choices, each a card, an
 * icon and a label, plus a skip text and a bottom button. Each getter looks the view up again on
 * every read and throws if the current layout lacks that id.
 */
package kotlinx.android.synthetic.main.activity_fitness_level

// The view accessors the Kotlin Android Extensions plugin generated for this layout;
// that plugin is gone from Kotlin, so they stand here.

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.mirono.R

/**
 * Properties come in groups of three per choice (card, image, text), named by the same suffix.
 */
val Activity.cv_fitness: CardView get() = findViewById(R.id.cv_fitness)
val Activity.iv_fitness: ImageView get() = findViewById(R.id.iv_fitness)
val Activity.tv_fitness: TextView get() = findViewById(R.id.tv_fitness)
val Activity.cv_exercise: CardView get() = findViewById(R.id.cv_exercise)
val Activity.iv_exercise: ImageView get() = findViewById(R.id.iv_exercise)
val Activity.tv_exercise: TextView get() = findViewById(R.id.tv_exercise)
val Activity.cv_regularly: CardView get() = findViewById(R.id.cv_regularly)
val Activity.iv_regularly: ImageView get() = findViewById(R.id.iv_regularly)
val Activity.tv_regularly: TextView get() = findViewById(R.id.tv_regularly)
val Activity.tv_skip: TextView get() = findViewById(R.id.tv_skip)
/**
 * Same names as in the edit-profile package, so importing both packages needs an alias.
 */
val Activity.rl_button: RelativeLayout get() = findViewById(R.id.rl_button)
val Activity.tv_button: TextView get() = findViewById(R.id.tv_button)

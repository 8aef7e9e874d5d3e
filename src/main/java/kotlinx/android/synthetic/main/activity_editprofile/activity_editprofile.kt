/*
 * Gives any Activity typed, non-null properties for the edit-profile layout's views. Each getter
 * calls findViewById on every read, so nothing is cached, and a view missing from the current
 * content view makes the getter throw at runtime despite the non-null type. Two fields are
 * RulerView instances from an outside library, and the rest are platform or Material widgets.
 */
package kotlinx.android.synthetic.main.activity_editprofile

// The view accessors the Kotlin Android Extensions plugin generated for this layout;
// that plugin is gone from Kotlin, so they stand here.

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.mirono.R
import ke.tang.ruler.RulerView

val Activity.et_dob: TextInputEditText get() = findViewById(R.id.et_dob)
val Activity.et_height: TextInputEditText get() = findViewById(R.id.et_height)
val Activity.et_user: TextInputEditText get() = findViewById(R.id.et_user)
val Activity.et_weight: TextInputEditText get() = findViewById(R.id.et_weight)
val Activity.ruler_height: RulerView get() = findViewById(R.id.ruler_height)
val Activity.ruler_weight: RulerView get() = findViewById(R.id.ruler_weight)
val Activity.imgBack_edit: ImageView get() = findViewById(R.id.imgBack_edit)
val Activity.tv_dob: TextView get() = findViewById(R.id.tv_dob)
val Activity.tv_male: TextView get() = findViewById(R.id.tv_male)
val Activity.tv_female: TextView get() = findViewById(R.id.tv_female)
val Activity.tv_other: TextView get() = findViewById(R.id.tv_other)
/**
 * rl_button and tv_button are also declared in the fitness-level package, so a file that imports
 * both packages has to alias one of them.
 */
val Activity.rl_button: RelativeLayout get() = findViewById(R.id.rl_button)
val Activity.tv_button: TextView get() = findViewById(R.id.tv_button)

/*
 * Exposes the program-detail layout's views to any Activity as non-null extension properties. Each
 * getter runs findViewById again on every read, so callers that touch a view often may want to
 * keep it in a local. A view id missing from the content view set at that moment makes the getter
 * throw instead of returning null. The views come in fixed numbered sets: four week rows, each
 * with a container and two labels, and seven recycler views with seven text views.
 */
package kotlinx.android.synthetic.main.activity_programdetail

// The view accessors the Kotlin Android Extensions plugin generated for this layout;
// that plugin is gone from Kotlin, so they stand here.

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.mirono.R

/**
 * The Toolbar is the androidx appcompat one, not android.widget.Toolbar, so it suits
 * setSupportActionBar.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tv_trainer: TextView get() = findViewById(R.id.tv_trainer)
val Activity.tv_follow: TextView get() = findViewById(R.id.tv_follow)
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tv_week: TextView get() = findViewById(R.id.tv_week)
val Activity.tv_description: TextView get() = findViewById(R.id.tv_description)
val Activity.header_image: ImageView get() = findViewById(R.id.header_image)
/**
 * Weeks are numbered 1 to 4 in separate properties with no array, so any code that picks a week by
 * index has to map the number to each name itself.
 */
val Activity.linWeek1: LinearLayout get() = findViewById(R.id.linWeek1)
val Activity.linWeek2: LinearLayout get() = findViewById(R.id.linWeek2)
val Activity.linWeek3: LinearLayout get() = findViewById(R.id.linWeek3)
val Activity.linWeek4: LinearLayout get() = findViewById(R.id.linWeek4)
val Activity.txtWeek1: TextView get() = findViewById(R.id.txtWeek1)
val Activity.txtWeek2: TextView get() = findViewById(R.id.txtWeek2)
val Activity.txtWeek3: TextView get() = findViewById(R.id.txtWeek3)
val Activity.txtWeek4: TextView get() = findViewById(R.id.txtWeek4)
val Activity.txtWeek1_Ul: TextView get() = findViewById(R.id.txtWeek1_Ul)
val Activity.txtWeek2_Ul: TextView get() = findViewById(R.id.txtWeek2_Ul)
val Activity.txtWeek3_Ul: TextView get() = findViewById(R.id.txtWeek3_Ul)
val Activity.txtWeek4_Ul: TextView get() = findViewById(R.id.txtWeek4_Ul)
/**
 * Seven numbered recycler views and seven numbered text views follow; nothing here ties a recycler
 * to a text view, so any pairing lives in the calling code.
 */
val Activity.recycler_view_1: RecyclerView get() = findViewById(R.id.recycler_view_1)
val Activity.recycler_view_2: RecyclerView get() = findViewById(R.id.recycler_view_2)
val Activity.recycler_view_3: RecyclerView get() = findViewById(R.id.recycler_view_3)
val Activity.recycler_view_4: RecyclerView get() = findViewById(R.id.recycler_view_4)
val Activity.recycler_view_5: RecyclerView get() = findViewById(R.id.recycler_view_5)
val Activity.recycler_view_6: RecyclerView get() = findViewById(R.id.recycler_view_6)
val Activity.recycler_view_7: RecyclerView get() = findViewById(R.id.recycler_view_7)
val Activity.txtview_1: TextView get() = findViewById(R.id.txtview_1)
val Activity.txtview_2: TextView get() = findViewById(R.id.txtview_2)
val Activity.txtview_3: TextView get() = findViewById(R.id.txtview_3)
val Activity.txtview_4: TextView get() = findViewById(R.id.txtview_4)
val Activity.txtview_5: TextView get() = findViewById(R.id.txtview_5)
val Activity.txtview_6: TextView get() = findViewById(R.id.txtview_6)
val Activity.txtview_7: TextView get() = findViewById(R.id.txtview_7)

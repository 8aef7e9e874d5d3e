/*
 * Shows the tracking tab: it inflates its layout through view binding, sets the host's bottom bar
 * title, wires the premium button and two tracker cards to its own click handler, and loads two
 * banner images from URLs held in string resources. Each click opens the premium, nutrition
 * tracker or workout tracker screen and passes the host MainActivity's user object under the
 * "user_object" key. The binding exists only between onCreateView and onDestroyView. initVariable
 * and loadData find views through requireView, so they work only while the view exists.
 */
package com.mirono.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import coil.Coil
import coil.request.ImageRequest
import com.airbnb.lottie.LottieAnimationView
import com.mirono.R
import com.mirono.base.BaseFragment
import com.mirono.databinding.FragmentTrackBinding
import com.mirono.ui.activities.MainActivity
import com.mirono.ui.activities.NutritionTrackerActivity
import com.mirono.ui.activities.PremiumActivity
import com.mirono.ui.activities.WorkoutTrackerActivity

class TrackFragment : BaseFragment(), View.OnClickListener {
    /**
     * Backing field for the binding, null outside the view's lifetime so a destroyed view
     * hierarchy is not kept reachable.
     */
    private var _binding: FragmentTrackBinding? = null
    /**
     * Nullable accessor, so callers must use safe calls and get null instead of stale views after
     * onDestroyView.
     */
    private val binding get() = _binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentTrackBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView so the fragment drops its reference to the views
        // being torn down.
        _binding = null
        super.onDestroyView()
    }

    override fun initVariable() {
        (activity as MainActivity?)?.setBottom(resources.getString(R.string.tab_2))
        // The fragment itself is the listener for all three views, and onClick tells them apart by
        // view id.
        requireView().findViewById<LottieAnimationView>(R.id.bt_premium).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cv_nutrition_tracker).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cv_workout_tracker).setOnClickListener(this)
    }

    override fun loadData() {
        // Load the tracker banner images with a placeholder shown while loading and on error
        val imageView1 = requireView().findViewById<ImageView>(R.id.imageView1)
        val request1 = ImageRequest.Builder(imageView1.context)
            .data(getString(R.string.workout_track_img_link))
            .target(imageView1)
            .placeholder(R.drawable.placeholder_img)
            .error(R.drawable.placeholder_img)
            .build()
        // enqueue returns at once, and Coil loads the image in the background before setting it on
        // imageView1.
        Coil.imageLoader(imageView1.context).enqueue(request1)

        val imageView2 = requireView().findViewById<ImageView>(R.id.imageView2)
        val request2 = ImageRequest.Builder(imageView2.context)
            .data(getString(R.string.nutrition_track_img_link))
            .target(imageView2)
            .placeholder(R.drawable.placeholder_img)
            .error(R.drawable.placeholder_img)
            .build()
        Coil.imageLoader(imageView2.context).enqueue(request2)
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.bt_premium -> {
                val intent = Intent(activity as MainActivity,PremiumActivity::class.java)
                // Throws ClassCastException if the host is not MainActivity.
                intent.putExtra("user_object",(activity as MainActivity).mironoUser)
                intent.putExtra("expired", false)
                // Started for a result with request code 199, unlike the two tracker screens,
                // which are started plainly; this path always passes "expired" as false.
                startActivityForResult(intent,199)
            }
            R.id.cv_nutrition_tracker -> {
                val intent = Intent(activity as MainActivity,NutritionTrackerActivity::class.java)
                intent.putExtra("user_object",(activity as MainActivity).mironoUser)
                startActivity(intent)
            }
            R.id.cv_workout_tracker -> {
                val intent = Intent(activity as MainActivity,WorkoutTrackerActivity::class.java)
                intent.putExtra("user_object",(activity as MainActivity).mironoUser)
                startActivity(intent)
            }
        }
    }
}

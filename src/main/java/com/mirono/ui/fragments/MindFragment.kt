/*
 * Builds the meditation tab: a "today" row plus up to six horizontal rows of tracks, one per
 * mental-health category fetched from Firebase through FireBaseApiManager. initVariable hides the
 * category headers and rows, and loadData starts the today request and the category request as
 * separate coroutines in the base class's scope. When the category list arrives, setCategory shows
 * one header and row per category and starts one getItemsN request per row. The shared minDuration
 * value, set from the filter screen's result, both hides the today row and is sent as a
 * millisecond bound with every track request, so returning from the filter re-runs setCategory
 * with the cached categories.
 */
package com.mirono.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.mirono.R
import com.mirono.adapter.MeditationAdapter
import com.mirono.base.BaseFragment
import com.mirono.databinding.FragmentMindBinding
import com.mirono.ui.activities.FilterMeditationActivity
import com.mirono.ui.activities.MainActivity
import com.mirono.ui.activities.MeditationDetailActivity
import com.mirono.ui.activities.PremiumActivity
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealthCategory
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Implements View.OnClickListener itself, so the premium button and the filter icon share the
 * single onClick dispatcher below.
 */
class MindFragment : BaseFragment(), View.OnClickListener {
    /**
     * Backing reference for the view binding: set in onCreateView and cleared in onDestroyView, so
     * it is non-null only while the fragment has a view.
     */
    private var _binding: FragmentMindBinding? = null
    /**
     * Nullable accessor over _binding; callers use safe calls, which yield null after the view is
     * destroyed.
     */
    private val binding get() = _binding

    // Minimum track length in minutes, chosen in the filter screen
    var minDuration = 0
    /**
     * Category list from the last successful category fetch; setCategory reads it by position, and
     * onActivityResult reuses it without fetching again.
     */
    private var healthCategory: ArrayList<MentalHealthCategory> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = FragmentMindBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The binding is dropped before super.onDestroyView so no view hierarchy is kept after
        // this point.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Starts in the unfiltered state (minDuration 0), wires both clickable views to this fragment,
     * and asks MainActivity to show the third tab's title in its bottom area.
     */
    override fun initVariable() {
        minDuration = 0
        requireView().findViewById<LottieAnimationView>(R.id.bt_premium).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_filter).setOnClickListener(this)
        (activity as MainActivity?)?.setBottom(resources.getString(R.string.tab_3))

        // Every track row, including today's, scrolls horizontally; the layout managers are set
        // once here and each later fetch only swaps the adapter.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_today).layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_1).layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_2).layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_3).layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_4).layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_5).layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_6).layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        // All six category headers start hidden, so a slot appears only once setCategory finds a
        // category at that position.
        requireView().findViewById<TextView>(R.id.txtCategory1).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txtCategory2).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txtCategory3).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txtCategory4).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txtCategory5).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txtCategory6).visibility = View.GONE

        // The six category rows start hidden for the same reason; the today row is not hidden
        // here, and its visibility is set only by setCategory.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_1).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_view_2).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_view_3).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_view_4).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_view_5).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_view_6).visibility = View.GONE
    }

    /**
     * The today request is launched first, but both coroutines run independently, so the today row
     * and the category rows can fill in either order.
     */
    override fun loadData() {
        getToday()
        scope.launch {
            // Returns a Success carrying the list or a Failure carrying a message; on Failure only
            // a log line is written and the rows stay hidden.
            val response = FireBaseApiManager.getAllMentalHealthCategories()
            when (response) {
                is Success -> {
                    // A fresh list replaces the old one, so calling loadData again leaves no
                    // categories from the earlier fetch.
                    healthCategory = ArrayList()
                    healthCategory.addAll(response.data)
                    // setCategory runs only after the list is stored, because it indexes
                    // healthCategory by position.
                    if (requireView().findViewById<TextView>(R.id.txtCategory1) != null) {
                        setCategory()
                    }
                }
                is Failure -> {
                    Timber.e(response.msg)
                }
            }
        }
    }

    /**
     * Fills the category slots from healthCategory in list order and starts one track request per
     * filled slot, each using the current minDuration. The today row is shown only while no
     * duration filter is active. Running it again re-requests the tracks of every slot with the
     * new filter, without fetching the category list again.
     */
    private fun setCategory() {
        // minDuration 0 means the filter is unset, so today's track is shown; any other value
        // hides that row.
        if (minDuration == 0) {
            requireView().findViewById<TextView>(R.id.txtToday).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_today).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.txtToday).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_today).visibility = View.GONE
        }
        // With four categories, i runs 1 to 4 and fills slots 1 through 4, and slots 5 and 6 keep
        // their earlier state. With more than six, the when has no branch for i of 7 or more, so
        // the extra categories are skipped. With an empty list, 1..0 is an empty range and no slot
        // changes.
        for (i in 1..healthCategory.size) {
            when (i) {
                1 -> {
                    requireView().findViewById<TextView>(R.id.txtCategory1).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_1).visibility = View.VISIBLE
                    // Slot i shows category i - 1, the zero-based list index; a missing id is
                    // passed on as an empty string.
                    requireView().findViewById<TextView>(R.id.txtCategory1).text = healthCategory[i - 1].name
                    getItems1(healthCategory[i - 1].id ?: "")
                }
                2 -> {
                    requireView().findViewById<TextView>(R.id.txtCategory2).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_2).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtCategory2).text = healthCategory[i - 1].name
                    getItems2(healthCategory[i - 1].id ?: "")
                }
                3 -> {
                    requireView().findViewById<TextView>(R.id.txtCategory3).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_3).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtCategory3).text = healthCategory[i - 1].name
                    getItems3(healthCategory[i - 1].id ?: "")
                }
                4 -> {
                    requireView().findViewById<TextView>(R.id.txtCategory4).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_4).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtCategory4).text = healthCategory[i - 1].name
                    getItems4(healthCategory[i - 1].id ?: "")
                }
                5 -> {
                    requireView().findViewById<TextView>(R.id.txtCategory5).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_5).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtCategory5).text = healthCategory[i - 1].name
                    getItems5(healthCategory[i - 1].id ?: "")
                }
                6 -> {
                    requireView().findViewById<TextView>(R.id.txtCategory6).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_6).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtCategory6).text = healthCategory[i - 1].name
                    getItems6(healthCategory[i - 1].id ?: "")
                }
            }
        }
    }

    /**
     * Requests a single track for today and shows it as a one-item list in the today row, whose
     * taps open the detail screen through openActivity.
     */
    private fun getToday() {
        scope.launch {
            val response = FireBaseApiManager.getTodaysTrack()
            when (response) {
                is Success -> {
                    if (requireView().findViewById<RecyclerView>(R.id.recycler_view_today) != null) {
                        val tracks: ArrayList<MentalHealth> = arrayListOf()
                        // The response carries one MentalHealth rather than a list, so it is
                        // wrapped to suit MeditationAdapter.
                        tracks.add(response.data)
                        requireView().findViewById<RecyclerView>(R.id.recycler_view_today).adapter = MeditationAdapter(tracks) {
                            openActivity(it)
                        }

                    }
                }
                is Failure -> {
                    Timber.e(response.msg)
                }
            }
        }
    }

    /**
     * Loads the tracks of one category into row 1. The duration bound is converted to
     * milliseconds, and an empty result shows the txt1 view in place of the row. getItems2 to
     * getItems6 repeat this for rows 2 to 6 with their own txt views.
     */
    private fun getItems1(categoryId: String) {
        scope.launch {
            // Minutes become milliseconds: a 10-minute filter sends 10 × 60 × 1000 = 600000, and
            // the unset filter sends 0.
            val response = FireBaseApiManager.getAllMentalHealthTracks(categoryId, minDuration * 60 * 1000)

            when (response) {
                is Success -> {
                    if (requireView().findViewById<RecyclerView>(R.id.recycler_view_1) != null) {
                        val tracks: ArrayList<MentalHealth> = arrayListOf()
                        tracks.addAll(response.data)
                        // A new adapter is attached on every fetch, so a filter change fully
                        // replaces the row's contents; each item tap is routed to openActivity.
                        requireView().findViewById<RecyclerView>(R.id.recycler_view_1).adapter = MeditationAdapter(tracks) {
                            openActivity(it)
                        }
                        // Row and txt view are toggled as a pair: with tracks, the row shows and
                        // the txt view hides; with zero tracks, the reverse. This can hide a row
                        // that setCategory had just made visible.
                        if (tracks.size > 0) {
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_1).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.txt1).visibility = View.GONE
                        } else {
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_1).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.txt1).visibility = View.VISIBLE
                        }

                    }
                }
                is Failure -> {
                    Timber.e(response.msg)
                }
            }
        }
    }

    /**
     * Same flow as getItems1, bound to recycler_view_2 and txt2.
     */
    private fun getItems2(categoryId: String) {
        scope.launch {
            val response = FireBaseApiManager.getAllMentalHealthTracks(categoryId, minDuration * 60 * 1000)

            when (response) {
                is Success -> {
                    if (requireView().findViewById<RecyclerView>(R.id.recycler_view_2) != null) {
                        val tracks: ArrayList<MentalHealth> = arrayListOf()
                        tracks.addAll(response.data)
                        requireView().findViewById<RecyclerView>(R.id.recycler_view_2).adapter = MeditationAdapter(tracks) {
                            openActivity(it)
                        }
                        if (tracks.size > 0) {
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_2).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.txt2).visibility = View.GONE
                        } else {
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_2).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.txt2).visibility = View.VISIBLE
                        }

                    }
                }
                is Failure -> {
                    Timber.e(response.msg)
                }
            }
        }
    }

    /**
     * Same flow as getItems1, bound to recycler_view_3 and txt3.
     */
    private fun getItems3(categoryId: String) {
        scope.launch {
            val response = FireBaseApiManager.getAllMentalHealthTracks(categoryId, minDuration * 60 * 1000)

            when (response) {
                is Success -> {
                    if (requireView().findViewById<RecyclerView>(R.id.recycler_view_3) != null) {
                        val tracks: ArrayList<MentalHealth> = arrayListOf()
                        tracks.addAll(response.data)
                        requireView().findViewById<RecyclerView>(R.id.recycler_view_3).adapter = MeditationAdapter(tracks) {
                            openActivity(it)
                        }
                        if (tracks.size > 0) {
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_3).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.txt3).visibility = View.GONE
                        } else {
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_3).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.txt3).visibility = View.VISIBLE
                        }

                    }
                }
                is Failure -> {
                    Timber.e(response.msg)
                }
            }
        }
    }

    /**
     * Same flow as getItems1, bound to recycler_view_4 and txt4.
     */
    private fun getItems4(categoryId: String) {
        scope.launch {
            val response = FireBaseApiManager.getAllMentalHealthTracks(categoryId, minDuration * 60 * 1000)

            when (response) {
                is Success -> {
                    if (requireView().findViewById<RecyclerView>(R.id.recycler_view_4) != null) {
                        val tracks: ArrayList<MentalHealth> = arrayListOf()
                        tracks.addAll(response.data)
                        requireView().findViewById<RecyclerView>(R.id.recycler_view_4).adapter = MeditationAdapter(tracks) {
                            openActivity(it)
                        }
                        if (tracks.size > 0) {
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_4).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.txt4).visibility = View.GONE
                        } else {
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_4).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.txt4).visibility = View.VISIBLE
                        }

                    }
                }
                is Failure -> {
                    Timber.e(response.msg)
                }
            }
        }
    }

    /**
     * Same flow as getItems1, bound to recycler_view_5 and txt5.
     */
    private fun getItems5(categoryId: String) {
        scope.launch {
            val response = FireBaseApiManager.getAllMentalHealthTracks(categoryId, minDuration * 60 * 1000)

            when (response) {
                is Success -> {
                    if (requireView().findViewById<RecyclerView>(R.id.recycler_view_5) != null) {
                        val tracks: ArrayList<MentalHealth> = arrayListOf()
                        tracks.addAll(response.data)
                        requireView().findViewById<RecyclerView>(R.id.recycler_view_5).adapter = MeditationAdapter(tracks) {
                            openActivity(it)
                        }
                        if (tracks.size > 0) {
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_5).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.txt5).visibility = View.GONE
                        } else {
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_5).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.txt5).visibility = View.VISIBLE
                        }

                    }
                }
                is Failure -> {
                    Timber.e(response.msg)
                }
            }
        }
    }

    /**
     * Same flow as getItems1, bound to recycler_view_6 and txt6.
     */
    private fun getItems6(categoryId: String) {
        scope.launch {
            val response = FireBaseApiManager.getAllMentalHealthTracks(categoryId, minDuration * 60 * 1000)

            when (response) {
                is Success -> {
                    if (requireView().findViewById<RecyclerView>(R.id.recycler_view_6) != null) {
                        val tracks: ArrayList<MentalHealth> = arrayListOf()
                        tracks.addAll(response.data)
                        requireView().findViewById<RecyclerView>(R.id.recycler_view_6).adapter = MeditationAdapter(tracks) {
                            openActivity(it)
                        }
                        if (tracks.size > 0) {
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_6).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.txt6).visibility = View.GONE
                        } else {
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_6).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.txt6).visibility = View.VISIBLE
                        }

                    }
                }
                is Failure -> {
                    Timber.e(response.msg)
                }
            }
        }
    }

    /**
     * The track goes to the detail screen as a Serializable extra under "health_object".
     */
    fun openActivity(mentalHealth: MentalHealth) {
        // The hosting activity is used as the Intent's context and is cast to MainActivity, so
        // this fragment expects to live inside MainActivity.
        val intent = Intent(activity as MainActivity, MeditationDetailActivity::class.java)
        intent.putExtra("health_object", mentalHealth)
        startActivity(intent)

    }

    /**
     * Handles the two views registered in initVariable; any other id falls through the when
     * without doing anything.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.bt_premium -> {
                // The premium screen receives the current user from MainActivity's mironoUser, and
                // its expired flag is fixed to false on this path.
                val intent = Intent(activity as MainActivity, PremiumActivity::class.java)
                intent.putExtra("user_object", (activity as MainActivity).mironoUser)
                intent.putExtra("expired", false)
                startActivity(intent)
            }
            R.id.img_filter -> {
                // Started for a result under FILTER_RESULT, so the chosen duration comes back
                // through onActivityResult rather than being read here.
                startActivityForResult(Intent(activity as MainActivity, FilterMeditationActivity::class.java), FILTER_RESULT)
            }
        }
    }

    companion object {
        /**
         * Request code that links the filter launch in onClick to the matching branch in
         * onActivityResult; both places must use this same value.
         */
        private const val FILTER_RESULT = 106
    }

    /**
     * Only a RESULT_OK from the filter request changes anything; a cancelled filter screen leaves
     * minDuration and the rows as they are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                FILTER_RESULT -> {
                    // The duration extra is read as an Int number of minutes and replaces the
                    // current filter. For example, a value of 5 hides the today row, and every
                    // category request then sends 300000.
                    minDuration = data?.extras?.get("duration") as Int
                    // Re-renders with the cached healthCategory, so only the track requests are
                    // repeated and the category list is not fetched again.
                    setCategory()
                }
            }
        }
    }
}

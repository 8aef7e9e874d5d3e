/*
 * Builds the exercise tab from three independent loads: a strip for today's workout, a vertical
 * list of categories and a horizontal strip of programs. Each load is a FireBaseApiManager call
 * launched on the inherited `scope`, and each sets an adapter on its own RecyclerView. Today's
 * workout comes from the current week and day of the followed program when one exists, and
 * otherwise from the general workout of the day. Rest days older than a day move the stored
 * position forward and run the lookup again. Category ids matched by name during loading are later
 * handed to the filter screen.
 */
package com.mirono.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.mirono.R
import com.mirono.adapter.CategoryAdapter
import com.mirono.adapter.ProgramsAdapter
import com.mirono.adapter.TodaysWorkoutAdapter
import com.mirono.adapter.WorkoutProgramAdapter
import com.mirono.base.BaseFragment
import com.mirono.databinding.FragmentExerciseBinding
import com.mirono.ui.activities.FilterActivity
import com.mirono.ui.activities.MainActivity
import com.mirono.ui.activities.PremiumActivity
import com.mirono.ui.activities.ProgramDetailActivity
import com.mirono.ui.activities.WorkoutActivity
import com.mirono.ui.activities.WorkoutListActivity
import com.mirono.utils.shareMsg
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.exercises.Category
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The fragment is its own click listener, so the invite button, filter icon and premium animation
 * share one `onClick` that dispatches on view id.
 */
class ExerciseFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set in `onCreateView`. Only `root` is read from the binding; every other view is looked up
     * through `requireView().findViewById`.
     */
    private var _binding: FragmentExerciseBinding? = null
    private val binding get() = _binding

    /**
     * Replaced by a fresh list on each successful category load, and that list is handed to the
     * CategoryAdapter.
     */
    private var list = ArrayList<Category>()
    /**
     * Replaced by a fresh list on each successful program load, and that list is handed to the
     * ProgramsAdapter.
     */
    private var programList = ArrayList<WorkoutProgram>()
    /**
     * catId1 to catId4 hold the ids of the categories whose names match the cardio, full body,
     * lower body and upper body strings. They stay "" until categories load, when no category
     * matches, or when the matching category has a null id.
     */
    private var catId1 = ""
    private var catId2 = ""
    private var catId3 = ""
    private var catId4 = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // `attachToRoot` is false because the returned root is attached to the container by the
        // fragment itself.
        _binding = FragmentExerciseBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Uses `requireView()`, so it must run only after `onCreateView` has returned a view. The
     * shared button layout is turned into an invite-friends button by overwriting its text and
     * size.
     */
    override fun initVariable() {
        requireView().findViewById<TextView>(R.id.tv_button).text =
            getString(R.string.invite_friends)
        requireView().findViewById<TextView>(R.id.tv_button).textSize = 18f
        requireView().findViewById<RelativeLayout>(R.id.rl_button).setOnClickListener(this)

        (activity as MainActivity?)?.setBottom(resources.getString(R.string.tab_1))

        requireView().findViewById<ImageView>(R.id.img_filter).setOnClickListener(this)
        requireView().findViewById<LottieAnimationView>(R.id.bt_premium).setOnClickListener(this)

        // The today and programs lists scroll horizontally; the categories list scrolls
        // vertically.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_today).layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_category).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_programs).layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
    }

    /**
     * The three loads run as separate coroutines and can finish in any order. Both the
     * followed-program path and its fallback to the general workout write to recycler_view_today.
     */
    override fun loadData() {
        showTodaysFollowedWorkout()
        showAllCategories()
        showAllWorkoutPrograms()
    }

    /**
     * On Success it copies the programs into a new `programList` and binds a ProgramsAdapter whose
     * item click opens ProgramDetailActivity. On Failure it only logs, so the programs strip stays
     * without an adapter.
     */
    private fun showAllWorkoutPrograms() {
        scope.launch {
            when (val response = FireBaseApiManager.getAllWorkoutPrograms()) {
                is Success -> {
                    if (requireView().findViewById<RecyclerView>(R.id.recycler_view_programs) != null) {
                        programList = ArrayList()
                        programList.addAll(response.data)
                        val programsAdapter = ProgramsAdapter(programList) {
                            openActivityPrograms(it)
                        }
                        requireView().findViewById<RecyclerView>(R.id.recycler_view_programs).adapter =
                            programsAdapter
                    }
                }
                is Failure -> {
                    Timber.e(response.msg)
                }
            }
        }
    }

    /**
     * On Success it binds a CategoryAdapter whose item click opens WorkoutListActivity, and then
     * records the four filter category ids. On Failure it only logs, and the catIds keep their
     * previous values.
     */
    private fun showAllCategories() {
        scope.launch {
            when (val response = FireBaseApiManager.getAllCategories()) {
                is Success -> {
                    if (requireView().findViewById<RecyclerView>(R.id.recycler_view_category) != null) {
                        list = ArrayList()
                        list.addAll(response.data)
                        val adapter = CategoryAdapter(list)
                        { openActivityWorkoutList(it) }
                        requireView().findViewById<RecyclerView>(R.id.recycler_view_category).adapter =
                            adapter

                        // Each category is compared case-insensitively against the four names in
                        // order. If two categories match the same name, the later one's id wins.
                        // For example, "Cardio" with id a followed by "CARDIO" with id b leaves
                        // catId1 = b.
                        for (category in response.data) {
                            if (category.name.equals(getString(R.string.cardio), true)) {
                                catId1 = category.id ?: ""
                            } else if (category.name.equals(getString(R.string.full_body), true)) {
                                catId2 = category.id ?: ""
                            } else if (category.name.equals(getString(R.string.lower_body), true)) {
                                catId3 = category.id ?: ""
                            } else if (category.name.equals(getString(R.string.upper_body), true)) {
                                catId4 = category.id ?: ""
                            }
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
     * Works through a chain of lookups: followed program id, then followed detail (week, day,
     * startDay, programId), then the program itself. A missing followed id or a failed program
     * load falls back to `showTodaysWorkout`. A failed detail load only logs, and a null programId
     * does nothing; in both cases the today list is left untouched.
     */
    private fun showTodaysFollowedWorkout() {
        scope.launch {
            when (val foundId = FireBaseApiManager.getFollowedProgramId()) {
                is Success -> {
                    when (val response =
                        FireBaseApiManager.getFollowedProgramDetailWithID(foundId.data)) {
                        is Success -> {
                            // Stays null unless both weekNumber and dayNumber are present and the
                            // day exists. A null value later sends control to the general workout.
                            var workoutList: List<Workout>? = null
                            var nextDay: Int?
                            var nextWeek: Int?

                            val dayNumber = response.data.dayNumber
                            val weekNumber = response.data.weekNumber

                            when (val loadProgram =
                                response.data.programId?.let { FireBaseApiManager.getWorkoutProgramById(it) }) {
                                is Success -> {
                                    // weekNumber and dayNumber are 1-based, so they are shifted by
                                    // one to index weekList and daysList. When either is null,
                                    // workoutList stays null and the general workout of the day
                                    // is shown below.
                                    if (weekNumber != null && dayNumber != null) {
                                        // Example: weekNumber 2 and dayNumber 3 read
                                        // `weekList[1].daysList[2].workouts`.
                                        workoutList =
                                            loadProgram.data.weekList[weekNumber - 1].daysList?.get(
                                                dayNumber - 1
                                            )?.workouts
                                    }

                                    // An empty workouts list marks a rest day. A null list
                                    // (missing day or position) shows the general workout of
                                    // the day instead.
                                    if (workoutList != null && workoutList.size == 0) {
                                        // Current wall-clock time, compared with midnight of
                                        // startDay. A null startDay becomes "", which fails to
                                        // parse and yields 0, so the elapsed time is the whole
                                        // epoch and the day is always advanced.
                                        val cal = Calendar.getInstance()
                                        // a rest day older than one day moves the program on to the next day
                                        if (cal.timeInMillis - getTimesInMillisFromDate(
                                                response.data.startDay ?: ""
                                            ) > 24*60*60*1000
                                        ) {
                                            // Days wrap at seven. Example: week 2, day 7 gives
                                            // nextDay 8, which becomes day 1 of week 3.
                                            nextDay = dayNumber?.plus(1)
                                            nextWeek = weekNumber
                                            if (nextDay == 8) {
                                                nextDay = 1
                                                nextWeek = nextWeek?.plus(1)
                                            }

                                            // In practice nextWeek is non-null here, because
                                            // workoutList is only set when weekNumber and
                                            // dayNumber were both present.
                                            if (nextWeek != null) {
                                                // Moving past the last week ends the program. With 4
                                                // weeks, nextWeek 5 removes the followed program and
                                                // then shows the general workout of the day.
                                                if (nextWeek > loadProgram.data.weekList.size) {
                                                    // Started as a separate coroutine on the same scope,
                                                    // so the outer coroutine ends without waiting for
                                                    // the removal.
                                                    scope.launch {
                                                        when (val deleteFollowedProgram =
                                                            FireBaseApiManager.removeFollowedProgram()) {
                                                            is Success -> {
                                                                showTodaysWorkout()
                                                            }
                                                            is Failure -> {
                                                                Timber.d(deleteFollowedProgram.msg)
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    scope.launch {
                                                        val programId = response.data.programId
                                                        if (programId != null && nextDay != null) {
                                                            // Stores the advanced week and day. On success,
                                                            // `showTodaysFollowedWorkout` re-reads the stored
                                                            // position and repeats the whole decision, so a
                                                            // chain of old rest days can advance more than once.
                                                            when (val storeProgram =
                                                                FireBaseApiManager.storeFollowedProgram(
                                                                    programId = programId,
                                                                    weekNumber = nextWeek,
                                                                    dayNumber = nextDay,
                                                                )
                                                            ) {
                                                                is Success -> {
                                                                    showTodaysFollowedWorkout()
                                                                }
                                                                is Failure -> {
                                                                    Timber.d(storeProgram.msg)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // A rest day less than a day old hides the today list
                                            // and shows the rest-day text instead.
                                            if (requireView().findViewById<RecyclerView>(R.id.recycler_view_today) != null) {
                                                requireView().findViewById<RecyclerView>(R.id.recycler_view_today).visibility =
                                                    View.GONE
                                                requireView().findViewById<TextView>(R.id.tv_rest_day).visibility =
                                                    View.VISIBLE
                                            }
                                        }
                                    } else if (workoutList == null) {
                                        // No day or workouts were found at the computed position,
                                        // so the general workout of the day is shown.
                                        showTodaysWorkout()
                                    } else {
                                        // A single workout is shown with TodaysWorkoutAdapter, the
                                        // same card used for the general workout. Two or more use
                                        // WorkoutProgramAdapter. Both open WorkoutActivity on
                                        // click.
                                        if (workoutList?.size ?: 0 == 1) {
                                            if (requireView().findViewById<RecyclerView>(R.id.recycler_view_today) != null) {
                                                val workoutTodaysWorkoutAdapter: TodaysWorkoutAdapter =
                                                    TodaysWorkoutAdapter(
                                                        workoutList as ArrayList<Workout>
                                                    )
                                                    { openActivity(it) }
                                                requireView().findViewById<RecyclerView>(R.id.recycler_view_today).adapter =
                                                    workoutTodaysWorkoutAdapter
                                            }
                                        } else {
                                            if (requireView().findViewById<RecyclerView>(R.id.recycler_view_today) != null) {
                                                val workoutProgramAdapter: WorkoutProgramAdapter =
                                                    WorkoutProgramAdapter(
                                                        workoutList as ArrayList<Workout>
                                                    )
                                                    { openActivity(it) }
                                                requireView().findViewById<RecyclerView>(R.id.recycler_view_today).adapter =
                                                    workoutProgramAdapter
                                            }
                                        }
                                    }
                                }
                                is Failure -> {
                                    // The program could not be loaded, so it logs and falls back
                                    // to the general workout of the day.
                                    Timber.d(loadProgram.msg)
                                    showTodaysWorkout()
                                }
                                // The followed detail has no programId, so nothing is bound and
                                // the today list keeps whatever adapter it had.
                                null -> {}
                            }
                        }

                        is Failure -> {
                            // Failure to read the followed detail only logs and has no fallback to
                            // the general workout.
                            Timber.e(response.msg)
                        }
                    }
                }
                is Failure -> {
                    // No followed program id was found, so the general workout of the day is
                    // shown.
                    showTodaysWorkout()
                }
            }
        }
    }

    /**
     * Also the fallback target for every branch above that gives up on the followed program. The
     * single workout of the day is wrapped in a one-element list for TodaysWorkoutAdapter, and a
     * click opens WorkoutActivity. On Failure it only logs.
     */
    private fun showTodaysWorkout() {
        scope.launch {
            when (val response = FireBaseApiManager.getTodaysWorkout()) {
                is Success -> {
                    if (requireView().findViewById<RecyclerView>(R.id.recycler_view_today) != null) {
                        val addList: ArrayList<Workout> = ArrayList()
                        addList.add(response.data)
                        val adapter = TodaysWorkoutAdapter(addList) { openActivity(it) }
                        requireView().findViewById<RecyclerView>(R.id.recycler_view_today).adapter =
                            adapter
                    }
                }
                is Failure -> {
                    Timber.e(response.msg)
                }
            }
        }
    }

    /**
     * Parses a date in the month-day-year form of the pattern, using the default locale and time
     * zone. The result is compared against the current time for the rest-day check.
     */
    private fun getTimesInMillisFromDate(date: String): Long {
        val simpleDateFormat = SimpleDateFormat("M-dd-yyyy hh:mm:ss", Locale.getDefault())
        var millis = 0L
        try {
            // The appended " 0:0:0" supplies the time part that the pattern requires; a bare date
            // string would throw ParseException and return 0.
            val parsedDate = simpleDateFormat.parse("$date 0:0:0")
            millis = parsedDate?.time ?: 0L
        } catch (e: ParseException) {
            Timber.e(e)
        }
        return millis // milliseconds of the given date at midnight, 0 if it could not be parsed
    }


    /**
     * Assumes the host is MainActivity; the cast fails if the fragment is attached elsewhere or
     * detached. The workout id is passed under "workoutid".
     */
    private fun openActivity(workout: Workout) {
        val intent =
            Intent(activity as MainActivity, WorkoutActivity::class.java)
        intent.putExtra("workoutid", workout.id)
        startActivity(intent)
    }

    /**
     * Opens the workout list for one category, passing its name and id together with the fixed
     * type "category", an empty level and a duration of 0.
     */
    private fun openActivityWorkoutList(category: Category) {
        val intent =
            Intent(activity as MainActivity, WorkoutListActivity::class.java)
        intent.putExtra("name", category.name)
        intent.putExtra("type", "category")
        intent.putExtra("categoryid", category.id)
        intent.putExtra("level", "")
        intent.putExtra("duration", 0)
        (activity as MainActivity).startActivity(intent)
    }

    /**
     * Opens the detail screen of the clicked program, passing its id under "programid".
     */
    private fun openActivityPrograms(workoutProgram: WorkoutProgram) {
        val intent =
            Intent(activity as MainActivity, ProgramDetailActivity::class.java)
        intent.putExtra("programid", workoutProgram.id)
        (activity as MainActivity).startActivity(intent)
    }

    /**
     * Dispatches on the clicked view id; an id not listed is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // The share text is the share_invite string followed by a store listing link built
            // from the app's package name, and it is handed to `shareMsg`.
            R.id.rl_button -> {
                val text =
                    (activity as MainActivity).getString(R.string.share_invite) + "\nhttp://play.google.com/store/apps/details?id=" + (activity as MainActivity).packageName
                shareMsg((activity as MainActivity), text)
            }
            // Passes the four category ids recorded by `showAllCategories`. These are empty
            // strings if categories have not loaded or did not match.
            R.id.img_filter -> {
                val intent =
                    Intent(activity as MainActivity, FilterActivity::class.java)
                intent.putExtra("catid1", catId1)
                intent.putExtra("catid2", catId2)
                intent.putExtra("catid3", catId3)
                intent.putExtra("catid4", catId4)
                startActivity(intent)
            }

            // Passes the current user with expired set to false, and starts PremiumActivity with
            // request code 199, which `onActivityResult` checks before reloading the user.
            R.id.bt_premium -> {
                val intent =
                    Intent(activity as MainActivity, PremiumActivity::class.java)
                intent.putExtra("user_object", (activity as MainActivity).mironoUser)
                intent.putExtra("expired", false )
                startActivityForResult(intent,199)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The user is fetched again only when PremiumActivity returns RESULT_OK for request 199.
        // Any other result leaves mironoUser unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 199){
                scope.launch {
                    // On success the fresh user replaces `MainActivity.mironoUser`, so later
                    // premium opens pass the updated user. On failure it only logs.
                    when (val me = FireBaseApiManager.getMironoUser() ){
                        is Success ->{
                            (activity as MainActivity).mironoUser = me.data
                        }
                        is Failure -> {
                            Timber.e(me.msg)
                        }
                    }
                }
            }
        }
    }




}

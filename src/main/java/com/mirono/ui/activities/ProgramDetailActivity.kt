/*
 * Shows one workout program chosen by the "programid" intent extra: its name, week count,
 * description, trainer, header image, up to four week tabs, and seven day rows of workouts for the
 * selected week. onCreate binds the layout, then init wires the clicks and row layouts, then
 * loadData starts two background fetches. One fetch gets the program and the other gets the user's
 * followed program, and their results meet in setData. setData and the tab clicks both go through
 * setWeek, which rebuilds all seven rows for one week. The follow button removes or stores the
 * followed program through FireBaseApiManager and changes its own look only when a call succeeds.
 */
package com.mirono.ui.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.mirono.R
import com.mirono.adapter.WorkoutProgramAdapter
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivityProgramdetailBinding
import com.mirono.utils.CustomProgressBar
import com.mirono.utils.SharedPref
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.FollowedProgramDetail
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import kotlinx.android.synthetic.main.activity_programdetail.*
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Acts as the one click listener for the trainer name, the toolbar, the four week tabs and the
 * follow button, and onClick tells them apart by view id.
 */
class ProgramDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays empty when the intent has no "programid" extra, and is sent as it is both by the
     * program fetch in loadData and by the store call in the follow path.
     */
    private var programId : String="";

    /**
     * Set only when the program fetch in loadData succeeds. The week tabs and the trainer do
     * nothing until then.
     */
    private lateinit var workoutProgram: WorkoutProgram
    /**
     * Null until the followed-program fetch succeeds, and onClick does not update it. setData
     * shows the "following" look only when it is non-null and equals the loaded program's id.
     */
    private var followedProgramId :String? = null;
    // The launches in loadData still running; the progress dialog stays until both are done.
    private var pendingLoads = 2
    /**
     * Filled only when both the followed-id fetch and the detail fetch succeed. setData reads its
     * weekNumber to open the week the user is on.
     */
    private var followedProgramDetail :FollowedProgramDetail? = null;
    private lateinit var sharedPref: SharedPref

    private lateinit var binding: ActivityProgramdetailBinding
    /**
     * One dialog object, shown by loadData and by the follow button. Each path that finishes one
     * of those calls dismisses it.
     */
    private val progressBar = CustomProgressBar()

     private var gyroExists : Boolean = false
    /**
     * Kept so the coroutines in onClick can load strings and drawables through it.
     */
    private var mContext : ProgramDetailActivity = this;


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProgramdetailBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        sharedPref = SharedPref(this)
        // Read before loadData runs, so the program fetch uses this id. A missing extra leaves it
        // as the empty string.
        if (intent!=null){
            programId = intent.getStringExtra("programid") ?: "";
        }
        init()
        loadData()
    }
    /**
     * Runs once, before any data arrives, so the views already respond to clicks while setWeek and
     * the trainer handler still guard against an unloaded program.
     */
    private fun init() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_black)
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_black, null)
        tv_trainer.setOnClickListener(this)
        toolbar.setOnClickListener(this)
        linWeek1.setOnClickListener(this)
        linWeek2.setOnClickListener(this)
        linWeek3.setOnClickListener(this)
        linWeek4.setOnClickListener(this)
        tv_follow.setOnClickListener(this)
        // Each of the seven day rows scrolls sideways, and setWeek fills them in order from day
        // index 0 to 6.
        recycler_view_1.layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        recycler_view_2.layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        recycler_view_3.layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        recycler_view_4.layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        recycler_view_5.layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        recycler_view_6.layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        recycler_view_7.layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)

        // to check if gyroscope sensor exists in device
        gyroExists = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);

    }

     /**
      * Two independent launches share one progress dialog, and the one that finishes last
      * dismisses it, so the follow button is not used before the followed program is known.
      * setData runs from the first launch, and again from the second when the program is already
      * there.
      */
     fun loadData()
     {
         progressBar.show(this, getString(R.string.please_wait))
         scope.launch{
             when (val response = FireBaseApiManager.getWorkoutProgramById(programId)) {
                 is Success -> {
                     workoutProgram = response.data
                     // Each launch decrements pendingLoads exactly once on every path it can take,
                     // so the count goes from 2 to 0 in whichever launch finishes second.
                     if (--pendingLoads == 0) progressBar.dialog.dismiss()
                     setData();
                 }
                 is Failure -> {
                     if (--pendingLoads == 0) progressBar.dialog.dismiss()
                     Timber.d(response.msg);
                 }
             }
         }

         scope.launch {
             when (val response = FireBaseApiManager.getFollowedProgramId()) {
                 is Success -> {
                     followedProgramId = response.data

                     // A null followed id is sent as an empty string. The result of this call
                     // decides only followedProgramDetail, not whether setData runs below.
                     when (val response = FireBaseApiManager.getFollowedProgramDetailWithID(followedProgramId?:"")) {
                         is Success -> {
                             if (--pendingLoads == 0) progressBar.dialog.dismiss()
                             followedProgramDetail = response.data
                         }
                         is Failure -> {
                             if (--pendingLoads == 0) progressBar.dialog.dismiss()
                             Timber.d(response.msg);
                         }
                     }
                     // If the program fetch finished first, setData runs again so the follow look
                     // and the selected week reflect the followed program. If the program fetch is
                     // still running, its own setData call will read these fields once it
                     // succeeds.
                     if (::workoutProgram.isInitialized) setData()
                 }
                 is Failure -> {
                     // With no followed id, setData is not run again, so the page keeps week 1 and
                     // the follow button keeps its layout look.
                     if (--pendingLoads == 0) progressBar.dialog.dismiss()
                     Timber.d(response.msg);
                 }
             }
         }

     }

    /**
     * Needs workoutProgram set. Both callers in loadData only reach it after the program fetch
     * succeeded.
     */
    fun setData()
    {
        tv_name.text = workoutProgram.name
        // A weekCount of 4 shows "4 weeks".
        tv_week.text = workoutProgram.weekCount.toString() + " weeks"
        tv_description.text = workoutProgram.desc
        tv_trainer.text = workoutProgram.trainer?.name

        val url = workoutProgram.image

        // Use coil to load the image into the ImageView
        header_image.load(url){
            placeholder(R.drawable.placeholder_img)
            error(R.drawable.placeholder_img)
        }
        // All tabs are hidden first, then the loop reveals one tab per week. With 3 weeks, tabs 1
        // to 3 show and tab 4 stays gone. With more than 4 weeks only four tabs show, and an empty
        // list gives the range 1..0, which shows none.
        linWeek1.visibility = View.GONE
        linWeek2.visibility = View.GONE
        linWeek3.visibility = View.GONE
        linWeek4.visibility = View.GONE
        for (i in 1..workoutProgram.weekList.count() ) {
            when (i) {
                1 -> linWeek1.visibility = View.VISIBLE
                2 -> linWeek2.visibility = View.VISIBLE
                3 -> linWeek3.visibility = View.VISIBLE
                4 -> linWeek4.visibility = View.VISIBLE
            }
        }
        // A null followedProgramId never matches, so until the followed-id fetch succeeds this
        // always takes the else branch.
        if (followedProgramId != null && workoutProgram.id == followedProgramId)
        {
            tv_follow.text = getString(R.string.following)
            tv_follow.background = getDrawable(R.drawable.bg_fill_primary)
            tv_follow.setTextColor(resources.getColor(R.color.colorWhite, null))

            // When the detail is missing, week 1 is selected. When the detail exists but its
            // weekNumber is null, setWeek is not called and the rows keep whatever they last
            // showed.
            if (followedProgramDetail == null)
            {
                setWeek(1)
            }
            else
            {
                followedProgramDetail?.weekNumber?.let { setWeek(it) }
            }
        }
        else
        {
            // A program that is not followed always opens on week 1, and tv_follow is left as it
            // is.
            setWeek(1)
        }
    }
    /**
     * Greys all four tab labels and hides their underlines, then highlights only the chosen tab.
     * It then fills the seven day rows from weekList[week-1]. For example, setWeek(2) highlights
     * txtWeek2 and reads weekList[1].
     */
    private fun setWeek(week: Int) {
        // Tab clicks can arrive before the program fetch succeeds, and reading the lateinit
        // property then would throw.
        if (!::workoutProgram.isInitialized) return
        txtWeek1.setTextColor(resources.getColor(R.color.colorGray, null))
        txtWeek2.setTextColor(resources.getColor(R.color.colorGray, null))
        txtWeek3.setTextColor(resources.getColor(R.color.colorGray, null))
        txtWeek4.setTextColor(resources.getColor(R.color.colorGray, null))
        txtWeek1_Ul.visibility = View.INVISIBLE
        txtWeek2_Ul.visibility = View.INVISIBLE
        txtWeek3_Ul.visibility = View.INVISIBLE
        txtWeek4_Ul.visibility = View.INVISIBLE
        when (week) {
            1 -> {
                txtWeek1.setTextColor(resources.getColor(R.color.colorBlack, null))
                txtWeek1_Ul.visibility = View.VISIBLE
            }
            2 -> {
                txtWeek2.setTextColor(resources.getColor(R.color.colorBlack, null))
                txtWeek2_Ul.visibility = View.VISIBLE
            }
            3 -> {
                txtWeek3.setTextColor(resources.getColor(R.color.colorBlack, null))
                txtWeek3_Ul.visibility = View.VISIBLE
            }
            4 -> {
                txtWeek4.setTextColor(resources.getColor(R.color.colorBlack, null))
                txtWeek4_Ul.visibility = View.VISIBLE
            }
        }
        // A null daysList makes this null, so the day falls into the "no workouts" text branch
        // below.
        val weekDay = workoutProgram.weekList[week-1].daysList?.get(0)?.workouts

        // A null or empty list selects the "no workouts" text instead of the row.
        if (!weekDay.isNullOrEmpty())
        {
            txtview_1.visibility = View.GONE
            recycler_view_1.apply {
                visibility = View.VISIBLE
                // A new adapter replaces the row's previous one every time setWeek runs. Tapping a
                // workout in it opens that workout through openActivity.
                this.adapter = WorkoutProgramAdapter(weekDay as ArrayList<Workout>){workout ->
                    openActivity(workout)
                }
            }
        }
        else
        {
            txtview_1.visibility = View.VISIBLE
            recycler_view_1.visibility = View.GONE
        }


        // Same pattern as the first row, with day index 1 feeding the second row. Rows three to
        // seven follow with indices 2 to 6.
        val weekDay2 = workoutProgram.weekList[week-1].daysList?.get(1)?.workouts
        if (!weekDay2.isNullOrEmpty())
        {
            txtview_2.visibility = View.GONE
            recycler_view_2.apply {
                visibility = View.VISIBLE
                this.adapter = WorkoutProgramAdapter(weekDay2 as ArrayList<Workout>){workout ->
                    openActivity(workout)
                }
            }
        }
        else
        {
            txtview_2.visibility = View.VISIBLE
            recycler_view_2.visibility = View.GONE
        }

        val weekDay3 = workoutProgram.weekList[week-1].daysList?.get(2)?.workouts
        if (!weekDay3.isNullOrEmpty())
        {
            txtview_3.visibility = View.GONE
            recycler_view_3.apply {
                visibility = View.VISIBLE
                this.adapter = WorkoutProgramAdapter(weekDay3 as ArrayList<Workout>){workout ->
                    openActivity(workout)
                }
            }
        }
        else
        {
            txtview_3.visibility = View.VISIBLE
            recycler_view_3.visibility = View.GONE
        }

        val weekDay4 = workoutProgram.weekList[week-1].daysList?.get(3)?.workouts
        if (!weekDay4.isNullOrEmpty())
        {
            txtview_4.visibility = View.GONE
            recycler_view_4.apply {
                visibility = View.VISIBLE
                this.adapter = WorkoutProgramAdapter(weekDay4 as ArrayList<Workout>){workout ->
                    openActivity(workout)
                }
            }
        }
        else
        {
            txtview_4.visibility = View.VISIBLE
            recycler_view_4.visibility = View.GONE
        }

        val weekDay5 = workoutProgram.weekList[week-1].daysList?.get(4)?.workouts
        if (!weekDay5.isNullOrEmpty())
        {
            txtview_5.visibility = View.GONE
            recycler_view_5.apply {
                visibility = View.VISIBLE
                this.adapter = WorkoutProgramAdapter(weekDay5 as ArrayList<Workout>){workout ->
                    openActivity(workout)
                }
            }
        }
        else
        {
            txtview_5.visibility = View.VISIBLE
            recycler_view_5.visibility = View.GONE
        }

        val weekDay6 = workoutProgram.weekList[week-1].daysList?.get(5)?.workouts
        if (!weekDay6.isNullOrEmpty())
        {
            txtview_6.visibility = View.GONE
            recycler_view_6.apply {
                visibility = View.VISIBLE
                this.adapter = WorkoutProgramAdapter(weekDay6 as ArrayList<Workout>){workout ->
                    openActivity(workout)
                }
            }
        }
        else
        {
            txtview_6.visibility = View.VISIBLE
            recycler_view_6.visibility = View.GONE
        }

        val weekDay7 = workoutProgram.weekList[week-1].daysList?.get(6)?.workouts
        if (!weekDay7.isNullOrEmpty())
        {
            txtview_7.visibility = View.GONE
            recycler_view_7.apply {
                visibility = View.VISIBLE
                this.adapter = WorkoutProgramAdapter(weekDay7 as ArrayList<Workout>){workout ->
                    openActivity(workout)
                }
            }
        }
        else
        {
            txtview_7.visibility = View.VISIBLE
            recycler_view_7.visibility = View.GONE
        }
    }

    /**
     * WorkoutActivity receives only the workout's id, under the "workoutid" key.
     */
    private fun openActivity(workout: Workout) {
        val intent = Intent(this,WorkoutActivity::class.java)
        intent.putExtra("workoutid", workout.id)
        startActivity(intent)
    }

    /**
     * Week tabs map to setWeek(1) through setWeek(4). The follow button branches on its current
     * text to either follow or unfollow.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_trainer -> {
                // The trainer name can be tapped before the program has loaded, so without this
                // check the lateinit read would throw.
                if (!::workoutProgram.isInitialized) return
                val intent = Intent(this,TrainerDetailActivity::class.java)
                // When the program has no trainer, the extra is put with a null value.
                intent.putExtra("mironoTrainerId", workoutProgram.trainer?.id)
                startActivity(intent)
            }
            R.id.linWeek1 -> {
                setWeek(1)
            }
            R.id.linWeek2 -> {
                setWeek(2)
            }
            R.id.linWeek3 -> {
                setWeek(3)
            }
            R.id.linWeek4 -> {
                setWeek(4)
            }
            // Tapping the toolbar closes the screen the same way the back arrow does.
            R.id.toolbar -> finish()
            R.id.tv_follow -> {
                // The dialog is shown before branching, and every outcome in both branches below
                // dismisses it.
                progressBar.show(this, getString(R.string.please_wait))
                // The branch is chosen by comparing the button's literal text. Any other text,
                // including the "following" string set elsewhere, takes the unfollow branch.
                if (tv_follow.text.toString() == "Follow")
                {
                    scope.launch {
                        // first, delete the existing program if exists
                        if (followedProgramId != null)
                        {
                            when (val response = FireBaseApiManager.removeFollowedProgram()) {
                                is Success -> {

                                }
                                is Failure -> {
                                    progressBar.dialog.dismiss()
                                    Timber.d(response.msg);
                                    // Leaving the coroutine here skips the store call, so a failed
                                    // removal leaves the button and the stored program unchanged.
                                    return@launch
                                }
                            }

                        }

                        // then, add or update the new program
                        when (val response = FireBaseApiManager.storeFollowedProgram(programId,1,1)) {
                            is Success -> {
                                // Applies the same "following" text, fill and white text colour
                                // that setData uses for a followed program.
                                progressBar.dialog.dismiss()
                                tv_follow.text = mContext.getString(R.string.following)
                                tv_follow.background = mContext.getDrawable(R.drawable.bg_fill_primary)
                                tv_follow.setTextColor(resources.getColor(R.color.colorWhite, null))
                            }
                            is Failure -> {
                                progressBar.dialog.dismiss()
                                Timber.d(response.msg);
                            }
                        }
                    }

                }
                else
                {
                    // remove followed program
                    scope.launch {
                                // Called without an id and without checking followedProgramId, so
                                // this branch asks for a removal even when loadData found no
                                // followed program.
                                when (val response = FireBaseApiManager.removeFollowedProgram()) {
                                    is Success -> {
                                        progressBar.dialog.dismiss()
                                        // Restores the follow look of a white background with an
                                        // orange border and primary-coloured text. That look is
                                        // what the next tap compares against through the button's
                                        // text.
                                        tv_follow.text = mContext.getString(R.string.follow)
                                        tv_follow.background = mContext.getDrawable(R.drawable.bg_white_orange_border)
                                        tv_follow.setTextColor(resources.getColor(R.color.colorPrimary, null))
                                    }
                                    is Failure -> {
                                        progressBar.dialog.dismiss()
                                        Timber.d(response.msg);
                                    }
                                }
                    }
                }
            }
        }
    }
}

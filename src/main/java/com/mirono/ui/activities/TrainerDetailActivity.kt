/*
 * Shows one trainer's profile and their workout programs, looked up by the id passed in the
 * launching intent. onCreate reads that id, then init sets up listeners and the list layout, then
 * loadData subscribes to three LiveData streams from TrainerDetailViewModel. The progress dialog
 * opens at the start of loadData and closes only when the program list arrives. Tapping a program
 * opens ProgramDetailActivity, and the premium button forwards the observed user to
 * PremiumActivity.
 */
package com.mirono.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.mirono.R
import com.mirono.adapter.TrainerProgramsAdapter
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivityTrainerDetailBinding
import com.mirono.ui.models.TrainerDetailViewModel
import com.mirono.utils.CustomProgressBar
import com.quanelio.infigroo_firebase_library.models.MironoUser
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram

class TrainerDetailActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityTrainerDetailBinding
    /**
     * Created once with the activity; shown in loadData and dismissed only by the programs
     * observer, so it stays up if that stream never emits.
     */
    private val progressBar: CustomProgressBar = CustomProgressBar()
    private lateinit var trainerId: String
    private lateinit var viewModel: TrainerDetailViewModel

    private lateinit var mironoUser: MironoUser
    /**
     * Replaced with a new list on every program emission rather than being appended to.
     */
    var programList: ArrayList<WorkoutProgram> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrainerDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this).get(TrainerDetailViewModel::class.java)

        if (intent != null) {
            // Throws if the "mironoTrainerId" extra is missing or not a String, and if the intent
            // is null, trainerId stays unset and loadData fails when it reads it.
            trainerId = intent.extras?.get("mironoTrainerId") as String
        }
        init()
        loadData()
    }


    private fun loadData() {
        progressBar.show(this, getString(R.string.please_wait))
        // Fills the field that the premium button needs; this may happen after the trainer and
        // program observers have fired.
        viewModel.mironoUser.observe(this, Observer {
            mironoUser = it;
        })
        viewModel.getTrainerFromId(trainerId).observe(this, Observer {
            val context = binding.imgTrainer.context
            // Uses the same placeholder while loading and on failure, so a bad or missing imageUrl
            // still shows an image.
            val request = ImageRequest.Builder(context)
                .data(it.imageUrl)
                .target(binding.imgTrainer)
                .placeholder(R.drawable.placeholder_img)
                .error(R.drawable.placeholder_img)
                .build()
            Coil.imageLoader(context).enqueue(request)
            binding.tvTrainerName.text = it.name
            binding.tvTrainerOrganization.text = it.organization
            binding.tvTrainerDescription.text = it.description
            binding.tvTrainerEmail.text = it.email
        })
        viewModel.getTrainerWorkoutProgramById(trainerId).observe(this, Observer {
            if (binding.rvTrainerPrograms != null) {
                // A null emission becomes an empty list through orEmpty, which clears the shown
                // programs.
                programList = arrayListOf()
                programList.addAll(it.orEmpty())
                // A new adapter is built on each emission; its click callback passes the tapped
                // program on to openActivityPrograms.
                binding.rvTrainerPrograms!!.adapter = TrainerProgramsAdapter(programList) {
                    openActivityPrograms(it)
                }
            }
            progressBar.dialog.dismiss()
        })
    }

    fun openActivityPrograms(workoutProgram: WorkoutProgram) {
        val intent = Intent(this, ProgramDetailActivity::class.java)
        // The program's id travels under the key "programid".
        intent.putExtra("programid", workoutProgram.id)
        startActivity(intent)
    }

    private fun init() {
        // Lets the description view scroll its own text.
        binding.tvTrainerDescription.movementMethod = ScrollingMovementMethod()
        binding.btPremium.setOnClickListener(this)
        binding.imgBack.setOnClickListener(this)
        // Set before loadData runs, so the list is ready when the adapter is assigned.
        binding.rvTrainerPrograms.layoutManager =  LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }
    override fun onClick(view: View) {
        when (view.id) {
            R.id.bt_premium -> {
                // mironoUser is lateinit and set only by the observer in loadData, so a tap before
                // the user arrives does nothing.
                if (!::mironoUser.isInitialized) return
                val intent = Intent(this, PremiumActivity::class.java)
                intent.putExtra("user_object", mironoUser)
                intent.putExtra("expired", false)
                // The "expired" extra is always false from this screen, and 199 is the request
                // code for this launch.
                startActivityForResult(intent, 199)
            }
            R.id.img_back -> {
                finish()
            }
        }
    }
}

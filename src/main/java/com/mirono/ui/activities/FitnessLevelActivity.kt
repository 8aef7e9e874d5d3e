/*
 * Lets the user pick one of three fitness levels on cards, saves the chosen level through
 * FireBaseApiManager and then opens FitnessDaysActivity. The "edit" extra switches to edit mode,
 * where a MironoUser passed in the intent decides which card starts selected and is passed on to
 * the next screen. getLevel keeps the card highlight and the level field in step, and the button
 * click sends that field. Skip moves on without saving.
 */
package com.mirono.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.mirono.R
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivityFitnessLevelBinding
import com.mirono.utils.CustomProgressBar
import com.mirono.utils.showToast
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoUser
import kotlinx.android.synthetic.main.activity_fitness_level.*
import kotlinx.coroutines.launch

class FitnessLevelActivity : BaseActivity(), View.OnClickListener {

    /**
     * Holds the text of the selected level, from the same string resources that init compares
     * against. It is set only by getLevel, and init always calls getLevel, so it is never sent
     * empty.
     */
    var level:String = ""
    val progressBar = CustomProgressBar()
    private var isEdit = false
    /**
     * Assigned only when isEdit is true, so every read of it sits behind an isEdit check.
     */
    lateinit var mironoUser: MironoUser

    private lateinit var binding: ActivityFitnessLevelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFitnessLevelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if(intent != null){
            isEdit = intent.getBooleanExtra("edit", false)

            if(isEdit){
                val bundle = intent.extras
                // Expects the caller to have put a MironoUser under "user_object", the same key
                // that nextActivity uses to pass it on.
                mironoUser = bundle?.get("user_object") as MironoUser
            }
        }

        // Must run after isEdit and mironoUser are set, because init reads both in edit mode.
        init()
    }

    private fun init() {
        tv_button.text = getString(R.string.next)
        rl_button.setOnClickListener(this)
        cv_fitness.setOnClickListener(this)
        cv_exercise.setOnClickListener(this)
        cv_regularly.setOnClickListener(this)
        tv_skip.setOnClickListener(this)

        if(isEdit){

            // The comparison ignores case and uses the strings that getLevel stores. For example,
            // a saved level equal to the exercise string selects card 2, and any level that
            // matches none of the three falls back to card 1.
            if(mironoUser.level.equals(getString(R.string.fitness), ignoreCase = true)){
                getLevel(1)
            }
            else if(mironoUser.level.equals(getString(R.string.exercise), ignoreCase = true)){
                getLevel(2)
            }
            else if(mironoUser.level.equals(getString(R.string.regularly), ignoreCase = true)){
                getLevel(3)
            }
            else{
                getLevel(1)
            }

        }
        else{
            getLevel(1)
        }

    }

    override fun onClick(view: View) {
        when (view.id){
            R.id.cv_fitness -> getLevel(1)
            R.id.cv_exercise -> getLevel(2)
            R.id.cv_regularly -> getLevel(3)
            // Skip goes forward without calling insertLevel, so any change of selection on this
            // screen is not saved.
            R.id.tv_skip -> nextActivity()
            R.id.rl_button -> callFitnessLevelAPI()
        }
    }

    /**
     * Passes the edit flag on, and in edit mode the user object too, so the next screen gets the
     * same edit context. finish removes this screen from the back stack.
     */
    private fun nextActivity() {
        val intent = Intent(this@FitnessLevelActivity, FitnessDaysActivity::class.java)
        intent.putExtra("edit", isEdit)

        if(isEdit){
            intent.putExtra("user_object", mironoUser)
        }

        startActivity(intent)
        finish()
    }

    // type: 1 = fitness, 2 = exercise, 3 = regularly
    private fun getLevel(type: Int) {

        // All three cards are reset before the chosen one is highlighted, so at most one stays
        // marked. A type outside 1 to 3 leaves every card plain and level unchanged.
        cv_fitness.setCardBackgroundColor(resources.getColor(R.color.colorWhite, null))
        cv_exercise.setCardBackgroundColor(resources.getColor(R.color.colorWhite, null))
        cv_regularly.setCardBackgroundColor(resources.getColor(R.color.colorWhite, null))

        tv_fitness.setTextColor(resources.getColor(R.color.colorBlack, null))
        tv_exercise.setTextColor(resources.getColor(R.color.colorBlack, null))
        tv_regularly.setTextColor(resources.getColor(R.color.colorBlack, null))

        iv_fitness.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack))
        iv_exercise.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack))
        iv_regularly.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack))

        when (type) {
            1 -> {
                level = resources.getString(R.string.fitness)
                cv_fitness.setCardBackgroundColor(resources.getColor(R.color.colorPrimary, null))
                tv_fitness.setTextColor(resources.getColor(R.color.colorWhite, null))
                iv_fitness.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite))
            }
            2 -> {
                level = resources.getString(R.string.exercise)
                cv_exercise.setCardBackgroundColor(resources.getColor(R.color.colorPrimary, null))
                tv_exercise.setTextColor(resources.getColor(R.color.colorWhite, null))
                iv_exercise.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite))
            }
            3 -> {
                level = resources.getString(R.string.regularly)
                cv_regularly.setCardBackgroundColor(resources.getColor(R.color.colorPrimary, null))
                tv_regularly.setTextColor(resources.getColor(R.color.colorWhite, null))
                iv_regularly.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite))
            }
        }
    }

    private fun callFitnessLevelAPI(){
        // The dialog opened here is dismissed in both result branches below, so it closes whether
        // the save succeeds or fails.
        progressBar.show(this, getString(R.string.please_wait))

        scope.launch {
            when (val response = FireBaseApiManager.insertLevel(level)) {
                is Success -> {
                    progressBar.dialog.dismiss()
                    nextActivity()
                }
                is Failure -> {
                    progressBar.dialog.dismiss()
                    showToast(this@FitnessLevelActivity, response.msg)
                }
            }
        }
    }
}

/*
 * Shows nutrition entries for today and the previous seven days as a vertical list, fetched from
 * FireBaseApiManager. onCreate inflates the binding, reads an optional gender extra, then calls
 * init to wire the back button and the list's layout manager before loadData requests the data. On
 * success the list gets a NutritionAdapter built from the returned data; on failure the message is
 * only logged and the list stays empty.
 */
package com.mirono.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirono.R
import com.mirono.adapter.NutritionAdapter
import com.mirono.base.BaseActivity
import com.mirono.databinding.ActivityNutrition7daysBinding
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import kotlinx.coroutines.launch
import timber.log.Timber

class Nutrition7DaysActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityNutrition7daysBinding
    /**
     * Set from the "gender" intent extra in onCreate; stays empty when that extra is absent.
     */
    var gender = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNutrition7daysBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent != null) {
            gender = intent.getStringExtra("gender") ?: ""
        }

        // Runs before loadData so the RecyclerView already has its layout manager when the adapter
        // arrives.
        init()
        loadData()


    }


    private fun init() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this);
        findViewById<RecyclerView>(R.id.recycler_view_nutrition).layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )

    }

    fun loadData() {
        scope.launch {
            when (val response =
                FireBaseApiManager.getTodaysNutritionWithPrevious7Days()) {
                is Success -> {

                    // The adapter is attached only here, so the list shows nothing until the
                    // request succeeds.
                    findViewById<RecyclerView>(R.id.recycler_view_nutrition).adapter =
                        NutritionAdapter(
                            response.data,
                            this@Nutrition7DaysActivity
                        )
                }
                is Failure -> {
                    Timber.e(response.msg)
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.imgBack -> {
                // The back icon is the only view handled; it closes this screen.
                finish()
            }
        }
    }

}

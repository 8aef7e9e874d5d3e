/*
 * Shows the signed-in user's profile and routes taps on its cards and buttons to editing, premium,
 * goals, legal pages and logout. The email is read synchronously in `loadData`. The full user is
 * fetched through `FireBaseApiManager` in a coroutine each time the fragment resumes, and again
 * after the premium screen returns with `RESULT_OK`. That fetched user fills the `mironoUser`
 * field, which the edit, premium and goals actions pass on in their intents. Logout clears two
 * preference flags, signs the user out and replaces the host with the sign-in screen.
 */
package com.mirono.ui.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.airbnb.lottie.LottieAnimationView
import com.mirono.R
import com.mirono.base.BaseFragment
import com.mirono.databinding.FragmentProfileBinding
import com.mirono.ui.activities.EditProfileActivity
import com.mirono.ui.activities.FitnessGoalActivity
import com.mirono.ui.activities.MainActivity
import com.mirono.ui.activities.PremiumActivity
import com.mirono.ui.activities.SignInActivity
import com.mirono.utils.SharedPref
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoUser


import kotlinx.coroutines.launch

import timber.log.Timber

class ProfileFragment : BaseFragment(), View.OnClickListener {

    /**
     * Non-null only while the view exists; `onDestroyView` clears it.
     */
    private var _binding: FragmentProfileBinding? = null
    private val binding get() = _binding
    /**
     * Assigned only when a fetch returns `Success`, so it may still be uninitialized when
     * `onClick` runs; `onClick` checks `isInitialized` first.
     */
    private lateinit var mironoUser: MironoUser
    private var sharedPref: SharedPref? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedPref = activity?.let { SharedPref(it) }
    }

    override fun onResume() {
        // Runs on every resume, so the name shown follows any change made on the edit screen once
        // the user comes back.
        scope.launch {
            when (val user = FireBaseApiManager.getMironoUser()) {
                is Success -> {

                    // The user is stored only in this branch, together with setting the name text,
                    // so `mironoUser` and the displayed name come from the same fetch.
                    if (requireView().findViewById<TextView>(R.id.tv_name) != null) {
                        mironoUser = user.data
                        requireView().findViewById<TextView>(R.id.tv_name).text =
                            mironoUser.fullName
                    }
                }
                is Failure -> {
                    // On failure the name keeps its previous text and mironoUser stays as it was.
                    Timber.e(user.msg)
                }
            }
        }
        super.onResume()
    }

    override fun initVariable() {
        (activity as MainActivity?)?.setBottom(resources.getString(R.string.tab_4))
        requireView().findViewById<Button>(R.id.bt_editprofile).setOnClickListener(this)
        requireView().findViewById<LottieAnimationView>(R.id.bt_premium).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cvGoals).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cvTerms).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cvPrivacy).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cvLogout).setOnClickListener(this)
    }

    override fun loadData() {
        requireView().findViewById<TextView>(R.id.tv_email).text =
            FireBaseApiManager.getCurrentUserEmail()


    }

    override fun onClick(view: View) {
        // Edit, premium and goals pass the user on, so they wait for its first successful fetch.
        if (!::mironoUser.isInitialized && view.id in listOf(R.id.bt_editprofile, R.id.bt_premium, R.id.cvGoals)) return
        // Terms, privacy and logout work even before the user has loaded, because the guard above
        // only covers the three user-carrying ids.
        when (view.id) {
            R.id.bt_editprofile -> {
                startActivity(Intent((activity as MainActivity), EditProfileActivity::class.java).apply {
                    putExtra("user_object", mironoUser)
                })

            }
            R.id.bt_premium -> {
                // Request code 199 must match the check in `onActivityResult`, or the user is not
                // reloaded after a purchase.
                startActivityForResult(
                    Intent(
                        (activity as MainActivity),
                        PremiumActivity::class.java
                    ).apply {
                        putExtra("user_object", mironoUser)
                        putExtra("expired", false)
                    },
                    199
                )

            }
            R.id.cvGoals -> {
                startActivity(Intent((activity as MainActivity), FitnessGoalActivity::class.java).apply {
                    putExtra("edit", true)
                    putExtra("user_object", mironoUser)
                })
            }
            R.id.cvTerms -> {
                // Opens the terms page with `ACTION_VIEW`, leaving the choice of app to the
                // system.
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.app-vendor.example/terms-and-conditions")
                )
                startActivity(browserIntent)
            }
            R.id.cvPrivacy -> {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.app-vendor.example/privacy-policy")
                )
                startActivity(browserIntent)
            }
            R.id.cvLogout -> {
                // Resetting `howitwork` to false lets the intro that `Intro4Fragment` can suppress
                // appear again for the next user.
                sharedPref?.saveBoolPref("howitwork", false)
                sharedPref?.saveBoolPref("favfood", false)
                FireBaseApiManager.logOutUser()
                startActivity(
                    Intent(
                        (activity as MainActivity),
                        SignInActivity::class.java
                    )
                )
                // Finishing `MainActivity` keeps Back from leading into the signed-out profile.
                activity?.finish()
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the user after returning from the premium screen
        if (resultCode == Activity.RESULT_OK && requestCode == 199) {
            scope.launch {

                // On success, both the host activity's copy and this fragment's copy are replaced;
                // on failure both keep their earlier user and the error is only logged.
                when (val user = FireBaseApiManager.getMironoUser()) {
                    is Success -> {
                        (activity as MainActivity).mironoUser = user.data
                        mironoUser = user.data
                    }
                    is Failure -> {
                        Timber.e(user.msg)
                    }
                }

            }


        }
    }

}

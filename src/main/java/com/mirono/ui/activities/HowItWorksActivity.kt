/*
 * Shows a four-slide introduction built on material-intro's IntroActivity, configured by boolean
 * extras from the launching intent. onCreate first reads those flags and the required Workout, and
 * it applies fullscreen before super.onCreate. After that it sets up the back, next and
 * call-to-action buttons, then adds three layout slides and one Intro4Fragment slide. A navigation
 * policy stops forward movement at the last slide, and a blocked-navigation listener shows a
 * snackbar there.
 */
package com.mirono.ui.activities

import android.os.Bundle
import com.heinrichreimersoftware.materialintro.app.IntroActivity
import com.heinrichreimersoftware.materialintro.app.NavigationPolicy
import com.heinrichreimersoftware.materialintro.slide.FragmentSlide
import com.heinrichreimersoftware.materialintro.slide.Slide
import com.mirono.R
import com.mirono.ui.fragments.Intro4Fragment
import com.mirono.utils.showSnackbar
import com.quanelio.infigroo_firebase_library.models.exercises.Workout

class HowItWorksActivity : IntroActivity() {
    /**
     * Keys under which a caller can pass boolean flags for the intro's fullscreen mode and
     * buttons.
     */
    companion object {
        const val EXTRA_FULLSCREEN = "com.heinrichreimersoftware.materialintro.demo.EXTRA_FULLSCREEN"
        const val EXTRA_SCROLLABLE = "com.heinrichreimersoftware.materialintro.demo.EXTRA_SCROLLABLE"
        const val EXTRA_PERMISSIONS = "com.heinrichreimersoftware.materialintro.demo.EXTRA_PERMISSIONS"
        const val EXTRA_SKIP_ENABLED = "com.heinrichreimersoftware.materialintro.demo.EXTRA_SKIP_ENABLED"
        const val EXTRA_FINISH_ENABLED = "com.heinrichreimersoftware.materialintro.demo.EXTRA_FINISH_ENABLED"
        const val EXTRA_GET_STARTED_ENABLED = "com.heinrichreimersoftware.materialintro.demo.EXTRA_GET_STARTED_ENABLED"
        const val EXTRA_SHOW_BACK = "com.heinrichreimersoftware.materialintro.demo.EXTRA_SHOW_BACK"
        const val EXTRA_SHOW_NEXT = "com.heinrichreimersoftware.materialintro.demo.EXTRA_SHOW_NEXT"
        const val EXTRA_CUSTOM_FRAGMENTS = "com.heinrichreimersoftware.materialintro.demo.EXTRA_CUSTOM_FRAGMENTS"
    }

    /**
     * Filled from the "workout_object" extra in onCreate; the launching intent must carry a
     * Workout there, or the !! throws before any slide is built.
     */
    lateinit var workout: Workout
    override fun onCreate(savedInstanceState: Bundle?) {
        // Every flag defaults to false when absent except the finish flag, which defaults to true.
        // So with no extras, the back button, next button and CTA are hidden, and the next
        // button's function is NEXT_FINISH.
        val fullscreen = intent.getBooleanExtra(EXTRA_FULLSCREEN, false)
        val showBackButton = intent.getBooleanExtra(EXTRA_SHOW_BACK, false)
        val showNextButton = intent.getBooleanExtra(EXTRA_SHOW_NEXT, false)
        val skipEnabled = intent.getBooleanExtra(EXTRA_SKIP_ENABLED, false)
        val finishEnabled = intent.getBooleanExtra(EXTRA_FINISH_ENABLED, true)
        val getStartedEnabled = intent.getBooleanExtra(EXTRA_GET_STARTED_ENABLED, false)


        if (intent != null) {
            val bundle = intent.extras
            workout = (bundle?.get("workout_object") as Workout?)!!
        }

        // Fullscreen is set before super.onCreate runs, while all the button settings are applied
        // after it.
        setFullscreen(fullscreen)

        super.onCreate(savedInstanceState)

        // Enabling skip turns the back button into a skip button; otherwise it goes back one
        // slide.
        setButtonBackFunction(if (skipEnabled) BUTTON_BACK_FUNCTION_SKIP else BUTTON_BACK_FUNCTION_BACK)
        setButtonNextFunction(if (finishEnabled) BUTTON_NEXT_FUNCTION_NEXT_FINISH else BUTTON_NEXT_FUNCTION_NEXT)

        setButtonBackVisible(showBackButton)
        setButtonNextVisible(showNextButton)
        setButtonCtaVisible(getStartedEnabled)
        setButtonCtaTintMode(BUTTON_CTA_TINT_MODE_TEXT)

            // The first three slides are inflated from layout resources with the app theme, on
            // white in both the normal and dark backgrounds.
            addSlide(
                FragmentSlide.Builder().background(R.color.colorWhite).backgroundDark(
                    R.color.colorWhite
                )
                    .fragment(R.layout.fragment_intro_1, R.style.AppTheme).build()
            )
            addSlide(
                FragmentSlide.Builder().background(R.color.colorWhite).backgroundDark(
                    R.color.colorWhite
                )
                    .fragment(R.layout.fragment_intro_2, R.style.AppTheme).build()
            )
            addSlide(
                FragmentSlide.Builder().background(R.color.colorWhite).backgroundDark(
                    R.color.colorWhite
                )
                    .fragment(R.layout.fragment_intro_3, R.style.AppTheme).build()
            )
            // Kept in a variable so that the blocked-navigation listener can compare a slide
            // against it.
            val finalSlide: Slide = FragmentSlide.Builder()
                .background(R.color.colorWhite)
                .backgroundDark(R.color.colorWhite)
                .fragment(Intro4Fragment())
                .build()
            addSlide(finalSlide)

            // Positions are zero-based, so 3 is the fourth and last slide: moving forward is
            // refused there, while moving back is allowed from any slide.
            setNavigationPolicy(object : NavigationPolicy {
                override fun canGoForward(position: Int): Boolean {
                    return position != 3
                }

                override fun canGoBackward(position: Int): Boolean {
                    return true
                }
            })
            // Called whenever navigation is refused, but only a refusal on the final slide shows
            // the snackbar.
            addOnNavigationBlockedListener { position, _ ->
                if (getSlide(position) == finalSlide) {
                    showSnackbar("Final Slide")
                }
            }
        }

    }

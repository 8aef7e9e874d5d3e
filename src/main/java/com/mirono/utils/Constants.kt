package com.mirono.utils

import android.Manifest

/**
 * Exercises the guided workout treats apart, by exName (compared ignoring case), and the
 * permissions the camera screens ask for.
 */
object Constants {
    /** Hold exercises: the count shown is the percentage of the hold kept, not reps. */
    val FLOAT_EXERCIES = listOf("plank", "side_plank", "wall_sit")

    /** Exercises done side-on to the camera: the break before them plays the turn_left cue. */
    val LEFT_EXERCIES = listOf("push_up", "plank")

    /** Exercises without a rep count: "-" is shown instead. */
    val NOREP_EXERCIES = listOf("high_knees", "mountain_climbers", "butt_kicks")

    val VIDEO_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
}

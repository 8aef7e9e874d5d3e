/*
 * Drives the camera step before a guided workout under Robolectric, with a back camera "0" and a
 * front camera "1" registered on the shadow camera manager. The first test launches the
 * calibration screen with a workout extra and grants the camera permission. It then makes the
 * preview surface available by hand so that a camera opens. Next it follows the button into the
 * countdown screen and checks when the start screen is launched and what extras it carries. The
 * second test checks that a countdown destroyed part-way launches nothing, and that a recreated
 * one launches exactly once.
 */
package com.mirono.ui.activities

import android.Manifest
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.view.TextureView
import com.mirono.AppTest
import com.mirono.R
import com.quanelio.infigroo_firebase_library.models.exercises.Workout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.util.ReflectionHelpers

/** Calibrating the camera before a guided workout, on a phone with a gyroscope. */
class CameraCalibrationTest : AppTest() {

    /**
     * Characteristics carrying only the lens-facing value, which is all the screen needs to tell
     * the two registered cameras apart.
     */
    private fun camera(facing: Int) = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing)
    }

    /** The camera the device opened last. */
    private fun opened() = ReflectionHelpers.getStaticField<CameraDevice?>(ShadowCameraManager::class.java, "lastDevice")

    @Test
    fun theFrontCameraShowsThePictureThenACountdownStartsTheWorkoutWithTheGyroscope() {
        val app = RuntimeEnvironment.getApplication()
        val cameras = app.getSystemService(CameraManager::class.java)
        shadowOf(cameras).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK))
        shadowOf(cameras).addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT))

        val workout = Workout(id = "w1", name = "Leg day", level = "Beginner", breakTimeInSeconds = 10)
        val controller = launch(CameraCalibrationActivity::class.java, Intent().putExtra("workout_object", workout))
        val screen = controller.get()

        // The camera is asked for; once allowed, the screen comes back and its preview appears.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        // The permission request is started as an activity with the platform's request-permissions
        // action, so it is recorded as the next screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextScreen(screen)?.action)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A pause and resume plays the return from the permission dialog after the grant just
        // above.
        controller.pause().resume()
        settle()
        // The grant alone opens no device; a camera is opened only after the preview surface
        // exists.
        assertNull(opened())
        // On the phone the compositor makes the preview's surface available; here the test does.
        screen.findViewById<TextureView>(R.id.texture).surfaceTextureListener!!
            .onSurfaceTextureAvailable(SurfaceTexture(0), 1080, 1920)
        settle()
        // "1" is the front-facing camera, so the screen picked the front lens over the back one
        // registered as "0".
        assertEquals("1", opened()?.id)

        click(screen, R.id.rlButton)
        assertTrue(screen.isFinishing)
        // Robolectric records the started intent without launching it, so the countdown screen is
        // built here from that intent.
        val countdown = launch(CalibrationActivity::class.java, nextScreen(screen)!!).get()
        settle(2000)
        // Two seconds in, nothing has started; one second more and the start screen appears, so
        // the countdown lasts about three seconds.
        assertNull(nextScreen(countdown))
        settle(1000)
        val start = nextScreen(countdown)!!
        assertEquals(WorkoutStartActivity::class.java.name, start.component?.className)
        // The default passed is false, so true can only come from the countdown setting the extra.
        assertEquals(true, start.getBooleanExtra("gyroscope", false))
        assertEquals(workout, start.getSerializableExtra("workout_object"))
        assertTrue(countdown.isFinishing)
    }

    @Test
    fun aCountdownLeftOrTurnedOpensTheWorkoutOnlyFromTheScreenShown() {
        val intent = Intent().putExtra("workout_object", Workout(id = "w1", name = "Leg day"))
        val left = launch(CalibrationActivity::class.java, intent)
        settle(1000)
        // The screen is destroyed one second into its countdown; the three seconds that follow
        // must not bring a launch.
        left.pause().stop().destroy()
        settle(3000)
        assertNull(nextScreen(left.get()))

        // Turned half-way: the new screen counts its own three seconds and opens the workout once.
        val turned = launch(CalibrationActivity::class.java, intent)
        settle(1000)
        turned.recreate()
        settle(3000)
        assertEquals(WorkoutStartActivity::class.java.name, nextScreen(turned.get())?.component?.className)
        // nextScreen has already consumed the one recorded start, so null here means the old
        // instance's countdown did not also fire after recreate.
        assertNull(nextScreen(turned.get()))
    }
}

/*
 * Checks the main screen's forced-update gate by setting minimum_app_version as a Remote Config
 * default before launch. A minimum above the build's version shows an alert dialog whose positive
 * button opens the store listing through a view intent. A minimum equal to the build's version
 * shows no dialog once the main screen has loaded the user. After each test the defaults are
 * emptied so that one test's minimum does not carry into the next.
 */
package com.mirono.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mirono.AppTest
import com.mirono.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The minimum version in Remote Config against this build's version code, 34. */
class ForcedUpdateTest : AppTest() {
    private fun minimumVersion(version: Int) =
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("minimum_app_version" to version))

    /**
     * singleOrNull gives null both when no alert is shown and when more than one is, so a
     * duplicated dialog also fails the first test.
     */
    private fun updateDialog() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().singleOrNull()

    @After
    fun forgetMinimumVersion() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    @Test
    fun aNewerMinimumVersionLeadsToTheStorePage() {
        signedInUser()
        minimumVersion(35)
        val main = launch(MainActivity::class.java).get()
        waitUntil { updateDialog() != null }

        val dialog = updateDialog()!!
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        val store = nextScreen(main)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=com.mirono"), store.data)
    }

    @Test
    fun thisVersionAsMinimumShowsNothing() {
        signedInUser()
        minimumVersion(34)
        val main = launch(MainActivity::class.java).get()
        // Waiting for the tab to show the signed-in user's name gives the screen's startup work
        // time to finish before the test checks that no dialog was shown.
        waitUntil { main.findViewById<TextView>(R.id.tab_txt4).text == "Ann" }
        settle()
        assertNull(updateDialog())
    }
}

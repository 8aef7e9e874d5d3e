/*
 * Robolectric tests for the Mind tab, its duration filter and the track player. Tracks and
 * categories are written through api. Today's track is written straight to the todayTrack
 * collection. MainActivity is opened on that tab. Category rows are found by matching the six
 * title views, which lets each test read the track names under a category. The filter screen is
 * launched from the intent the tab sends, and its result is handed back by hand. Playback is
 * checked through the seek bar, the time texts, the audio manager volume and the analytics events
 * whose names end in "mental_health".
 */
package com.mirono.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.mirono.AppTest
import com.mirono.R
import com.mirono.ui.activities.FilterMeditationActivity
import com.mirono.ui.activities.MainActivity
import com.mirono.ui.activities.MeditationDetailActivity
import com.mirono.ui.activities.PremiumActivity
import com.quanelio.infigroo_firebase_library.helper.AppUtils
import com.quanelio.infigroo_firebase_library.models.MironoUser
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth
import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealthCategory
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The Mind tab, its duration filter and a track's player. */
class MindTest : AppTest() {

    /**
     * The six category slots. Titles, lists and placeholders share an index, so slot i's title,
     * list and empty-state text sit at the same position in each list.
     */
    private val titles = listOf(R.id.txtCategory1, R.id.txtCategory2, R.id.txtCategory3, R.id.txtCategory4, R.id.txtCategory5, R.id.txtCategory6)
    private val lists = listOf(R.id.recycler_view_1, R.id.recycler_view_2, R.id.recycler_view_3, R.id.recycler_view_4, R.id.recycler_view_5, R.id.recycler_view_6)
    private val placeholders = listOf(R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6)

    /**
     * Stores the category as well as returning it, so the tab can load it.
     */
    private suspend fun category(name: String) =
        MentalHealthCategory(name = name, color = "#000000", imageLink = null).also { api.storeMentalHealthCategory(it) }

    /**
     * By default the link names a storage file that no test uploads. The last test relies on this
     * to get a missing-file failure.
     */
    private suspend fun track(name: String, category: MentalHealthCategory, millis: Int, mp3: String = "https://firebasestorage.googleapis.com/v0/b/default-bucket/o/tracks%2F$name.mp3?alt=media") =
        MentalHealth(name = name, mentalHealthCategory = category, description = "About $name", timeInMillis = millis, mp3Link = mp3, imageLink = null)
            .also { api.storeMentalHealth(it) }

    /**
     * The "type" extra value 3 opens MainActivity on the Mind tab.
     */
    private fun mindTab() = launch(MainActivity::class.java, Intent().putExtra("type", 3)).get()

    /** The rows of a list as laid out on screen (none while the list is hidden). */
    private fun rows(activity: Activity, listId: Int): List<View> {
        // Idling the main looper for 20 ms lets pending layout run, so the RecyclerView children
        // match the adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val list = activity.findViewById<RecyclerView>(listId)
        // Reads only the children that are laid out, so a list longer than the screen would report
        // just its visible rows.
        return if (list.visibility != View.VISIBLE) emptyList() else (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun names(activity: Activity, listId: Int) = rows(activity, listId).map { it.findViewById<TextView>(R.id.txt_Name).text.toString() }

    /**
     * Returns the slot index whose title equals the category name, or -1 when no slot shows it.
     */
    private fun row(main: Activity, category: String): Int = titles.indexOfFirst { main.findViewById<TextView>(it).text == category }

    /**
     * Null means the category isn't on screen. An empty list means it is shown with no tracks.
     */
    private fun tracks(main: Activity, category: String) = row(main, category).let { if (it < 0) null else names(main, lists[it]) }

    /**
     * Opens the filter from the tab and checks its target. It launches FilterMeditationActivity
     * with that same intent and taps the given buttons in order. Then it delivers the filter's
     * result code and intent back to the tab, because Robolectric does not pass results between
     * separately launched activities.
     */
    private fun filter(main: Activity, vararg buttons: Int) {
        click(main, R.id.img_filter)
        val request = nextScreen(main)!!
        assertEquals(FilterMeditationActivity::class.java.name, request.component?.className)
        val filter = launch(FilterMeditationActivity::class.java, request).get()
        buttons.forEach { click(filter, it) }
        shadowOf(main).receiveResult(request, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
    }

    private fun drag(bar: SeekBar, fraction: Float) {
        // The x position is measured inside the padding. For example, fraction 0.5 touches the
        // middle of the track, and 1 touches its right end.
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * fraction
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, it, x, bar.height / 2f, 0))
        }
    }

    /**
     * Names are kept in logged order, so assertions check both the count and the order of start
     * and end events.
     */
    private fun events() = FirebaseAnalytics.getLoggedEventsForTesting().map { it.name }.filter { it.endsWith("mental_health") }

    @Test
    fun todaysTrackAndTheCategoriesAreShownAndNarrowedByDuration() = runBlocking<Unit> {
        signedInUser()
        val sleep = category("Sleep")
        val focus = category("Focus")
        // Lengths: Rain 320 s, Night 960 s, Breath 300 s and Walk 610 s. The filter steps below
        // narrow them by length.
        track("Rain", sleep, 320_000)
        val night = track("Night", sleep, 960_000)
        track("Breath", focus, 300_000)
        track("Walk", focus, 610_000)
        // Today's track is referenced only by id, under the document for today's day, so the tab
        // must resolve it to Night.
        Firebase.firestore.collection("todayTrack").document(AppUtils.getTodaysDay()).set(mapOf("mentalHealth" to mapOf("id" to night.id))).await()

        val main = mindTab()
        // Within each category, tracks are expected in this order: Night before Rain, and Breath
        // before Walk.
        waitUntil { tracks(main, "Sleep") == listOf("Night", "Rain") && tracks(main, "Focus") == listOf("Breath", "Walk") }
        assertEquals(listOf("Night"), names(main, R.id.recycler_view_today))

        // tv_min2 keeps only the 610 s Walk. Sleep empties, and its placeholder shows instead.
        filter(main, R.id.tv_min2, R.id.rl_button)
        waitUntil { tracks(main, "Sleep") == emptyList<String>() && tracks(main, "Focus") == listOf("Walk") }
        assertEquals(View.VISIBLE, main.findViewById<View>(placeholders[row(main, "Sleep")]).visibility)
        // While a filter is active, the today section is hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.txtToday).visibility)

        // tv_min3 keeps only the 960 s Night.
        filter(main, R.id.tv_min3, R.id.rl_button)
        waitUntil { tracks(main, "Sleep") == listOf("Night") && tracks(main, "Focus") == emptyList<String>() }

        // Clear restores every track and the today section without pressing the apply button.
        filter(main, R.id.txtClear)
        waitUntil { tracks(main, "Sleep") == listOf("Night", "Rain") && tracks(main, "Focus") == listOf("Breath", "Walk") }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.txtToday).visibility)
        assertEquals(View.GONE, main.findViewById<View>(placeholders[row(main, "Sleep")]).visibility)
    }

    @Test
    fun aTrackIsDownloadedPlayedSeekedAndItsVolumeSet() = runBlocking<Unit> {
        signedInUser()
        val mp3 = folder.newFile("rain.mp3").apply { writeBytes(ByteArray(256)) }
        // The track link is the download URL of a real 256-byte upload, so the player has a file
        // to fetch.
        track("Rain", category("Sleep"), 90_000, ok(api.uploadFile(Uri.fromFile(mp3), "rain.mp3", "tracks")))
        val main = mindTab()
        waitUntil { tracks(main, "Sleep") == listOf("Rain") }
        rows(main, lists[row(main, "Sleep")])[0].performClick()
        val request = nextScreen(main)!!
        assertEquals(MeditationDetailActivity::class.java.name, request.component?.className)

        // The detail screen is expected to save the download under the app's "audioDir" folder
        // with the same file name.
        val audio = File(main.getDir("audioDir", Context.MODE_PRIVATE), "rain.mp3")
        // ShadowMediaPlayer needs media info registered for this exact path, here a 90 s length,
        // before it will play the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.absolutePath), ShadowMediaPlayer.MediaInfo(90_000, 0))
        val detail = launch(MeditationDetailActivity::class.java, request).get()
        val position = detail.findViewById<SeekBar>(R.id.seekBar)
        // "01:30" is the 90 s length registered above. Seeing it means the download and prepare
        // have finished.
        waitUntil { detail.findViewById<TextView>(R.id.txt_End).text == "01:30" }
        assertEquals(256L, audio.length())
        assertEquals("Rain", detail.findViewById<TextView>(R.id.txtName).text)
        // The position bar stays disabled until playback starts.
        assertFalse(position.isEnabled)

        click(detail, R.id.imgPlay)
        // Advancing the clock by 10 s of playback moves the start time to "00:10".
        settle(10_000)
        assertEquals("00:10", detail.findViewById<TextView>(R.id.txt_Start).text)
        assertEquals(listOf("start_mental_health"), events())

        // A tap at the middle of a 90-step bar lands near 45. The range 45..47 allows for the
        // touch rounding and the 1 s that passes.
        drag(position, 0.5f)
        settle(1_000)
        assertTrue(position.progress in 45..47)

        val volume = detail.findViewById<SeekBar>(R.id.volumeSeekbar)
        val audioManager = detail.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        drag(volume, 1f)
        // Dragging to the right end sets the music stream to its maximum volume.
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))

        // A pause keeps the place; playing on is the same session
        click(detail, R.id.imgPlay)
        // Pausing disables seeking again.
        assertFalse(position.isEnabled)
        settle(5_000)
        assertTrue(position.progress in 45..47)
        click(detail, R.id.imgPlay)
        settle(50_000)
        // From about 45 s, another 50 s runs past the 90 s end. The bar returns to 0, and one end
        // event is logged for the session.
        assertEquals(0, position.progress)
        assertEquals(listOf("start_mental_health", "end_mental_health"), events())

        // After the end, a new play is a new session
        click(detail, R.id.imgPlay)
        // Playing again after the end logs a second start event.
        assertEquals(listOf("start_mental_health", "end_mental_health", "start_mental_health"), events())
    }

    @Test
    fun anExpiredUserIsSentToPremiumAndATrackMissingFromTheStoreOrUnreadableCannotBePlayed() = runBlocking<Unit> {
        // The user's expiry is 60 s past, so each detail screen here also sends them to premium.
        signedInUser(MironoUser(fullName = "Ann Lee", expiryDateInMillis = (System.currentTimeMillis() - 60_000).toString()))
        val mp3 = folder.newFile("broken.mp3").apply { writeBytes(ByteArray(16)) }
        val broken = track("Broken", category("Sleep"), 90_000, ok(api.uploadFile(Uri.fromFile(mp3), "broken.mp3", "tracks")))
        // Unlike the previous test, no media info is registered for this file, so playing it fails
        // with the error toast.
        click(launch(MeditationDetailActivity::class.java, Intent().putExtra("health_object", broken)).get(), R.id.imgPlay)
        assertEquals("Some problem in playing file. Please try after some times.", ShadowToast.getTextOfLatestToast())

        // Without an upload, the default link points at an object that is missing from storage.
        val track = track("Gone", category("Sleep"), 90_000)

        val detail = launch(MeditationDetailActivity::class.java, Intent().putExtra("health_object", track)).get()
        val premium = nextScreen(detail)!!
        assertEquals(PremiumActivity::class.java.name, premium.component?.className)
        assertTrue(premium.getBooleanExtra("expired", false))
        // The failed download shows the storage error message as a toast.
        assertEquals("Object does not exist at location.", ShadowToast.getTextOfLatestToast())

        click(detail, R.id.imgPlay)
        assertEquals("Some problem in playing file. Please try after some times.", ShadowToast.getTextOfLatestToast())
        // No start or end event is logged, because nothing ever played.
        assertEquals(emptyList<String>(), events())
    }
}

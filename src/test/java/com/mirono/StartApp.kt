/*
 * Launches the app through the manifest's launcher activity, lets one second of main-looper time
 * run, and follows at most one started intent to the next screen. It then draws that screen's
 * window into a bitmap, writes it as a PNG and prints which activity was reached. Native graphics
 * mode is needed for the drawing to produce real pixels.
 */
package com.mirono

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start (README): launches the app as the launcher does, lets the splash delay pass, prints
 * the screen it reached and writes a picture of it to target/start.png. Run on its own:
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Resolves the launcher activity from the manifest; the !! fails the run if the package
        // has none.
        val info = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo
        launcher.setClassName(info.packageName, info.name)
        val splash = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, launcher).setup()
        // One second of looper time covers the splash delay before its next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        var screen: Activity = splash.get()
        // Only one hop is followed, so a screen that forwards again is not reached.
        shadowOf(screen).nextStartedActivity?.let { next ->
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(cls, next).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        val view: View = screen.window.decorView
        // coerceAtLeast(1) keeps createBitmap from throwing when the decor view was never laid out
        // and has zero size.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = File("target/start.png")
        // PNG is lossless, so the quality value of 100 is ignored by compress.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${info.name}, reached ${screen.javaClass.simpleName}; picture: ${png.absolutePath}")
    }
}

/*
 * Sets up process-wide services once when the application starts: the Firebase wrapper, the
 * embedded Python runtime, and a high-importance notification channel whose id comes from a string
 * resource.
 */
package com.mirono

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.chaquo.python.Python
import com.chaquo.python.android.AndroidPlatform
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager

class MiroNoApp : Application() {
    override fun onCreate() {
        super.onCreate()
        FireBaseApiManager.init(true)
        // The isStarted check keeps a second start from being attempted in the same process.
        if (!Python.isStarted()) Python.start(AndroidPlatform(this))

        createNotificationChannel()
    }


    private fun createNotificationChannel() {
        // Notification channels exist only from API 26 (O), so older versions skip this step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val channel = NotificationChannel(
            getString(R.string.default_notification_channel_id),
            "MiroNo Channel",
            NotificationManager.IMPORTANCE_HIGH
        )
        getSystemService(NotificationManager::class.java)
            ?.createNotificationChannel(channel)
    }
}

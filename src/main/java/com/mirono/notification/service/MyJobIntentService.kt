/*
 * Runs queued background work, typically enqueued by AlarmReceiver. For each work intent it
 * reports a result string back through the optional ResultReceiver extra, then posts a fixed
 * workout-reminder notification that opens SplashActivity.
 */
package com.mirono.notification.service

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import android.os.ResultReceiver

import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat

import com.mirono.R
import com.mirono.SplashActivity

import timber.log.Timber

class MyJobIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        Timber.d("MyJobIntentService triggered")

        // The receiver is optional; when it is absent, only the notification is posted.
        val receiver = intent.getParcelableExtra<ResultReceiver>("receiver")

        val resultValue = "It's time to Workout"

        if (receiver != null)
            sendResultValue(receiver, resultValue)

        createNotification(msg = "It's time to Workout")


    }



    override fun onDestroy() {
        super.onDestroy()
        Timber.d("All Work Complete")
    }
    private fun sendResultValue(rec: ResultReceiver, msg: String) {
        // 3. To send data back, we use the ResultReceiver passed in with the work intent
        // and send the result with code RESULT_OK (success)

        val bundle = Bundle()
        // With the message used in onHandleWork, the value sent is "My Result Value. You Passed
        // in: It's time to Workout".
        bundle.putString("resultValue", "My Result Value. You Passed in: $msg")
        rec.send(Activity.RESULT_OK, bundle)
    }

    private fun createNotification(title : String = "miroNo",msg :String){
        val intent = Intent(this, SplashActivity::class.java)
        // Request code 0 and no flags mean every reminder reuses the same PendingIntent for
        // SplashActivity.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, 0)
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentTitle(title)
                .setContentText(msg).setAutoCancel(true).setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        // The fixed NOTIFY_ID 56 makes each reminder replace the previous one, but leaves the push
        // notifications posted under id 0 alone.
        val mNotification = builder.build()
        mNotification.flags = mNotification.flags or Notification.FLAG_AUTO_CANCEL
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFY_ID, mNotification)
    }

    companion object {

        /**
         * All work enqueued with this job id goes into the same queue and is handled one item at a
         * time by onHandleWork.
         */
        private const val JOB_ID = 1000

        // Add this for creating notification
        const val NOTIFY_ID = 56

        /**
         * This is the entry point AlarmReceiver uses to enqueue work.
         */
        fun enqueueWork(context: Context, work: Intent) {
            enqueueWork(context, MyJobIntentService::class.java, JOB_ID, work)
        }
    }
}

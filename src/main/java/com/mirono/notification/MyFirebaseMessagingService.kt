/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for the app. onMessageReceived
 * first stores the data payload's "type" value in the shared field, then, if a notification
 * payload is present, calls sendNotification, which reads that field. That order is needed: the
 * type must be stored before the notification is built. The notification's tap opens
 * SplashActivity with the type as an extra. A refreshed token is logged and passed to
 * sendRegistrationToServer.
 */
package com.mirono.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mirono.R
import com.mirono.SplashActivity

import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Holds the type last read from a data payload, starting at "1", and is read when the next
     * notification is built.
     */
    private var type = "1"
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.tag(TAG).e("From: " + remoteMessage.from)

        // let is called on the Boolean itself, so this block runs for every message, empty data
        // included, and type becomes "" when no "type" key is present.
        remoteMessage.data.isNotEmpty().let {
            Timber.tag(TAG).e("Message data payload: " + remoteMessage.data)
            type = remoteMessage.data["type"] ?: ""
        }

// Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Timber.tag(TAG).e("Message Notification Body: " + it.body)
            sendNotification(it.body ?: "", it.title ?: "")
        }
    }

    override fun onNewToken(token: String) {
        Timber.tag(TAG).e("Refreshed token: " + token)

        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun sendNotification(messageBody: String, title: String) {
        val intent = Intent(this, SplashActivity::class.java)
        intent.putExtra("type", type)
        // The request code is the current time masked to its low 28 bits, so it is always a
        // non-negative Int from 0 to 268435455. FLAG_CANCEL_CURRENT replaces any earlier
        // PendingIntent with the same code and intent.
        val pendingIntent = PendingIntent.getActivity(
            this, (System.currentTimeMillis() and 0xfffffff).toInt(), intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // A blank title falls back to the fcm_message string resource.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentTitle(title.ifBlank { getString(R.string.fcm_message) })
                .setContentText(messageBody).setAutoCancel(true).setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel.
            val channel = NotificationChannel(
                    channelId, "Channel human readable title", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
        // The fixed id 0 makes each new push notification replace the one shown before it.
        notificationManager.notify(0, notificationBuilder.build())
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}

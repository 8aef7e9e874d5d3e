/*
 * On an alarm broadcast, builds work for MyJobIntentService, attaches a main-thread result
 * receiver to it under the "receiver" extra, and enqueues it.
 */
package com.mirono.notification.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.mirono.notification.service.MyJobIntentService

import timber.log.Timber

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("Alarm Received")

        val work = Intent(context, MyJobIntentService::class.java)
        // The service reads its result receiver back under this same "receiver" key.
        val receiver = MyJobIntentReceiver.setupServiceReceiver()

        // 3. We send this receiver instance to our JobIntentService
        work.putExtra("receiver", receiver)

        MyJobIntentService.enqueueWork(context, work)
    }

    companion object {
        const val REQUEST_CODE: Int = 12345
    }
}

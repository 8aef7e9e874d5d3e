/*
 * Wraps a ResultReceiver so that results sent by the job service are forwarded to a pluggable
 * Receiver callback. The handler decides which thread onReceiveResult runs on.
 * setupServiceReceiver builds an instance on the main looper whose callback logs "resultValue"
 * when the result is successful.
 */
package com.mirono.notification.receiver

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver

import timber.log.Timber

class MyJobIntentReceiver
constructor(
    handler: Handler
) : ResultReceiver(
    handler
) {
    private var receiver: Receiver? = null
    fun setReceiver(receiver: Receiver?) {
        this.receiver = receiver
    }

    // Results that arrive while no Receiver is set are dropped.
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (receiver != null) {
            receiver?.let {
                it.onReceiveResult(resultCode, resultData)
            }
        }
    }

    interface Receiver {
        fun onReceiveResult(resultCode: Int, resultData: Bundle?)
    }

    companion object {
        /**
         * Because the handler wraps the main looper, the callback runs on the UI thread, even
         * though the service sends from a background worker.
         */
        fun setupServiceReceiver(): MyJobIntentReceiver {
            // 1. Initialize our ResultReceiver
            val receiver = MyJobIntentReceiver(Handler(Looper.getMainLooper()))
            receiver.setReceiver(object : Receiver {

                // We overriding the Receiver onReceiveResult method to handle
                // our JobIntentService response
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    // RESULT_OK marks a successful result from our JobIntentService
                    if (resultCode == Activity.RESULT_OK) {

                        // Log the value sent from our JobIntentService
                        Timber.d(resultData?.getString("resultValue"))
                    }
                }
            })
            return receiver
        }
    }
}

/*
 * Classifies a frame under activity.lock while runClassifier is set, then re-posts itself to
 * backgroundHandler, looping as long as that handler's thread is alive.
 */
package com.mirono.ui.activities

class PeriodicClassifyRunnable(val activity: WorkoutStartActivity) : Runnable {
    override fun run() {
        synchronized(activity.lock) {
            if (activity.runClassifier) {
                activity.classifyFrame()
            }
        }

        if (activity.backgroundHandler.looper.thread.isAlive) {
            activity.backgroundHandler.post(this)
        }
    }
}

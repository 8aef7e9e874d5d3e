/*
 * Callbacks for a task's outcome: success with an optional id that defaults to null, completion
 * with a failure message, or a thrown exception.
 */
package com.quanelio.infigroo_firebase_library.listeners

interface OnTaskCompleteListener {
    fun onTaskSuccessful(uuid: String? = null)
    fun onTaskCompleteButFailed(errMsg: String)
    fun onTaskFailed(e: java.lang.Exception)
}

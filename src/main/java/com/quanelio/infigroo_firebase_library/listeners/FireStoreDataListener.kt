/*
 * Callback interface that delivers either a value of type T or an error message string.
 */
package com.quanelio.infigroo_firebase_library.listeners

interface FireStoreDataListener<T> {
    fun onDataReceived(data: T)

    fun onErrorOccurred(errMsg: String)
}

/*
 * Success is a Result case that pairs a message with a payload of type T.
 */
package com.quanelio.infigroo_firebase_library.listeners

data class Success<T>(val msg: String, val data : T): Result<T>()

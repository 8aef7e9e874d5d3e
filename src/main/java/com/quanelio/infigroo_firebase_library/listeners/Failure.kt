/*
 * Failure is a Result case carrying only an error message; typed Nothing, it can stand in for any
 * Result.
 */
package com.quanelio.infigroo_firebase_library.listeners

data class Failure(val msg : String): Result<Nothing>()

/*
 * Sealed base class for Success and Failure; the covariant R lets Failure fit any Result type.
 */
package com.quanelio.infigroo_firebase_library.listeners

sealed class Result<out R>

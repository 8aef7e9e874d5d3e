/*
 * Declares email/password account operations: sign-up, sign-in, sign-out, verification, password
 * reset and current-user lookups. Sign-up and sign-in each come in two forms: a suspending one
 * that returns a Result<String>, and one that reports through an OnCompleteListener for an
 * AuthResult task. Callers can therefore use coroutines or callbacks.
 */
package com.quanelio.infigroo_firebase_library.api.interfaces

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseUser
import com.quanelio.infigroo_firebase_library.listeners.Result

interface FireBaseUserInterface {
    suspend fun createNewUserWithEmailPassword(userEmail: String, password: String): Result<String>
    fun createNewUserWithEmailPassword(
        userEmail: String,
        password: String,
        onCompleteListener: OnCompleteListener<AuthResult?>
    )

    suspend fun signInWithEmailAndPassword(userEmail: String, password: String): Result<String>
    fun signInWithEmailAndPassword(
        userEmail: String,
        password: String,
        onCompleteListener: OnCompleteListener<AuthResult?>
    )

    fun signOutUser()
    fun isUserSignedIn(): Boolean
    fun isUserVerified(): Boolean

    fun sendPasswordResetEmail(userEmail: String, onCompleteListener: OnCompleteListener<Void?>, onFailureListener: OnFailureListener)

    /**
     * Both listeners default to null, so callers may send the verification email without observing
     * the outcome.
     */
    fun sendEmailVerification(
        onCompleteListener: OnCompleteListener<Void?>? = null,
        onFailureListener: OnFailureListener? = null
    )

    fun reloadCurrentUserAuthState(
        onSuccessListener: OnSuccessListener<Void?>,
        onFailureListener: OnFailureListener
    )

    fun getCurrentUser(): FirebaseUser?
    fun getCurrentUserUUID(): String?
    fun getCurrentUserEmail(): String?
}

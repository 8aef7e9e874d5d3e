/*
 * Tests the account functions of the API manager. Each test creates an account through the base
 * class's signUp helper, then drives registration, login, logout, mail sending and role checks.
 * The tests inspect the returned Result values, and they inspect the mails and claims recorded by
 * FirebaseAuth's testing hooks.
 */
package com.quanelio.infigroo_firebase_library

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseAuth
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.OnTaskCompleteListener
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Accounts. */
class AccountsTest : LibraryTest() {

    /**
     * Turns each callback into one list entry, in call order. Success adds the uid, a
     * completed-but-failed task adds its message prefixed with "failed: ", and an exception adds
     * the fixed "error". One list comparison then checks both which callbacks ran and in what
     * order.
     */
    private class RecordingListener : OnTaskCompleteListener {
        val outcomes = mutableListOf<String?>()
        override fun onTaskSuccessful(uuid: String?) { outcomes += uuid }
        override fun onTaskCompleteButFailed(errMsg: String) { outcomes += "failed: $errMsg" }
        override fun onTaskFailed(e: Exception) { outcomes += "error" }
    }

    @Test
    fun signUpCreatesTheAccountAndItsUserDocumentAndSendsTheVerificationMail() = runBlocking<Unit> {
        // The default address and password are used, and ok fails the test unless registration
        // returned Success carrying the uid.
        val uid = signUp()

        assertTrue(api.isUserSignedIn())
        assertEquals(uid, api.getCurrentUserUUID())
        assertEquals("ann@example.com", ok(api.getMironoUser()).email)
        // Exactly one verification mail is recorded, to the new address, although
        // sendEmailVerification is never called here, so registration itself sends it.
        assertEquals(listOf("ann@example.com"), FirebaseAuth.getSentVerificationEmailsForTesting())
        assertFalse(api.isUserEmailVerified())
    }

    @Test
    fun signUpRefusesATakenEmailAndAWeakPassword() = runBlocking<Unit> {
        signUp()
        // Logging out first lets the isUserSignedIn check below show that refused registrations
        // sign nobody in.
        api.logOutUser()

        assertTrue(api.registerNewUserWithEmailPassword("ann@example.com", "other12") is Failure)
        // A five-character password is refused.
        assertTrue(api.registerNewUserWithEmailPassword("bob@example.com", "12345") is Failure)
        assertFalse(api.isUserSignedIn())
        // The refused registration leaves no account behind, so logging in with the same
        // credentials fails as well.
        assertTrue(api.logInWithEmailAndPassword("bob@example.com", "12345") is Failure)
    }

    @Test
    fun signInChecksThePasswordAndSignOutEndsTheSession() = runBlocking<Unit> {
        val uid = signUp()
        api.logOutUser()
        assertFalse(api.isUserSignedIn())

        // The wrong password yields a Failure equal to one carrying "Invalid Credentials", so this
        // exact message text is what callers receive.
        assertEquals(Failure("Invalid Credentials"), api.logInWithEmailAndPassword("ann@example.com", "wrong12"))
        assertFalse(api.isUserSignedIn())

        // A successful login returns the same uid that registration produced.
        assertEquals(uid, ok(api.logInWithEmailAndPassword("ann@example.com", "secret1")))
        assertEquals(uid, api.getCurrentUserUUID())
    }

    @Test
    fun resetAndVerificationMailsAndReloadReportToTheirListeners() {
        val uid = signUp()
        val verification = mutableListOf<Boolean>()
        api.sendEmailVerification(OnCompleteListener { verification += it.isSuccessful })
        val reset = RecordingListener()
        val unknown = RecordingListener()
        val reload = RecordingListener()

        api.sendPasswordResetEmail("ann@example.com", reset)
        api.sendPasswordResetEmail("nobody@example.com", unknown)
        api.reloadUserAuthState(reload)
        // The listener callbacks run only when the main looper is idled here, so every assertion
        // comes after this call.
        idleMainLooper()

        assertEquals(listOf(true), verification)
        // A reset mail to the signed-in account's address reports that account's uid on success.
        assertEquals(listOf(uid), reset.outcomes)
        assertEquals(listOf("ann@example.com"), FirebaseAuth.getSentPasswordResetEmailsForTesting())
        // An address with no account fires two callbacks in order: the completed-but-failed one
        // with "Error Occurred", then the exception one. No reset mail is recorded for it.
        assertEquals(listOf("failed: Error Occurred", "error"), unknown.outcomes)
        assertEquals(listOf(uid), reload.outcomes)
    }

    @Test
    fun adminAndTrainerRolesComeFromTheAccountClaims() = runBlocking<Unit> {
        val uid = signUp()
        // With no claims set, both role checks return Failure rather than a Success holding false.
        assertTrue(api.isUserAdmin() is Failure)
        assertTrue(api.isUserTrainer() is Failure)

        FirebaseAuth.setCustomUserClaimsForTesting(uid, mapOf("admin" to true))
        assertEquals(true, ok(api.isUserAdmin()))
        assertTrue(api.isUserTrainer() is Failure)

        // Setting a new claims map replaces the old one, so with only trainer set, the admin check
        // returns Failure again.
        FirebaseAuth.setCustomUserClaimsForTesting(uid, mapOf("trainer" to true))
        assertEquals(true, ok(api.isUserTrainer()))
        assertTrue(api.isUserAdmin() is Failure)
    }
}

/*
 * Robolectric tests that drive the account screens the way a user does: splash routing, sign-in,
 * the forgot-password dialog and sign-up. Most tests first build a known account with signedInUser
 * and then log out, so the screens start signed out but with real credentials to check. Input is
 * typed into fields and buttons are clicked, and waitUntil then polls the main looper until the
 * asynchronous auth or Firestore result shows up as a toast, a field error, a finishing activity
 * or the next started intent.
 */
package com.mirono

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.mirono.ui.activities.GetStartedActivity
import com.mirono.ui.activities.MainActivity
import com.mirono.ui.activities.SignInActivity
import com.mirono.ui.activities.SignUpActivity
import com.mirono.ui.fragments.ProfileFragment
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Launch routing, sign in, reset password, sign up. */
class AccountJobsTest : AppTest() {

    /**
     * setText fires any TextWatcher on the field but involves no focus change or keyboard.
     */
    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /**
     * The click toggles the box; the Boolean result is dropped here, unlike AppTest.click, which
     * asserts that a listener ran.
     */
    private fun tick(activity: Activity, id: Int) = activity.findViewById<CheckBox>(id).performClick()

    /**
     * Returns null when no error is set, so an assertEquals against a string resource fails with a
     * clear message instead of throwing.
     */
    private fun error(activity: Activity, id: Int) = activity.findViewById<EditText>(id).error?.toString()

    /**
     * Only the latest toast is compared, so inside waitUntil an earlier toast with the same text
     * would satisfy the check at once.
     */
    private fun toastIs(text: String) = ShadowToast.getTextOfLatestToast() == text

    /**
     * Proves a refused attempt neither started a screen nor finished this one;
     * peekNextStartedActivity leaves the intent queue as it is, while nextScreen consumes it.
     */
    private fun assertStays(activity: Activity) {
        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertFalse(activity.isFinishing)
    }

    /**
     * First launch has no user, so the splash must go to sign-in; 600 ms of settle lets the splash
     * delay run out. Then, signed in and with type "4" passed as a String, it routes to main, and
     * main opened with that same intent shows ProfileFragment in its container.
     */
    @Test
    fun launchSendsANewUserToSignInAndASignedInOneToTheTabTheTypeNames() {
        val first = launch(SplashActivity::class.java).get()
        settle(600)
        assertEquals(SignInActivity::class.java.name, nextScreen(first)?.component?.className)

        // signedInUser signs the account up, which also signs it in, and stores the profile; its
        // id is the document key read below.
        val uid = signedInUser().id!!
        val splash = launch(SplashActivity::class.java, Intent().putExtra("type", "4")).get()
        settle(600)
        val next = nextScreen(splash)!!
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // Waits until the user's document has a lastOnline field before main is launched from the
        // forwarded intent.
        waitUntil { FirebaseFirestore.getInstance().collection("users").document(uid).get().result.get("lastOnline") != null }
        val main = launch(MainActivity::class.java, next).get()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is ProfileFragment)
    }

    /**
     * The account is created and then logged out so that sign-in checks real stored credentials;
     * success means the screen finishes, MainActivity is the next intent and a user is signed in
     * again.
     */
    @Test
    fun signInWithGoodCredentialsOpensMain() {
        signedInUser()
        api.logOutUser()
        val signIn = launch(SignInActivity::class.java).get()
        type(signIn, R.id.et_email, "ann@example.com")
        type(signIn, R.id.et_password, "secret1")
        click(signIn, R.id.rl_button)

        waitUntil { signIn.isFinishing }
        assertEquals(MainActivity::class.java.name, nextScreen(signIn)?.component?.className)
        assertTrue(api.isUserSignedIn())
    }

    /**
     * Local checks stop at the first bad field, in this order: empty email, malformed email, empty
     * password, each shown as an error on its field. Only a well-formed pair reaches the auth
     * call.
     */
    @Test
    fun signInRefusesEmptyOrBadFieldsAndWrongCredentials() {
        signedInUser()
        api.logOutUser()
        val signIn = launch(SignInActivity::class.java).get()
        click(signIn, R.id.rl_button)
        assertEquals(signIn.getString(R.string.required_email), error(signIn, R.id.et_email))
        type(signIn, R.id.et_email, "ann.example.com")
        click(signIn, R.id.rl_button)
        assertEquals(signIn.getString(R.string.valid_email), error(signIn, R.id.et_email))
        type(signIn, R.id.et_email, "ann@example.com")
        click(signIn, R.id.rl_button)
        assertEquals(signIn.getString(R.string.required_password), error(signIn, R.id.et_password))

        // A wrong password for the existing account and a well-formed address with no account give
        // different toasts, and both leave the screen open and the user signed out.
        type(signIn, R.id.et_password, "wrong12")
        click(signIn, R.id.rl_button)
        waitUntil { toastIs("Invalid Credentials") }
        type(signIn, R.id.et_email, "bob@example.com")
        type(signIn, R.id.et_password, "secret1")
        click(signIn, R.id.rl_button)
        waitUntil { toastIs("Error occurred") }
        assertStays(signIn)
        assertFalse(api.isUserSignedIn())
    }

    /**
     * A malformed address is refused inside the dialog, which stays open; a valid one closes it
     * and records exactly one reset mail.
     */
    @Test
    fun forgotPasswordSendsTheResetMailToAWellFormedAddressOnly() {
        signedInUser()
        api.logOutUser()
        val signIn = launch(SignInActivity::class.java).get()
        click(signIn, R.id.tv_forgot)
        // ShadowDialog gives the most recent dialog, and the cast fails if tv_forgot opened any
        // other kind.
        val dialog = ShadowDialog.getLatestDialog() as ForgotPasswordCustomDialog
        val email = dialog.findViewById<EditText>(R.id.et_email)
        email.setText("ann.example.com")
        dialog.findViewById<View>(R.id.rl_button_ok).performClick()
        assertEquals(signIn.getString(R.string.valid_email), email.error?.toString())
        assertTrue(dialog.isShowing)

        email.setText("ann@example.com")
        dialog.findViewById<View>(R.id.rl_button_ok).performClick()
        waitUntil { toastIs("Email set successfully") }
        assertFalse(dialog.isShowing)
        // Comparing the whole list also proves that the malformed address sent nothing.
        assertEquals(listOf("ann@example.com"), FirebaseAuth.getSentPasswordResetEmailsForTesting())
    }

    /**
     * Starts with no account at all. Both consents are ticked first, so the click reaches account
     * creation, the user document and the verification mail.
     */
    @Test
    fun signUpCreatesTheAccountAndItsUserAndOpensGetStarted() {
        val signUp = launch(SignUpActivity::class.java).get()
        tick(signUp, R.id.checkTerms)
        tick(signUp, R.id.checkPrivacy)
        type(signUp, R.id.et_email, "ann@example.com")
        type(signUp, R.id.et_password, "secret1")
        type(signUp, R.id.et_confrimpassword, "secret1")
        click(signUp, R.id.rl_button)

        waitUntil { signUp.isFinishing }
        assertEquals(GetStartedActivity::class.java.name, nextScreen(signUp)?.component?.className)
        val user = FirebaseFirestore.getInstance().collection("users").document(api.getCurrentUserUUID()!!).get().result
        assertEquals("ann@example.com", user.get("email"))
        // expiryDateInMillis is stored as a String, so it is parsed before now is subtracted. The
        // result must lie between 21 days less one minute and 21 days: 21 × 86,400,000 =
        // 1,814,400,000 ms, less up to 60,000 ms of test run time.
        val trial = (user.get("expiryDateInMillis") as String).toLong() - System.currentTimeMillis()
        assertTrue(trial in TimeUnit.DAYS.toMillis(21) - 60_000..TimeUnit.DAYS.toMillis(21))
        // Exactly one verification mail is recorded, for the new address.
        assertEquals(listOf("ann@example.com"), FirebaseAuth.getSentVerificationEmailsForTesting())
    }

    /**
     * Refusals come in a fixed order: terms consent, privacy consent, password confirmation, then
     * the auth call's weak-password and taken-email errors. After that, the two consent labels
     * open ACTION_VIEW intents with fixed addresses.
     */
    @Test
    fun signUpNeedsBothConsentsAndMatchingPasswordsAndReportsWeakOrTakenOnes() {
        signedInUser()
        api.logOutUser()
        val signUp = launch(SignUpActivity::class.java).get()
        type(signUp, R.id.et_email, "bob@example.com")
        // A five-character password passes the consent and match checks and is then refused only
        // by the weak-password toast.
        type(signUp, R.id.et_password, "12345")
        type(signUp, R.id.et_confrimpassword, "12345")
        click(signUp, R.id.rl_button)
        assertEquals(signUp.getString(R.string.required_terms), ShadowToast.getTextOfLatestToast())
        tick(signUp, R.id.checkTerms)
        click(signUp, R.id.rl_button)
        assertEquals(signUp.getString(R.string.required_privacy), ShadowToast.getTextOfLatestToast())
        tick(signUp, R.id.checkPrivacy)
        type(signUp, R.id.et_confrimpassword, "12346")
        click(signUp, R.id.rl_button)
        assertEquals(signUp.getString(R.string.confirm_password_mismatch), error(signUp, R.id.et_confrimpassword))

        type(signUp, R.id.et_confrimpassword, "12345")
        click(signUp, R.id.rl_button)
        waitUntil { toastIs("Weak Password (must contain atleast 6 characters)") }
        // This is the address of the account signedInUser created, so creating it again fails as
        // already used.
        type(signUp, R.id.et_email, "ann@example.com")
        type(signUp, R.id.et_password, "secret2")
        type(signUp, R.id.et_confrimpassword, "secret2")
        click(signUp, R.id.rl_button)
        waitUntil { toastIs("Email ID already used") }
        assertStays(signUp)
        assertFalse(api.isUserSignedIn())

        // Each label click is checked through nextScreen, which consumes that intent, so the
        // privacy check below sees only its own intent.
        click(signUp, R.id.txtTerms)
        val terms = nextScreen(signUp)
        assertEquals(Intent.ACTION_VIEW, terms?.action)
        assertEquals(Uri.parse("https://www.appvendor.example/terms-and-conditions"), terms?.data)
        click(signUp, R.id.txtPrivacy)
        assertEquals(Uri.parse("https://www.appvendor.example/privacy-policy"), nextScreen(signUp)?.data)
    }
}

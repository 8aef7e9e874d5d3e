package com.quanelio.infigroo_firebase_library

import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Result
import com.quanelio.infigroo_firebase_library.listeners.Success
import java.lang.reflect.Modifier
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Base of the library tests: empty stand-ins and no cached values before each test. */
@RunWith(RobolectricTestRunner::class)
abstract class LibraryTest {
    @get:Rule
    val folder = TemporaryFolder()

    val api = FireBaseApiManager

    @Before
    fun resetStandIns() {
        FirebaseAuth.resetForTesting()
        FirebaseFirestore.resetForTesting()
        FirebaseAnalytics.resetForTesting()
        FirebaseStorage.setRootDirectoryForTesting(folder.newFolder("storage"))
        clearCaches()
    }

    /** Forgets what the manager's lateinit fields hold, as a fresh start of the app would. */
    fun clearCaches() {
        FireBaseApiManager::class.java.declaredFields
            .filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }
            .forEach { it.isAccessible = true; it.set(null, null) }
    }

    /** Runs the Task listeners the library registered without an executor (they go to the main looper). */
    fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()

    fun <T> ok(result: Result<T>): T {
        assertTrue("expected Success, got $result", result is Success)
        return (result as Success<T>).data
    }

    fun signUp(email: String = "ann@example.com", password: String = "secret1"): String =
        ok(runBlocking { api.registerNewUserWithEmailPassword(email, password) })
}

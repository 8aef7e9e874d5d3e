// Stand-in for Firebase Auth (not served on Maven Central): keeps accounts in memory, checks passwords and records the mails it would send.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Unlike Firebase Auth, which asks its service and finishes each task later, these methods finish
 * before they return. The returned task is already complete and the current user has already
 * changed.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Accounts exist only in this process and are lost when it ends.
     */
    private final Map<String, FirebaseUser> accountsByEmail = new HashMap<>();
    private final List<String> verificationMails = new ArrayList<>();
    private final List<String> passwordResetMails = new ArrayList<>();
    /**
     * Held only in memory, so each new process starts signed out, while Firebase Auth restores a
     * signed-in user after an app restart.
     */
    private FirebaseUser currentUser;

    /**
     * Firebase Auth's getInstance throws IllegalStateException when no default FirebaseApp is
     * initialised, while this one needs none.
     */
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = checkedEmail(email);
        checkNotEmpty(password);
        if (!EMAIL.matcher(key).matches()) {
            return Tasks.forException(badlyFormatted());
        }
        if (password.length() < 6) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        if (accountsByEmail.containsKey(key)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        StringBuilder uid = new StringBuilder();
        while (uid.length() < 28) {
            uid.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        FirebaseUser user = new FirebaseUser(uid.toString(), key, password);
        accountsByEmail.put(key, user);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = checkedEmail(email);
        checkNotEmpty(password);
        if (!EMAIL.matcher(key).matches()) {
            return Tasks.forException(badlyFormatted());
        }
        FirebaseUser user = accountsByEmail.get(key);
        if (user == null) {
            return Tasks.forException(noSuchUser());
        }
        if (!user.password.equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password."));
        }
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        String key = checkedEmail(email);
        if (!EMAIL.matcher(key).matches()) {
            return Tasks.forException(badlyFormatted());
        }
        if (!accountsByEmail.containsKey(key)) {
            return Tasks.forException(noSuchUser());
        }
        // No mail leaves the process; the address is only recorded for the test hook.
        passwordResetMails.add(key);
        return Tasks.forResult(null);
    }

    synchronized void recordVerificationMail(String email) {
        verificationMails.add(email);
    }

    /** Test hook: forgets every account and recorded mail and signs out. */
    public static void resetForTesting() {
        synchronized (INSTANCE) {
            INSTANCE.accountsByEmail.clear();
            INSTANCE.verificationMails.clear();
            INSTANCE.passwordResetMails.clear();
            INSTANCE.currentUser = null;
        }
    }

    /** Test hook: the addresses verification mails went to, oldest first. */
    public static List<String> getSentVerificationEmailsForTesting() {
        synchronized (INSTANCE) {
            return new ArrayList<>(INSTANCE.verificationMails);
        }
    }

    /** Test hook: the addresses password reset mails went to, oldest first. */
    public static List<String> getSentPasswordResetEmailsForTesting() {
        synchronized (INSTANCE) {
            return new ArrayList<>(INSTANCE.passwordResetMails);
        }
    }

    /** Test hook: what the Admin SDK's setCustomUserClaims does, e.g. {"admin": true} or {"trainer": true}. */
    public static void setCustomUserClaimsForTesting(String uid, Map<String, Object> claims) {
        synchronized (INSTANCE) {
            for (FirebaseUser user : INSTANCE.accountsByEmail.values()) {
                if (user.getUid().equals(uid)) {
                    user.customClaims.clear();
                    user.customClaims.putAll(claims);
                    return;
                }
            }
            throw new IllegalArgumentException("No user with uid " + uid);
        }
    }

    private static String checkedEmail(String email) {
        checkNotEmpty(email);
        return email.toLowerCase(Locale.ROOT);
    }

    private static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    private static FirebaseAuthInvalidCredentialsException badlyFormatted() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
    }

    private static FirebaseAuthException noSuchUser() {
        return new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                "There is no user record corresponding to this identifier. The user may have been deleted.");
    }
}

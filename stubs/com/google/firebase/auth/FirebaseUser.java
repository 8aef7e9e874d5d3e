// Stand-in for Firebase Auth (not served on Maven Central): an account kept in memory by FirebaseAuth.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class FirebaseUser {
    private final String uid;
    private final String email;
    final String password;
    final Map<String, Object> customClaims = new HashMap<>();
    boolean emailVerified;

    FirebaseUser(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public Task<Void> sendEmailVerification() {
        FirebaseAuth.getInstance().recordVerificationMail(email);
        return Tasks.forResult(null);
    }

    public Task<Void> reload() {
        return Tasks.forResult(null);
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // Claims are copied fresh on every call, so claims set through the test hook show without
        // forceRefresh, unlike Firebase's cached token.
        Map<String, Object> claims;
        synchronized (FirebaseAuth.getInstance()) {
            claims = new HashMap<>(customClaims);
        }
        claims.put("user_id", uid);
        claims.put("email", email);
        claims.put("email_verified", emailVerified);
        return Tasks.forResult(new GetTokenResult(claims));
    }
}

// Stand-in for Firebase Auth (not served on Maven Central): the outcome of a sign-up or sign-in.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}

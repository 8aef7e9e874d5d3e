// Stand-in for Firebase common: the network error the callers catch (nothing here goes over a network).
package com.google.firebase;

public class FirebaseNetworkException extends FirebaseException {

    public FirebaseNetworkException(String message) {
        super(message);
    }
}

package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for the push-messaging service's instance id, which is not served here: it gives this
 * install one token of its own, so that the app's token upload can run.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}

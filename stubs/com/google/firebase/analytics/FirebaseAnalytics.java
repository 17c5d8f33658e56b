/*
 * One shared instance; records and sends nothing.
 */
package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK: one instance per process, and nothing is sent anywhere.
 */
public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}

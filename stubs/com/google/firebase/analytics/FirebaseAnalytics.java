/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which sends events to
 * Google's servers: getInstance and logEvent only. It keeps the events it was given, in order, one
 * instance per application (each test has its own application).
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Context app;
    /** Names of the logged events, oldest first. */
    public final List<String> events = new ArrayList<>();

    private FirebaseAnalytics(Context app) {
        this.app = app;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) instance = new FirebaseAnalytics(app);
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(name);
    }
}

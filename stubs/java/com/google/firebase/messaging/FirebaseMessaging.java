package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging's client (the real one only talks to Google's servers).
 * getToken completes with a random token made once per installation and kept in the app's
 * SharedPreferences file {@value #PREFS}.
 */
public class FirebaseMessaging {

    static final String PREFS = "stub_firebase_messaging";
    private static final String KEY_TOKEN = "token";

    private static FirebaseMessaging instance;
    private static String tokenWithoutApp;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        // Already complete here; the real task can wait on a network round trip.
        return Tasks.forResult(token());
    }

    private static synchronized String token() {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            if (tokenWithoutApp == null) {
                tokenWithoutApp = UUID.randomUUID().toString();
            }
            return tokenWithoutApp;
        }
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}

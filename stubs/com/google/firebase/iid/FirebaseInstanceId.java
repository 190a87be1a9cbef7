package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.f;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id (no Firebase server is reached): d() is a completed task
 * whose token the stand-in makes once per install and keeps in the application's preferences.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId a() {
        return INSTANCE;
    }

    public f<a_2> d() {
        SharedPreferences prefs = ActivityThread.currentApplication()
                .getSharedPreferences("firebase_iid_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return new f<>(new a_2(token));
    }
}

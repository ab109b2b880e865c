package com.google.firebase;

import android.content.Context;

/** Stand-in for Firebase, which cannot be had here: it accepts the call and does nothing. */
public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}

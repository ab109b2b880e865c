package com.gm88.gmutils;

import android.util.Log;

/** Stand-in for the publisher SDK's logger. */
public class SDKLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

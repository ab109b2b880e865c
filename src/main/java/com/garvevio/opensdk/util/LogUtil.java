/*
 * Sends debug messages to Android's log under one fixed tag.
 */
package com.garvevio.opensdk.util;

import android.util.Log;

public class LogUtil {
    private final static String TAG = "OpenSDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}

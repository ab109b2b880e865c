/*
 * Starts GM88SDK's application-level setup as the app process is created, before Android creates
 * any activity.
 */
package com.star.lovisle;

import android.app.Application;

import com.star.lovisle.sdk.GM88SDK;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GM88SDK.getInstance().InitApplication(this);
    }
}

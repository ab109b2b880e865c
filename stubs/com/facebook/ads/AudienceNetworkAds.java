package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Audience Network ad service: it accepts the call and does nothing. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}

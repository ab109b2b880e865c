package com.global.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.global.sdk.listenner.GlobalCallback;
import com.global.sdk.manager.GMCallback;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the publisher's game SDK, a sign-in, store and billing service that cannot be had
 * here. It signs in a guest account, keeps a product catalogue that starts empty, and its billing
 * always answers unpaid. Every result goes to the callback as a Message.
 */
public class GMSDK {
    private static final String TAG = "GMSDK";
    private static final Map<String, String> catalogue = new LinkedHashMap<>();
    private static GMCallback callBack;
    private static Application application;
    private static boolean initialized;
    private static String uid;
    private static boolean signedIn;

    /** Puts a product and its formatted price in the store's catalogue. */
    public static void addProduct(String productId, String formatPrice) {
        catalogue.put(productId, formatPrice);
    }

    public static void setCallBack(GMCallback callback) {
        callBack = callback;
    }

    public static void initApplication(Application app) {
        application = app;
        initialized = false;
        signedIn = false;
    }

    public static void initMainActivity(Activity activity) {
        initialized = application != null;
        send(initialized ? 100 : 101, null);
    }

    public static void doLogin() {
        if (!initialized) {
            send(112, "the SDK is not initialised");
            return;
        }
        if (uid == null) {
            uid = "guest-" + UUID.randomUUID();
        }
        signedIn = true;
        send(110, new JSONObject(Map.of("uid", uid)));
    }

    public static void doLogout() {
        send(signedIn ? 115 : 116, null);
        signedIn = false;
    }

    public static void showUserCenter() {
        if (signedIn) {
            send(701, uid);
        } else {
            send(702, "nobody is signed in");
        }
    }

    public static void doEventInfo(String eventInfo) {
        Log.i(TAG, "doEventInfo: " + eventInfo);
    }

    public static void doSpot(String spot) {
        Log.i(TAG, "doSpot: " + spot);
    }

    public static void getPurchaseList(GlobalCallback callback) {
        if (initialized) {
            callback.onSuccess(new JSONObject(catalogue).toString());
        } else {
            callback.onFailed("the SDK is not initialised");
        }
    }

    public static void doPay(Map<String, String> pay) {
        Log.i(TAG, "doPay: " + new JSONObject(pay));
        send(202, "billing is not available");
    }

    public static void onBackPressed() {
        send(400, null);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause() {
    }

    public static void onDestroy() {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void send(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        callBack.onCallBack(msg);
    }
}

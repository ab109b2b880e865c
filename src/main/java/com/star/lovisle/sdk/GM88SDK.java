/*
 * Bridges a Unity player activity to the GMSDK platform library. Calls for login, logout, events,
 * role reporting, product queries and payment are forwarded to GMSDK. GMSDK results come back
 * through one callback, which passes some of them to Unity with
 * UnityPlayerActivity.Instance.SendMessage. A single eagerly created instance is shared.
 * InitApplication takes the Application, while Init takes the main activity and registers the
 * callback before starting GMSDK on it. The on* methods pass activity lifecycle and result hooks
 * on to GMSDK. The only state kept here is whether GMSDK reported successful initialization.
 */
package com.star.lovisle.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.global.sdk.GMSDK;
import com.global.sdk.listenner.GlobalCallback;
import com.global.sdk.manager.GMCallback;
import com.global.sdk.model.TranslationBean;
import com.gm88.gmutils.SDKLog;
import com.google.firebase.FirebaseApp;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GM88SDK {
    private final static String TAG = "GM88SDK";
    private static final GM88SDK _instance = new GM88SDK();
    /**
     * Set to true only when the callback receives code 100 and never reset, so SDKInitialized
     * reports false until then, including after an init failure.
     */
    private boolean initialized;

    public static GM88SDK getInstance() {
        return _instance;
    }

    private GM88SDK() {
    }

    public boolean SDKInitialized() {
        return initialized;
    }

    public void LogEvent(String eventInfo) {
        Log.e(TAG, "LogEvent:" + eventInfo);
        // The event string is passed through unchanged; its format is whatever GMSDK.doEventInfo
        // accepts.
        GMSDK.doEventInfo(eventInfo);
    }

    public void Login() {
        Log.e(TAG, "请求SDK登录");
        GMSDK.doLogin();
    }

    public void Logout() {
        Log.e(TAG, "请求SDK登出");
        GMSDK.doLogout();
    }

    public void ShowUserCenter() {
        Log.e(TAG, "显示用户中心");
        GMSDK.showUserCenter();
    }

    /**
     * Reshapes the game's flat JSON into the nested form sent to doSpot: spotType stays at the
     * top, and each ex-prefixed field moves under extra without its prefix. For example,
     * {"spotType":"2","exRoleName":"Ann","exRoleLevel":5,...} becomes
     * {"spotType":"2","extra":{"roleName":"Ann","roleLevel":"5",...}}, with numbers turned into
     * strings by getString. If any of the ten keys is missing or the text is not JSON, the
     * JSONException is only printed and nothing is reported.
     */
    public void ReportSpot(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String spotType = jsonObject.getString("spotType");
            Log.e(TAG, "角色信息上报 type = " + spotType);
            JSONObject spot = new JSONObject();
            spot.put("spotType", spotType);
            JSONObject extra = new JSONObject();
            extra.put("roleName", jsonObject.getString("exRoleName"));
            extra.put("roleLevel", jsonObject.getString("exRoleLevel"));
            extra.put("roleId", jsonObject.getString("exRoleId"));
            extra.put("roleServer", jsonObject.getString("exRoleServer"));
            extra.put("serverName", jsonObject.getString("exServerName"));
            extra.put("vipLevel", jsonObject.getString("exVipLevel"));
            extra.put("zone", jsonObject.getString("exZone"));
            extra.put("zoneName", jsonObject.getString("exZoneName"));
            extra.put("globalRoleId", jsonObject.getString("exGlobalRoleId"));
            spot.put("extra", extra);
            GMSDK.doSpot(spot.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The success data is read as an object mapping each product id to its formatted price and
     * rebuilt as an array. For example, {"gem_1":"$0.99"} becomes
     * {"products":[{"productId":"gem_1","formatPrice":"$0.99"}]}, which is sent to
     * OnSDKProductsUpdate. Array order follows the order JSONObject.keys returns. On failure, or
     * when the data does not parse, the problem is only logged and Unity receives no message.
     */
    public void QueryProducts() {
        GMSDK.getPurchaseList(new GlobalCallback() {
            @Override
            public void onSuccess(String data) {
                SDKLog.d(TAG, "doPurchaseListDone---success---" + data);
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject jsonResult = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    jsonResult.put("products", jsonArray);
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String productId = keys.next();
                        String formatPrice = json.getString(productId);
                        JSONObject product = new JSONObject();
                        product.put("productId", productId);
                        product.put("formatPrice", formatPrice);
                        jsonArray.put(product);
                    }
                    UnityPlayerActivity.Instance.SendMessage("OnSDKProductsUpdate", jsonResult.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                SDKLog.d(TAG, "doPurchaseListDone---failed---" + error);
            }
        });
    }

    /**
     * Copies nine required string fields into the map given to doPay; a missing field or bad JSON
     * is printed and doPay is not called. The payment outcome arrives later as code 200, 201 or
     * 202 in the Init callback, which only logs it and sends nothing to Unity.
     */
    public void Pay(String jsonData) {
        try {
            Log.e(TAG, "SDK支付: " + jsonData);
            JSONObject jsonObject = new JSONObject(jsonData);
            Map<String, String> pay = new HashMap<>();
            pay.put("productId", jsonObject.getString("productId"));
            pay.put("productName", jsonObject.getString("productName"));
            pay.put("productPrice", jsonObject.getString("productPrice"));

            pay.put("roleId", jsonObject.getString("roleId"));
            pay.put("roleName", jsonObject.getString("roleName"));
            pay.put("serverId", jsonObject.getString("serverId"));
            pay.put("serverName", jsonObject.getString("serverName"));
            pay.put("extra", jsonObject.getString("extra"));
            pay.put("notifyUrl", jsonObject.getString("notifyUrl"));

            GMSDK.doPay(pay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void Init(final Activity mainActivity) {
        // The callback is registered before initMainActivity, so any result GMSDK posts from that
        // call onward has a handler.
        GMSDK.setCallBack(new GMCallback() {
            @Override
            public void onCallBack(Message msg) {
                // Codes not listed fall through the switch and are ignored.
                switch (msg.what) {
                    case 100:  //初始化成功
                        Log.e(TAG, "GMSDK初始化成功");
                        GM88SDK.this.initialized = true;
                        // Successful init starts login at once, so the first login needs no call
                        // to Login; its result comes back as code 110 or 112.
                        GMSDK.doLogin();
                        break;
                    case 101:    //初始化失败
                        Log.e(TAG, "初始化失败");
                        // Init failure here and code 400 below both close the main activity.
                        mainActivity.finish();
                        break;
                    case 110:   //用户登录成功
                        // Code 110 casts msg.obj to a JSONObject. Failure (112) sends an empty
                        // string to the same OnSDKLogin method, so the receiver tells success from
                        // failure by whether the string is empty.
                        String user = ((JSONObject) msg.obj).toString();
                        Log.e(TAG, "登录成功:" + user);
                        UnityPlayerActivity.Instance.SendMessage("OnSDKLogin", user);
                        break;
                    case 111:   //用户退出登录
                        Log.e(TAG, "退出登录");
                        break;
                    case 112:   //登录失败
                        Log.e(TAG, "登录失败:" + msg.obj);
                        UnityPlayerActivity.Instance.SendMessage("OnSDKLogin", "");
                        break;
                    case 115:      //登出成功
                        Log.e(TAG, "登出成功");
                        UnityPlayerActivity.Instance.SendMessage("OnSDKLogout", "");
                        break;
                    case 116:   //登出失败
                        Log.e(TAG, "登出失败");
                        break;
                    case 200:   //支付成功
                        Log.e(TAG, "支付成功");
                        break;
                    case 201:    //用户退出支付
                        Log.e(TAG, "用户退出支付");
                        break;
                    case 202:   //支付失败
                        Log.e(TAG, "支付失败:" + msg.obj);
                        break;
                    case 400:    //退出游戏
                        Log.e(TAG, "退出游戏");
                        mainActivity.finish();
                        break;
                    case 701:    //绑定账号成功
                        Log.e(TAG, "绑定账号成功:" + msg.obj);
                        UnityPlayerActivity.Instance.SendMessage("OnSDKBindSuccess", "");
                        break;
                    case 702:    //绑定账号失败
                        Log.e(TAG, "绑定账号失败:" + msg.obj);
                        break;
                    case 801:    //翻译成功
                        // Translation results are only logged; this case casts msg.obj to a
                        // TranslationBean.
                        TranslationBean translationBean = (TranslationBean) msg.obj;
                        Log.e(TAG, "翻译成功\n" + translationBean.getTarget_text() + "\n" + translationBean.getExtra());
                        break;
                    case 802:    //翻译失败
                        Log.e(TAG, "翻译失败\n" + msg.obj);
                        break;
                }
            }
        });
        GMSDK.initMainActivity(mainActivity);
    }

    /**
     * Starts GMSDK, Firebase and the Audience Network ads library on the Application, in that
     * order. This is separate from Init, which needs the activity.
     */
    public void InitApplication(Application application) {
        GMSDK.initApplication(application);
        FirebaseApp.initializeApp(application);
        AudienceNetworkAds.initialize(application);
    }

    /**
     * These hooks pass the activity's callbacks straight to GMSDK unchanged, so GMSDK sees them
     * only if the activity calls each from its matching method.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GMSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
        GMSDK.onNewIntent(intent);
    }

    public void onBackPressed() {
        GMSDK.onBackPressed();
    }

    public void onResume(Activity mainActivity) {
        GMSDK.onResume(mainActivity);
    }

    public void onPause() {
        GMSDK.onPause();
    }

    public void onDestroy() {
        GMSDK.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GMSDK.onActivityResult(requestCode, resultCode, data);
    }
}

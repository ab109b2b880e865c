package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.star.lovisle.sdk.GM88SDK;

/**
 * The game's launcher activity: shows the Unity player, starts GM88SDK and forwards the lifecycle
 * callbacks to it. GM88SDK answers Unity through SendMessage.
 */
public class UnityPlayerActivity extends Activity {
    /** The Unity game object whose scripts receive the SDK's results. */
    private static final String SDK_GAME_OBJECT = "GM88SDK";
    public static UnityPlayerActivity Instance;
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        GM88SDK.getInstance().Init(this);
    }

    public void SendMessage(String method, String message) {
        UnityPlayer.UnitySendMessage(SDK_GAME_OBJECT, method, message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GM88SDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GM88SDK.getInstance().onNewIntent(intent);
    }

    /** Back is left to the SDK, which closes the activity. */
    @Override
    public void onBackPressed() {
        GM88SDK.getInstance().onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GM88SDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GM88SDK.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        GM88SDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GM88SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}

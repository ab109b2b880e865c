package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Unity engine's player: a plain view, and the entry through which Android code
 * sends a message to a Unity game object, which here logs what Unity receives.
 */
public class UnityPlayer extends View {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}

package com.global.sdk.listenner;

/** Stand-in for the publisher SDK's result callback. */
public interface GlobalCallback {
    void onSuccess(String data);

    void onFailed(String error);
}

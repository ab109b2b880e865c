package com.global.sdk.manager;

import android.os.Message;

/** Stand-in for the publisher SDK's callback, which receives every result as a Message. */
public interface GMCallback {
    void onCallBack(Message msg);
}

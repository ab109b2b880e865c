package com.global.sdk.model;

/** Stand-in for the publisher SDK's translation result. */
public class TranslationBean {
    private String target_text;
    private String extra;

    public String getTarget_text() {
        return target_text;
    }

    public String getExtra() {
        return extra;
    }
}

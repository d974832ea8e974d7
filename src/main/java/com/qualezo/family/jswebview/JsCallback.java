/*
 * Carries the answer of a bridge call as a string; onResult just forwards to onCallBack.
 */
package com.qualezo.family.jswebview;

/**
 * Answer channel of a bridge call: native answering the page, or the page answering native.
 */
public interface JsCallback {
    void onCallBack(String data);

    default void onResult(String data) {
        onCallBack(data);
    }
}

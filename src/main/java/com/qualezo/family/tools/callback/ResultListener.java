/*
 * Callback that receives either a typed result with a message, or an error code with a message.
 */
package com.qualezo.family.tools.callback;

/**
 * callback interface
 */
public interface ResultListener<T> {
    void onSuccess(T result, String message);

    void onFailure(int code, String message);

}

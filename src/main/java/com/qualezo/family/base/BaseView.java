package com.qualezo.family.base;

/**
 * The view that the presenters report their results to, with the tag of the request. Implementers
 * override onSuccess, onResponse or onRequestSuccess for results and onFailure or onRequestError
 * for failures: each default hands on to the next name, so a result reaches whichever one is
 * overridden.
 */
public interface BaseView extends LoadingView {
    @Override
    default void onSuccess(Object result, String tag) {
        onResponse(result, tag);
    }

    default void onResponse(Object result, String tag) {
        onRequestSuccess(result, tag);
    }

    default void onRequestSuccess(Object result, String tag) {
    }

    @Override
    default void onFailure(int code, String message) {
        onRequestError(code, message);
    }

    default void onRequestError(int code, String message) {
    }
}

/*
 * Gives LoadingView's two result callbacks empty defaults, so a view implements only the ones it
 * uses.
 */
package com.qualezo.family.base;

/**
 * The view that the presenters report their results to, with the tag of the request. Implementers
 * override onSuccess for results and onFailure for failures; both do nothing by default.
 */
public interface BaseView extends LoadingView {
    @Override
    default void onSuccess(Object result, String tag) {
    }

    @Override
    default void onFailure(int code, String message) {
    }
}

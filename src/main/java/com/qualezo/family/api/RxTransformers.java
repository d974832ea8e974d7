/*
 * Gives a transformer to pass to compose: the request runs on an IO thread and its results reach
 * the main thread. applySchedulers returns the same transformer.
 */
package com.qualezo.family.api;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Subscribes on the IO scheduler and delivers on Android's main thread.
 */
public class RxTransformers {
    public static <T> ObservableTransformer<T, T> ioToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return ioToMain();
    }
}

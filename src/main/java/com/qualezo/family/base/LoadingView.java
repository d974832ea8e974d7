/*
 * Result listener that can also show loading and set a loading flag.
 */
package com.qualezo.family.base;

import com.qualezo.family.tools.callback.ResultListener;

public interface LoadingView extends ResultListener {
    void showLoading();

    void setLoading(boolean loading);
}

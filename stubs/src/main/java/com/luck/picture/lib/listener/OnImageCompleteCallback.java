// Stand-in for PictureSelector 2.x's listener.OnImageCompleteCallback (that version is not served by
// Maven Central): told when an image engine starts and stops loading.
package com.luck.picture.lib.listener;

public interface OnImageCompleteCallback {
    void onShowLoading();

    void onHideLoading();
}

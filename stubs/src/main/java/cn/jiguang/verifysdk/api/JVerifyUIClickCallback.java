// Stand-in for the Jiguang one-click login SDK's JVerifyUIClickCallback (cn.jiguang.verifysdk.api):
// called when a view added to the login page is clicked.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}

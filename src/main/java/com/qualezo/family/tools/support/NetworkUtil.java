/*
 * Reports whether the active network is connected. A missing service, no active network, or any
 * exception counts as not connected.
 */
package com.qualezo.family.tools.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkConnected(Context context){
        try {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != mgr) {
                NetworkInfo netInfo = null;
                try {
                    netInfo = mgr.getActiveNetworkInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null NetworkInfo means no network is active, or that the lookup threw above.
                return netInfo != null && netInfo.isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //NO network is available
        return false;
    }
}

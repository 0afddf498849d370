/*
 * Checks whether the device currently has a connected active network.
 */
package com.obtato.timecalculator.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so null counts as
        // offline; a network that is present but not yet connected also gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}

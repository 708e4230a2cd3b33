/*
 * Reports whether the device has a connected active network, as read from the system connectivity
 * service.
 */
package com.telletro.tutturbeniara.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    /**
     * True when the active network is connected
     * */
    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // With no active network the info is null, which gives false instead of a
        // NullPointerException.
        return info != null && info.isConnected();
    }
}

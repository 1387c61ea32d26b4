/*
 * Reports connectivity through a callback rather than a return value, calling the listener once,
 * synchronously, before returning.
 */
package com.bravotix.rice.Config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravotix.rice.Interfaces.OnInternetConnectionListener;

/**
 * Tells the listener whether the device has a connected network.
 */
public class InternetConnectionChecker {

    public static void isConnectedToInternet(Context context, OnInternetConnectionListener listener) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network and is reported as false; otherwise
        // the network's isConnected state is passed on.
        listener.internetConnectionStatus(info != null && info.isConnected());
    }
}

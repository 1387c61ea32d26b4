/*
 * Callback that receives a single boolean status value.
 */
package com.bravotix.rice.Interfaces;

public interface OnInternetConnectionListener {
    void internetConnectionStatus(boolean status);
}

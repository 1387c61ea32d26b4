/*
 * Callback pair reporting success or failure, each with a message string.
 */
package com.bravotix.rice.Interfaces;

public interface OnFetchDataListener {
    void onSuccess(String message);
    void onFail(String message);
}

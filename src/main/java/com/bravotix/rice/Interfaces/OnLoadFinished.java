/*
 * Callback UserOperations uses to deliver a raw response body or failure message.
 */
package com.bravotix.rice.Interfaces;

public interface OnLoadFinished {
    void onSuccess(String message);

    void onFail(String message);
}

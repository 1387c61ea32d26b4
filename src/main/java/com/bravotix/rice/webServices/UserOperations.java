/*
 * Sends form-encoded POST requests through the Volley queue held by MyApp and reports each result
 * to an OnLoadFinished callback. One shared instance is created by the first getInstance call.
 * sendPostRequest logs the URL and parameters and hands off to sendStringRequest.
 * sendStringRequest builds the request, sets a timeout-and-retry policy and enqueues it. The
 * listeners then pass on the raw body or a fixed failure message.
 */
package com.bravotix.rice.webServices;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravotix.rice.Config.AppConst;
import com.bravotix.rice.Config.MyApp;
import com.bravotix.rice.Interfaces.OnLoadFinished;
import com.bravotix.rice.R;

import java.util.Map;

public class UserOperations {

    /**
     * Lazily created shared instance; getInstance is synchronized, so concurrent first calls still
     * create only one.
     */
    private static UserOperations instance;
    private Context context;

    private final int SOCKET_TIMEOUT = 30000; // 30 seconds

    private UserOperations(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is stored; contexts passed later are ignored, and
     * failure messages are always read from that first one.
     */
    public static synchronized UserOperations getInstance(Context context) {
        if (instance == null) {
            instance = new UserOperations(context);
        }
        return instance;
    }

    /**
     * GET_OR_POST is a Volley Request.Method constant. The map is returned later from getParams,
     * which Volley form-encodes into the POST body, so callers should not change it after this
     * call.
     */
    private void sendStringRequest(int GET_OR_POST, String connect_url, final Map<String, String> map, final OnLoadFinished callback) {

        StringRequest req = new StringRequest(GET_OR_POST, connect_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The body is handed on unparsed.
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                e.printStackTrace();
                // The callback receives the app_name string resource, not error details; the cause
                // is only printed.
                callback.onFail(context.getString(R.string.app_name));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return map;
            }
        };


        // Each attempt waits up to 30 s, with two retries and the default backoff multiplier of 1.
        // Timeouts grow 30 s, 60 s, 120 s, for at most three attempts.
        req.setRetryPolicy(new DefaultRetryPolicy(
                SOCKET_TIMEOUT,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Returns at once; the callback fires later when Volley delivers the result.
        MyApp.getInstance().addToRequestQueue(req);
    }


    public void sendPostRequest(String connect_url, final Map<String, String> map, final OnLoadFinished callback) {
        // Any exception while logging or enqueueing, such as a null map failing at toString, is
        // only printed, and the callback is then never invoked.
        try {
            AppConst.Print("sendPostRequest : " + connect_url + " ", map.toString());
            sendStringRequest(Request.Method.POST, connect_url, map, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

package com.dalvitor.common.base;

import android.app.Activity;
import android.util.Log;

import com.dalvitor.app.activity.C;

import org.json.JSONObject;

/**
 * Reads the startup response, e.g. {"isStartAD":true}. An empty or unreadable response leaves the
 * defaults, so ads stay off.
 */
public class SplashRequest {

    public static void init(Activity activity, String response, SplashCallback callback) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing key keeps the current value instead of switching ads on or off.
            C.isStartAD = json.optBoolean("isStartAD", C.isStartAD);
        } catch (Exception e) {
            Log.e("SplashRequest", "startup response not read: " + e);
        }
        // This is outside the try, so startup goes on even when parsing failed.
        callback.onStartMainActivity();
    }
}

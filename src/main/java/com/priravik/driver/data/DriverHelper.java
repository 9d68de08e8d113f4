/*
 * Loads the native "driver" library once, when the class is initialized, and logs any failure
 * rather than throwing, so a later getSignature call fails if loading did not succeed; it also
 * returns the app-private "Preferences" store.
 */
package com.priravik.driver.data;

import logging.Log;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class DriverHelper {

    static {
        try {
            System.loadLibrary("driver");
        } catch (Throwable e) {
            Log.error(e);
        }
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    public static native String getSignature(Context context, String secretKey);

}

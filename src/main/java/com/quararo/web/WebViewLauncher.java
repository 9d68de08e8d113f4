/*
 * Declares how callers open, or build intents for, the web screen, plus Companion helpers that
 * fill defaulted arguments from a bit mask before delegating to the given launcher.
 */
package com.quararo.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface WebViewLauncher {
    void open(Context context, String url, String title, boolean newTask, boolean forceInternalBrowser);
    Intent buildIntent(Context context, String url, String title);
    Intent buildDirectIntent(Context context, String url, String title);
    void openWithResult(Activity activity, String url, String title, boolean newTask, boolean forceInternalBrowser);
    Intent buildPostIntent(Context context, String url, String title, String postParams);

    public static abstract class Companion {
        /**
         * Bit 16 forces forceInternalBrowser to true and bit 8 forces newTask to false, overriding
         * the passed values; mask 24 sets both. A non-null handler is rejected with an exception.
         */
        public static void open(WebViewLauncher launcher, Context context, String url, String title, boolean newTask, boolean forceInternalBrowser, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: open");
            }
            if ((mask & 16) != 0) {
                forceInternalBrowser = true;
            }
            if ((mask & 8) != 0) {
                newTask = false;
            }
            launcher.open(context, url, title, newTask, forceInternalBrowser);
        }

        /**
         * Same mask and handler rules as open, delegating to openWithResult.
         */
        public static void openWithResult(WebViewLauncher launcher, Activity activity, String url, String title, boolean newTask, boolean forceInternalBrowser, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openWithResult");
            }
            if ((mask & 16) != 0) {
                forceInternalBrowser = true;
            }
            if ((mask & 8) != 0) {
                newTask = false;
            }
            launcher.openWithResult(activity, url, title, newTask, forceInternalBrowser);
        }
    }
}

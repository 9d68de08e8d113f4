/*
 * Static setters that store an app config and a session manager in fields of a WebViewActivity,
 * replacing whatever was there.
 */
package com.quararo.web;

import app.config.AppConfig;
import session.SessionManager;

public abstract class WebViewActivityInjector {

    public static void injectAppConfig(WebViewActivity instance, AppConfig arg) {
        instance.appConfig = arg;
    }

    public static void injectSessionManager(WebViewActivity instance, SessionManager arg) {
        instance.sessionManager = arg;
    }

}

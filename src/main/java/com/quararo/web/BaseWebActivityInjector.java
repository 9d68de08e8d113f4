/*
 * Static setters that place network config, storage, a service launcher and preferences into
 * fields of a BaseWebActivity. WebViewActivityBase reads networkConfig and storage in onCreate, so
 * those must be set before it runs.
 */
package com.quararo.web;

import datastore.AppStorage;
import network.NetworkConfig;
import prefs.Preferences;
import services.ServiceLauncher;

public abstract class BaseWebActivityInjector {

    public static void injectNetworkConfig(BaseWebActivity instance, NetworkConfig arg) {
        instance.networkConfig = arg;
    }

    public static void injectStorage(BaseWebActivity instance, AppStorage arg) {
        instance.storage = arg;
    }

    public static void injectServiceLauncher(BaseWebActivity instance, ServiceLauncher arg) {
        instance.serviceLauncher = arg;
    }

    public static void injectPreferences(BaseWebActivity instance, Preferences arg) {
        instance.preferences = arg;
    }

}

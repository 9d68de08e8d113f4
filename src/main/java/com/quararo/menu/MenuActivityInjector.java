package com.quararo.menu;

import app.analytics3.UpgradeAnalytics;

/**
 * Sets the only injected field here, upgradeAnalytics, on MenuActivity.
 */
public abstract class MenuActivityInjector {

    public static void injectMenuPresenter(MenuActivity target, UpgradeAnalytics presenter) {
        target.upgradeAnalytics = presenter;
    }
}

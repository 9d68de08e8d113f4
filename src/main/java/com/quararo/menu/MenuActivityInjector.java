package com.quararo.menu;

import app.analytics3.CalsavoUpgradeAnalytics;

/**
 * Sets the only injected field here, the upgrade dialog's analytics, on MenuActivity.
 */
public abstract class MenuActivityInjector {

    public static void injectMenuPresenter(MenuActivity target, CalsavoUpgradeAnalytics presenter) {
        target.calsavoUpgradingDialogMessageAnalytics = presenter;
    }
}

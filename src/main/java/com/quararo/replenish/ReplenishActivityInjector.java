/*
 * Static setters that assign a currency symbol reader, a view-model factory and a web launcher to
 * fields of a ReplenishActivity, one field per method, with no checks.
 */
package com.quararo.replenish;

import app.currency.CurrencySymbolReader;
import com.quararo.web.WebViewLauncher;

public abstract class ReplenishActivityInjector {

    public static void injectPresenter(ReplenishActivity instance, CurrencySymbolReader arg) {
        instance.getCurrencySymbol = arg;
    }

    public static void injectRouter(ReplenishActivity instance, ReplenishViewModel.ReplenishViewModelFactory arg) {
        instance.viewModelFactory = arg;
    }

    public static void injectLauncher(ReplenishActivity instance, WebViewLauncher arg) {
        instance.webFeature = arg;
    }

}

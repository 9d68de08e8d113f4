/*
 * Static setters that store a view-model factory, a CurrencySymbolReader and an AnalyticsTracker
 * in three public fields of a CompleteOrderActivity; each is a bare assignment, so calls can come
 * in any order.
 */
package com.quararo.complete_order;

import app.analytics5.AnalyticsTracker;

import app.currency.CurrencySymbolReader;

public abstract class CompleteOrderActivityInjector {

    public static void injectCompleteOrderPresenter(CompleteOrderActivity target, OrderCompletionViewModel.Factory presenter) {
        target.viewModelFactory = presenter;
    }

    public static void injectCompleteOrderRouter(CompleteOrderActivity target, CurrencySymbolReader router) {
        target.getCurrencySymbol = router;
    }

    public static void injectCompleteOrderFlow(CompleteOrderActivity target, AnalyticsTracker flow) {
        target.analytics = flow;
    }
}

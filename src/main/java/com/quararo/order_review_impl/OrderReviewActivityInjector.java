/*
 * Static setters that give an OrderReviewActivity its view-model factory, a PushEvents in
 * pushEvents and an EventTracker in eventTracker; each call overwrites one field and nothing else.
 */
package com.quararo.order_review_impl;

import app.lanlanor.PushEvents;

import analytics.EventTracker;

public abstract class OrderReviewActivityInjector {

    public static void injectOrderCache(OrderReviewActivity target, OrderReviewViewModel.OrderReviewViewModelFactory cache) {
        target.viewModelFactory = cache;
    }

    public static void injectOrderPresenter(OrderReviewActivity target, PushEvents presenter) {
        target.pushEvents = presenter;
    }

    public static void injectOrderRepository(OrderReviewActivity target, EventTracker repository) {
        target.eventTracker = repository;
    }
}

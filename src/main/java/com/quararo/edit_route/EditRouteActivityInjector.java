/*
 * Static setters that fill five public fields of an EditRouteActivity, one field per call, with no
 * checks and no required order. Two of them are analytics fields: analyticsApi takes the
 * EventTracker and analytics takes the RouteAnalytics.
 */
package com.quararo.edit_route;

import app.complete_order.CompleteOrderFeature;

import app.addresssearch.WaypointNavigator;
import app.editroute.RouteAnalytics;

import analytics.EventTracker;

public abstract class EditRouteActivityInjector {

    public static void injectRouteValidator(EditRouteActivity target, DatePickerViewModel.Factory validator) {
        target.viewModelFactory = validator;
    }

    public static void injectRouteNavigator(EditRouteActivity target, CompleteOrderFeature navigator) {
        target.completeOrderFeature = navigator;
    }

    public static void injectRouteCache(EditRouteActivity target, EventTracker cache) {
        target.analyticsApi = cache;
    }

    public static void injectRouteMapper(EditRouteActivity target, RouteAnalytics mapper) {
        target.analytics = mapper;
    }

    public static void injectRouteRepository(EditRouteActivity target, WaypointNavigator repository) {
        target.addressSearchFeature = repository;
    }
}

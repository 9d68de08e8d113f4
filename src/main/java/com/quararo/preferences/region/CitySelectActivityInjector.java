/*
 * Static setters that fill the six public dependency fields of CitySelectBaseActivity. They take
 * the base type, so any subclass such as CitySelectActivity can be filled. The Provider and Lazy
 * fields are raw types, and CitySelectActivity casts what searchAnalytics.get() returns to
 * CitySettings.
 */
package com.quararo.preferences.region;

import analytics.MapProvider;

import app.auth.session.SessionLogin;
import app.factory3.RequestedOrdersClearer;

import countdown.CountDownController;
import javax.inject.Provider;
import dagger.Lazy;

public abstract class CitySelectActivityInjector {

    public static void injectCityRepository(CitySelectBaseActivity target, Provider repository) {
        target.cityRepository = repository;
    }

    public static void injectRouteCache(CitySelectBaseActivity target, MapProvider cache) {
        target.routeCache = cache;
    }

    public static void injectSessionManager(CitySelectBaseActivity target, SessionLogin manager) {
        target.sessionManager = manager;
    }

    public static void injectAnalyticsTracker(CitySelectBaseActivity target, CountDownController tracker) {
        target.analyticsTracker = tracker;
    }

    public static void injectCityListCache(CitySelectBaseActivity target, RequestedOrdersClearer cache) {
        target.cityListCache = cache;
    }

    /**
     * A dagger Lazy creates its value on the first get(), so the search analytics object is only
     * built once a search starts.
     */
    public static void injectSearchAnalytics(CitySelectBaseActivity target, Lazy analytics) {
        target.searchAnalytics = analytics;
    }
}

/*
 * Holds the public dependency fields that CitySelectActivityInjector writes and CitySelectActivity
 * reads; it has no logic, and each field stays null until its setter runs.
 */
package com.quararo.preferences.region;

import com.priravik.driver.ui.activities.BaseActivity;

import analytics.MapProvider;

import app.auth.session.SessionLogin;
import app.factory3.RequestedOrdersClearer;

import countdown.CountDownController;
import javax.inject.Provider;
import dagger.Lazy;

public abstract class CitySelectBaseActivity extends BaseActivity {

    public Provider cityRepository;
    public SessionLogin sessionManager;
    public Lazy searchAnalytics;

    public CountDownController analyticsTracker;

    public RequestedOrdersClearer cityListCache;

    public MapProvider routeCache;
}

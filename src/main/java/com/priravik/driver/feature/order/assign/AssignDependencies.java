/*
 * Contract through which the assign-order feature gets its collaborators: order-state channels,
 * cancellation, navigation lookup, currency symbols, analytics, push events, sound, status-panel
 * state and view model, and a factory for AssignedOrderController. Each getter's return type, not
 * its name, tells what it supplies.
 */
package com.priravik.driver.feature.order.assign;

import cancelorder.CancelOrderFeature;

import app.push.NavigatorLookup;

import app.handlers.MessageChannels;

import com.priravik.driver.feature.order.statuspanel.state.OrderStatusPanel;

import app.driver.location.SoundManager;

import app.currency.CurrencySymbolReader;

import analytics.EventTracker;

import app.lanlanor.PushEvents;

import statuspanel.OrderStatusPanelViewModel;

public interface AssignDependencies {
    MessageChannels getOrderStateStore();
    CancelOrderFeature getNetworkClient();
    NavigatorLookup getNavigatorLookup();
    CurrencySymbolReader getCurrencySymbolReader();
    EventTracker getAnalytics();
    PushEvents getLogger();
    SoundManager getSoundManager();
    OrderStatusPanel getStatusPanelState();
    OrderStatusPanelViewModel getStatusPanelViewModel();
    AssignedOrderController.Factory getAssignedOrderController();
}

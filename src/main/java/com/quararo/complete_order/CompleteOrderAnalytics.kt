package com.quararo.complete_order

import app.analytics5.AnalyticsTracker

/** The complete-order screen's events, sent through the app's tracker as "completeOrder" with the step. */
internal fun AnalyticsTracker.trackOpen() {
    logEventWithParam("completeOrder", "step", "open")
}

internal fun AnalyticsTracker.trackClose(orderId: String) {
    logEventWithParam("completeOrder", "close", orderId)
}

internal fun AnalyticsTracker.trackPriceEditStarted() {
    logEventWithParam("completeOrder", "step", "priceEditStarted")
}

internal fun AnalyticsTracker.trackPriceChanged() {
    logEventWithParam("completeOrder", "step", "priceChanged")
}

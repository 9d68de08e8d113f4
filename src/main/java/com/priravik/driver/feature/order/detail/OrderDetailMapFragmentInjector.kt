/*
 * Assigns eight collaborators to fields of an OrderDetailMapFragment, one static method per field,
 * so injection code can fill the fragment without using its constructor. The setters share no
 * state and read nothing, so their order does not matter, and each call replaces any earlier
 * value. Nothing here checks that every field was set before the fragment uses it.
 */
package com.priravik.driver.feature.order.detail

import app.analytics.OrderTracker
import app.config.AppConfig
import app.currency.CurrencySymbolReader
import app.lanlanor.PushEvents
import app.push.NavigatorLookup
import com.quararo.web.WebViewLauncher
import app.review.OrderReviewFeature

abstract class OrderDetailMapFragmentInjector {

    companion object {
        @JvmStatic
        fun injectViewModelFactory(instance: OrderDetailMapFragment, viewModelFactory: OrderDetailViewModel2.OrderDetailViewModelFactory) {
            instance.viewModelFactory = viewModelFactory
        }

        @JvmStatic
        fun injectOrderReviewFeature(instance: OrderDetailMapFragment, orderReviewFeature: OrderReviewFeature) {
            instance.orderReviewFeature = orderReviewFeature
        }

        @JvmStatic
        fun injectCurrencySymbol(instance: OrderDetailMapFragment, getCurrencySymbol: CurrencySymbolReader) {
            // The field getCurrencySymbol stores the reader object that is passed in.
            instance.getCurrencySymbol = getCurrencySymbol
        }

        @JvmStatic
        fun injectConfigurationApk(instance: OrderDetailMapFragment, configurationApk: AppConfig) {
            // The parameter and the field share the name configurationApk, but the value is an
            // AppConfig.
            instance.configurationApk = configurationApk
        }

        @JvmStatic
        fun injectAppEvent(instance: OrderDetailMapFragment, appEvent: PushEvents) {
            instance.appEvent = appEvent
        }

        @JvmStatic
        fun injectOrderAnalytics(instance: OrderDetailMapFragment, orderAnalytics: OrderTracker) {
            instance.orderAnalytics = orderAnalytics
        }

        @JvmStatic
        fun injectNavigatorsInteractor(instance: OrderDetailMapFragment, navigatorsInteractor: NavigatorLookup) {
            instance.navigatorsInteractor = navigatorsInteractor
        }

        @JvmStatic
        fun injectWebFeature(instance: OrderDetailMapFragment, webFeature: WebViewLauncher) {
            instance.webFeature = webFeature
        }
    }
}

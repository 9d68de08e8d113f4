package com.priravik.driver.feature.order.detail

import app.analytics.OrderTracker
import app.config.AppConfig
import app.currency.CurrencySymbolReader
import app.lanlanor.PushEvents
import app.push.NavigatorLookup
import com.quararo.web.WebViewLauncher
import review.OrderReviewFeature

/**
 * Each method forwards exactly one dependency to its setter on the fragment and does nothing else.
 */
abstract class OrderDetailMapFragmentInjector {

    companion object {
        /**
         * This takes OrderDetailViewModel2's factory type, not the OrderDetailViewModel.Factory
         * that the activity receives.
         */
        @JvmStatic
        fun injectViewModelFactory(instance: OrderDetailMapFragment, viewModelFactory: OrderDetailViewModel2.OrderDetailViewModelFactory) {
            instance.setViewModelFactory(viewModelFactory)
        }

        @JvmStatic
        fun injectOrderReviewFeature(instance: OrderDetailMapFragment, orderReviewFeature: OrderReviewFeature) {
            instance.setOrderReviewFeature(orderReviewFeature)
        }

        @JvmStatic
        fun injectCurrencySymbol(instance: OrderDetailMapFragment, getCurrencySymbol: CurrencySymbolReader) {
            instance.setCurrencySymbol(getCurrencySymbol)
        }

        @JvmStatic
        fun injectConfigurationApk(instance: OrderDetailMapFragment, configurationApk: AppConfig) {
            instance.setConfigurationApk(configurationApk)
        }

        @JvmStatic
        fun injectAppEvent(instance: OrderDetailMapFragment, appEvent: PushEvents) {
            instance.setAppEvent(appEvent)
        }

        @JvmStatic
        fun injectOrderAnalytics(instance: OrderDetailMapFragment, orderAnalytics: OrderTracker) {
            instance.setOrderAnalytics(orderAnalytics)
        }

        @JvmStatic
        fun injectNavigatorsInteractor(instance: OrderDetailMapFragment, navigatorsInteractor: NavigatorLookup) {
            instance.setNavigatorsInteractor(navigatorsInteractor)
        }

        @JvmStatic
        fun injectWebFeature(instance: OrderDetailMapFragment, webFeature: WebViewLauncher) {
            instance.setWebFeature(webFeature)
        }
    }
}

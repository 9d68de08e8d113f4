/*
 * Static setters that each write one field on CancelOrderActivity: push events, the edit-order
 * launcher and the view-model factory. None reads another, so their order does not matter.
 */
package com.quararo.cancel_order

import api2.EditOrderLauncher
import app.lanlanor.PushEvents

/**
 * Sets CancelOrderActivity's injected members; DaggerCancelOrderComponent calls these.
 */
abstract class CancelOrderInjector {
    companion object {
        @JvmStatic
        fun injectPushEvents(instance: CancelOrderActivity, appEvent: PushEvents) {
            instance.appEvent = appEvent
        }

        @JvmStatic
        fun injectEditOrderLauncher(instance: CancelOrderActivity, orderOptionsEditFeature: EditOrderLauncher) {
            instance.orderOptionsEditFeature = orderOptionsEditFeature
        }

        @JvmStatic
        fun injectViewModelFactory(instance: CancelOrderActivity, viewModelFactory: CancelOrderViewModel.Factory) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}

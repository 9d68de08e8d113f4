package com.priravik.driver.feature.networkstate

import app.location.AppLifecycleListener
import app.location.LocationResolver
import component.ShowTypeController

/**
 * The errors widget's location source: one listener at a time on the app's location resolver.
 */
class SingleListenerLocationSource(private val resolver: LocationResolver) : ShowTypeController.LocationSource {
    override var listener: AppLifecycleListener? = null
        set(value) {
            if (field === value) return
            field?.let(resolver::removeListener)
            field = value
            value?.let(resolver::addListener)
        }
}

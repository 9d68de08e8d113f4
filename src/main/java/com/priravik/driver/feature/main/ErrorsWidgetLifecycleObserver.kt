package com.priravik.driver.feature.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import com.priravik.driver.feature.networkstate.ErrorsWidget

class ErrorsWidgetLifecycleObserver internal constructor(private val widget: ErrorsWidget) : DefaultLifecycleObserver {
    /**
     * Location listening starts on create, after the default handling runs.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        widget.startLocationListening()
    }
}

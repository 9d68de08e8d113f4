package com.priravik.driver.feature.main

import androidx.lifecycle.LifecycleOwner as A_2
import androidx.lifecycle.DefaultLifecycleObserver as h_2
import com.priravik.driver.feature.networkstate.ErrorsWidget

class ErrorsWidgetLifecycleObserver internal constructor(private val widget: ErrorsWidget) : h_2 {
    /**
     * Location listening starts on create, after the default handling runs.
     */
    override fun onCreate(owner: A_2) {
        super.onCreate(owner)
        widget.startLocationListening()
    }
}

/*
 * At app startup, fetches the FragmentProvider component and registers the object it supplies as
 * activity lifecycle callbacks on the Application.
 */
package com.priravik.driver.feature.keepscreenon

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.di11.ComponentLookup
import app.order.provider.FragmentProvider

class KeepScreenOnInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val component = ComponentLookup.getComponent<FragmentProvider>(context)
        (context.applicationContext as? Application)
            ?.registerActivityLifecycleCallbacks(component.get())
    }

    /**
     * No prerequisite initializers.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

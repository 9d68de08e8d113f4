/*
 * Registers the activity lifecycle callbacks from the component's BindingProvider on the
 * Application at startup; if the application context is not an Application, the safe cast means
 * registration is silently skipped.
 */
package com.priravik.driver.feature.sideeffect

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.di11.ComponentLookup
import app.contracts.BindingProvider

class LaunchedEffectInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val bindingProvider = ComponentLookup.requireComponent<BindingProvider>(context)
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(bindingProvider.getBinding())
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

}

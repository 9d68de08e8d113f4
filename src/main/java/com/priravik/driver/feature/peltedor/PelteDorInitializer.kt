/*
 * At app startup, looks up the OrganizationState component and registers its pelteDorCallbacks as
 * activity lifecycle callbacks on the Application.
 */
package com.priravik.driver.feature.peltedor

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.di11.ComponentLookup
import peltedor.OrganizationState

class PelteDorInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val component = ComponentLookup.getComponent<OrganizationState>(context)
        (context.applicationContext as? Application)
            ?.registerActivityLifecycleCallbacks(component.pelteDorCallbacks())
    }

    /**
     * No prerequisite initializers.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

/*
 * Runs at app startup through androidx.startup. It takes the LocationComponent, registers its
 * lifecycle callbacks with the Application, attaches the location listener and those callbacks to
 * the location managers, then registers a providers receiver. It declares no dependencies on other
 * initializers.
 */
package com.priravik.location

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import di.component
import location.LocationComponent
import app.location.LocationProvidersReceiver

class ManagerInitializer : Initializer<Unit> {

	override fun create(context: Context) {
		initializeManagers(context)
	}

	fun initializeManagers(context: Context) {
		// Any failure is swallowed so that startup continues, including a context whose
		// applicationContext is not an Application. Steps after the failing one are skipped.
		runCatching {
			val application = context.applicationContext as? Application
			checkNotNull(application)

			val component = context.component<LocationComponent>()
			application.registerActivityLifecycleCallbacks(component.lifecycleCallbacks())

			component.locationManagers().addListener(component.locationListener())
			component.locationManagers().addListener(component.lifecycleCallbacks())
			val receiver = LocationProvidersReceiver()
			receiver.register(application)
		}
	}

	override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}

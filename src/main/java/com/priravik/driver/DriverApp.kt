/*
 * Application class that builds its dependency component lazily on first access, attaches itself
 * to it before the base onCreate runs, and returns it from getDi.
 */
package com.priravik.driver

import app.driver.location.InjectingBase

class DriverApp : InjectingBase() {
	
	private val lazyAppComponent: DriverComponent by lazy {
		DriverAppComponent.factory().create(this) 
	}

	override fun getDi(): Any? {
		getAppComponent()?.also {
			return it
		}
		throw Exception("AppComponent не расширяет interface зависимости")
	}
	
	override fun onCreate() {
		getAppComponent().attachApp(this)
		super.onCreate()
	}
	
	private fun getAppComponent(): DriverComponent = lazyAppComponent

}

/*
 * Assigns a given NavigatorLookup to a BaseOrderFragment's navigatorsInteractor property through a
 * static entry point that Java can call.
 */
package com.quararo.shared_intercity.order

import app.push.NavigatorLookup

abstract class NavigatorsInjector {

	companion object {

		@JvmStatic
		fun inject(
			instance: BaseOrderFragment<*>,
			navigatorsInteractor: NavigatorLookup
		) {
			instance.navigatorsInteractor = navigatorsInteractor
		}
	}

}

/*
 * Sets the AppConfig that BarcodeScannerFragment needs before its frame processor is first
 * created.
 */
package scanner

import app.config.AppConfig

abstract class ConfigurationInjector {

	companion object {

		@JvmStatic
		fun injectConfiguration(instance: BarcodeScannerFragment, configurationApk: AppConfig) {
			instance.configurationApk = configurationApk
		}

	}

}

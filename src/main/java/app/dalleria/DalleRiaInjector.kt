package app.dalleria

import app.config.AppConfig
import javax.inject.Provider

/**
 * Field injection for DalleRiaFragment. Both lateinit fields must be set before the view model or
 * appLink is first read.
 */
internal abstract class DalleRiaInjector {
    companion object {
        @JvmStatic
        fun injectConfigurationApk(instance: DalleRiaFragment, configurationApk: AppConfig) {
            instance.configurationApk = configurationApk
        }

        @JvmStatic
        fun injectViewModelProvider(
            instance: DalleRiaFragment,
            viewModelProvider: Provider<app.dalleria.InnViewModel>
        ) {
            instance.viewModelProvider = viewModelProvider
        }
    }
}

/*
 * Stores three dependencies into a MenuPolicyDialog through static setters, one lateinit field
 * each, so they must run before the dialog uses any of those fields.
 */
package com.quararo.menu

import app.analytics3.MenuAnalytics
import app.config.AppConfig
import app.driver2.PrivacyLinkProvider
import javax.inject.Provider

abstract class MenuPolicyDialogInjector {

    companion object {
        @JvmStatic
        fun injectConfigurationApk(instance: MenuPolicyDialog, configurationApk: AppConfig) {
            instance.configurationApk = configurationApk
        }

        @JvmStatic
        fun injectMenuAnalyticsProvider(instance: MenuPolicyDialog, menuAnalyticsProvider: Provider<MenuAnalytics>) {
            instance.menuAnalyticsProvider = menuAnalyticsProvider
        }

        @JvmStatic
        fun injectPolicyLinkFormatter(instance: MenuPolicyDialog, policyLinkFormatter: PrivacyLinkProvider) {
            instance.policyLinkFormatter = policyLinkFormatter
        }
    }
}

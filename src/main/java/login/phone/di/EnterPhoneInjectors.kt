/*
 * Member-injection helpers for EnterPhoneFragmentNew. Each static method assigns one dependency to
 * a property of a fragment that already exists, returns nothing and checks nothing. Calling a
 * method again overwrites the earlier value.
 */
package login.phone.di

import app.config.AppConfig
import app.nortalin.NortaLinFeature
import app.system_notifications.SystemNotificationsFeature
import com.priravik.screen.login.login_by_phone.enter_phone.EnterPhoneFragmentNew
import com.priravik.screen.login.login_by_phone.enter_phone.EnterPhoneViewModel
import com.priravik.screen.login.login_by_phone.select_login_variant.SelectLoginVariantViewModel
import javax.inject.Provider

/**
 * Abstract and holding only a companion, so it serves as a namespace and is never instantiated.
 */
abstract class EnterPhoneInjectors {

    companion object {

        @JvmStatic
        fun injectViewModelProvider(instance: EnterPhoneFragmentNew, viewModelProvider: Provider<EnterPhoneViewModel>) {
            // Stores the provider, not a view model, so the fragment decides when and how often
            // one is built.
            instance.viewModelProvider = viewModelProvider
        }

        @JvmStatic
        fun injectConfigurationApk(instance: EnterPhoneFragmentNew, configurationApk: AppConfig) {
            instance.configurationApk = configurationApk
        }

        @JvmStatic
        fun injectSelectLoginVariant(instance: EnterPhoneFragmentNew, selectLoginVariantViewModelProvider: Provider<SelectLoginVariantViewModel>) {
            // Like the view model, this arrives as a provider and is resolved only when the
            // fragment asks.
            instance.selectLoginVariantViewModelProvider = selectLoginVariantViewModelProvider
        }

        @JvmStatic
        fun injectSystemNotifications(instance: EnterPhoneFragmentNew, systemNotificationsFeature: SystemNotificationsFeature) {
            instance.systemNotificationsFeature = systemNotificationsFeature
        }

        @JvmStatic
        fun injectNortaLin(instance: EnterPhoneFragmentNew, nortaLinFeature: NortaLinFeature) {
            instance.nortaLinFeature = nortaLinFeature
        }
    }

}

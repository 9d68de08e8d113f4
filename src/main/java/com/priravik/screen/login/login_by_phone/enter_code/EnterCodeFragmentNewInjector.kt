/*
 * Field injection helpers for EnterCodeFragmentNew: each static method writes one dependency into
 * the matching property of an existing fragment. They share no state and need no particular call
 * order.
 */
package com.priravik.screen.login.login_by_phone.enter_code

import app.config.AppConfig
import javax.inject.Provider
import com.priravik.screen.login.login_by_phone.select_login_variant.SelectLoginVariantViewModel
import app.nortalin.NortaLinFeature
import app.system_notifications.SystemNotificationsFeature

abstract class EnterCodeFragmentNewInjector {

  companion object {
    @JvmStatic
    fun injectConfigurationApk(instance: EnterCodeFragmentNew, configurationApk: AppConfig) {
      instance.configurationApk = configurationApk
    }

    @JvmStatic
    fun injectNortaLinFeature(
      instance: EnterCodeFragmentNew,
      nortaLinFeature: NortaLinFeature
    ) {
      instance.nortaLinFeature = nortaLinFeature
    }

    /**
     * Injects a Provider rather than a SelectLoginVariantViewModel itself, so the fragment obtains
     * the view model only when it calls get().
     */
    @JvmStatic
    fun injectSelectLoginVariantViewModelProvider(
      instance: EnterCodeFragmentNew,
      selectLoginVariantViewModelProvider: Provider<SelectLoginVariantViewModel>
    ) {
      instance.selectLoginVariantViewModelProvider = selectLoginVariantViewModelProvider
    }

    @JvmStatic
    fun injectSystemNotificationsFeature(
      instance: EnterCodeFragmentNew,
      systemNotificationsFeature: SystemNotificationsFeature
    ) {
      instance.systemNotificationsFeature = systemNotificationsFeature
    }

    /**
     * The factory takes a SavedStateHandle and returns an EnterCodeViewModel, as the adapter in
     * EnterCodeViewModelFactory does.
     */
    @JvmStatic
    fun injectViewModelFactory(
      instance: EnterCodeFragmentNew,
      viewModelFactory: EnterCodeViewModel.ViewModelFactory
    ) {
      instance.viewModelFactory = viewModelFactory
    }
  }
}

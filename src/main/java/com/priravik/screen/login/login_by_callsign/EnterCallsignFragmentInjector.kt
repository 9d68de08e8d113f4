/*
 * Field injection helpers for EnterCallsignFragment: each static method assigns one dependency to
 * the matching property of an already-created fragment instance. They share no state, so they can
 * be called in any order.
 */
package com.priravik.screen.login.login_by_callsign

import app.config.AppConfig
import app.nortalin.NortaLinFeature
import app.system_notifications.SystemNotificationsFeature

abstract class EnterCallsignFragmentInjector {

  companion object {
    @JvmStatic
    fun injectConfigurationApk(instance: EnterCallsignFragment, configurationApk: AppConfig) {
      instance.configurationApk = configurationApk
    }

    @JvmStatic
    fun injectNortaLinFeature(
      instance: EnterCallsignFragment,
      nortaLinFeature: NortaLinFeature
    ) {
      instance.nortaLinFeature = nortaLinFeature
    }

    @JvmStatic
    fun injectSystemNotificationsFeature(
      instance: EnterCallsignFragment,
      systemNotificationsFeature: SystemNotificationsFeature
    ) {
      instance.systemNotificationsFeature = systemNotificationsFeature
    }

    @JvmStatic
    fun injectViewModelFactory(
      instance: EnterCallsignFragment,
      viewModelFactory: LoginByCallsignViewModel.ViewModelFactory
    ) {
      instance.viewModelFactory = viewModelFactory
    }
  }
}

/*
 * Static setters that the dependency-injection component calls to fill the announcements
 * fragment's fields: two features, two providers for the toolbar icon view models and the list's
 * view-model factory. Each setter only assigns, so a field stays unset until its setter has run.
 * Because the icon view models arrive as Provider instances, obtaining an instance waits until
 * each get() call.
 */
package com.priravik.screen.announcements_impl.list

import app.toolbar.NotificationIconViewModel as SystemNotificationIconViewModel
import app.toolbar.AutoAssignViewModel as AutoIconViewModel
import app.system_notifications.SystemNotificationsFeature
import autoassign.AutoAssignFiltersFeature
import javax.inject.Provider

public abstract class AnnouncementsFragmentInjector {
  companion object INJECTOR {
    @JvmStatic
    fun injectAutoAssignFiltersFeature(
      instance: AnnouncementsFragment,
      autoAssignFiltersFeature: AutoAssignFiltersFeature,
    ) {
      instance.autoAssignFiltersFeature = autoAssignFiltersFeature
    }

    @JvmStatic
    fun injectAutoIconViewModelProvider(instance: AnnouncementsFragment,
        autoIconViewModelProvider: Provider<AutoIconViewModel>) {
      instance.autoIconViewModelProvider = autoIconViewModelProvider
    }

    @JvmStatic
    fun injectSystemNotificationIconViewModelProvider(
      instance: AnnouncementsFragment,
      systemNotificationIconViewModelProvider: Provider<SystemNotificationIconViewModel>,
    ) {
      instance.systemNotificationIconViewModelProvider = systemNotificationIconViewModelProvider
    }

    @JvmStatic
    fun injectSystemNotificationsFeature(
      instance: AnnouncementsFragment,
      systemNotificationsFeature: SystemNotificationsFeature,
    ) {
      instance.systemNotificationsFeature = systemNotificationsFeature
    }

    @JvmStatic
    fun injectViewModelFactory(
      instance: AnnouncementsFragment,
      viewModelFactory: AnnouncementsViewModel.ViewModelFactory,
    ) {
      instance.viewModelFactory = viewModelFactory
    }
  }
}

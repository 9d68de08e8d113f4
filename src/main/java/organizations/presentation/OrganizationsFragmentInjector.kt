/*
 * Sets the dependencies of an OrganizationsFragment one field at a time: three static methods
 * assign view model providers and two assign feature objects. Each method writes only its own
 * field, so the order of calls among them does not matter.
 */
package organizations.presentation

import autoassign.AutoAssignFiltersFeature
import app.system_notifications.SystemNotificationsFeature
import com.priravik.screen.announcements_impl.organizations.OrganizationsFragment
import javax.inject.Provider

public abstract class OrganizationsFragmentInjector {
  public companion object {
    @JvmStatic
    public fun injectViewModelProvider(instance: OrganizationsFragment, viewModelProvider: Provider<*>) {
      // The cast checks only that the argument is a Provider, because its element type is erased
      // at runtime. A provider of the wrong view model therefore fails only when the fragment
      // later calls get() on it.
      instance.viewModelProvider = viewModelProvider as Provider<out OrganizationsViewModel>
      }

    @JvmStatic
    public fun injectSystemNotificationIconViewModelProvider(instance: OrganizationsFragment, systemNotificationIconViewModelProvider: Provider<*>) {
      instance.systemNotificationIconViewModelProvider = systemNotificationIconViewModelProvider as Provider<out app.toolbar.NotificationIconViewModel>
      }

    @JvmStatic
    public fun injectAutoIconViewModelProvider(instance: OrganizationsFragment, autoIconViewModelProvider: Provider<*>) {
      instance.autoIconViewModelProvider = autoIconViewModelProvider as Provider<out app.toolbar.AutoAssignViewModel>
      }

    @JvmStatic
    public fun injectAutoAssignFilters(instance: OrganizationsFragment, autoAssignFiltersFeature: AutoAssignFiltersFeature) {
      instance.autoAssignFiltersFeature = autoAssignFiltersFeature
      }

    @JvmStatic
    public fun injectSystemNotificationsFeature(instance: OrganizationsFragment, systemNotificationsFeature: SystemNotificationsFeature) {
      instance.systemNotificationsFeature = systemNotificationsFeature
      }
  }
}

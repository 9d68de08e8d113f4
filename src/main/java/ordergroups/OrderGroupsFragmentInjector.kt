/*
 * Sets dependencies on an OrderGroupsFragment one property at a time, with one static method per
 * property. Each method assigns its argument to the matching property of the given fragment. Seven
 * methods store Providers of view models rather than view models, which leaves it to the fragment
 * to decide when to obtain each one. The other four store feature objects directly. The methods do
 * not depend on one another's order, and a property holds its value only after the matching method
 * has run.
 */
package ordergroups

import app.system_notifications.SystemNotificationsFeature
import app.sharedintercity.SharedIntercityFeature
import com.quararo.zones_groups.groups.OrderGroupsFragment
import di.recommendation_orders.OrdersRecommendationFeature
import autoassign.AutoAssignFiltersFeature
import javax.inject.Provider
import app.autoassign.AutoAssignViewModel as AutoAssignTimerViewModel
import app.driver.home.OrdersRecommendationViewModel
import app.flags.HeaderViewModel
import app.systemnotification.SystemNotificationViewModel
import app.toolbar.AutoAssignViewModel
import app.toolbar.NotificationIconViewModel
import com.quararo.zones_groups.groups.GroupsViewModel

public abstract class OrderGroupsFragment_MembersInjector {

	public companion object {
		@JvmStatic
		public fun injectViewModel(instance: OrderGroupsFragment,
				viewModelProvider: Provider<GroupsViewModel>): Unit {
			// Stores the provider itself, not a view model, so each later get() on it may return a
			// fresh or a shared instance, depending on the binding.
			instance.viewModelProvider = viewModelProvider;
		}

		@JvmStatic
		public fun injectTabToolbarViewModel(instance: OrderGroupsFragment,
				tabToolbarViewModelProvider: Provider<HeaderViewModel>): Unit {
			instance.tabToolbarViewModelProvider = tabToolbarViewModelProvider
		}

		@JvmStatic
		public fun injectSystemNotificationIconViewModel(instance: OrderGroupsFragment,
				systemNotificationIconViewModelProvider: Provider<NotificationIconViewModel>):
				Unit {
			instance.systemNotificationIconViewModelProvider =
					systemNotificationIconViewModelProvider
		}

		@JvmStatic
		public fun injectSystemNotificationWidgetViewModel(instance: OrderGroupsFragment,
				systemNotificationWidgetViewModelProvider: Provider<SystemNotificationViewModel>):
				Unit {
			instance.systemNotificationWidgetViewModelProvider =
					systemNotificationWidgetViewModelProvider
		}

		/**
		 * The toolbar AutoAssignViewModel goes here; the timer view model has a different type and
		 * goes through injectAutoAssignTimerViewModel.
		 */
		@JvmStatic
		public fun injectAutoIconViewModel(instance: OrderGroupsFragment,
				autoIconViewModelProvider: Provider<AutoAssignViewModel>): Unit {
			instance.autoIconViewModelProvider = autoIconViewModelProvider
		}

		/**
		 * AutoAssignTimerViewModel is the import alias for app.autoassign.AutoAssignViewModel. It
		 * is a separate type from the toolbar one, so the two providers cannot be swapped.
		 */
		@JvmStatic
		public fun injectAutoAssignTimerViewModel(instance: OrderGroupsFragment,
				autoAssignTimerViewModelProvider: Provider<AutoAssignTimerViewModel>): Unit {
			instance.autoAssignTimerViewModelProvider = autoAssignTimerViewModelProvider
		}

		@JvmStatic
		public fun injectOrdersRecommendationViewModel(instance: OrderGroupsFragment,
				ordersRecommendationViewModelProvider: Provider<OrdersRecommendationViewModel>):
				Unit {
			instance.ordersRecommendationViewModelProvider = ordersRecommendationViewModelProvider
		}

		/**
		 * Unlike the view model methods above, this method and the three after it assign the
		 * object itself, so the fragment holds one fixed instance.
		 */
		@JvmStatic
		public fun injectSystemNotificationsFeature(instance: OrderGroupsFragment,
				systemNotificationsFeature: SystemNotificationsFeature): Unit {
			instance.systemNotificationsFeature = systemNotificationsFeature
		}

		@JvmStatic
		public fun injectSharedIntercityFeature(instance: OrderGroupsFragment,
				sharedIntercityFeature: SharedIntercityFeature): Unit {
			instance.sharedIntercityFeature = sharedIntercityFeature
		}

		@JvmStatic
		public fun injectOrdersRecommendationFeature(instance: OrderGroupsFragment,
				ordersRecommendationFeature: OrdersRecommendationFeature): Unit {
			instance.ordersRecommendationFeature = ordersRecommendationFeature
		}

		@JvmStatic
		public fun injectAutoAssignFilters(instance: OrderGroupsFragment,
				autoAssignFiltersFeature: AutoAssignFiltersFeature): Unit {
			instance.autoAssignFiltersFeature = autoAssignFiltersFeature
		}
	}
}

package sharedintercity

import analytics.EventTracker
import app.intercity.order.CurrentOrderViewModel
import app.lanlanor.PushEvents
import app.order.factory.FeedbackDialogs
import app.order.map.OrderMapTracker
import app.push.NavigatorLookup
import app.system_notifications.SystemNotificationsFeature
import app.toolbar.AutoAssignViewModel as AutoIconViewModel
import app.toolbar.NotificationIconViewModel
import com.quararo.shared_intercity.form.SharedIntercityCreateOrderViewModel
import com.quararo.shared_intercity.order.SharedOrderViewModel
import com.quararo.shared_intercity.order.actions.OrderActionsViewModel
import datepicker.DatePickerViewModel
import app.flags.HeaderViewModel as TabToolbarViewModel

/**
 * What the shared-intercity fragments ask of the app component. The view model getters return a
 * new view model on every call; the fragments ask through a provider when their store has none.
 * The current order and order list screens ask for more ([CurrentSharedOrderDependencies],
 * [SharedIntercityOrderListDependencies]).
 */
internal interface SharedIntercityScreensDependencies {
    fun getEventTracker(): EventTracker
    fun pushEvents(): PushEvents
    fun navigatorLookup(): NavigatorLookup
    fun feedbackDialogs(): FeedbackDialogs
    fun orderMapTracker(): OrderMapTracker
    fun systemNotificationsFeature(): SystemNotificationsFeature
    fun intercityAutoAssignFiltersFeature(): autoassign.AutoAssignFiltersFeature
    fun createOrderViewModelFactory(): SharedIntercityCreateOrderViewModel.Factory
    fun sharedOrderViewModelFactory(): SharedOrderViewModel.ViewModelFactory
    fun orderActionsViewModelFactory(): OrderActionsViewModel.ViewModelFactory
    fun currentIntercityOrderViewModel(): CurrentOrderViewModel
    fun intercityAutoIconViewModel(): AutoIconViewModel
    fun toolbarAutoAssignViewModel(): app.toolbar.AutoAssignViewModel
    fun notificationIconViewModel(): NotificationIconViewModel
    fun tabToolbarViewModel(): TabToolbarViewModel
    fun datePickerViewModel(): DatePickerViewModel
}

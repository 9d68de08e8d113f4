/*
 * Static member-injection helpers, each assigning one dependency to a field of
 * CurrentSharedOrderFragment. Each needs an existing fragment instance and overwrites the field it
 * sets. Four of them accept a Provider<*> and cast it to a concrete Provider type before storing
 * it.
 */
package app.intercity.order

import analytics.EventTracker
import app.lanlanor.PushEvents
import app.push.NavigatorLookup
import autoassign.AutoAssignFiltersFeature
import com.quararo.shared_intercity.order.CurrentSharedOrderFragment
import javax.inject.Provider

abstract class SharedOrderFragmentInjector {

    companion object {
        @JvmStatic
        fun injectAnalytics(instance: CurrentSharedOrderFragment, analytics: EventTracker) {
            // The tracker is stored in the fragment's sharedFeatureProvider field.
            instance.sharedFeatureProvider = analytics
        }

        @JvmStatic
        fun injectAppEvent(instance: CurrentSharedOrderFragment, appEvent: PushEvents) {
            instance.appEvent = appEvent
        }

        @JvmStatic
        fun injectAutoAssignFilters(instance: CurrentSharedOrderFragment, autoAssignFiltersFeature: AutoAssignFiltersFeature) {
            instance.autoAssignFiltersFeature = autoAssignFiltersFeature
        }

        @JvmStatic
        fun injectAutoAssignTimer(instance: CurrentSharedOrderFragment, autoAssignTimerViewModelProvider: Provider<*>) {
            // The cast is unchecked because of generic erasure. A provider of another type is
            // accepted here and fails only where its get() result is used as AutoAssignViewModel.
            instance.autoAssignTimerViewModelProvider = autoAssignTimerViewModelProvider as javax.inject.Provider<app.autoassign.AutoAssignViewModel>
        }

        @JvmStatic
        fun injectAutoIcon(instance: CurrentSharedOrderFragment, autoIconViewModelProvider: Provider<*>) {
            // Same pattern as injectAutoAssignTimer, but the target type is the
            // AutoAssignViewModel from app.toolbar, not the one from app.autoassign.
            instance.autoIconViewModelProvider = autoIconViewModelProvider as javax.inject.Provider<app.toolbar.AutoAssignViewModel>
        }

        @JvmStatic
        fun injectNavigators(instance: CurrentSharedOrderFragment, navigatorsInteractor: NavigatorLookup) {
            instance.navigatorsInteractor = navigatorsInteractor
        }

        @JvmStatic
        fun injectTabToolbar(instance: CurrentSharedOrderFragment, tabToolbarViewModelProvider: Provider<*>) {
            // The provider is stored, not called, so no HeaderViewModel is created until the
            // fragment calls get().
            instance.tabToolbarViewModelProvider = tabToolbarViewModelProvider as javax.inject.Provider<app.flags.HeaderViewModel>
        }

        @JvmStatic
        fun injectViewModelProvider(instance: CurrentSharedOrderFragment, viewModelProvider: Provider<*>) {
            // The fragment receives a Provider, so it obtains CurrentOrderViewModel instances only
            // when it calls get().
            instance.viewModelProvider = viewModelProvider as javax.inject.Provider<app.intercity.order.CurrentOrderViewModel>
        }
    }
}

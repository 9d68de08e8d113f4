/*
 * Writes the members that AdvertisingActivity's component supplies straight into its fields.
 */
package autoassign

import com.quararo.auto_assign_filters.advertising.AdvertisingActivity
import javax.inject.Provider

/** Sets the members of [AdvertisingActivity] that its component hands in. */
object AutoAssignInjector {
    @JvmStatic
    fun injectViewModelFactory(instance: AdvertisingActivity, viewModelProvider: Provider<AutoAssignFiltersViewModel>) {
        // The provider itself is stored rather than a view model, so the activity decides when to
        // get one.
        instance.viewModelProvider = viewModelProvider
    }

    @JvmStatic
    fun injectAutoAssignFiltersFeature(instance: AdvertisingActivity, autoAssignFiltersFeature: AutoAssignFiltersFeature) {
        instance.autoAssignFiltersFeature = autoAssignFiltersFeature
    }
}

/*
 * Copies three dependencies into public fields of an ActiveOrderFragment through static setters.
 * The fragment must already exist when these run, and the setters keep no state of their own.
 */
package app.main

import analytics.AnalyticsStore
import analytics.EventTracker
import com.priravik.driver.feature.main.ActiveOrderFragment
import com.priravik.driver.feature.main.MainStatusViewModel
import javax.inject.Provider

abstract class ActiveOrderFragmentInjector {
    companion object Injector {
        @JvmStatic
        fun injectAnalytics(instance: ActiveOrderFragment, analytics: EventTracker) {
            instance.analytics = analytics
        }
        @JvmStatic
        fun injectAnalyticsStore(instance: ActiveOrderFragment, analyticsStore: AnalyticsStore) {
            instance.analyticsStore = analyticsStore
        }
        @JvmStatic
        fun injectViewModelProvider(instance: ActiveOrderFragment, viewModelProvider: Provider<MainStatusViewModel>) {
            // The Provider itself is stored rather than a resolved view model, so the fragment
            // decides when and how often get() is called.
            instance.viewModelProvider = viewModelProvider
        }
    }
}

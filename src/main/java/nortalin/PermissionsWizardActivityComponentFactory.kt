/*
 * Builds the permission wizard's injector from the app component. The factory finds that component
 * through the activity and wraps it in PermissionsWizardActivityComponent. That class turns each
 * dependency into a Provider and chains them into the analytics, preferences and view model
 * providers. inject() then hands the wizard the view model provider, an analytics instance and the
 * application holder provider.
 */
package nortalin

import analytics.EventTracker
import android.app.Activity
import android.content.Context
import app.di11.ActivityInjector
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.lookupComponent
import app.lifecycle.ApplicationHolder
import app.location.LocationAccess
import app.nortalin.NortaLinPresenterFactory
import app.nortalin.PermissionsWizardInjector
import app.storage.PreferencesManager
import com.quararo.permission_wizard.PermissionsWizardActivity
import overlay.window.OverlayButtonController
import permission.flow.PermissionAnalytics
import permission.flow.PermissionAnalyticsProvider
import permission.flow.PermissionPreferences
import permission.flow.PermissionPreferencesProvider
import javax.inject.Provider

/** The screen registry's factory for [PermissionsWizardActivity]: its component reads the app component. */
object PermissionsWizardActivityComponentFactory : DestinationFactory {
    /**
     * lookupComponent's type is inferred from the constructor parameter as
     * PermissionsWizardDependencies; the cast throws ClassCastException for a destination that is
     * not an activity.
     */
    override fun create(destination: Any): Destination =
        PermissionsWizardActivityComponent((destination as Activity).lookupComponent())
}

/** What the permission wizard's component asks of the app component; each is read on every get(). */
interface PermissionsWizardDependencies {
    fun applicationContext(): Context
    fun eventTracker(): EventTracker
    fun preferencesManager(): PreferencesManager
    fun overlayButtonController(): OverlayButtonController
    fun locationAccess(): LocationAccess
    fun applicationHolder(): ApplicationHolder
}

/**
 * Wires the wizard's view model factory, analytics and application holder once per component;
 * inject accepts only a PermissionsWizardActivity.
 */
class PermissionsWizardActivityComponent(dependencies: PermissionsWizardDependencies) : ActivityInjector {
    /**
     * Each lambda defers its lookup, so nothing is read from the app component when this class is
     * built.
     */
    private val contextProvider = Provider<Context> { dependencies.applicationContext() }
    private val eventTrackerProvider = Provider<EventTracker> { dependencies.eventTracker() }
    private val preferencesManagerProvider = Provider<PreferencesManager> { dependencies.preferencesManager() }
    private val overlayButtonControllerProvider = Provider<OverlayButtonController> { dependencies.overlayButtonController() }
    private val locationAccessProvider = Provider<LocationAccess> { dependencies.locationAccess() }
    private val applicationHolderProvider = Provider<ApplicationHolder> { dependencies.applicationHolder() }
    /**
     * Made once per component and shared by the view model factory and by inject().
     */
    private val analyticsProvider = PermissionAnalyticsProvider.create(eventTrackerProvider)
    private val preferencesProvider = PermissionPreferencesProvider.create(preferencesManagerProvider)
    /**
     * The lambdas adapt the analytics and preferences providers to the PermissionPreferences and
     * PermissionAnalytics types that the factory takes.
     */
    private val viewModelProvider = NortaLinPresenterFactory.newFactory(
        contextProvider,
        Provider<PermissionPreferences> { preferencesProvider.get() },
        overlayButtonControllerProvider,
        Provider<PermissionAnalytics> { analyticsProvider.get() },
        locationAccessProvider,
    )

    /**
     * The cast throws ClassCastException for any other activity.
     */
    override fun inject(activity: Activity) {
        val wizard = activity as PermissionsWizardActivity
        // The wizard receives the provider rather than a view model, so it decides when one is
        // made.
        PermissionsWizardInjector.injectViewModel(wizard, viewModelProvider)
        // Analytics is fetched now, while the application holder below stays a provider that the
        // wizard reads later.
        PermissionsWizardInjector.injectAnalytics(wizard, analyticsProvider.get())
        PermissionsWizardInjector.injectApplicationHolder(wizard, applicationHolderProvider)
    }
}

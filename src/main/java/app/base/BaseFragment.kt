/*
 * Abstract fragment base that exposes six dependencies as lateinit fields, which are filled in
 * from outside after construction; reading one before it is set throws
 * UninitializedPropertyAccessException.
 */
package app.base

import app.analytics.PlusAddTracker
import analytics.EventTracker
import api2.EditOrderLauncher
import app.config.AppConfig
import app.editroute.EditRouteFeature
import app.push.NavigatorLookup
import javax.inject.Provider
import ui.BaseViewFragment

public abstract class BaseFragment : BaseViewFragment() {

    lateinit var analytics: EventTracker
    /**
     * Kept as a Provider, so a tracker is only obtained when get() is called.
     */
    lateinit var orderOptionsAnalyticsProvider: Provider<PlusAddTracker>

    lateinit var navigatorsInteractor: NavigatorLookup
    lateinit var orderOptionsEditFeature: EditOrderLauncher
    lateinit var editRouteFeature: EditRouteFeature

    lateinit var configurationApk: AppConfig
}

/*
 * Fills every slot of a BaseProviderActivity from the app component in one call, so an activity
 * component can hand its whole injection here, as ChatListFragmentInjector does. Each Provider
 * lambda captures the app component and calls its getter again on every get(), so nothing is
 * resolved or cached while injecting. The two exceptions, location access and the VoIP slot, are
 * fetched at once and stored as objects. The getter paired with each slot decides what that slot
 * receives, whatever the slot's name suggests.
 */
package app.di11

import com.priravik.driver.ui.activities.BaseProviderActivity
import com.priravik.driver.ui.activities.injectAnalyticsProvider
import com.priravik.driver.ui.activities.injectAppEventProvider
import com.priravik.driver.ui.activities.injectApplicationHolderProvider
import com.priravik.driver.ui.activities.injectCityControllerProvider
import com.priravik.driver.ui.activities.injectCommandInvokerProvider
import com.priravik.driver.ui.activities.injectConfigurationApkProvider
import com.priravik.driver.ui.activities.injectCountDownControllerProvider
import com.priravik.driver.ui.activities.injectCurrentCityMapChangesProvider
import com.priravik.driver.ui.activities.injectCurrentScreenRepositoryProvider
import com.priravik.driver.ui.activities.injectDriveActionControllerProvider
import com.priravik.driver.ui.activities.injectInAppReviewDelegate
import com.priravik.driver.ui.activities.injectLocationAccess
import com.priravik.driver.ui.activities.injectMainScreenRouterProvider
import com.priravik.driver.ui.activities.injectMapFilesAnalyticsProvider
import com.priravik.driver.ui.activities.injectMapSourceInteractorProvider
import com.priravik.driver.ui.activities.injectThemeControllerProvider
import com.priravik.driver.ui.activities.injectUserActivityProvider
import com.priravik.driver.ui.activities.injectUserInfoAnalyticsProvider
import com.priravik.driver.ui.activities.injectVoiceControllerProvider
import com.priravik.driver.ui.activities.injectVoipFeature
import core.AppComponent
import javax.inject.Provider

/**
 * Sets the members that every BaseActivity reads, as the activity components (for example
 * FeedbackFlowActivityComponent) do: each slot gets a provider that asks the app component on every
 * get(); the location access and the VoIP feature are read once, at injection.
 */
object BaseScreenInjector {
    /**
     * The parameter type accepts any subclass, such as SurveyListActivity. Each call sets all
     * twenty slots again, and nothing here checks whether the activity was already injected.
     */
    fun inject(instance: BaseProviderActivity, app: AppComponent) {
        injectApplicationHolderProvider(instance, Provider { app.driverController() })
        injectUserActivityProvider(instance, Provider { app.sessionTimer() })
        injectMapSourceInteractorProvider(instance, Provider { app.offlineMapSourceInteractor() })
        injectCommandInvokerProvider(instance, Provider { app.commandScheduler() })
        injectCountDownControllerProvider(instance, Provider { app.countDownController() })
        injectCurrentCityMapChangesProvider(instance, Provider { app.offlineMapWatcher() })
        injectThemeControllerProvider(instance, Provider { app.locationThemeController() })
        injectMainScreenRouterProvider(instance, Provider { app.driverRepository() })
        injectCurrentScreenRepositoryProvider(instance, Provider { app.currentNameHolder() })
        injectDriveActionControllerProvider(instance, Provider { app.driveActionController() })
        injectCityControllerProvider(instance, Provider { app.liveDataHolder() })
        injectAppEventProvider(instance, Provider { app.pushEvents() })
        // This slot is fed from accountRepository(), not from a map-files getter.
        injectMapFilesAnalyticsProvider(instance, Provider { app.accountRepository() })
        // This slot is fed from mapProvider(). ScopedActivityComponent fills the same slot from
        // getUserInfoAnalytics() instead.
        injectUserInfoAnalyticsProvider(instance, Provider { app.mapProvider() })
        injectAnalyticsProvider(instance, Provider { app.eventTracker() })
        injectInAppReviewDelegate(instance, Provider { app.inAppReviewLauncher() })
        // This is resolved now, not on get(). An exception from app.locationAccess() therefore
        // surfaces during inject, and the activity holds this one object rather than a provider.
        injectLocationAccess(instance, app.locationAccess())
        injectConfigurationApkProvider(instance, Provider { app.appConfig() })
        injectVoiceControllerProvider(instance, Provider { app.voiceManager() })
        // This is also resolved at injection. The VoIP slot receives whatever activityHelper()
        // returns at this moment.
        injectVoipFeature(instance, app.activityHelper())
    }
}

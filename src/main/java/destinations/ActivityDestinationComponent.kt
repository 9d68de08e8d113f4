/*
 * Injects the recommended orders activity from a dependencies object that must be passed through
 * the builder first: builder(), then destination(deps), then build(). The component's inject casts
 * the activity and sets all its members in one pass. Nineteen members receive a Provider that
 * calls the dependency getter again on each get, so those values are fetched lazily; four are
 * fetched once, during inject. Each value goes through a not-null check that throws if its getter
 * returns null.
 */
package destinations

import android.app.Activity
import app.di11.ActivityInjector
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
import com.priravik.screen.recommendation_orders.RecommendationOrdersActivity
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * The recommended orders screen's component (in Dagger's generated shape): the base activity's
 * members and the screen's view model factory, auto-assign view model provider and filters
 * feature, each read from [ActivityDestinationDependencies] when asked for.
 */
class ActivityDestinationComponent private constructor(
    private val dependencies: ActivityDestinationDependencies
) : ActivityInjector {

    /**
     * Only RecommendationOrdersActivity is accepted; any other activity throws ClassCastException
     * here.
     */
    override fun inject(activity: Activity) {
        injectRecommendationOrdersActivity(activity as RecommendationOrdersActivity)
    }

    private fun injectRecommendationOrdersActivity(instance: RecommendationOrdersActivity): RecommendationOrdersActivity {
        val d = dependencies
        // The null check sits inside the lambda, so a getter that returns null fails only when the
        // activity calls get, not during inject.
        injectApplicationHolderProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.driverController()) })
        injectUserActivityProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.sessionTimer()) })
        injectMapSourceInteractorProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.offlineMapSourceInteractor()) })
        injectCommandInvokerProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.commandScheduler()) })
        injectCountDownControllerProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.countDownController()) })
        injectCurrentCityMapChangesProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.offlineMapWatcher()) })
        injectThemeControllerProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.locationThemeController()) })
        injectMainScreenRouterProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.driverRepository()) })
        injectCurrentScreenRepositoryProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.currentNameHolder()) })
        injectDriveActionControllerProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.driveActionController()) })
        injectCityControllerProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.liveDataHolder()) })
        injectAppEventProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.pushEvents()) })
        injectMapFilesAnalyticsProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.accountRepository()) })
        injectUserInfoAnalyticsProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.mapProvider()) })
        injectAnalyticsProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.eventTracker()) })
        injectInAppReviewDelegate(instance, Provider { Preconditions.checkNotNullFromComponent(d.inAppReviewLauncher()) })
        // Unlike the providers around it, locationAccess is read and checked now, so a null here
        // makes inject itself fail.
        injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(d.locationAccess()))
        injectConfigurationApkProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.appConfig()) })
        injectVoiceControllerProvider(instance, Provider { Preconditions.checkNotNullFromComponent(d.voiceManager()) })
        // The activity helper is also read once, at injection, and handed over directly.
        injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(d.activityHelper()))
        // Read and checked once here, like the filters feature below.
        instance.viewModelFactory = Preconditions.checkNotNullFromComponent(d.recommendationOrdersViewModelFactory())
        // A Provider, so each get asks the dependencies for the toolbar auto-assign view model
        // again.
        instance.autoIconViewModelProvider = Provider { Preconditions.checkNotNullFromComponent(d.toolbarAutoAssignViewModel()) }
        instance.autoAssignFiltersFeature = Preconditions.checkNotNullFromComponent(d.getAutoAssignFiltersFeature())
        // inject ignores this returned instance; the activity is changed in place.
        return instance
    }

    /**
     * The internal constructor leaves builder() as the way in from other modules; destination must
     * be called before build.
     */
    class Builder internal constructor() {
        private var dependencies: ActivityDestinationDependencies? = null

        /**
         * Rejects a null argument at once; calling it again replaces the earlier value.
         */
        fun destination(dependencies: ActivityDestinationDependencies) = apply {
            this.dependencies = Preconditions.checkNotNull(dependencies)
        }

        fun build(): ActivityDestinationComponent {
            // Throws IllegalStateException naming the dependencies class when destination was
            // never called, so the !! below never meets null.
            Preconditions.checkBuilderRequirement(dependencies, ActivityDestinationDependencies::class.java)
            return ActivityDestinationComponent(dependencies!!)
        }
    }

    companion object {
        /**
         * Lets Java callers write ActivityDestinationComponent.builder() without going through
         * Companion.
         */
        @JvmStatic
        fun builder() = Builder()
    }
}

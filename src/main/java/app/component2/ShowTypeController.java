/*
 * Builder collects one ShowTypeDependencies and build() creates ComponentImpl, which makes the
 * city view model provider once. inject casts the activity and runs injectActivity, which sets the
 * members shared by all activities through InjectorsKt and then the city screen's through
 * CitySelectActivityInjector. Most members are handed over as lambdas that read the dependencies
 * later; locationAccess, activityHelper and four city members are fetched on the spot.
 */
package app.component2;

import android.app.Activity;
import app.di11.ActivityInjector;
import com.priravik.driver.ui.activities.InjectorsKt;
import com.quararo.preferences.region.CityPreferenceViewModelProvider;
import com.quararo.preferences.region.CitySelectActivity;
import com.quararo.preferences.region.CitySelectActivityInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Builds the injector of CitySelectActivity (ActivityFlowComponentFactory) from one
 * ShowTypeDependencies: BaseActivity's members, then the city screen's own.
 */
public abstract class ShowTypeController {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ShowTypeDependencies dependencies;

        private Builder() {
        }

        public Builder dependencies(ShowTypeDependencies dependencies) {
            // A null argument throws NullPointerException here; never calling this makes build()
            // throw IllegalStateException.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public ActivityInjector build() {
            Preconditions.checkBuilderRequirement(dependencies, ShowTypeDependencies.class);
            return new ComponentImpl(dependencies);
        }
    }

    /** Every provider asks the dependencies again on each get(). */
    private static final class ComponentImpl implements ActivityInjector {
        private final ShowTypeDependencies dependencies;

        /**
         * Built once per component and shared by every inject; the activity receives it through a
         * ::get lambda.
         */
        private final javax.inject.Provider cityPreferenceViewModelProvider;

        private ComponentImpl(ShowTypeDependencies dependencies) {
            this.dependencies = dependencies;
            // Neither getter is called here; suspendAction and citySettings are read only when the
            // provider runs these lambdas.
            this.cityPreferenceViewModelProvider = CityPreferenceViewModelProvider.create(
                () -> Preconditions.checkNotNullFromComponent(dependencies.suspendAction()), () -> Preconditions.checkNotNullFromComponent(dependencies.citySettings()));
        }

        @Override
        public void inject(Activity activity) {
            // Unchecked cast: any activity other than CitySelectActivity throws
            // ClassCastException.
            injectActivity((CitySelectActivity) activity);
        }

        private CitySelectActivity injectActivity(CitySelectActivity instance) {
            // The lambdas below capture this local; each reads and null-checks its dependency only
            // when the activity calls it, so a null return throws NullPointerException at that
            // first use rather than during inject.
            ShowTypeDependencies d = dependencies;
            InjectorsKt.injectApplicationHolderProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.driverController()));
            InjectorsKt.injectUserActivityProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.sessionTimer()));
            InjectorsKt.injectMapSourceInteractorProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.offlineMapSourceInteractor()));
            InjectorsKt.injectCommandInvokerProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.commandScheduler()));
            InjectorsKt.injectCountDownControllerProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.countDownController()));
            InjectorsKt.injectCurrentCityMapChangesProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.offlineMapWatcher()));
            InjectorsKt.injectThemeControllerProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.locationThemeController()));
            InjectorsKt.injectMainScreenRouterProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.driverRepository()));
            InjectorsKt.injectCurrentScreenRepositoryProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.currentNameHolder()));
            InjectorsKt.injectDriveActionControllerProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.driveActionController()));
            InjectorsKt.injectCityControllerProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.liveDataHolder()));
            InjectorsKt.injectAppEventProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.pushEvents()));
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.accountRepository()));
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.mapProvider()));
            InjectorsKt.injectAnalyticsProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.eventTracker()));
            InjectorsKt.injectInAppReviewDelegate(instance, () -> Preconditions.checkNotNullFromComponent(d.inAppReviewLauncher()));
            // Passed as a value, not a provider: locationAccess is read and null-checked now, so a
            // null fails inject itself; activityHelper below works the same way.
            InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(d.locationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.appConfig()));
            InjectorsKt.injectVoiceControllerProvider(instance, () -> Preconditions.checkNotNullFromComponent(d.voiceManager()));
            InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(d.activityHelper()));
            CitySelectActivityInjector.injectCityRepository(instance, cityPreferenceViewModelProvider::get);
            // These four city members are also plain values, fetched once per inject.
            CitySelectActivityInjector.injectRouteCache(instance, Preconditions.checkNotNullFromComponent(d.mapProvider()));
            CitySelectActivityInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(d.sessionLogin()));
            // countDownController also backs injectCountDownControllerProvider above, read lazily
            // there and once here.
            CitySelectActivityInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNullFromComponent(d.countDownController()));
            CitySelectActivityInjector.injectCityListCache(instance, Preconditions.checkNotNullFromComponent(d.requestedOrdersClearer()));
            // DoubleCheck.lazy reads citySettings on the first get() and returns that same value
            // on later calls; each inject makes a new Lazy, so the cached value belongs to this
            // activity instance only.
            CitySelectActivityInjector.injectSearchAnalytics(instance,
                DoubleCheck.lazy((dagger.internal.Provider) () -> Preconditions.checkNotNullFromComponent(d.citySettings()))::get);
            return instance;
        }
    }
}

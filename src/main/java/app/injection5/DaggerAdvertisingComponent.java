/*
 * Builds the advertising component from one AdvertisingParentDependencies object and uses it to
 * inject AdvertisingActivity. Builder.setDependencies must run before build, which creates
 * AdvertisingComponentImpl. Its constructor wraps each needed parent accessor in a small Provider
 * class and composes a ViewModelFactory from three of them. inject casts the Activity and hands
 * most values over as providers, so every get() queries the parent again with no caching, while
 * three values are fetched and null-checked once, during injection.
 */
package app.injection5;

import android.app.Activity;

import com.quararo.auto_assign_filters.advertising.AdvertisingActivity;
import com.priravik.driver.ui.activities.InjectorsKt;

import account.AccountRepository;
import air.FilterRepository;
import analytics.EventTracker;
import analytics.MapProvider;
import app.autoassign2.AutoAssignFilterUseCaseProvider;
import app.config.AppConfig;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.lanlanor.PushEvents;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import autoassign.AdvertisingAnalyticsProvider;
import autoassign.AutoAssignInjector;
import autoassign.ViewModelFactory;
import countdown.CountDownController;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import inappreview.InAppReviewLauncher;

public abstract class DaggerAdvertisingComponent {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds the one required input; calling build twice gives two separate components over the
     * same dependencies object.
     */
    public static final class Builder {
        private AdvertisingParentDependencies dependencies;

        private Builder() {
        }

        /**
         * Rejects null at once through Preconditions.checkNotNull, which throws
         * NullPointerException; a second call replaces the earlier value.
         */
        public Builder setDependencies(AdvertisingParentDependencies dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException when setDependencies was never
         * called, so no component is built with a null parent.
         */
        public AdvertisingComponent build() {
            Preconditions.checkBuilderRequirement(dependencies, AdvertisingParentDependencies.class);
            return new AdvertisingComponentImpl(dependencies);
        }
    }

    /**
     * Keeps the parent plus one provider or factory per injected value; initialize assigns each of
     * these once, and nothing in this class reassigns them afterwards.
     */
    private static final class AdvertisingComponentImpl implements AdvertisingComponent {
        private final AdvertisingParentDependencies dependencies;
        private final AdvertisingComponentImpl self = this;
        private Provider analyticsProvider;
        private Provider databaseProvider;
        private Provider networkProvider;
        private Provider bannerProvider;
        private Provider sessionProvider;
        private Provider adsProvider;
        /**
         * Typed as the generated factory classes, not Provider; initialize builds eventSource and
         * adapterProvider first and passes both into ViewModelFactory.create to make controller.
         */
        private AutoAssignFilterUseCaseProvider eventSource;
        private Provider eventBusProvider;
        private Provider routerProvider;
        private Provider cacheProvider;
        private Provider deviceProvider;
        private Provider consentProvider;
        private Provider configProvider;
        private AdvertisingAnalyticsProvider adapterProvider;
        private ViewModelFactory controller;
        private Provider storageProvider;
        private Provider loggerProvider;
        private Provider trackingProvider;
        private Provider preferencesProvider;
        private Provider clockProvider;
        private Provider locationProvider;
        private Provider resourceProvider;

        /**
         * Stores the parent before initialize runs; the providers capture the same object through
         * the argument.
         */
        private AdvertisingComponentImpl(AdvertisingParentDependencies dependencies) {
            this.dependencies = dependencies;
            initialize(dependencies);
        }

        /**
         * The nineteen wrapper constructors only store the parent and call nothing, so their order
         * is free; the last three lines must stay after them, since they read eventBusProvider and
         * adsProvider, which would still be null if read earlier.
         */
        private void initialize(final AdvertisingParentDependencies dependencies) {
            this.configProvider = new ConfigProvider(dependencies);
            this.storageProvider = new StorageProvider(dependencies);
            this.networkProvider = new NetworkProvider(dependencies);
            this.databaseProvider = new DatabaseProvider(dependencies);
            this.preferencesProvider = new PreferencesProvider(dependencies);
            this.clockProvider = new ClockProvider(dependencies);
            this.locationProvider = new LocationProvider(dependencies);
            this.resourceProvider = new ResourceProvider(dependencies);
            this.analyticsProvider = new AnalyticsProvider(dependencies);
            this.trackingProvider = new TrackingProvider(dependencies);
            this.deviceProvider = new DeviceProvider(dependencies);
            this.sessionProvider = new SessionProvider(dependencies);
            this.loggerProvider = new LoggerProvider(dependencies);
            this.bannerProvider = new BannerProvider(dependencies);
            this.adsProvider = new AdsProvider(dependencies);
            this.routerProvider = new RouterProvider(dependencies);
            this.cacheProvider = new CacheProvider(dependencies);
            this.consentProvider = new ConsentProvider(dependencies);
            this.eventBusProvider = new EventBusProvider(dependencies);
            // eventSource and controller below both take the same eventBusProvider, so both draw
            // on the parent's configSource.
            this.eventSource = AutoAssignFilterUseCaseProvider.create(eventBusProvider);
            this.adapterProvider = AdvertisingAnalyticsProvider.create(adsProvider);
            this.controller = ViewModelFactory.create(eventBusProvider, eventSource, adapterProvider);
        }

        /**
         * Passes eighteen members as providers, so the activity obtains those values only when it
         * calls get; the ViewModelFactory goes in through AutoAssignInjector instead of
         * InjectorsKt.
         */
        private AdvertisingActivity injectAdvertisingActivity(AdvertisingActivity instance) {
            InjectorsKt.injectApplicationHolderProvider(instance, configProvider);
            InjectorsKt.injectUserActivityProvider(instance, storageProvider);
            InjectorsKt.injectMapSourceInteractorProvider(instance, networkProvider);
            InjectorsKt.injectCommandInvokerProvider(instance, databaseProvider);
            InjectorsKt.injectCountDownControllerProvider(instance, preferencesProvider);
            InjectorsKt.injectCurrentCityMapChangesProvider(instance, clockProvider);
            InjectorsKt.injectThemeControllerProvider(instance, locationProvider);
            InjectorsKt.injectMainScreenRouterProvider(instance, resourceProvider);
            InjectorsKt.injectCurrentScreenRepositoryProvider(instance, analyticsProvider);
            InjectorsKt.injectDriveActionControllerProvider(instance, trackingProvider);
            InjectorsKt.injectCityControllerProvider(instance, deviceProvider);
            InjectorsKt.injectAppEventProvider(instance, sessionProvider);
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, loggerProvider);
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, bannerProvider);
            InjectorsKt.injectAnalyticsProvider(instance, adsProvider);
            InjectorsKt.injectInAppReviewDelegate(instance, routerProvider);
            // Unlike the provider-backed members, locationAccess here and voipFeature and
            // routerSource below are read from the parent during injection, and a null result
            // throws NullPointerException at once.
            InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(dependencies.locationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, cacheProvider);
            InjectorsKt.injectVoiceControllerProvider(instance, consentProvider);
            InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.voipFeature()));
            AutoAssignInjector.injectViewModelFactory(instance, controller);
            // routerSource supplies the AutoAssignFiltersFeature directly; the FilterRepository
            // from configSource reaches the activity only through the ViewModelFactory built in
            // initialize.
            AutoAssignInjector.injectAutoAssignFiltersFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.routerSource()));
            return instance;
        }

        /**
         * Casts unconditionally, so any Activity that is not an AdvertisingActivity throws
         * ClassCastException before any member is set.
         */
        @Override
        public void inject(Activity activity) {
            injectAdvertising((AdvertisingActivity) activity);
        }

        /**
         * Typed entry point without the cast; it injects the same members as inject.
         */
        public void injectAdvertising(AdvertisingActivity activity) {
            injectAdvertisingActivity(activity);
        }

        /**
         * get returns the parent's driverController, null-checked on every call; the provider
         * itself goes to injectApplicationHolderProvider.
         */
        private static final class ConfigProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            ConfigProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.driverController());
            }
        }

        /**
         * get returns the parent's SessionTimer with a null check each time; passed to
         * injectUserActivityProvider.
         */
        private static final class StorageProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            StorageProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public SessionTimer get() {
                return Preconditions.checkNotNullFromComponent(dependencies.sessionTimer());
            }
        }

        /**
         * Supplies the OfflineMapSourceInteractor from the parent on each get; injected through
         * injectMapSourceInteractorProvider.
         */
        private static final class NetworkProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            NetworkProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OfflineMapSourceInteractor get() {
                return Preconditions.checkNotNullFromComponent(dependencies.offlineMapSourceInteractor());
            }
        }

        /**
         * Supplies the parent's CommandScheduler on each get, throwing NullPointerException if the
         * parent returns null; injected as the command invoker provider.
         */
        private static final class DatabaseProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            DatabaseProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CommandScheduler get() {
                return Preconditions.checkNotNullFromComponent(dependencies.commandScheduler());
            }
        }

        /**
         * Supplies the parent's CountDownController on every get; handed to
         * injectCountDownControllerProvider.
         */
        private static final class PreferencesProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            PreferencesProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CountDownController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.countDownController());
            }
        }

        /**
         * Supplies the parent's OfflineMapWatcher on each get; injected through
         * injectCurrentCityMapChangesProvider.
         */
        private static final class ClockProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            ClockProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OfflineMapWatcher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.offlineMapWatcher());
            }
        }

        /**
         * Supplies the LocationThemeController from the parent on each get; injected as the theme
         * controller provider.
         */
        private static final class LocationProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            LocationProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public LocationThemeController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.locationThemeController());
            }
        }

        /**
         * Supplies the parent's DriverRepository on each get; injected through
         * injectMainScreenRouterProvider.
         */
        private static final class ResourceProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            ResourceProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.driverRepository());
            }
        }

        /**
         * Supplies the parent's CurrentNameHolder on each get; injected through
         * injectCurrentScreenRepositoryProvider.
         */
        private static final class AnalyticsProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            AnalyticsProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CurrentNameHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.currentNameHolder());
            }
        }

        /**
         * Supplies the parent's DriveActionController on each get; injected through
         * injectDriveActionControllerProvider.
         */
        private static final class TrackingProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            TrackingProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriveActionController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.driveActionController());
            }
        }

        /**
         * Supplies the parent's LiveDataHolder on each get; injected through
         * injectCityControllerProvider.
         */
        private static final class DeviceProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            DeviceProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public LiveDataHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.liveDataHolder());
            }
        }

        /**
         * Supplies the parent's PushEvents on each get; injected through injectAppEventProvider.
         */
        private static final class SessionProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            SessionProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public PushEvents get() {
                return Preconditions.checkNotNullFromComponent(dependencies.pushEvents());
            }
        }

        /**
         * Supplies the parent's AccountRepository on each get; injected through
         * injectMapFilesAnalyticsProvider.
         */
        private static final class LoggerProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            LoggerProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AccountRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.accountRepository());
            }
        }

        /**
         * Supplies the parent's MapProvider on each get; injected through
         * injectUserInfoAnalyticsProvider.
         */
        private static final class BannerProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            BannerProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public MapProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.mapProvider());
            }
        }

        /**
         * Supplies the parent's EventTracker; used twice, injected directly as the analytics
         * provider and wrapped by AdvertisingAnalyticsProvider for the ViewModelFactory.
         */
        private static final class AdsProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            AdsProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(dependencies.eventTracker());
            }
        }

        /**
         * Supplies the parent's InAppReviewLauncher on each get; injected through
         * injectInAppReviewDelegate.
         */
        private static final class RouterProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            RouterProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public InAppReviewLauncher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.inAppReviewLauncher());
            }
        }

        /**
         * Supplies the parent's AppConfig on each get; injected through
         * injectConfigurationApkProvider.
         */
        private static final class CacheProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            CacheProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AppConfig get() {
                return Preconditions.checkNotNullFromComponent(dependencies.appConfig());
            }
        }

        /**
         * Supplies the parent's VoiceManager on each get; injected through
         * injectVoiceControllerProvider.
         */
        private static final class ConsentProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            ConsentProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public VoiceManager get() {
                return Preconditions.checkNotNullFromComponent(dependencies.voiceManager());
            }
        }

        /**
         * Supplies the FilterRepository from configSource; it is never injected into the activity
         * directly, only fed to AutoAssignFilterUseCaseProvider and ViewModelFactory.
         */
        private static final class EventBusProvider implements Provider {
            private final AdvertisingParentDependencies dependencies;

            EventBusProvider(AdvertisingParentDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public FilterRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.configSource());
            }
        }
    }
}

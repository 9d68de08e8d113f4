/*
 * Builds a Dagger-style component that fills a FontScaleActivity's fields from objects supplied by
 * a ScreenDependencies instance. Callers get a Builder from builder(), must call setDependencies
 * before build(), and then pass the activity to inject. The component wraps each needed
 * ScreenDependencies getter in a small Provider class, creates all of them once in its
 * constructor, and hands them to InjectorsKt setters. Three of them also feed an extra provider
 * made by FontScalePreferenceFactory, which FontScaleInjector applies last. The providers hold no
 * cached value and read the dependency again on every get().
 */
package app.component2;

import android.app.Activity;

import account.AccountRepository;
import app.config.AppConfig;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.fontscale.ItemLoader;
import app.fontscale.ItemSaver;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.preferences.fontscale.FontScaleInjector;
import app.preferences.fontscale.FontScalePreferenceFactory;
import app.lanlanor.PushEvents;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.settings.DisplaySettings;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import analytics.EventTracker;
import countdown.CountDownController;
import inappreview.InAppReviewLauncher;

import com.quararo.preferences.fontscale.FontScaleActivity;
import com.priravik.driver.ui.activities.InjectorsKt;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Entry point for the builder only; the class is abstract and its members are a static method and
 * nested classes.
 */
public abstract class AppComponent {

    /**
     * Returns a fresh Builder on every call, so builders share no state; the Builder constructor
     * is private, so this is the only way to obtain one.
     */
    public static Builder builder() {
        return new Builder();
    }


    /**
     * Collects the single required ScreenDependencies before a component can exist; calling
     * build() twice on one builder yields two separate components sharing the same dependencies
     * object.
     */
    public static final class Builder {
        /**
         * Stays null until setDependencies is called, and build() rejects that state.
         */
        private ScreenDependencies dependencies;

        private Builder() {
        }

        /**
         * Returns the component typed as the PermissionInjectorBase interface, which keeps
         * ComponentImpl hidden. Dagger's checkBuilderRequirement throws IllegalStateException when
         * setDependencies was never called, so no component is created without its dependencies.
         */
        public PermissionInjectorBase build() {
            Preconditions.checkBuilderRequirement(dependencies, ScreenDependencies.class);
            return new ComponentImpl(dependencies);
        }

        /**
         * Rejects null right away with a NullPointerException instead of letting build() fail
         * later, and returns this so calls chain, as in builder().setDependencies(d).build(); a
         * second call replaces the earlier value.
         */
        public Builder setDependencies(ScreenDependencies dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }

    /**
     * Holds one Provider per dependency getter plus the combined activityInjector; all are
     * assigned once during construction and are then read for every activity passed to inject.
     */
    private static final class ComponentImpl implements PermissionInjectorBase {
        /**
         * These raw Provider fields are typed only by what each nested class's get() returns, and
         * a field's name does not tell you that type: settingsProvider, for example, yields a
         * DriverController, so check the nested class before rewiring.
         */
        private Provider settingsProvider;
        private Provider preferencesProvider;
        private Provider sessionProvider;
        private Provider databaseProvider;
        private Provider networkProvider;
        private Provider locationProvider;
        private Provider analyticsProvider;
        private Provider orderProvider;
        private Provider vehicleProvider;
        private Provider driverProvider;
        private Provider tariffProvider;
        private Provider appStateProvider;
        private Provider resourcesProvider;
        private Provider pricingProvider;
        private Provider clockProvider;
        private Provider paymentProvider;
        private Provider storageProvider;
        private Provider notificationProvider;
        private Provider mapProvider;
        private Provider routeProvider;
        private Provider socketProvider;
        /**
         * Built from mapProvider, routeProvider and socketProvider, so it can only be created
         * after those three have been assigned.
         */
        private dagger.internal.Provider activityInjector;

        private final ComponentImpl self = this;

        /**
         * Kept after initialize because injectFontScaleActivity reads getLocationAccess and
         * getActivityHelper from it directly at each injection.
         */
        private final ScreenDependencies dependencies;

        /**
         * Reached only through Builder.build, which guarantees a non-null dependencies object.
         */
        private ComponentImpl(ScreenDependencies dependencies) {
            this.dependencies = dependencies;

            initialize(dependencies);
        }

        /**
         * Creates each provider once per component. Order matters only for the final step, which
         * needs mapProvider, routeProvider and socketProvider already set; moving it earlier would
         * pass null fields to the factory.
         */
        private void initialize(ScreenDependencies dependencies) {
            this.settingsProvider = new SettingsProvider(dependencies);
            this.preferencesProvider = new PreferencesProvider(dependencies);
            this.sessionProvider = new SessionProvider(dependencies);
            this.databaseProvider = new DatabaseProvider(dependencies);
            this.networkProvider = new NetworkProvider(dependencies);
            this.locationProvider = new LocationProvider(dependencies);
            this.analyticsProvider = new AnalyticsProvider(dependencies);
            this.orderProvider = new OrderProvider(dependencies);
            this.vehicleProvider = new VehicleProvider(dependencies);
            this.driverProvider = new DriverProvider(dependencies);
            this.tariffProvider = new TariffProvider(dependencies);
            this.appStateProvider = new AppStateProvider(dependencies);
            this.resourcesProvider = new ResourcesProvider(dependencies);
            this.pricingProvider = new PricingProvider(dependencies);
            this.clockProvider = new ClockProvider(dependencies);
            this.paymentProvider = new PaymentProvider(dependencies);
            this.storageProvider = new StorageProvider(dependencies);
            this.notificationProvider = new NotificationProvider(dependencies);
            this.mapProvider = new MapProvider(dependencies);
            this.routeProvider = new RouteProvider(dependencies);
            this.socketProvider = new SocketProvider(dependencies);

            // The factory receives the provider objects themselves rather than resolved
            // ItemLoader, ItemSaver and DisplaySettings values.
            this.activityInjector = FontScalePreferenceFactory.create(mapProvider, routeProvider, socketProvider);
        }

        /**
         * Sets every dependency on the activity through the InjectorsKt helpers, then runs
         * FontScaleInjector with the combined injector, and returns the same instance it was
         * given. All but two setters receive a Provider, so those values come from
         * ScreenDependencies only when get() is called on them. The two exceptions receive
         * resolved objects instead.
         */
        private FontScaleActivity injectFontScaleActivity(FontScaleActivity instance) {
            InjectorsKt.injectApplicationHolderProvider(instance, this.settingsProvider);
            InjectorsKt.injectUserActivityProvider(instance, this.preferencesProvider);
            InjectorsKt.injectMapSourceInteractorProvider(instance, this.sessionProvider);
            InjectorsKt.injectCommandInvokerProvider(instance, this.databaseProvider);
            InjectorsKt.injectCountDownControllerProvider(instance, this.networkProvider);
            InjectorsKt.injectCurrentCityMapChangesProvider(instance, this.locationProvider);
            InjectorsKt.injectThemeControllerProvider(instance, this.analyticsProvider);
            InjectorsKt.injectMainScreenRouterProvider(instance, this.orderProvider);
            InjectorsKt.injectCurrentScreenRepositoryProvider(instance, this.vehicleProvider);
            InjectorsKt.injectDriveActionControllerProvider(instance, this.driverProvider);
            InjectorsKt.injectCityControllerProvider(instance, this.tariffProvider);
            InjectorsKt.injectAppEventProvider(instance, this.appStateProvider);
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, this.resourcesProvider);
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, this.pricingProvider);
            InjectorsKt.injectAnalyticsProvider(instance, this.clockProvider);
            InjectorsKt.injectInAppReviewDelegate(instance, this.paymentProvider);
            // Resolved eagerly: if getLocationAccess returns null, checkNotNullFromComponent
            // throws NullPointerException and this injection stops here, with the earlier setters
            // already applied.
            InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(dependencies.getLocationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, this.storageProvider);
            InjectorsKt.injectVoiceControllerProvider(instance, this.notificationProvider);
            // Also fetched eagerly, so a null from getActivityHelper fails at this point in the
            // same way, after all the setters above have run.
            InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.getActivityHelper()));

            // Applied after every InjectorsKt setter, using the provider built in initialize from
            // the map, route and socket providers.
            FontScaleInjector.inject(instance, this.activityInjector);

            return instance;
        }

        /**
         * Accepts any Activity but casts it, so passing anything other than a FontScaleActivity
         * throws ClassCastException before any field is set.
         */
        @Override
        public void inject(Activity activity) {
            injectActivity((FontScaleActivity) activity);
        }

        /**
         * Typed entry for callers that already hold a FontScaleActivity; it skips the cast and
         * discards the instance returned by the helper.
         */
        public void injectActivity(FontScaleActivity activity) {
            injectFontScaleActivity(activity);
        }

        /**
         * Same pattern for every nested provider: it keeps the ScreenDependencies reference, and
         * each get() calls one getter and returns that result. Dagger's checkNotNullFromComponent
         * throws NullPointerException if the getter returned null.
         */
        private static final class SettingsProvider implements Provider {
            private final ScreenDependencies dependencies;

            SettingsProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverController get() {
                // Supplies the DriverController that injectFontScaleActivity passes to
                // injectApplicationHolderProvider.
                return Preconditions.checkNotNullFromComponent(dependencies.getDriverController());
            }

        }

        /**
         * Wraps getSessionTimer; its provider goes to injectUserActivityProvider.
         */
        private static final class PreferencesProvider implements Provider {
            private final ScreenDependencies dependencies;

            PreferencesProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public SessionTimer get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getSessionTimer());
            }

        }

        /**
         * Wraps getOfflineMapSourceInteractor for injectMapSourceInteractorProvider.
         */
        private static final class SessionProvider implements Provider {
            private final ScreenDependencies dependencies;

            SessionProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OfflineMapSourceInteractor get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getOfflineMapSourceInteractor());
            }

        }

        /**
         * Wraps getCommandScheduler; the activity receives it through
         * injectCommandInvokerProvider.
         */
        private static final class DatabaseProvider implements Provider {
            private final ScreenDependencies dependencies;

            DatabaseProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CommandScheduler get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCommandScheduler());
            }

        }

        /**
         * Wraps getCountDownController for injectCountDownControllerProvider.
         */
        private static final class NetworkProvider implements Provider {
            private final ScreenDependencies dependencies;

            NetworkProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CountDownController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCountDownController());
            }

        }

        /**
         * Wraps getOfflineMapWatcher; passed to injectCurrentCityMapChangesProvider.
         */
        private static final class LocationProvider implements Provider {
            private final ScreenDependencies dependencies;

            LocationProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OfflineMapWatcher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getOfflineMapWatcher());
            }

        }

        /**
         * Wraps getLocationThemeController for injectThemeControllerProvider.
         */
        private static final class AnalyticsProvider implements Provider {
            private final ScreenDependencies dependencies;

            AnalyticsProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public LocationThemeController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLocationThemeController());
            }

        }

        /**
         * Wraps getDriverRepository; injected through injectMainScreenRouterProvider.
         */
        private static final class OrderProvider implements Provider {
            private final ScreenDependencies dependencies;

            OrderProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDriverRepository());
            }

        }

        /**
         * Wraps getCurrentNameHolder for injectCurrentScreenRepositoryProvider.
         */
        private static final class VehicleProvider implements Provider {
            private final ScreenDependencies dependencies;

            VehicleProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CurrentNameHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCurrentNameHolder());
            }

        }

        /**
         * Wraps getDriveActionController for injectDriveActionControllerProvider.
         */
        private static final class DriverProvider implements Provider {
            private final ScreenDependencies dependencies;

            DriverProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriveActionController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDriveActionController());
            }

        }

        /**
         * Wraps getLiveDataHolder; handed to injectCityControllerProvider.
         */
        private static final class TariffProvider implements Provider {
            private final ScreenDependencies dependencies;

            TariffProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public LiveDataHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLiveDataHolder());
            }

        }

        /**
         * Wraps getPushEvents for injectAppEventProvider.
         */
        private static final class AppStateProvider implements Provider {
            private final ScreenDependencies dependencies;

            AppStateProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public PushEvents get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getPushEvents());
            }

        }

        /**
         * Wraps getAccountRepository; passed to injectMapFilesAnalyticsProvider.
         */
        private static final class ResourcesProvider implements Provider {
            private final ScreenDependencies dependencies;

            ResourcesProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AccountRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getAccountRepository());
            }

        }

        /**
         * Wraps getMapProvider for injectUserInfoAnalyticsProvider.
         */
        private static final class PricingProvider implements Provider {
            private final ScreenDependencies dependencies;

            PricingProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            /**
             * Fully qualified because, inside ComponentImpl, the simple name MapProvider refers to
             * the nested provider class declared below.
             */
            @Override
            public analytics.MapProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getMapProvider());
            }

        }

        /**
         * Wraps getEventTracker; used by injectAnalyticsProvider.
         */
        private static final class ClockProvider implements Provider {
            private final ScreenDependencies dependencies;

            ClockProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getEventTracker());
            }

        }

        /**
         * Wraps getAppConfig for injectConfigurationApkProvider.
         */
        private static final class StorageProvider implements Provider {
            private final ScreenDependencies dependencies;

            StorageProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AppConfig get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getAppConfig());
            }

        }

        /**
         * Wraps getVoiceManager for injectVoiceControllerProvider.
         */
        private static final class NotificationProvider implements Provider {
            private final ScreenDependencies dependencies;

            NotificationProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public VoiceManager get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getVoiceManager());
            }

        }

        /**
         * Wraps getItemLoader; unlike most providers it is not given to an InjectorsKt setter and
         * only feeds FontScalePreferenceFactory.
         */
        private static final class MapProvider implements Provider {
            private final ScreenDependencies dependencies;

            MapProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ItemLoader get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getItemLoader());
            }

        }

        /**
         * Wraps getInAppReviewLauncher for injectInAppReviewDelegate.
         */
        private static final class PaymentProvider implements Provider {
            private final ScreenDependencies dependencies;

            PaymentProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public InAppReviewLauncher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getInAppReviewLauncher());
            }

        }

        /**
         * Wraps getItemSaver; like MapProvider, it is consumed only by FontScalePreferenceFactory.
         */
        private static final class RouteProvider implements Provider {
            private final ScreenDependencies dependencies;

            RouteProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ItemSaver get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getItemSaver());
            }

        }

        /**
         * Wraps getDisplaySettings, the third input to FontScalePreferenceFactory; it has no
         * direct InjectorsKt setter.
         */
        private static final class SocketProvider implements Provider {
            private final ScreenDependencies dependencies;

            SocketProvider(ScreenDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DisplaySettings get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDisplaySettings());
            }

        }
    }
}

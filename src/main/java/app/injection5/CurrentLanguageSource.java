/*
 * Builds a component that injects EditFiltersListActivity from one FragmentDependencies module.
 * The builder must receive the module before build(). The component then wraps each module getter
 * it needs in a small provider and creates one sort view-model factory. Injection gives the
 * activity these providers rather than values, so most module getters run only when the activity
 * calls get(), and again on each call. locationAccess and voipFeature are read once, during
 * injection. A null from the module becomes an exception at the moment its getter is called.
 */
package app.injection5;

import android.app.Activity;

import account.AccountRepository;
import air.FilterRepository;
import analytics.EventTracker;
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
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import autoassign.sort.AutoAssignSortAnalyticsFactory;
import autoassign.sort.AutoAssignSortViewModelFactory;
import com.quararo.auto_assign_filters.edit_list.EditFiltersListActivity;
import com.priravik.driver.ui.activities.InjectorsKt;
import countdown.CountDownController;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import inappreview.InAppReviewLauncher;
import app.session2.SessionTimer;

/**
 * Builds the injector for EditFiltersListActivity (reorder or delete the auto-assign filters).
 * Every dependency comes from one FragmentDependencies module.
 */
public abstract class CurrentLanguageSource {
    /**
     * Each call starts a fresh builder with no module set.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the one required module; setModule may be called again, and the last module wins.
     */
    public static final class Builder {
        private FragmentDependencies module;

        /**
         * Throws IllegalStateException when setModule was never called. Each call builds a
         * separate component with its own providers over the same module.
         */
        public ModuleComponent build() {
            Preconditions.checkBuilderRequirement(module, FragmentDependencies.class);
            return new CurrentLanguageSourceImpl(module);
        }

        /**
         * A null module is refused here with NullPointerException, before build() is reached.
         */
        public Builder setModule(FragmentDependencies module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Private, so builders come only from builder().
         */
        private Builder() {
        }
    }

    /**
     * Its provider fields are filled once in the constructor and shared by every activity this
     * component injects.
     */
    private static final class CurrentLanguageSourceImpl implements ModuleComponent {
        private final FragmentDependencies module;

        private CurrentLanguageSourceImpl(FragmentDependencies module) {
            this.module = module;
            // initialize must run before any inject call, because injectActivity reads every
            // provider field. Constructing the providers calls no module getter.
            initialize(module);
        }

        /**
         * Serves module.driverController() and is handed to the activity as its application-holder
         * provider.
         */
        private Provider<DriverController> configProvider;

        private Provider<SessionTimer> resourceProvider;

        private Provider<OfflineMapSourceInteractor> storageProvider;

        private Provider<CommandScheduler> preferencesProvider;

        private Provider<CountDownController> networkProvider;

        private Provider<OfflineMapWatcher> clockProvider;

        private Provider<LocationThemeController> locationProvider;

        private Provider<DriverRepository> sessionProvider;

        private Provider<CurrentNameHolder> tariffProvider;

        private Provider<DriveActionController> addressProvider;

        private Provider<LiveDataHolder> orderProvider;

        private Provider<PushEvents> apiProvider;

        private Provider<AccountRepository> userProvider;

        /**
         * Written with its package because the nested MapProvider class, a VoiceManager provider,
         * hides the simple name here. It serves module.getUserInfoAnalytics().
         */
        private Provider<analytics.MapProvider> driverProvider;

        private Provider<EventTracker> appProvider;

        private Provider<InAppReviewLauncher> vehicleProvider;

        private Provider<AppConfig> databaseProvider;

        private Provider<VoiceManager> mapProvider;

        /**
         * Read only by the sort factory's use-case lambda; it is never handed to the activity.
         */
        private Provider<FilterRepository> filterProvider;

        /**
         * One factory for the component's lifetime; every injected activity receives this same
         * instance.
         */
        private AutoAssignSortViewModelFactory viewModelProvider;

        /**
         * Only creates providers. The module is first asked for values at injection, or when a
         * provider's get() runs.
         */
        private void initialize(final FragmentDependencies module) {
            this.configProvider = new ConfigProvider(module);
            this.resourceProvider = new ResourceProvider(module);
            this.storageProvider = new StorageProvider(module);
            this.preferencesProvider = new PreferencesProvider(module);
            this.networkProvider = new NetworkProvider(module);
            this.clockProvider = new ClockProvider(module);
            this.locationProvider = new LocationProvider(module);
            this.sessionProvider = new SessionProvider(module);
            this.tariffProvider = new TariffProvider(module);
            this.addressProvider = new AddressProvider(module);
            this.orderProvider = new OrderProvider(module);
            this.apiProvider = new ApiProvider(module);
            this.userProvider = new UserProvider(module);
            this.driverProvider = new DriverProvider(module);
            this.appProvider = new AppProvider(module);
            this.vehicleProvider = new VehicleProvider(module);
            this.databaseProvider = new DatabaseProvider(module);
            this.mapProvider = new MapProvider(module);
            this.filterProvider = new FilterProvider(module);
            // Each view model gets a new use case over the module's filter repository and new
            // analytics over its tracker.
            this.viewModelProvider = AutoAssignSortViewModelFactory.create(
                    () -> AutoAssignFilterUseCaseProvider.Companion.createUseCase(filterProvider.get()),
                    () -> AutoAssignSortAnalyticsFactory.Companion.createAnalytics(appProvider.get()));
        }

        /**
         * Wires the base activity members and the sort view-model factory into instance and
         * returns that same object. Provider arguments are stored for later get() calls, so a null
         * from the module appears only then.
         */
        private EditFiltersListActivity injectActivity(EditFiltersListActivity instance) {
            // Field names do not match what they serve (configProvider serves driverController(),
            // resourceProvider serves sessionTimer()), so check each provider's get() before
            // rewiring.
            InjectorsKt.injectApplicationHolderProvider(instance, configProvider);
            InjectorsKt.injectUserActivityProvider(instance, resourceProvider);
            InjectorsKt.injectMapSourceInteractorProvider(instance, storageProvider);
            InjectorsKt.injectCommandInvokerProvider(instance, preferencesProvider);
            InjectorsKt.injectCountDownControllerProvider(instance, networkProvider);
            InjectorsKt.injectCurrentCityMapChangesProvider(instance, clockProvider);
            InjectorsKt.injectThemeControllerProvider(instance, locationProvider);
            InjectorsKt.injectMainScreenRouterProvider(instance, sessionProvider);
            InjectorsKt.injectCurrentScreenRepositoryProvider(instance, tariffProvider);
            InjectorsKt.injectDriveActionControllerProvider(instance, addressProvider);
            InjectorsKt.injectCityControllerProvider(instance, orderProvider);
            // apiProvider serves module.pushEvents() as the app-event provider.
            InjectorsKt.injectAppEventProvider(instance, apiProvider);
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, userProvider);
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, driverProvider);
            InjectorsKt.injectAnalyticsProvider(instance, appProvider);
            InjectorsKt.injectInAppReviewDelegate(instance, vehicleProvider);
            // Unlike the provider-backed members, locationAccess is resolved now. A null from the
            // module throws during injection.
            InjectorsKt.injectLocationAccess(instance,
                    Preconditions.checkNotNullFromComponent(module.locationAccess()));
            // databaseProvider serves module.appConfig(); mapProvider on the next line serves
            // module.voiceManager().
            InjectorsKt.injectConfigurationApkProvider(instance, databaseProvider);
            InjectorsKt.injectVoiceControllerProvider(instance, mapProvider);
            // voipFeature is also resolved eagerly and fails here if the module returns null.
            InjectorsKt.injectVoipFeature(instance,
                    Preconditions.checkNotNullFromComponent(module.voipFeature()));
            // Assigned to the field directly rather than through InjectorsKt; it is the factory
            // built once in initialize.
            instance.viewModelProvider = viewModelProvider;
            return instance;
        }

        /**
         * Entry point for callers that hold a plain Activity; it narrows to the typed overload.
         */
        @Override
        public void inject(Activity activity) {
            // Any other Activity type fails here with ClassCastException.
            inject((EditFiltersListActivity) activity);
        }

        /**
         * Drops injectActivity's return value, since the activity is filled in place.
         */
        public void inject(EditFiltersListActivity activity) {
            injectActivity(activity);
        }

        /**
         * Like every provider class below, it keeps the module and calls its getter on each get(),
         * with no caching. A null result throws from checkNotNullFromComponent.
         */
        private static final class ConfigProvider implements Provider<DriverController> {
            private final FragmentDependencies module;

            ConfigProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public DriverController get() {
                // Whether repeated get() calls share one object depends only on
                // module.driverController(); this provider keeps nothing.
                return Preconditions.checkNotNullFromComponent(module.driverController());
            }
        }

        /**
         * Feeds injectUserActivityProvider with module.sessionTimer().
         */
        private static final class ResourceProvider implements Provider<SessionTimer> {
            private final FragmentDependencies module;

            ResourceProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public SessionTimer get() {
                return Preconditions.checkNotNullFromComponent(module.sessionTimer());
            }
        }

        /**
         * Feeds injectMapSourceInteractorProvider with module.offlineMapSourceInteractor().
         */
        private static final class StorageProvider implements Provider<OfflineMapSourceInteractor> {
            private final FragmentDependencies module;

            StorageProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public OfflineMapSourceInteractor get() {
                return Preconditions.checkNotNullFromComponent(module.offlineMapSourceInteractor());
            }
        }

        /**
         * Feeds injectCommandInvokerProvider with module.commandScheduler().
         */
        private static final class PreferencesProvider implements Provider<CommandScheduler> {
            private final FragmentDependencies module;

            PreferencesProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public CommandScheduler get() {
                return Preconditions.checkNotNullFromComponent(module.commandScheduler());
            }
        }

        /**
         * Feeds injectCountDownControllerProvider with module.countDownController().
         */
        private static final class NetworkProvider implements Provider<CountDownController> {
            private final FragmentDependencies module;

            NetworkProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public CountDownController get() {
                return Preconditions.checkNotNullFromComponent(module.countDownController());
            }
        }

        /**
         * Feeds injectCurrentCityMapChangesProvider with module.offlineMapWatcher().
         */
        private static final class ClockProvider implements Provider<OfflineMapWatcher> {
            private final FragmentDependencies module;

            ClockProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public OfflineMapWatcher get() {
                return Preconditions.checkNotNullFromComponent(module.offlineMapWatcher());
            }
        }

        /**
         * Feeds injectThemeControllerProvider with module.locationThemeController().
         */
        private static final class LocationProvider implements Provider<LocationThemeController> {
            private final FragmentDependencies module;

            LocationProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public LocationThemeController get() {
                return Preconditions.checkNotNullFromComponent(module.locationThemeController());
            }
        }

        /**
         * Feeds injectMainScreenRouterProvider with module.driverRepository().
         */
        private static final class SessionProvider implements Provider<DriverRepository> {
            private final FragmentDependencies module;

            SessionProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public DriverRepository get() {
                return Preconditions.checkNotNullFromComponent(module.driverRepository());
            }
        }

        /**
         * Feeds injectCurrentScreenRepositoryProvider with module.currentNameHolder().
         */
        private static final class TariffProvider implements Provider<CurrentNameHolder> {
            private final FragmentDependencies module;

            TariffProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public CurrentNameHolder get() {
                return Preconditions.checkNotNullFromComponent(module.currentNameHolder());
            }
        }

        /**
         * Feeds injectDriveActionControllerProvider with module.driveActionController().
         */
        private static final class AddressProvider implements Provider<DriveActionController> {
            private final FragmentDependencies module;

            AddressProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public DriveActionController get() {
                return Preconditions.checkNotNullFromComponent(module.driveActionController());
            }
        }

        /**
         * Feeds injectCityControllerProvider with module.liveDataHolder().
         */
        private static final class OrderProvider implements Provider<LiveDataHolder> {
            private final FragmentDependencies module;

            OrderProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public LiveDataHolder get() {
                return Preconditions.checkNotNullFromComponent(module.liveDataHolder());
            }
        }

        /**
         * Feeds injectAppEventProvider with module.pushEvents().
         */
        private static final class ApiProvider implements Provider<PushEvents> {
            private final FragmentDependencies module;

            ApiProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public PushEvents get() {
                return Preconditions.checkNotNullFromComponent(module.pushEvents());
            }
        }

        /**
         * Feeds injectMapFilesAnalyticsProvider with module.accountRepository().
         */
        private static final class UserProvider implements Provider<AccountRepository> {
            private final FragmentDependencies module;

            UserProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public AccountRepository get() {
                return Preconditions.checkNotNullFromComponent(module.accountRepository());
            }
        }

        /**
         * Feeds injectUserInfoAnalyticsProvider with module.getUserInfoAnalytics().
         */
        private static final class DriverProvider implements Provider<analytics.MapProvider> {
            private final FragmentDependencies module;

            DriverProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public analytics.MapProvider get() {
                return Preconditions.checkNotNullFromComponent(module.getUserInfoAnalytics());
            }
        }

        /**
         * Serves module.eventTracker() in two places: to injectAnalyticsProvider, and to the sort
         * analytics lambda each time that lambda runs.
         */
        private static final class AppProvider implements Provider<EventTracker> {
            private final FragmentDependencies module;

            AppProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(module.eventTracker());
            }
        }

        /**
         * Feeds injectInAppReviewDelegate with module.inAppReviewLauncher().
         */
        private static final class VehicleProvider implements Provider<InAppReviewLauncher> {
            private final FragmentDependencies module;

            VehicleProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public InAppReviewLauncher get() {
                return Preconditions.checkNotNullFromComponent(module.inAppReviewLauncher());
            }
        }

        /**
         * Feeds injectConfigurationApkProvider with module.appConfig().
         */
        private static final class DatabaseProvider implements Provider<AppConfig> {
            private final FragmentDependencies module;

            DatabaseProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public AppConfig get() {
                return Preconditions.checkNotNullFromComponent(module.appConfig());
            }
        }

        /**
         * Named MapProvider but serves module.voiceManager() to injectVoiceControllerProvider; its
         * name is why analytics.MapProvider is written in full above.
         */
        private static final class MapProvider implements Provider<VoiceManager> {
            private final FragmentDependencies module;

            MapProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public VoiceManager get() {
                return Preconditions.checkNotNullFromComponent(module.voiceManager());
            }
        }

        /**
         * Serves module.getFilterSource() only to the sort use-case lambda, so every run of that
         * lambda asks the module again.
         */
        private static final class FilterProvider implements Provider<FilterRepository> {
            private final FragmentDependencies module;

            FilterProvider(FragmentDependencies module) {
                this.module = module;
            }

            @Override
            public FilterRepository get() {
                return Preconditions.checkNotNullFromComponent(module.getFilterSource());
            }
        }
    }
}

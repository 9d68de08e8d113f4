/*
 * Wires a SelectOptionItemsActivity from a SettingsDependencies module. The builder requires the
 * module before build(). The implementation then wraps nineteen module accessors as providers and
 * feeds the AutoAssignFilterViewModel provider through AutoAssignOptionsFactory into a
 * FilterOptionsViewModel.Factory provider. On injection it hands eighteen of the wrapper providers
 * to InjectorsKt setters, reads locationAccess() and voipFeature() from the module directly, and
 * fetches one options factory last. The wrappers cache nothing, so every get() goes back to the
 * module.
 */
package app.injection5;

import android.app.Activity;

import account.AccountRepository;
import analytics.EventTracker;
import app.autoassign2.AutoAssignFilterViewModel;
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
import autoassign2.AutoAssignOptionsFactory;
import com.quararo.auto_assign_filters.options.FilterOptionsInjector;
import com.quararo.auto_assign_filters.options.FilterOptionsViewModel;
import com.quararo.auto_assign_filters.options.FilterOptionsViewModelFactory;
import com.quararo.auto_assign_filters.options.SelectOptionItemsActivity;
import com.priravik.driver.ui.activities.InjectorsKt;
import countdown.CountDownController;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import inappreview.InAppReviewLauncher;
import app.session2.SessionTimer;

public abstract class OptionsComponent {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * setModule() may be called more than once; the last non-null module wins, and each build()
     * creates a separate component over it.
     */
    public static final class Builder {
        private SettingsDependencies module;

        /**
         * Throws when no module was set, so OptionsComponentImpl, whose constructor is private, is
         * only ever created with a non-null module.
         */
        public ModuleComponent build() {
            Preconditions.checkBuilderRequirement(module, SettingsDependencies.class);
            return new OptionsComponentImpl(module);
        }


        public Builder setModule(SettingsDependencies module) {
            // Null is rejected here, before build() is reached.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        private Builder() {
        }
    }

    /**
     * Holds one provider per wrapped module accessor, plus the module itself for the two values
     * injected without a provider.
     */
    private static final class OptionsComponentImpl implements ModuleComponent {
        private final OptionsComponentImpl self = this;

        /**
         * Kept because locationAccess() and voipFeature() are read on each injection instead of
         * being wrapped in providers.
         */
        private final SettingsDependencies module;

        private OptionsComponentImpl(SettingsDependencies module) {
            this.module = module;
            initialize(module);

        }

        /**
         * Each provider field is filled in initialize() by the nested class of matching name, and
         * that class's get() shows which module accessor it reads.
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
         * Written fully qualified because, inside this class, the simple name MapProvider means
         * the nested VoiceManager provider declared below.
         */
        private Provider<analytics.MapProvider> driverProvider;

        private Provider<EventTracker> appProvider;

        private Provider<InAppReviewLauncher> vehicleProvider;

        private Provider<AppConfig> databaseProvider;

        private Provider<VoiceManager> mapProvider;

        /**
         * Feeds only optionsFactory; unlike the other eighteen providers it is never passed to the
         * activity.
         */
        private Provider<AutoAssignFilterViewModel> profileProvider;

        private AutoAssignOptionsFactory optionsFactory;

        /**
         * Resolved once per injection through get() at the end of injectActivity.
         */
        private Provider<FilterOptionsViewModel.Factory> optionsProvider;

        /**
         * The first eighteen assignments do not depend on one another. Only the last three form a
         * chain, profileProvider then optionsFactory then optionsProvider, and reversing them
         * would pass null into create or provideFactory.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final SettingsDependencies module) {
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
            this.profileProvider = new ProfileProvider(module);
            this.optionsFactory = AutoAssignOptionsFactory.create(profileProvider);
            this.optionsProvider = FilterOptionsViewModelFactory.provideFactory(optionsFactory);
        }

        /**
         * Providers are handed over unresolved, so the activity reads each dependency when it
         * calls get(). A null module value then fails at that later call, not during injection.
         */
        private SelectOptionItemsActivity injectActivity(SelectOptionItemsActivity instance) {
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
            InjectorsKt.injectAppEventProvider(instance, apiProvider);
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, userProvider);
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, driverProvider);
            InjectorsKt.injectAnalyticsProvider(instance, appProvider);
            InjectorsKt.injectInAppReviewDelegate(instance, vehicleProvider);
            // Resolved now rather than wrapped: a null locationAccess() throws
            // NullPointerException here, after the sixteen earlier setters have already run on the
            // instance.
            InjectorsKt.injectLocationAccess(instance,
                    Preconditions.checkNotNullFromComponent(module.locationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, databaseProvider);
            InjectorsKt.injectVoiceControllerProvider(instance, mapProvider);
            // Same eager null check for voipFeature(); by this point eighteen provider setters and
            // locationAccess have been applied.
            InjectorsKt.injectVoipFeature(instance,
                    Preconditions.checkNotNullFromComponent(module.voipFeature()));
            // Runs last, so the options factory is requested only after every other field is set;
            // each injection asks the provider again.
            FilterOptionsInjector.inject(instance, optionsProvider.get());
            return instance;
        }

        @Override
        public void inject(Activity activity) {
            // Any other Activity subtype throws ClassCastException here.
            inject((SelectOptionItemsActivity) activity);
        }

        public void inject(SelectOptionItemsActivity activity) {
            injectActivity(activity);
        }


        /**
         * Calls module.driverController() on every get() and throws NullPointerException on a null
         * result instead of returning it; injectActivity passes it to
         * injectApplicationHolderProvider.
         */
        private static final class ConfigProvider implements Provider<DriverController> {
            private final SettingsDependencies module;

            ConfigProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public DriverController get() {
                return Preconditions.checkNotNullFromComponent(module.driverController());
            }
        }

        /**
         * Same pattern over module.sessionTimer(); handed to injectUserActivityProvider.
         */
        private static final class ResourceProvider implements Provider<SessionTimer> {
            private final SettingsDependencies module;

            ResourceProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public SessionTimer get() {
                return Preconditions.checkNotNullFromComponent(module.sessionTimer());
            }
        }

        /**
         * Reads module.offlineMapSourceInteractor() per get(); handed to
         * injectMapSourceInteractorProvider.
         */
        private static final class StorageProvider implements Provider<OfflineMapSourceInteractor> {
            private final SettingsDependencies module;

            StorageProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public OfflineMapSourceInteractor get() {
                return Preconditions.checkNotNullFromComponent(module.offlineMapSourceInteractor());
            }
        }

        /**
         * Reads module.commandScheduler() per get(); the activity receives it through
         * injectCommandInvokerProvider.
         */
        private static final class PreferencesProvider implements Provider<CommandScheduler> {
            private final SettingsDependencies module;

            PreferencesProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public CommandScheduler get() {
                return Preconditions.checkNotNullFromComponent(module.commandScheduler());
            }
        }

        /**
         * Reads module.countDownController() per get(); handed to
         * injectCountDownControllerProvider.
         */
        private static final class NetworkProvider implements Provider<CountDownController> {
            private final SettingsDependencies module;

            NetworkProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public CountDownController get() {
                return Preconditions.checkNotNullFromComponent(module.countDownController());
            }
        }

        /**
         * Reads module.offlineMapWatcher() per get(); handed to
         * injectCurrentCityMapChangesProvider.
         */
        private static final class ClockProvider implements Provider<OfflineMapWatcher> {
            private final SettingsDependencies module;

            ClockProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public OfflineMapWatcher get() {
                return Preconditions.checkNotNullFromComponent(module.offlineMapWatcher());
            }
        }

        /**
         * Reads module.locationThemeController() per get(); handed to
         * injectThemeControllerProvider.
         */
        private static final class LocationProvider implements Provider<LocationThemeController> {
            private final SettingsDependencies module;

            LocationProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public LocationThemeController get() {
                return Preconditions.checkNotNullFromComponent(module.locationThemeController());
            }
        }

        /**
         * Reads module.driverRepository() per get(); the activity receives it through
         * injectMainScreenRouterProvider.
         */
        private static final class SessionProvider implements Provider<DriverRepository> {
            private final SettingsDependencies module;

            SessionProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public DriverRepository get() {
                return Preconditions.checkNotNullFromComponent(module.driverRepository());
            }
        }

        /**
         * Reads module.currentNameHolder() per get(); handed to
         * injectCurrentScreenRepositoryProvider.
         */
        private static final class TariffProvider implements Provider<CurrentNameHolder> {
            private final SettingsDependencies module;

            TariffProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public CurrentNameHolder get() {
                return Preconditions.checkNotNullFromComponent(module.currentNameHolder());
            }
        }

        /**
         * Reads module.driveActionController() per get(); handed to
         * injectDriveActionControllerProvider.
         */
        private static final class AddressProvider implements Provider<DriveActionController> {
            private final SettingsDependencies module;

            AddressProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public DriveActionController get() {
                return Preconditions.checkNotNullFromComponent(module.driveActionController());
            }
        }

        /**
         * Reads module.liveDataHolder() per get(); handed to injectCityControllerProvider.
         */
        private static final class OrderProvider implements Provider<LiveDataHolder> {
            private final SettingsDependencies module;

            OrderProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public LiveDataHolder get() {
                return Preconditions.checkNotNullFromComponent(module.liveDataHolder());
            }
        }

        /**
         * Reads module.pushEvents() per get(); handed to injectAppEventProvider.
         */
        private static final class ApiProvider implements Provider<PushEvents> {
            private final SettingsDependencies module;

            ApiProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public PushEvents get() {
                return Preconditions.checkNotNullFromComponent(module.pushEvents());
            }
        }

        /**
         * Reads module.accountRepository() per get(); handed to injectMapFilesAnalyticsProvider.
         */
        private static final class UserProvider implements Provider<AccountRepository> {
            private final SettingsDependencies module;

            UserProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public AccountRepository get() {
                return Preconditions.checkNotNullFromComponent(module.accountRepository());
            }
        }

        /**
         * Reads module.getUserInfoAnalytics(), typed analytics.MapProvider, per get(); handed to
         * injectUserInfoAnalyticsProvider.
         */
        private static final class DriverProvider implements Provider<analytics.MapProvider> {
            private final SettingsDependencies module;

            DriverProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public analytics.MapProvider get() {
                return Preconditions.checkNotNullFromComponent(module.getUserInfoAnalytics());
            }
        }

        /**
         * Reads module.eventTracker() per get(); handed to injectAnalyticsProvider.
         */
        private static final class AppProvider implements Provider<EventTracker> {
            private final SettingsDependencies module;

            AppProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(module.eventTracker());
            }
        }

        /**
         * Reads module.inAppReviewLauncher() per get(); handed to injectInAppReviewDelegate.
         */
        private static final class VehicleProvider implements Provider<InAppReviewLauncher> {
            private final SettingsDependencies module;

            VehicleProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public InAppReviewLauncher get() {
                return Preconditions.checkNotNullFromComponent(module.inAppReviewLauncher());
            }
        }

        /**
         * Reads module.appConfig() per get(); handed to injectConfigurationApkProvider.
         */
        private static final class DatabaseProvider implements Provider<AppConfig> {
            private final SettingsDependencies module;

            DatabaseProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public AppConfig get() {
                return Preconditions.checkNotNullFromComponent(module.appConfig());
            }
        }

        /**
         * Reads module.voiceManager() per get() and is handed to injectVoiceControllerProvider;
         * inside OptionsComponentImpl its name hides analytics.MapProvider.
         */
        private static final class MapProvider implements Provider<VoiceManager> {
            private final SettingsDependencies module;

            MapProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public VoiceManager get() {
                return Preconditions.checkNotNullFromComponent(module.voiceManager());
            }
        }

        /**
         * Reads module.settingsStore() as an AutoAssignFilterViewModel; it is used only to build
         * optionsFactory.
         */
        private static final class ProfileProvider implements Provider<AutoAssignFilterViewModel> {
            private final SettingsDependencies module;

            ProfileProvider(SettingsDependencies module) {
                this.module = module;
            }

            @Override
            public AutoAssignFilterViewModel get() {
                return Preconditions.checkNotNullFromComponent(module.settingsStore());
            }
        }
    }
}

/*
 * Wires the dependencies a MainActivity needs and sets them on the activity. A caller gets a
 * Builder, hands it one AppDependencies, and build() returns a component whose constructor runs
 * three init methods in a fixed order. Those methods fill Provider fields, either with small
 * adapters that call one getter on each get() or with factory providers built from fields assigned
 * earlier. inject() then casts the activity and passes each field, or a value read from the
 * dependencies at that moment, to a static injector method. The dependencies reference is the
 * state the component and its adapters share, and the adapters cache nothing.
 */
package app.injection;

import android.app.Activity;

import account.AccountRepository;
import air.DriverSessionManager;
import air.FilterRepository;
import air.OrderInfoStore;
import air.OrderRepository;
import air.PushRepositoryProvider;
import analytics.EventTracker;
import analytics.MapProvider;
import api.remote.MessageApi;
import app.auth.session.SessionFlow;
import app.config.AppConfig;
import app.driver.location.LegacyCoreContract;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.driver2.SessionController;
import app.location.theme.LocationThemeController;
import app.main.AutoAssignFiltersProvider;
import app.main.BadgeViewModelFactory;
import app.main.DriverRepository;
import app.main.MainPresenterFactory;
import app.main.ScreenAfterLaunchResolverFactory;
import app.main.ScreenInjector;
import app.memory.SystemParameterSource;
import app.notifications.LocalQueryUseCaseFactory;
import app.notifications.ObserveSystemNotificationsUseCaseFactory;
import app.notifications2.ShownNotificationCodes;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.order.close.CloseOrderViewModelFactory;
import app.orders.events.ExitTracker;
import app.orders.events.MapTabTrackerProvider;
import app.provider2.OnboardingsAutoQuery;
import app.push.DriverProfileRepositoryProvider;
import app.push.IntercityOrderInteractorProvider;
import app.push.PushMessageInteractorFactory;
import app.push.UnreadBadgeFlowProvider;
import app.push.WaypointRepositoryProvider;
import app.lanlanor.PushEvents;
import app.remote.api.OrderAddressApi;
import app.remote.api.OrderApi;
import app.remote.api.SharedIntercityApi;
import app.remoteconfig.OnboardingsAutoLoader;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.settings4.LocalFlowProvider;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import app.store.ItemStore;
import app.system_notifications.SystemNotificationsFeature;
import app.typecount.TypeCountSource;
import app.typecount.TypeDao;
import countdown.CountDownController;
import app.local.CounterLocalRepository;
import app.local.DriverStateLocalRepository;
import featureflags.SystemNotificationCenterFlagProvider;
import inappreview.InAppReviewLauncher;
import com.priravik.tooling.screen_after_launch_api.ScreenAfterLaunchFeatureFlag;
import permission.flow.PermissionAnalytics;
import com.priravik.driver.ui.activities.MainActivity;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the providers that are injected into {@link MainActivity}.
 */
public abstract class AppComponent {

    /**
     * Each call returns a fresh Builder with no dependencies set, so two builders never share
     * state.
     */
    public static AppComponent.Builder builder() {
        return new AppComponent.Builder();
    }

    /**
     * Collects the single required input. dependencies(...) must come before build(), and calling
     * it twice keeps only the last value.
     */
    public static final class Builder {

        /**
         * Null until dependencies(...) is called; build() checks it, the component's constructor
         * does not.
         */
        private AppDependencies dependencies;

        private Builder() {
        }

        /**
         * Must be called before build(). The argument passes through Preconditions.checkNotNull before it is kept.
         */
        public AppComponent.Builder dependencies(AppDependencies dependencies) {
            // checkNotNull throws NullPointerException on a null argument, so a null is rejected
            // at this call rather than later in build().
            this.dependencies = Preconditions.checkNotNull(dependencies);
            // Returning the builder lets calls chain, as in builder().dependencies(d).build().
            return this;
        }

        /**
         * Passes the stored dependencies through Preconditions.checkBuilderRequirement, together with AppDependencies.class,
         * before constructing the component. Every call makes a new AppComponentImpl with its own
         * providers, so two builds share no provider objects.
         */
        public ActivityComponent build() {
            // Throws IllegalStateException while the field is still null, that is when
            // dependencies(...) was skipped; the class argument only names the missing input in
            // the message.
            Preconditions.checkBuilderRequirement(dependencies, AppDependencies.class);
            // Callers see only the ActivityComponent interface, not the implementation type.
            return new AppComponentImpl(dependencies);
        }

    }

    /**
     * Holds every Provider the activity needs and performs the injection. All wiring happens in
     * the constructor, and afterwards inject() only reads the fields.
     */
    private static final class AppComponentImpl
            implements ActivityComponent {

        /**
         * Read by the create... helpers and by injectMainActivity for values fixed at injection
         * time; the adapter classes hold the same reference.
         */
        private final AppDependencies dependencies;

        private final AppComponentImpl self = this;

        /**
         * No getter on dependencies is called directly while the constructor runs; it only creates
         * adapter objects and passes them to factory create methods.
         */
        private AppComponentImpl(
                AppDependencies dependencies
        ) {
            // The init methods take dependencies as an argument instead of reading this field, but
            // injection later relies on it being set here.
            this.dependencies = dependencies;
            // Keep this order. initSecondProviders passes fields set by initFirstProviders, such
            // as localFlowProvider and eventTrackerProvider, into factories, and
            // initThirdProviders reads fields from both. A field read before its assignment is
            // still null, and that null is what the factory would receive.
            initFirstProviders(dependencies);
            initSecondProviders(dependencies);
            initThirdProviders(dependencies);
        }

        /**
         * Fields use the raw Provider type, so the compiler does not tie a field to a value type;
         * what get() returns depends on the object assigned. Each field is null until assigned
         * exactly once in one of the init methods.
         */
        private Provider driverControllerProvider;

        private Provider sessionTimerProvider;

        private Provider offlineMapSourceInteractorProvider;

        private Provider commandSchedulerProvider;

        private Provider countDownControllerProvider;

        private Provider offlineMapWatcherProvider;

        private Provider locationThemeControllerProvider;

        /**
         * Reaches the activity through injectMainScreenRouterProvider and is also the last
         * MainPresenterFactory input.
         */
        private Provider driverRepositoryProvider;

        private Provider currentNameHolderProvider;

        private Provider driveActionControllerProvider;

        private Provider liveDataHolderProvider;

        private Provider pushEventsProvider;

        private Provider accountRepositoryProvider;

        private Provider mapProviderProvider;

        /**
         * Shared by the activity's analytics provider, MapTabTrackerProvider and
         * MainPresenterFactory; separate from the direct getEventTracker() calls made during
         * injection.
         */
        private Provider eventTrackerProvider;

        private Provider inAppReviewLauncherProvider;

        private Provider appConfigProvider;

        private Provider voiceManagerProvider;

        private Provider systemNotificationsFeatureProvider;

        /**
         * Never injected itself; it only feeds screenAfterLaunchResolverProvider.
         */
        private Provider screenAfterLaunchUseCaseProvider;

        /**
         * Used only as the first MainPresenterFactory input.
         */
        private Provider screenAfterLaunchResolverProvider;

        private Provider orderInfoStoreProvider;

        /**
         * Built from eventTrackerProvider and read only by MainPresenterFactory.
         */
        private Provider mapTabTrackerProvider;

        private Provider itemStoreProvider;

        /**
         * Built from itemStoreProvider. The same provider object goes to both MainPresenterFactory
         * and ObserveSystemNotificationsUseCaseFactory.
         */
        private Provider localFlowProvider;

        private Provider sessionFlowProvider;

        private Provider systemParameterSourceProvider;

        /**
         * Built from systemParameterSourceProvider; consumed by MainPresenterFactory.
         */
        private Provider systemNotificationCenterFlagProvider;

        private Provider driverStateRepositoryProvider;

        /**
         * Reaches the activity through injectViewModelProvider.
         */
        private Provider mainPresenterProvider;

        private Provider shownNotificationCodesProvider;

        /**
         * Built from shownNotificationCodesProvider and localFlowProvider; one of three inputs to
         * BadgeViewModelFactory.
         */
        private Provider observeSystemNotificationsUseCaseProvider;

        private Provider counterLocalRepositoryProvider;

        /**
         * Built from counterLocalRepositoryProvider and passed to both UnreadBadgeFlowProvider and
         * BadgeViewModelFactory.
         */
        private Provider localQueryUseCaseProvider;

        private Provider messageApiProvider;

        private Provider typeDaoProvider;

        private Provider typeCountSourceProvider;

        /**
         * Combines messageApiProvider, typeDaoProvider and typeCountSourceProvider; its only
         * consumer is PushMessageInteractorFactory.
         */
        private Provider pushRepositoryProvider;

        private Provider pushMessageInteractorProvider;

        /**
         * Combines pushMessageInteractorProvider with localQueryUseCaseProvider.
         */
        private Provider unreadBadgeFlowProvider;

        /**
         * Holds what BadgeViewModelFactory.create returns; injected through
         * injectNavBarViewModelProvider.
         */
        private Provider navBarViewModelProvider;

        private Provider filterRepositoryProvider;

        /**
         * Holds what AutoAssignFiltersProvider.create returns; injected through
         * injectOnboardingMainViewModelProvider.
         */
        private Provider onboardingMainViewModelProvider;

        private Provider orderApiProvider;

        private Provider sharedIntercityApiProvider;

        private Provider orderRepositoryProvider;

        private Provider driverSessionManagerProvider;

        /**
         * Comes from DriverProfileRepositoryProvider.createFactory over
         * driverSessionManagerProvider, not from a direct adapter.
         */
        private Provider driverProfileRepositoryProvider;

        private Provider legacyCoreContractProvider;

        /**
         * One of the four CloseOrderViewModelFactory inputs, so it must exist before
         * initThirdProviders runs.
         */
        private Provider intercityOrderInteractorProvider;

        private Provider orderAddressApiProvider;

        /**
         * Built from orderAddressApiProvider in initThirdProviders.
         */
        private Provider waypointRepositoryProvider;

        /**
         * Holds what CloseOrderViewModelFactory.create returns; injected through
         * injectCompleteOrderActionViewModelProvider.
         */
        private Provider completeOrderActionViewModelProvider;

        /**
         * Injected through injectLogoutHolderProvider; no factory wraps it.
         */
        private Provider sessionControllerProvider;

        /**
         * Adapts one AppDependencies getter to Provider and holds no instance of its own. Each get()
         * asks dependencies again, so consumers see whatever that getter returns at call time. The
         * other Get...Provider classes have the same shape, each for its own getter.
         */
        private static final class GetDriverControllerProvider
                implements Provider {

            private final AppDependencies dependencies;

            /**
             * Built once per component in initFirstProviders; the activity receives it through
             * injectApplicationHolderProvider.
             */
            GetDriverControllerProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverController get() {
                // The result of getDriverController() passes through Preconditions.checkNotNullFromComponent on every call; nothing
                // is cached here.
                return Preconditions.checkNotNullFromComponent(dependencies.getDriverController());
            }

        }

        /**
         * Passed straight to the activity through injectUserActivityProvider; no factory wraps it.
         */
        private static final class GetSessionTimerProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetSessionTimerProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public SessionTimer get() {
                // A null from getSessionTimer() throws NullPointerException here, when a consumer
                // asks for the value, not when the component is built; the other adapters behave
                // the same way.
                return Preconditions.checkNotNullFromComponent(dependencies.getSessionTimer());
            }

        }

        /**
         * Goes only to injectMapSourceInteractorProvider.
         */
        private static final class GetOfflineMapSourceInteractorProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetOfflineMapSourceInteractorProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public OfflineMapSourceInteractor get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getOfflineMapSourceInteractor());
            }

        }

        /**
         * Goes only to injectCommandInvokerProvider.
         */
        private static final class GetCommandSchedulerProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetCommandSchedulerProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public CommandScheduler get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCommandScheduler());
            }

        }

        /**
         * Goes only to injectCountDownControllerProvider.
         */
        private static final class GetCountDownControllerProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetCountDownControllerProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public CountDownController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCountDownController());
            }

        }

        /**
         * Goes only to injectCurrentCityMapChangesProvider.
         */
        private static final class GetOfflineMapWatcherProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetOfflineMapWatcherProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public OfflineMapWatcher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getOfflineMapWatcher());
            }

        }

        /**
         * Goes only to injectThemeControllerProvider.
         */
        private static final class GetLocationThemeControllerProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetLocationThemeControllerProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public LocationThemeController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLocationThemeController());
            }

        }

        /**
         * Used in two places, injectMainScreenRouterProvider and MainPresenterFactory, so both
         * read the same adapter.
         */
        private static final class GetDriverRepositoryProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetDriverRepositoryProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDriverRepository());
            }

        }

        /**
         * Goes only to injectCurrentScreenRepositoryProvider.
         */
        private static final class GetCurrentNameHolderProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetCurrentNameHolderProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public CurrentNameHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCurrentNameHolder());
            }

        }

        /**
         * Goes only to injectDriveActionControllerProvider.
         */
        private static final class GetDriveActionControllerProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetDriveActionControllerProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public DriveActionController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDriveActionController());
            }

        }

        /**
         * Goes only to injectCityControllerProvider.
         */
        private static final class GetLiveDataHolderProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetLiveDataHolderProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public LiveDataHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLiveDataHolder());
            }

        }

        /**
         * Has three consumers: injectAppEventProvider, AutoAssignFiltersProvider and
         * CloseOrderViewModelFactory.
         */
        private static final class GetPushEventsProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetPushEventsProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public PushEvents get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getPushEvents());
            }

        }

        /**
         * Goes only to injectMapFilesAnalyticsProvider.
         */
        private static final class GetAccountRepositoryProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetAccountRepositoryProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public AccountRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getAccountRepository());
            }

        }

        /**
         * Goes only to injectUserInfoAnalyticsProvider.
         */
        private static final class GetMapProviderProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetMapProviderProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public MapProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getMapProvider());
            }

        }

        /**
         * The one adapter for getEventTracker(). Injection also calls that getter directly three
         * more times, so providers and fixed values can differ if the getter's result changes.
         */
        private static final class GetEventTrackerProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetEventTrackerProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getEventTracker());
            }

        }

        /**
         * Goes only to injectInAppReviewDelegate.
         */
        private static final class GetInAppReviewLauncherProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetInAppReviewLauncherProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public InAppReviewLauncher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getInAppReviewLauncher());
            }

        }

        /**
         * Goes only to injectConfigurationApkProvider.
         */
        private static final class GetAppConfigProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetAppConfigProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public AppConfig get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getAppConfig());
            }

        }

        /**
         * Goes only to injectVoiceControllerProvider.
         */
        private static final class GetVoiceManagerProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetVoiceManagerProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public VoiceManager get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getVoiceManager());
            }

        }

        /**
         * Goes only to injectSystemNotificationsFeatureProvider.
         */
        private static final class GetSystemNotificationsFeatureProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetSystemNotificationsFeatureProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public SystemNotificationsFeature get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getSystemNotificationsFeature());
            }

        }

        /**
         * get() is narrowed to ScreenAfterLaunchFeatureFlag although the getter is named as a use
         * case; only ScreenAfterLaunchResolverFactory reads it.
         */
        private static final class GetScreenAfterLaunchUseCaseProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetScreenAfterLaunchUseCaseProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public ScreenAfterLaunchFeatureFlag get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getScreenAfterLaunchUseCase());
            }

        }

        /**
         * Read by MainPresenterFactory and CloseOrderViewModelFactory, never injected directly.
         */
        private static final class GetOrderInfoStoreProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetOrderInfoStoreProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public OrderInfoStore get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getOrderInfoStore());
            }

        }

        /**
         * Only input of LocalFlowProvider.
         */
        private static final class GetItemStoreProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetItemStoreProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public ItemStore get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getItemStore());
            }

        }

        /**
         * Read only by MainPresenterFactory.
         */
        private static final class GetSessionFlowProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetSessionFlowProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public SessionFlow get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getSessionFlow());
            }

        }

        /**
         * Feeds SystemNotificationCenterFlagProvider. createOnboardingsAutoLoader calls the same
         * getter directly instead of using this adapter.
         */
        private static final class GetSystemParameterSourceProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetSystemParameterSourceProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public SystemParameterSource get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getSystemParameterSource());
            }

        }

        /**
         * get() returns DriverStateLocalRepository; read only by MainPresenterFactory.
         */
        private static final class GetDriverStateRepositoryProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetDriverStateRepositoryProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverStateLocalRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDriverStateRepository());
            }

        }

        /**
         * Read only by ObserveSystemNotificationsUseCaseFactory.
         */
        private static final class GetShownNotificationCodesProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetShownNotificationCodesProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public ShownNotificationCodes get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getShownNotificationCodes());
            }

        }

        /**
         * Only input of LocalQueryUseCaseFactory.
         */
        private static final class GetCounterLocalRepositoryProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetCounterLocalRepositoryProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public CounterLocalRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCounterLocalRepository());
            }

        }

        /**
         * First of the three PushRepositoryProvider inputs.
         */
        private static final class GetMessageApiProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetMessageApiProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public MessageApi get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getMessageApi());
            }

        }

        /**
         * Second of the three PushRepositoryProvider inputs.
         */
        private static final class GetTypeDaoProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetTypeDaoProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public TypeDao get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getTypeDao());
            }

        }

        /**
         * Third of the three PushRepositoryProvider inputs.
         */
        private static final class GetTypeCountSourceProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetTypeCountSourceProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public TypeCountSource get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getTypeCountSource());
            }

        }

        /**
         * First input of AutoAssignFiltersProvider, ahead of pushEventsProvider.
         */
        private static final class GetFilterRepositoryProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetFilterRepositoryProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public FilterRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getFilterRepository());
            }

        }

        /**
         * First input of IntercityOrderInteractorProvider.
         */
        private static final class GetOrderApiProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetOrderApiProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public OrderApi get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getOrderApi());
            }

        }

        /**
         * Second input of IntercityOrderInteractorProvider.
         */
        private static final class GetSharedIntercityApiProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetSharedIntercityApiProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public SharedIntercityApi get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getSharedIntercityApi());
            }

        }

        /**
         * Third input of IntercityOrderInteractorProvider.
         */
        private static final class GetOrderRepositoryProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetOrderRepositoryProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public OrderRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getOrderRepository());
            }

        }

        /**
         * Only input of DriverProfileRepositoryProvider.createFactory.
         */
        private static final class GetDriverSessionManagerProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetDriverSessionManagerProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverSessionManager get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDriverSessionManager());
            }

        }

        /**
         * Last input of IntercityOrderInteractorProvider.
         */
        private static final class GetLegacyCoreContractProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetLegacyCoreContractProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public LegacyCoreContract get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLegacyCoreContract());
            }

        }

        /**
         * Only input of WaypointRepositoryProvider.
         */
        private static final class GetOrderAddressApiProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetOrderAddressApiProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public OrderAddressApi get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getOrderAddressApi());
            }

        }

        /**
         * Goes only to injectLogoutHolderProvider.
         */
        private static final class GetSessionControllerProvider
                implements Provider {

            private final AppDependencies dependencies;

            GetSessionControllerProvider(
                    AppDependencies dependencies
            ) {
                this.dependencies = dependencies;
            }

            @Override
            public SessionController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getSessionController());
            }

        }

        /**
         * Creates most adapters and the first factory providers. A factory receives field values
         * as they stand at the call, so each input must be assigned on an earlier line or inline
         * in the same argument.
         */
        private void initFirstProviders(
                final AppDependencies dependencies
        ) {
            this.driverControllerProvider = new GetDriverControllerProvider(dependencies);
            this.sessionTimerProvider = new GetSessionTimerProvider(dependencies);
            this.offlineMapSourceInteractorProvider = new GetOfflineMapSourceInteractorProvider(dependencies);
            this.commandSchedulerProvider = new GetCommandSchedulerProvider(dependencies);
            this.countDownControllerProvider = new GetCountDownControllerProvider(dependencies);
            this.offlineMapWatcherProvider = new GetOfflineMapWatcherProvider(dependencies);
            this.locationThemeControllerProvider = new GetLocationThemeControllerProvider(dependencies);
            this.driverRepositoryProvider = new GetDriverRepositoryProvider(dependencies);
            this.currentNameHolderProvider = new GetCurrentNameHolderProvider(dependencies);
            this.driveActionControllerProvider = new GetDriveActionControllerProvider(dependencies);
            this.liveDataHolderProvider = new GetLiveDataHolderProvider(dependencies);
            this.pushEventsProvider = new GetPushEventsProvider(dependencies);
            this.accountRepositoryProvider = new GetAccountRepositoryProvider(dependencies);
            this.mapProviderProvider = new GetMapProviderProvider(dependencies);
            this.eventTrackerProvider = new GetEventTrackerProvider(dependencies);
            this.inAppReviewLauncherProvider = new GetInAppReviewLauncherProvider(dependencies);
            this.appConfigProvider = new GetAppConfigProvider(dependencies);
            this.voiceManagerProvider = new GetVoiceManagerProvider(dependencies);
            this.systemNotificationsFeatureProvider = new GetSystemNotificationsFeatureProvider(dependencies);
            // The assignment inside the argument sets screenAfterLaunchUseCaseProvider and passes
            // that same object to the factory. Splitting it into two statements keeps the result
            // only if the assignment comes first.
            this.screenAfterLaunchResolverProvider = ScreenAfterLaunchResolverFactory.create(this.screenAfterLaunchUseCaseProvider = new GetScreenAfterLaunchUseCaseProvider(dependencies));
            this.orderInfoStoreProvider = new GetOrderInfoStoreProvider(dependencies);
            // Reads eventTrackerProvider, set a few lines up; placing this line above it would
            // pass null.
            this.mapTabTrackerProvider = MapTabTrackerProvider.create(this.eventTrackerProvider);
            // Same inline pattern: itemStoreProvider is set and handed to LocalFlowProvider at
            // once. initSecondProviders reads localFlowProvider twice.
            this.localFlowProvider = LocalFlowProvider.create(this.itemStoreProvider = new GetItemStoreProvider(dependencies));
        }

        /**
         * Depends on initFirstProviders having run. It reads screenAfterLaunchResolverProvider,
         * orderInfoStoreProvider, eventTrackerProvider, mapTabTrackerProvider, localFlowProvider,
         * driverRepositoryProvider and pushEventsProvider.
         */
        private void initSecondProviders(
                final AppDependencies dependencies
        ) {
            // Must stay above the MainPresenterFactory call, which reads it.
            this.sessionFlowProvider = new GetSessionFlowProvider(dependencies);
            // systemParameterSourceProvider is assigned inline and wrapped at once; the result is
            // the seventh MainPresenterFactory input.
            this.systemNotificationCenterFlagProvider = SystemNotificationCenterFlagProvider.create(this.systemParameterSourceProvider = new GetSystemParameterSourceProvider(dependencies));
            this.driverStateRepositoryProvider = new GetDriverStateRepositoryProvider(dependencies);
            // Nine inputs, of which only sessionFlowProvider, systemNotificationCenterFlagProvider
            // and driverStateRepositoryProvider come from this method. All inputs share the type
            // Provider, so a swapped argument would still compile. The order must match
            // MainPresenterFactory.create.
            this.mainPresenterProvider = MainPresenterFactory.create(this.screenAfterLaunchResolverProvider, this.orderInfoStoreProvider, this.eventTrackerProvider, this.mapTabTrackerProvider, this.localFlowProvider, this.sessionFlowProvider, this.systemNotificationCenterFlagProvider, this.driverStateRepositoryProvider, this.driverRepositoryProvider);
            // Sets shownNotificationCodesProvider inline and reuses localFlowProvider, so the
            // presenter and this use case share one provider object.
            this.observeSystemNotificationsUseCaseProvider = ObserveSystemNotificationsUseCaseFactory.create(this.shownNotificationCodesProvider = new GetShownNotificationCodesProvider(dependencies), this.localFlowProvider);
            // counterLocalRepositoryProvider is assigned inline as the factory's only input.
            this.localQueryUseCaseProvider = LocalQueryUseCaseFactory.create(this.counterLocalRepositoryProvider = new GetCounterLocalRepositoryProvider(dependencies));
            this.messageApiProvider = new GetMessageApiProvider(dependencies);
            this.typeDaoProvider = new GetTypeDaoProvider(dependencies);
            this.typeCountSourceProvider = new GetTypeCountSourceProvider(dependencies);
            // All three inputs are assigned on the three lines just above.
            this.pushRepositoryProvider = PushRepositoryProvider.create(this.messageApiProvider, this.typeDaoProvider, this.typeCountSourceProvider);
            // Start of a chain in which each step takes the one before it: push repository, then
            // push message interactor, then unread badge flow, then the nav bar view model. These
            // lines must keep this order.
            this.pushMessageInteractorProvider = PushMessageInteractorFactory.create(this.pushRepositoryProvider);
            // localQueryUseCaseProvider, from earlier in this method, is read here and again on
            // the next line.
            this.unreadBadgeFlowProvider = UnreadBadgeFlowProvider.createFactory(this.pushMessageInteractorProvider, this.localQueryUseCaseProvider);
            // Combines the system-notification, local-query and unread-badge providers built
            // above.
            this.navBarViewModelProvider = BadgeViewModelFactory.create(this.observeSystemNotificationsUseCaseProvider, this.localQueryUseCaseProvider, this.unreadBadgeFlowProvider);
            // filterRepositoryProvider is assigned inline; pushEventsProvider comes from
            // initFirstProviders.
            this.onboardingMainViewModelProvider = AutoAssignFiltersProvider.create(this.filterRepositoryProvider = new GetFilterRepositoryProvider(dependencies), this.pushEventsProvider);
            this.orderApiProvider = new GetOrderApiProvider(dependencies);
            this.sharedIntercityApiProvider = new GetSharedIntercityApiProvider(dependencies);
            this.orderRepositoryProvider = new GetOrderRepositoryProvider(dependencies);
            // driverSessionManagerProvider is assigned inline and wrapped through createFactory.
            this.driverProfileRepositoryProvider = DriverProfileRepositoryProvider.createFactory(this.driverSessionManagerProvider = new GetDriverSessionManagerProvider(dependencies));
            // Must precede the IntercityOrderInteractorProvider call, which takes it as the last
            // argument.
            this.legacyCoreContractProvider = new GetLegacyCoreContractProvider(dependencies);
            // Five Provider inputs, all assigned above in this method. As with MainPresenterFactory,
            // their order matters and the compiler cannot catch a swap.
            this.intercityOrderInteractorProvider = IntercityOrderInteractorProvider.create(this.orderApiProvider, this.sharedIntercityApiProvider, this.orderRepositoryProvider, this.driverProfileRepositoryProvider, this.legacyCoreContractProvider);
        }

        /**
         * Runs last because it reads orderInfoStoreProvider and pushEventsProvider from
         * initFirstProviders and intercityOrderInteractorProvider from initSecondProviders.
         */
        private void initThirdProviders(
                final AppDependencies dependencies
        ) {
            // orderAddressApiProvider is assigned inline as the only WaypointRepositoryProvider
            // input.
            this.waypointRepositoryProvider = WaypointRepositoryProvider.create(this.orderAddressApiProvider = new GetOrderAddressApiProvider(dependencies));
            // Argument order is orderInfoStore, intercityOrderInteractor, waypointRepository,
            // pushEvents; every input is a raw Provider, so a swap would still compile.
            this.completeOrderActionViewModelProvider = CloseOrderViewModelFactory.create(this.orderInfoStoreProvider, this.intercityOrderInteractorProvider, this.waypointRepositoryProvider, this.pushEventsProvider);
            // Takes no other provider, so its position in this method does not matter.
            this.sessionControllerProvider = new GetSessionControllerProvider(dependencies);
        }

        /**
         * Builds a new ExitTracker on every call, using the EventTracker read from dependencies at
         * that moment; injectMainActivity calls it once per activity.
         */
        private ExitTracker createExitTracker() {
            return new ExitTracker(
                    Preconditions.checkNotNullFromComponent(this.dependencies.getEventTracker())
            );
        }

        /**
         * Builds the loader first and then wraps it in the query, so each injection gets its own
         * pair.
         */
        private OnboardingsAutoQuery createOnboardingsAutoQuery() {
            return new OnboardingsAutoQuery(
                    createOnboardingsAutoLoader()
            );
        }

        /**
         * Reads getSystemParameterSource() directly rather than through
         * systemParameterSourceProvider, so a null return throws during injection.
         */
        private OnboardingsAutoLoader createOnboardingsAutoLoader() {
            return new OnboardingsAutoLoader(
                    Preconditions.checkNotNullFromComponent(this.dependencies.getSystemParameterSource())
            );
        }

        /**
         * Same shape as createExitTracker: a new instance per call with a freshly read
         * EventTracker.
         */
        private PermissionAnalytics createPermissionAnalytics() {
            return new PermissionAnalytics(
                    Preconditions.checkNotNullFromComponent(this.dependencies.getEventTracker())
            );
        }

        @Override
        public void inject(Activity activity) {
            // The cast throws ClassCastException for any Activity that is not a MainActivity,
            // before any member is set.
            injectActivity((MainActivity) activity);
        }

        public void injectActivity(MainActivity activity) {
            // The returned instance is discarded, because the activity is changed in place.
            injectMainActivity(activity);
        }

        /**
         * Sets every injectable member of the activity and returns the same instance. Two kinds of
         * value are passed. Provider providers resolve on each get(), while values wrapped in Preconditions.checkNotNullFromComponent are
         * resolved here and fixed at injection time. Turning one kind into the other changes when
         * the dependency getter runs.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            // The pairing is fixed by each call, not by names. Here driverControllerProvider
            // becomes the member that injectApplicationHolderProvider sets.
            com.priravik.driver.ui.activities.InjectorsKt.injectApplicationHolderProvider(instance, driverControllerProvider);
            com.priravik.driver.ui.activities.InjectorsKt.injectUserActivityProvider(instance, sessionTimerProvider);
            com.priravik.driver.ui.activities.InjectorsKt.injectMapSourceInteractorProvider(instance, offlineMapSourceInteractorProvider);
            com.priravik.driver.ui.activities.InjectorsKt.injectCommandInvokerProvider(instance, commandSchedulerProvider);
            com.priravik.driver.ui.activities.InjectorsKt.injectCountDownControllerProvider(instance, countDownControllerProvider);
            com.priravik.driver.ui.activities.InjectorsKt.injectCurrentCityMapChangesProvider(instance, offlineMapWatcherProvider);
            com.priravik.driver.ui.activities.InjectorsKt.injectThemeControllerProvider(instance, locationThemeControllerProvider);
            com.priravik.driver.ui.activities.InjectorsKt.injectMainScreenRouterProvider(instance, driverRepositoryProvider);
            com.priravik.driver.ui.activities.InjectorsKt.injectCurrentScreenRepositoryProvider(instance, currentNameHolderProvider);
            com.priravik.driver.ui.activities.InjectorsKt.injectDriveActionControllerProvider(instance, driveActionControllerProvider);
            com.priravik.driver.ui.activities.InjectorsKt.injectCityControllerProvider(instance, liveDataHolderProvider);
            com.priravik.driver.ui.activities.InjectorsKt.injectAppEventProvider(instance, pushEventsProvider);
            com.priravik.driver.ui.activities.InjectorsKt.injectMapFilesAnalyticsProvider(instance, accountRepositoryProvider);
            com.priravik.driver.ui.activities.InjectorsKt.injectUserInfoAnalyticsProvider(instance, mapProviderProvider);
            com.priravik.driver.ui.activities.InjectorsKt.injectAnalyticsProvider(instance, eventTrackerProvider);
            com.priravik.driver.ui.activities.InjectorsKt.injectInAppReviewDelegate(instance, inAppReviewLauncherProvider);
            // If getLocationAccess() returns null, the NullPointerException stops injection
            // midway. Members set above stay set, and those below stay unset; every direct read
            // that follows behaves the same way.
            com.priravik.driver.ui.activities.InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(dependencies.getLocationAccess()));
            com.priravik.driver.ui.activities.InjectorsKt.injectConfigurationApkProvider(instance, appConfigProvider);
            com.priravik.driver.ui.activities.InjectorsKt.injectVoiceControllerProvider(instance, voiceManagerProvider);
            // getActivityHelper() supplies the member set by injectVoipFeature.
            com.priravik.driver.ui.activities.InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.getActivityHelper()));
            // getEventTracker() runs here, again in createExitTracker and
            // createPermissionAnalytics, and on every get() of eventTrackerProvider.
            ScreenInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(dependencies.getEventTracker()));
            // Each activity gets its own ExitTracker.
            ScreenInjector.injectAppExitDialogAnalytics(instance, createExitTracker());
            ScreenInjector.injectSystemNotificationsFeatureProvider(instance, systemNotificationsFeatureProvider);
            // The presenter provider built from nine inputs lands in the member set by
            // injectViewModelProvider.
            ScreenInjector.injectViewModelProvider(instance, mainPresenterProvider);
            ScreenInjector.injectNavBarViewModelProvider(instance, navBarViewModelProvider);
            ScreenInjector.injectOnboardingMainViewModelProvider(instance, onboardingMainViewModelProvider);
            ScreenInjector.injectCompleteOrderActionViewModelProvider(instance, completeOrderActionViewModelProvider);
            // getActivityCallbacks() supplies the member set by injectInAppUpdateManager.
            ScreenInjector.injectInAppUpdateManager(instance, Preconditions.checkNotNullFromComponent(dependencies.getActivityCallbacks()));
            ScreenInjector.injectPushesNotificationManager(instance, Preconditions.checkNotNullFromComponent(dependencies.getPushNotificationBuilder()));
            ScreenInjector.injectSystemNotificationManager(instance, Preconditions.checkNotNullFromComponent(dependencies.getNotificationStatusChecker()));
            // Each activity gets its own PermissionAnalytics.
            ScreenInjector.injectPermissionAnalytics(instance, createPermissionAnalytics());
            ScreenInjector.injectLogoutHolderProvider(instance, sessionControllerProvider);
            ScreenInjector.injectWebFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.getWebViewLauncher()));
            ScreenInjector.injectDeeplinkFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.getDeeplinkFeature()));
            ScreenInjector.injectMenuFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.getMenuActionHandler()));
            ScreenInjector.injectCompleteOrderFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.getCompleteOrderFeature()));
            ScreenInjector.injectEditRouteFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.getEditRouteFeature()));
            // getDeviceRegistry() returns an InAppUpdateSnackStateRepository, which is why it
            // feeds this injector.
            ScreenInjector.injectInAppUpdateSnackStateRepository(instance, Preconditions.checkNotNullFromComponent(dependencies.getDeviceRegistry()));
            ScreenInjector.injectAvailableOnboardingsRepository(instance, Preconditions.checkNotNullFromComponent(dependencies.getItemsHolder()));
            // getShowTypeController() returns an OnboardingWizardEntry for the onboarding wizard
            // member.
            ScreenInjector.injectOnboardingWizardFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.getShowTypeController()));
            ScreenInjector.injectShownOnboardingRepository(instance, Preconditions.checkNotNullFromComponent(dependencies.getBooleanFlagStore()));
            ScreenInjector.injectAutoAssignFiltersFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.getAutoAssignFiltersFeature()));
            ScreenInjector.injectAutoAssignCanShowTimerRepository(instance, Preconditions.checkNotNullFromComponent(dependencies.getDismissibleTimerState()));
            // The last step builds a new OnboardingsAutoQuery, which reads
            // getSystemParameterSource() once more.
            ScreenInjector.injectGetOnboardingsAuto(instance, createOnboardingsAutoQuery());
            // Returns the same object it was given.
            return instance;
        }

    }

}

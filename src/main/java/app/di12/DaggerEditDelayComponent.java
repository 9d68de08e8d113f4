/*
 * Builds the component that fills an EditDelayActivity, with every service drawn from a single
 * AppDependencies. Builder takes that object, and build checks that it was supplied before it
 * constructs EditDelayComponentImpl. That constructor wires the provider fields in two passes, and
 * the second pass reads fields set by the first, so initialize must run before initialize2. Most
 * providers are thin wrappers that call one AppDependencies accessor on each get, while the
 * arrival-time view model comes from factories chained over those wrappers. inject(Activity) casts
 * to EditDelayActivity and hands each provider or resolved value to the activity.
 */
package app.di12;

import android.app.Activity;

import air.DriverStatusRepository;
import air.OrderInfoStore;
import app.arrivaltime.di.ArrivalTimeViewModelProvider;
import app.cache2.CacheStore;
import app.config.AppConfig;
import app.currency.CurrencySymbolReader;
import app.driver.location.SoundManager;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.organization.DisplayFlagFetcherFactory;
import app.organization.MemoryDisplayFlagCacheFactory;
import app.organization.OrganizationPreferences;
import app.lanlanor.PushEvents;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import app.toolbar.OrganizationLabelFlowProvider;
import analytics.EventTracker;
import analytics.MapProvider;
import countdown.CountDownController;
import com.quararo.arrival_time.ArrivalTimeViewModel;
import com.quararo.arrival_time.EditDelayActivity;
import com.priravik.driver.ui.activities.InjectorsKt;
import inappreview.InAppReviewLauncher;
import orderstore.OrderStore;
import timewindow.TimeWindowRepositoryProvider;
import timewindow.TimeWindowStoreProvider;
import usecase.SetArrivalTimeProvider;
import account.AccountRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Carries only the static builder entry point; the component itself is the nested
 * EditDelayComponentImpl, returned as EditDelayComponent.
 */
public abstract class DaggerEditDelayComponent {

    /**
     * Returns a fresh Builder on every call. If dependencies is never called, build passes a
     * null dependencies field to Preconditions.checkBuilderRequirement and to the component.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds the single AppDependencies the component reads from. Calling dependencies again
     * replaces the earlier value, and only the last one reaches build.
     */
    public static final class Builder {

        private AppDependencies dependencies;

        /**
         * Private, so builder() is the only way to obtain a Builder.
         */
        private Builder() {
        }

        /**
         * Returns this Builder so calls can be chained. The field stores whatever Preconditions.checkNotNull returns
         * for the argument.
         */
        public Builder dependencies(AppDependencies appDependencies) {
            // Preconditions.checkNotNull throws NullPointerException on a null argument, so once
            // this method has returned the field holds a non-null value.
            this.dependencies = Preconditions.checkNotNull(appDependencies);
            return this;
        }

        /**
         * Preconditions.checkBuilderRequirement throws IllegalStateException while the field is
         * still null, so the implementation constructor is reached only after dependencies has
         * been given a value. Each call builds a new EditDelayComponentImpl with its own set of
         * provider objects, all reading the same AppDependencies.
         */
        public EditDelayComponent build() {
            Preconditions.checkBuilderRequirement(dependencies, AppDependencies.class);
            return new EditDelayComponentImpl(dependencies);
        }
    }

    /**
     * Holds one provider field per injected type or factory; every field is assigned exactly once,
     * during construction, and is not reassigned afterwards.
     */
    private static final class EditDelayComponentImpl implements EditDelayComponent {

        private final EditDelayComponentImpl self;
        /**
         * Kept alongside the providers because injectEditDelayActivity resolves five values
         * straight from it at injection time instead of going through a provider.
         */
        private final AppDependencies dependencies;
        private dagger.internal.Provider<DriverController> driverControllerProvider;
        private dagger.internal.Provider<SessionTimer> sessionTimerProvider;
        private dagger.internal.Provider<OfflineMapSourceInteractor> offlineMapSourceInteractorProvider;
        private dagger.internal.Provider<CommandScheduler> commandSchedulerProvider;
        private dagger.internal.Provider<CountDownController> countDownControllerProvider;
        private dagger.internal.Provider<OfflineMapWatcher> offlineMapWatcherProvider;
        private dagger.internal.Provider<LocationThemeController> locationThemeControllerProvider;
        private dagger.internal.Provider<DriverRepository> driverRepositoryProvider;
        private dagger.internal.Provider<CurrentNameHolder> currentNameHolderProvider;
        private dagger.internal.Provider<DriveActionController> driveActionControllerProvider;
        private dagger.internal.Provider<LiveDataHolder> liveDataHolderProvider;
        private dagger.internal.Provider<PushEvents> pushEventsProvider;
        private dagger.internal.Provider<AccountRepository> accountRepositoryProvider;
        private dagger.internal.Provider<MapProvider> mapProviderProvider;
        private dagger.internal.Provider<EventTracker> eventTrackerProvider;
        private dagger.internal.Provider<InAppReviewLauncher> inAppReviewLauncherProvider;
        private dagger.internal.Provider<AppConfig> appConfigProvider;
        private dagger.internal.Provider<VoiceManager> voiceManagerProvider;
        private dagger.internal.Provider<OrderInfoStore> orderInfoStoreProvider;
        private dagger.internal.Provider<OrderStore> orderStoreProvider;
        /**
         * Declared with a raw javax.inject.Provider type, like the display-flag, label-flow and
         * time-window factory fields; the element type that get returns is not checked at compile
         * time here, so the factories receiving these fields must agree on it.
         */
        private javax.inject.Provider orderStoreInteractorProvider;
        private dagger.internal.Provider<CacheStore> cacheStoreProvider;
        private dagger.internal.Provider<OrganizationPreferences> organizationPreferencesProvider;
        private Provider memoryDisplayFlagCacheFactoryProvider;
        private Provider displayFlagFetcherFactoryProvider;
        private dagger.internal.Provider<DriverStatusRepository> driverStatusRepositoryProvider;
        private dagger.internal.Provider<CurrencySymbolReader> currencySymbolReaderProvider;
        private javax.inject.Provider organizationLabelFlowProviderProvider;
        private javax.inject.Provider<ArrivalTimeViewModel> arrivalTimeViewModelProviderProvider;
        private dagger.internal.Provider<SoundManager> soundManagerProvider;
        private javax.inject.Provider timeWindowStoreProvider;
        private javax.inject.Provider timeWindowRepositoryProvider;

        /**
         * Calls initialize before initialize2 because the factories built in initialize2 are
         * handed provider fields from the first pass, such as cacheStoreProvider,
         * orderInfoStoreProvider and timeWindowRepositoryProvider, and would receive null if the
         * order were swapped.
         */
        private EditDelayComponentImpl(AppDependencies appDependencies) {
            this.self = this;
            this.dependencies = appDependencies;
            initialize(appDependencies);
            initialize2(appDependencies);
        }

        /**
         * Each wrapper created here only stores the AppDependencies and defers its accessor call
         * until get runs. A null return is therefore reported when that value is first requested,
         * not during construction.
         */
        private void initialize(final AppDependencies appDependencies) {
            driverControllerProvider = new DriverControllerProvider(appDependencies);
            sessionTimerProvider = new SessionTimerProvider(appDependencies);
            offlineMapSourceInteractorProvider = new OfflineMapSourceInteractorProvider(appDependencies);
            commandSchedulerProvider = new CommandSchedulerProvider(appDependencies);
            countDownControllerProvider = new CountDownControllerProvider(appDependencies);
            offlineMapWatcherProvider = new OfflineMapWatcherProvider(appDependencies);
            locationThemeControllerProvider = new LocationThemeControllerProvider(appDependencies);
            driverRepositoryProvider = new DriverRepositoryProvider(appDependencies);
            currentNameHolderProvider = new CurrentNameHolderProvider(appDependencies);
            driveActionControllerProvider = new DriveActionControllerProvider(appDependencies);
            liveDataHolderProvider = new LiveDataHolderProvider(appDependencies);
            pushEventsProvider = new PushEventsProvider(appDependencies);
            accountRepositoryProvider = new AccountRepositoryProvider(appDependencies);
            mapProviderProvider = new MapProviderProvider(appDependencies);
            eventTrackerProvider = new EventTrackerProvider(appDependencies);
            inAppReviewLauncherProvider = new InAppReviewLauncherProvider(appDependencies);
            appConfigProvider = new AppConfigProvider(appDependencies);
            voiceManagerProvider = new VoiceManagerProvider(appDependencies);
            orderInfoStoreProvider = new OrderInfoStoreProvider(appDependencies);
            orderStoreProvider = new OrderStoreProvider(appDependencies);
            // The arrival-time use case sends through the API that the dependencies hand out.
            orderStoreInteractorProvider = SetArrivalTimeProvider.create(appDependencies::getArrivalTimeApi);
            // Must be assigned before the next line, which passes this same instance to
            // TimeWindowStoreProvider.create. initialize2 later passes it to
            // MemoryDisplayFlagCacheFactory.create as well, so both chains reach getCacheStore
            // through one wrapper.
            cacheStoreProvider = new CacheStoreProvider(appDependencies);
            timeWindowStoreProvider = TimeWindowStoreProvider.create(cacheStoreProvider);
            // The repository factory is built on the store factory, which is built on the cache
            // wrapper: cache, then store, then repository, each needing the previous field already
            // set.
            timeWindowRepositoryProvider = TimeWindowRepositoryProvider.create(timeWindowStoreProvider);
        }

        /**
         * Second wiring pass. It builds the organization-label chain and then the view-model
         * factory; four of that factory's five inputs were set in initialize.
         */
        private void initialize2(final AppDependencies appDependencies) {
            organizationPreferencesProvider = new OrganizationPreferencesProvider(appDependencies);
            // Built over the cacheStoreProvider created in the first pass.
            memoryDisplayFlagCacheFactoryProvider = MemoryDisplayFlagCacheFactory.create(cacheStoreProvider);
            // Combines the organization preferences wrapper, which reads getProfileStore, with the
            // memory cache factory from the previous line, so both must be assigned before this
            // call.
            displayFlagFetcherFactoryProvider = DisplayFlagFetcherFactory.create(organizationPreferencesProvider, memoryDisplayFlagCacheFactoryProvider);
            driverStatusRepositoryProvider = new DriverStatusRepositoryProvider(appDependencies);
            currencySymbolReaderProvider = new CurrencySymbolReaderProvider(appDependencies);
            // The label-flow factory takes three inputs: the display-flag fetcher factory, the
            // driver-status wrapper reading getGeoService, and the currency-symbol wrapper, so the
            // two wrappers just above must be assigned first.
            organizationLabelFlowProviderProvider = OrganizationLabelFlowProvider.create(displayFlagFetcherFactoryProvider, driverStatusRepositoryProvider, currencySymbolReaderProvider);
            // Gathers the five inputs of the arrival-time view model: order info from
            // getTimeSource, push events, the set-arrival-time use case, the time-window
            // repository and the label flow. Its result reaches the activity only through the
            // supplier set in injectEditDelayActivity.
            arrivalTimeViewModelProviderProvider = ArrivalTimeViewModelProvider.create(orderInfoStoreProvider, pushEventsProvider, orderStoreInteractorProvider, timeWindowRepositoryProvider, organizationLabelFlowProviderProvider);
            // Only the activity receives this provider; no factory in the wiring reads it.
            soundManagerProvider = new SoundManagerProvider(appDependencies);
        }

        /**
         * Hands the activity two kinds of dependency. Most are providers, and each get on them
         * calls the matching accessor again. Location access, the VoIP feature, the driver status
         * repository, the order repository and analytics are instead resolved here, once, and
         * Preconditions.checkNotNullFromComponent throws NullPointerException during injection if
         * any of those accessors returns null. The activity is returned unchanged.
         */
        private EditDelayActivity injectEditDelayActivity(EditDelayActivity editDelayActivity) {
            // Each InjectorsKt call passes a provider object, not a resolved instance, so these
            // values are fetched from AppDependencies only when the activity asks for them.
            InjectorsKt.injectApplicationHolderProvider(editDelayActivity, driverControllerProvider);
            InjectorsKt.injectUserActivityProvider(editDelayActivity, sessionTimerProvider);
            InjectorsKt.injectMapSourceInteractorProvider(editDelayActivity, offlineMapSourceInteractorProvider);
            InjectorsKt.injectCommandInvokerProvider(editDelayActivity, commandSchedulerProvider);
            InjectorsKt.injectCountDownControllerProvider(editDelayActivity, countDownControllerProvider);
            InjectorsKt.injectCurrentCityMapChangesProvider(editDelayActivity, offlineMapWatcherProvider);
            InjectorsKt.injectThemeControllerProvider(editDelayActivity, locationThemeControllerProvider);
            InjectorsKt.injectMainScreenRouterProvider(editDelayActivity, driverRepositoryProvider);
            InjectorsKt.injectCurrentScreenRepositoryProvider(editDelayActivity, currentNameHolderProvider);
            InjectorsKt.injectDriveActionControllerProvider(editDelayActivity, driveActionControllerProvider);
            InjectorsKt.injectCityControllerProvider(editDelayActivity, liveDataHolderProvider);
            InjectorsKt.injectAppEventProvider(editDelayActivity, pushEventsProvider);
            InjectorsKt.injectMapFilesAnalyticsProvider(editDelayActivity, accountRepositoryProvider);
            InjectorsKt.injectUserInfoAnalyticsProvider(editDelayActivity, mapProviderProvider);
            // Analytics reaches the activity twice from the same getEventTracker accessor: here as
            // a provider, and further down as a value resolved at injection time.
            InjectorsKt.injectAnalyticsProvider(editDelayActivity, eventTrackerProvider);
            InjectorsKt.injectInAppReviewDelegate(editDelayActivity, inAppReviewLauncherProvider);
            // Resolved immediately rather than wrapped, so a null from getLocationAccess makes the
            // injection itself fail.
            InjectorsKt.injectLocationAccess(editDelayActivity, Preconditions.checkNotNullFromComponent(dependencies.getLocationAccess()));
            InjectorsKt.injectConfigurationApkProvider(editDelayActivity, appConfigProvider);
            InjectorsKt.injectVoiceControllerProvider(editDelayActivity, voiceManagerProvider);
            // Also resolved at injection time, so getVoipFeature is called once per inject.
            InjectorsKt.injectVoipFeature(editDelayActivity, Preconditions.checkNotNullFromComponent(dependencies.getVoipFeature()));
            // Passes a method reference, so each time the activity invokes the supplier, get is
            // called on the view-model factory.
            editDelayActivity.setViewModelProvider(arrivalTimeViewModelProviderProvider::get);
            // getGeoService supplies the DriverStatusRepository here, the same accessor whose
            // wrapper feeds the label flow. getTimeSource on the next line likewise supplies the
            // OrderInfoStore that is also given to the view model.
            editDelayActivity.setCurrentDriverStatusRepository(Preconditions.checkNotNullFromComponent(dependencies.getGeoService()));
            editDelayActivity.setCurrentOrderRepository(Preconditions.checkNotNullFromComponent(dependencies.getTimeSource()));
            editDelayActivity.setAnalytics(Preconditions.checkNotNullFromComponent(dependencies.getEventTracker()));
            // Set as a provider, so getSoundManager is called only when the activity calls get on
            // it.
            editDelayActivity.setSoundsControllerProvider(soundManagerProvider);
            return editDelayActivity;
        }

        /**
         * Runs the injection and drops the returned activity, because the fields are set on the
         * instance passed in.
         */
        public void inject(EditDelayActivity editDelayActivity2) {
            injectEditDelayActivity(editDelayActivity2);
        }

        /**
         * Entry point inherited through ActivityInjector. The cast throws ClassCastException for
         * any Activity that is not an EditDelayActivity, so this component must only be used with
         * that screen.
         */
        @Override
        public void inject(Activity activity) {
            // Overload resolution picks inject(EditDelayActivity) for the cast argument, so this
            // call does not recurse into itself.
            inject((EditDelayActivity) activity);
        }

        /**
         * Shows the pattern shared by every nested wrapper below. It keeps the AppDependencies
         * reference and calls one accessor on each get without caching the result, so instance
         * reuse depends entirely on what that accessor returns. checkNotNullFromComponent turns a
         * null return into a NullPointerException.
         */
        private static final class DriverControllerProvider implements dagger.internal.Provider<DriverController> {

            private final AppDependencies dependencies;

            DriverControllerProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public DriverController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDriverController());
            }
        }

        private static final class SessionTimerProvider implements dagger.internal.Provider<SessionTimer> {

            private final AppDependencies dependencies;

            SessionTimerProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public SessionTimer get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getSessionTimer());
            }
        }

        private static final class OfflineMapSourceInteractorProvider implements dagger.internal.Provider<OfflineMapSourceInteractor> {

            private final AppDependencies dependencies;

            OfflineMapSourceInteractorProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public OfflineMapSourceInteractor get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getOfflineMapSourceInteractor());
            }
        }

        private static final class CommandSchedulerProvider implements dagger.internal.Provider<CommandScheduler> {

            private final AppDependencies dependencies;

            CommandSchedulerProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public CommandScheduler get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCommandScheduler());
            }
        }

        private static final class CountDownControllerProvider implements dagger.internal.Provider<CountDownController> {

            private final AppDependencies dependencies;

            CountDownControllerProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public CountDownController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCountDownController());
            }
        }

        private static final class OfflineMapWatcherProvider implements dagger.internal.Provider<OfflineMapWatcher> {

            private final AppDependencies dependencies;

            OfflineMapWatcherProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public OfflineMapWatcher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getOfflineMapWatcher());
            }
        }

        private static final class LocationThemeControllerProvider implements dagger.internal.Provider<LocationThemeController> {

            private final AppDependencies dependencies;

            LocationThemeControllerProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public LocationThemeController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLocationThemeController());
            }
        }

        private static final class DriverRepositoryProvider implements dagger.internal.Provider<DriverRepository> {

            private final AppDependencies dependencies;

            DriverRepositoryProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public DriverRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDriverRepository());
            }
        }

        private static final class CurrentNameHolderProvider implements dagger.internal.Provider<CurrentNameHolder> {

            private final AppDependencies dependencies;

            CurrentNameHolderProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public CurrentNameHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCurrentNameHolder());
            }
        }

        private static final class DriveActionControllerProvider implements dagger.internal.Provider<DriveActionController> {

            private final AppDependencies dependencies;

            DriveActionControllerProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public DriveActionController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDriveActionController());
            }
        }

        private static final class LiveDataHolderProvider implements dagger.internal.Provider<LiveDataHolder> {

            private final AppDependencies dependencies;

            LiveDataHolderProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public LiveDataHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLiveDataHolder());
            }
        }

        /**
         * Shared by two consumers: the activity receives this wrapper directly, and the view-model
         * factory receives the same instance, so both reach getPushEvents through it.
         */
        private static final class PushEventsProvider implements dagger.internal.Provider<PushEvents> {

            private final AppDependencies dependencies;

            PushEventsProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public PushEvents get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getPushEvents());
            }
        }

        private static final class AccountRepositoryProvider implements dagger.internal.Provider<AccountRepository> {

            private final AppDependencies dependencies;

            AccountRepositoryProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public AccountRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getAccountRepository());
            }
        }

        private static final class MapProviderProvider implements dagger.internal.Provider<MapProvider> {

            private final AppDependencies dependencies;

            MapProviderProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public MapProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getMapProvider());
            }
        }

        private static final class EventTrackerProvider implements dagger.internal.Provider<EventTracker> {

            private final AppDependencies dependencies;

            EventTrackerProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getEventTracker());
            }
        }

        private static final class InAppReviewLauncherProvider implements dagger.internal.Provider<InAppReviewLauncher> {

            private final AppDependencies dependencies;

            InAppReviewLauncherProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public InAppReviewLauncher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getInAppReviewLauncher());
            }
        }

        private static final class AppConfigProvider implements dagger.internal.Provider<AppConfig> {

            private final AppDependencies dependencies;

            AppConfigProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public AppConfig get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getAppConfig());
            }
        }

        private static final class VoiceManagerProvider implements dagger.internal.Provider<VoiceManager> {

            private final AppDependencies dependencies;

            VoiceManagerProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public VoiceManager get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getVoiceManager());
            }
        }

        /**
         * Reads getTimeSource, which AppDependencies declares as returning OrderInfoStore. The
         * activity's current-order value comes from the same accessor but is resolved directly,
         * not through this wrapper.
         */
        private static final class OrderInfoStoreProvider implements dagger.internal.Provider<OrderInfoStore> {

            private final AppDependencies dependencies;

            OrderInfoStoreProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public OrderInfoStore get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getTimeSource());
            }
        }

        /**
         * Feeds nothing now: the arrival-time use case takes the API from getArrivalTimeApi.
         */
        private static final class OrderStoreProvider implements dagger.internal.Provider<OrderStore> {

            private final AppDependencies dependencies;

            OrderStoreProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public OrderStore get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getOrderStore());
            }
        }

        /**
         * One instance is passed to both the time-window store factory and the memory display-flag
         * cache factory, so both call getCacheStore through it on each get.
         */
        private static final class CacheStoreProvider implements dagger.internal.Provider<CacheStore> {

            private final AppDependencies dependencies;

            CacheStoreProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public CacheStore get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCacheStore());
            }
        }

        /**
         * Reads getProfileStore for the OrganizationPreferences and is consumed only by the
         * display-flag fetcher factory.
         */
        private static final class OrganizationPreferencesProvider implements dagger.internal.Provider<OrganizationPreferences> {

            private final AppDependencies dependencies;

            OrganizationPreferencesProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public OrganizationPreferences get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getProfileStore());
            }
        }

        /**
         * Reads getGeoService. The label-flow factory receives this wrapper, while the activity
         * receives a separately resolved value from the same accessor.
         */
        private static final class DriverStatusRepositoryProvider implements dagger.internal.Provider<DriverStatusRepository> {

            private final AppDependencies dependencies;

            DriverStatusRepositoryProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public DriverStatusRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getGeoService());
            }
        }

        /**
         * Consumed only by the label-flow factory, so getCurrencySymbolReader is called only when
         * that factory asks for a value.
         */
        private static final class CurrencySymbolReaderProvider implements dagger.internal.Provider<CurrencySymbolReader> {

            private final AppDependencies dependencies;

            CurrencySymbolReaderProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public CurrencySymbolReader get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCurrencySymbolReader());
            }
        }

        private static final class SoundManagerProvider implements dagger.internal.Provider<SoundManager> {

            private final AppDependencies dependencies;

            SoundManagerProvider(AppDependencies appDependencies) {
                this.dependencies = appDependencies;
            }

            @Override
            public SoundManager get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getSoundManager());
            }
        }
    }
}

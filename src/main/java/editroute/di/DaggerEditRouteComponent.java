/*
 * Builds the dependency-injection component for the edit-route screen. A Builder takes one
 * EditRouteDependencies, and build() creates the component, whose constructor wires a set of
 * Provider objects over it. Most providers call one getter on the dependencies and reject null. A
 * few are composed by static create factories from other providers, ending in a provider of
 * DatePickerViewModel.Factory. inject(Activity) then hands an EditRouteActivity these providers, a
 * few values fetched on the spot and one Factory instance: first through the shared activity
 * injectors, then through the edit-route ones. The two init methods must run in order, since the
 * second reads fields set by the first.
 */
package editroute.di;

import android.app.Activity;

import analytics.EventTracker;

import app.cache2.CacheStore;
import app.config.AppConfig;
import app.dialogs.reversed.IsReversedButtonsEnabledUseCaseProvider;
import app.dialogs.reversed.ReversedButtonsLocalRepository;
import app.dialogs.reversed.ReversedButtonsMemoryRepositoryProvider;
import app.driver.location.LegacyCoreContract;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.editroute.RouteAnalytics;
import app.editroute.RouteAnalyticsProvider;
import app.editroute.RouteViewModelFactory;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.push.DriverProfileRepositoryProvider;
import app.push.IntercityOrderInteractorProvider;
import app.lanlanor.PushEvents;
import app.remote.api.OrderApi;
import app.remote.api.SharedIntercityApi;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import air.DriverSessionManager;
import air.OrderInfoStore;
import air.OrderRepository;
import account.AccountRepository;
import com.quararo.edit_route.EditRouteActivity;
import com.quararo.edit_route.EditRouteActivityInjector;
import com.quararo.edit_route.EditRouteFactory;
import com.quararo.edit_route.DatePickerViewModel;
import com.priravik.driver.ui.activities.InjectorsKt;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import countdown.CountDownController;
import inappreview.InAppReviewLauncher;

/**
 * Holds no state of its own; components are obtained only through builder().
 */
public abstract class DaggerEditRouteComponent {
    /**
     * Each call returns a fresh Builder with no dependencies set, so builders never share state.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Stays null until dependencies() is called; build() checks it, not the Builder
         * constructor.
         */
        private EditRouteDependencies editRouteDependencies;

        private Builder() {
        }

        /**
         * Rejects null at once with a NullPointerException from checkNotNull. A second call simply
         * replaces the earlier object, and the builder is returned so calls can chain.
         */
        public Builder dependencies(EditRouteDependencies editRouteDependencies) {
            this.editRouteDependencies = Preconditions.checkNotNull(editRouteDependencies);
            return this;
        }

        /**
         * Throws IllegalStateException if dependencies() was never called. Each call builds a new
         * component, and every component from the same builder reads the same dependencies object.
         */
        public EditRouteComponent build() {
            Preconditions.checkBuilderRequirement(editRouteDependencies, EditRouteDependencies.class);
            return new EditRouteComponentImpl(editRouteDependencies);
        }
    }

    /**
     * Holds one provider per dependency that the activity or the composed factories need. Only the
     * two init methods assign these fields, both during construction.
     */
    private static final class EditRouteComponentImpl implements EditRouteComponent {
        private final EditRouteComponentImpl editRouteComponentImpl = this;
        /**
         * Kept so that createLogic and injectEditRouteActivity can fetch some values directly,
         * alongside the providers that wrap the same object.
         */
        private final EditRouteDependencies editRouteDependencies;

        /**
         * Each field from here down to the raw ones wraps one dependency getter. Its get() runs
         * that getter and the null check anew every time, so nothing is cached in this class.
         */
        private Provider<DriverController> configProvider;
        private Provider<SessionTimer> analyticsProvider;
        private Provider<OfflineMapSourceInteractor> pricingProvider;
        private Provider<CommandScheduler> preferencesProvider;
        private Provider<CountDownController> geoProvider;
        private Provider<OfflineMapWatcher> routeProvider;
        private Provider<LocationThemeController> sessionProvider;
        private Provider<DriverRepository> orderProvider;
        private Provider<CurrentNameHolder> driverProvider;
        private Provider<DriveActionController> mapProvider;
        private Provider<LiveDataHolder> tariffProvider;
        private Provider<PushEvents> networkProvider;
        private Provider<AccountRepository> resourcesProvider;
        /**
         * Written fully qualified because, inside this class, the simple name MapProvider means
         * the nested provider class declared below.
         */
        private Provider<analytics.MapProvider> locationProvider;
        private Provider<EventTracker> contextProvider;
        private Provider<InAppReviewLauncher> socketProvider;
        private Provider<AppConfig> databaseProvider;
        private Provider<VoiceManager> clockProvider;
        private Provider<OrderApi> repositoryProvider;
        private Provider<SharedIntercityApi> useCaseProvider;
        private Provider<OrderRepository> routeRepositoryProvider;
        private Provider<DriverSessionManager> routeMapperProvider;
        /**
         * Raw type holding whatever DriverProfileRepositoryProvider.createFactory yields from
         * routeMapperProvider. It is read only as an input of allProviders.
         */
        private Provider routeMapperSetProvider;
        private Provider<LegacyCoreContract> validatorProvider;
        /**
         * Raw type built from five providers; its single consumer is RouteViewModelFactory.create.
         */
        private Provider allProviders;
        private Provider<OrderInfoStore> routeStoreProvider;
        private Provider<RouteAnalytics> routeSourceProvider;
        private Provider<ReversedButtonsLocalRepository> fareProvider;
        private Provider<CacheStore> storageProvider;
        /**
         * This field and the next are factory objects rather than Provider fields. The first wraps
         * storageProvider, and the second combines fareProvider with the first.
         */
        private ReversedButtonsMemoryRepositoryProvider fareCalculatorProvider;
        private IsReversedButtonsEnabledUseCaseProvider fareProviderSet;
        /**
         * Built from allProviders, routeStoreProvider, routeSourceProvider, networkProvider and
         * fareProviderSet; viewModelProvider draws from it.
         */
        private RouteViewModelFactory editRouteUseCases;
        /**
         * Its get() is called once per injection, so each activity is handed whatever that single
         * call returns.
         */
        private Provider<DatePickerViewModel.Factory> viewModelProvider;

        /**
         * Stores the dependencies before the init methods run, then runs initProvidersA before
         * initProvidersB. The second reads contextProvider, networkProvider and allProviders,
         * which would still be null if the order were swapped.
         */
        private EditRouteComponentImpl(EditRouteDependencies editRouteDependencies) {
            this.editRouteDependencies = editRouteDependencies;
            initProvidersA(editRouteDependencies);
            initProvidersB(editRouteDependencies);
        }

        /**
         * Order inside this method matters: routeMapperSetProvider needs routeMapperProvider, and
         * allProviders needs five fields, so each composed provider comes after the ones it takes.
         */
        private void initProvidersA(EditRouteDependencies editRouteDependencies) {
            this.configProvider = new ConfigProvider(editRouteDependencies);
            this.analyticsProvider = new AnalyticsProvider(editRouteDependencies);
            this.pricingProvider = new PricingProvider(editRouteDependencies);
            this.preferencesProvider = new PreferencesProvider(editRouteDependencies);
            this.geoProvider = new GeoProvider(editRouteDependencies);
            this.routeProvider = new RouteProvider(editRouteDependencies);
            this.sessionProvider = new SessionProvider(editRouteDependencies);
            this.orderProvider = new OrderProvider(editRouteDependencies);
            this.driverProvider = new DriverProvider(editRouteDependencies);
            this.mapProvider = new MapProvider(editRouteDependencies);
            this.tariffProvider = new TariffProvider(editRouteDependencies);
            this.networkProvider = new NetworkProvider(editRouteDependencies);
            this.resourcesProvider = new ResourcesProvider(editRouteDependencies);
            this.locationProvider = new LocationProvider(editRouteDependencies);
            this.contextProvider = new ContextProvider(editRouteDependencies);
            this.socketProvider = new SocketProvider(editRouteDependencies);
            this.databaseProvider = new DatabaseProvider(editRouteDependencies);
            this.clockProvider = new ClockProvider(editRouteDependencies);
            this.repositoryProvider = new RepositoryProvider(editRouteDependencies);
            this.useCaseProvider = new UseCaseProvider(editRouteDependencies);
            this.routeRepositoryProvider = new RouteRepositoryProvider(editRouteDependencies);
            this.routeMapperProvider = new RouteMapperProvider(editRouteDependencies);
            // Needs routeMapperProvider from the line above; moved earlier, it would hand the
            // factory null.
            this.routeMapperSetProvider = DriverProfileRepositoryProvider.createFactory(routeMapperProvider);
            this.validatorProvider = new ValidatorProvider(editRouteDependencies);
            // Last in this method because it reads repositoryProvider, useCaseProvider,
            // routeRepositoryProvider, routeMapperSetProvider and validatorProvider, all assigned
            // above.
            this.allProviders = IntercityOrderInteractorProvider.create(repositoryProvider, useCaseProvider, routeRepositoryProvider, routeMapperSetProvider, validatorProvider);
        }

        /**
         * Runs second. It reuses contextProvider, networkProvider and allProviders from
         * initProvidersA, and builds a chain: the cache store feeds the memory repository, which
         * feeds the enabled-buttons use case, which feeds the view-model factory.
         */
        private void initProvidersB(EditRouteDependencies editRouteDependencies) {
            this.routeStoreProvider = new RouteStoreProvider(editRouteDependencies);
            // The method reference is bound when this line runs, so the one RouteAnalyticsProvider
            // created from contextProvider serves every later get().
            this.routeSourceProvider = RouteAnalyticsProvider.create(contextProvider)::get;
            this.fareProvider = new FareRulesProvider(editRouteDependencies);
            this.storageProvider = new StorageProvider(editRouteDependencies);
            // Wraps storageProvider, which reads getCacheStore, so it must come after the line
            // above.
            this.fareCalculatorProvider = ReversedButtonsMemoryRepositoryProvider.create(storageProvider);
            // Combines fareProvider, which reads getFareRules, with the memory repository factory
            // just created; both must already be set.
            this.fareProviderSet = IsReversedButtonsEnabledUseCaseProvider.create(fareProvider, fareCalculatorProvider);

            // The five arguments are passed by position in this order. Each must already be
            // assigned, which is why this call follows the lines above and initProvidersA.
            this.editRouteUseCases = RouteViewModelFactory.create(
                    allProviders,
                    routeStoreProvider,
                    routeSourceProvider,
                    networkProvider,
                    fareProviderSet
            );

            // As with routeSourceProvider, the EditRouteFactory is created once here, and each
            // viewModelProvider.get() calls get() on that same object.
            this.viewModelProvider = EditRouteFactory.create(
                    editRouteUseCases
            )::get;
        }

        /**
         * Builds a new RouteAnalytics straight from getEventTracker on each call, without going
         * through routeSourceProvider. It is called once per injection, for the route mapper.
         */
        private RouteAnalytics createLogic() {
            return new RouteAnalytics(Preconditions.checkNotNullFromComponent(editRouteDependencies.getEventTracker()));
        }

        /**
         * Casts without a check, so passing any Activity other than an EditRouteActivity throws
         * ClassCastException before any member is set.
         */
        @Override
        public void inject(Activity activity) {
            injectActivity((EditRouteActivity) activity);
        }

        /**
         * Most base members receive a Provider, so their null checks run later, when the activity
         * calls get(). The values fetched here directly, and the view-model factory, are checked
         * now, and a null stops the injection partway with the earlier members already set.
         */
        private EditRouteActivity injectEditRouteActivity(EditRouteActivity instance) {
            // Members of the base activity first, then the edit-route ones.
            InjectorsKt.injectApplicationHolderProvider(instance, configProvider);
            InjectorsKt.injectUserActivityProvider(instance, analyticsProvider);
            InjectorsKt.injectMapSourceInteractorProvider(instance, pricingProvider);
            InjectorsKt.injectCommandInvokerProvider(instance, preferencesProvider);
            InjectorsKt.injectCountDownControllerProvider(instance, geoProvider);
            InjectorsKt.injectCurrentCityMapChangesProvider(instance, routeProvider);
            InjectorsKt.injectThemeControllerProvider(instance, sessionProvider);
            InjectorsKt.injectMainScreenRouterProvider(instance, orderProvider);
            InjectorsKt.injectCurrentScreenRepositoryProvider(instance, driverProvider);
            InjectorsKt.injectDriveActionControllerProvider(instance, mapProvider);
            InjectorsKt.injectCityControllerProvider(instance, tariffProvider);
            InjectorsKt.injectAppEventProvider(instance, networkProvider);
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, resourcesProvider);
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, locationProvider);
            InjectorsKt.injectAnalyticsProvider(instance, contextProvider);
            InjectorsKt.injectInAppReviewDelegate(instance, socketProvider);
            // Fetched now rather than wrapped, so a null from getLocationAccess throws during
            // injection, leaving the members injected above in place.
            InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(editRouteDependencies.getLocationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, databaseProvider);
            InjectorsKt.injectVoiceControllerProvider(instance, clockProvider);
            // Like location access, the VoIP feature is read and null-checked at injection time.
            InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(editRouteDependencies.getVoipFeature()));

            // Calls get() once, so the activity receives a DatePickerViewModel.Factory itself
            // rather than a provider of one.
            EditRouteActivityInjector.injectRouteValidator(
                    instance,
                    viewModelProvider.get()
            );

            // The WaypointNavigator from getSettings is passed in directly and null-checked now.
            EditRouteActivityInjector.injectRouteRepository(
                    instance,
                    Preconditions.checkNotNullFromComponent(editRouteDependencies.getSettings())
            );

            // A RouteAnalytics built by createLogic on this call, so each injection gets its own.
            EditRouteActivityInjector.injectRouteMapper(
                    instance,
                    createLogic()
            );

            // Reads the same getEventTracker getter that contextProvider and createLogic use, once
            // more here.
            EditRouteActivityInjector.injectRouteCache(
                    instance,
                    Preconditions.checkNotNullFromComponent(editRouteDependencies.getEventTracker())
            );

            // Hands over the CompleteOrderFeature from getPreferences; a null throws here, after
            // every earlier member has been set.
            EditRouteActivityInjector.injectRouteNavigator(
                    instance,
                    Preconditions.checkNotNullFromComponent(editRouteDependencies.getPreferences())
            );

            // Returned so callers can chain; injectActivity ignores the result.
            return instance;
        }

        /**
         * Typed entry point for callers that already hold an EditRouteActivity; inject(Activity)
         * reaches this method after its cast.
         */
        public void injectActivity(EditRouteActivity activity) {
            injectEditRouteActivity(activity);
        }

        /**
         * Every provider class below follows this pattern. It keeps the dependencies object and,
         * on each get(), calls one getter and passes the result through checkNotNullFromComponent,
         * which throws NullPointerException on null. Nothing is stored, so repeated get() calls
         * return whatever the getter returns each time.
         */
        private static final class ConfigProvider implements Provider<DriverController> {
            private final EditRouteDependencies editRouteDependencies;

            ConfigProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public DriverController get() {
                // The constructor only stores the dependencies, so a null from getDriverController
                // is not caught when this provider is created but on its first get().
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getDriverController());
            }
        }

        private static final class AnalyticsProvider implements Provider<SessionTimer> {
            private final EditRouteDependencies editRouteDependencies;

            AnalyticsProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public SessionTimer get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getSessionTimer());
            }
        }

        private static final class PricingProvider implements Provider<OfflineMapSourceInteractor> {
            private final EditRouteDependencies editRouteDependencies;

            PricingProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public OfflineMapSourceInteractor get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getOfflineMapSourceInteractor());
            }
        }

        private static final class PreferencesProvider implements Provider<CommandScheduler> {
            private final EditRouteDependencies editRouteDependencies;

            PreferencesProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public CommandScheduler get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getCommandScheduler());
            }
        }

        private static final class GeoProvider implements Provider<CountDownController> {
            private final EditRouteDependencies editRouteDependencies;

            GeoProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public CountDownController get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getCountDownController());
            }
        }

        private static final class RouteProvider implements Provider<OfflineMapWatcher> {
            private final EditRouteDependencies editRouteDependencies;

            RouteProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public OfflineMapWatcher get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getOfflineMapWatcher());
            }
        }

        private static final class SessionProvider implements Provider<LocationThemeController> {
            private final EditRouteDependencies editRouteDependencies;

            SessionProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public LocationThemeController get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getLocationThemeController());
            }
        }

        private static final class OrderProvider implements Provider<DriverRepository> {
            private final EditRouteDependencies editRouteDependencies;

            OrderProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public DriverRepository get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getDriverRepository());
            }
        }

        private static final class DriverProvider implements Provider<CurrentNameHolder> {
            private final EditRouteDependencies editRouteDependencies;

            DriverProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public CurrentNameHolder get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getCurrentNameHolder());
            }
        }

        private static final class MapProvider implements Provider<DriveActionController> {
            private final EditRouteDependencies editRouteDependencies;

            MapProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public DriveActionController get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getDriveActionController());
            }
        }

        private static final class TariffProvider implements Provider<LiveDataHolder> {
            private final EditRouteDependencies editRouteDependencies;

            TariffProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public LiveDataHolder get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getLiveDataHolder());
            }
        }

        /**
         * Its product goes both to the activity's app-event member and into RouteViewModelFactory,
         * so both read the same getPushEvents getter.
         */
        private static final class NetworkProvider implements Provider<PushEvents> {
            private final EditRouteDependencies editRouteDependencies;

            NetworkProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public PushEvents get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getPushEvents());
            }
        }

        private static final class ResourcesProvider implements Provider<AccountRepository> {
            private final EditRouteDependencies editRouteDependencies;

            ResourcesProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public AccountRepository get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getAccountRepository());
            }
        }

        /**
         * Reads getUserInfoAnalytics; the activity receives it through
         * injectUserInfoAnalyticsProvider.
         */
        private static final class LocationProvider implements Provider<analytics.MapProvider> {
            private final EditRouteDependencies editRouteDependencies;

            LocationProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public analytics.MapProvider get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getUserInfoAnalytics());
            }
        }

        /**
         * Feeds the activity's analytics member and, through RouteAnalyticsProvider,
         * routeSourceProvider.
         */
        private static final class ContextProvider implements Provider<EventTracker> {
            private final EditRouteDependencies editRouteDependencies;

            ContextProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getEventTracker());
            }
        }

        private static final class SocketProvider implements Provider<InAppReviewLauncher> {
            private final EditRouteDependencies editRouteDependencies;

            SocketProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public InAppReviewLauncher get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getInAppReviewLauncher());
            }
        }

        private static final class DatabaseProvider implements Provider<AppConfig> {
            private final EditRouteDependencies editRouteDependencies;

            DatabaseProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public AppConfig get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getAppConfig());
            }
        }

        private static final class ClockProvider implements Provider<VoiceManager> {
            private final EditRouteDependencies editRouteDependencies;

            ClockProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public VoiceManager get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getVoiceManager());
            }
        }

        private static final class RepositoryProvider implements Provider<OrderApi> {
            private final EditRouteDependencies editRouteDependencies;

            RepositoryProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public OrderApi get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getOrderApi());
            }
        }

        /**
         * Supplies getUseCases, typed SharedIntercityApi, as the second input of allProviders.
         */
        private static final class UseCaseProvider implements Provider<SharedIntercityApi> {
            private final EditRouteDependencies editRouteDependencies;

            UseCaseProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public SharedIntercityApi get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getUseCases());
            }
        }

        /**
         * Supplies getRouteStore, typed OrderRepository, as the third input of allProviders.
         */
        private static final class RouteRepositoryProvider implements Provider<OrderRepository> {
            private final EditRouteDependencies editRouteDependencies;

            RouteRepositoryProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public OrderRepository get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getRouteStore());
            }
        }

        /**
         * Not passed to allProviders itself; DriverProfileRepositoryProvider.createFactory wraps
         * it first.
         */
        private static final class RouteMapperProvider implements Provider<DriverSessionManager> {
            private final EditRouteDependencies editRouteDependencies;

            RouteMapperProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public DriverSessionManager get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getRouteMapper());
            }
        }

        /**
         * Supplies the last input of allProviders.
         */
        private static final class ValidatorProvider implements Provider<LegacyCoreContract> {
            private final EditRouteDependencies editRouteDependencies;

            ValidatorProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public LegacyCoreContract get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getValidator());
            }
        }

        /**
         * Reads getRouteCache for RouteViewModelFactory; the activity never gets it directly.
         */
        private static final class RouteStoreProvider implements Provider<OrderInfoStore> {
            private final EditRouteDependencies editRouteDependencies;

            RouteStoreProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public OrderInfoStore get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getRouteCache());
            }
        }

        /**
         * Reads getFareRules; only IsReversedButtonsEnabledUseCaseProvider.create takes it.
         */
        private static final class FareRulesProvider implements Provider<ReversedButtonsLocalRepository> {
            private final EditRouteDependencies editRouteDependencies;

            FareRulesProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public ReversedButtonsLocalRepository get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getFareRules());
            }
        }

        /**
         * Reads getCacheStore; it feeds only the memory repository factory built in
         * initProvidersB.
         */
        private static final class StorageProvider implements Provider<CacheStore> {
            private final EditRouteDependencies editRouteDependencies;

            StorageProvider(EditRouteDependencies editRouteDependencies) {
                this.editRouteDependencies = editRouteDependencies;
            }

            @Override
            public CacheStore get() {
                return Preconditions.checkNotNullFromComponent(editRouteDependencies.getCacheStore());
            }
        }
    }
}

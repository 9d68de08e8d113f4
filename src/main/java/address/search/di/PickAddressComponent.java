/*
 * Wires PickAddressActivity to the objects it needs, all drawn from one AddressSearchDependencies
 * instance. A Builder must receive that instance through setDependencies before build hands it to
 * ComponentImpl. The constructor fills the provider fields in two passes, and the second pass
 * builds factories from providers the first pass created, so the passes must keep their order.
 * Each nested provider class forwards to a single getter on the dependencies on every get, caching
 * nothing, and fails with NullPointerException if that getter returns null. inject then passes
 * these providers, and a view-model factory built from them, into the activity.
 */
package address.search.di;

import android.app.Activity;

import com.quararo.address_search.PickAddressActivity;
import com.priravik.driver.ui.activities.InjectorsKt;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import account.AccountRepository;
import app.addresssearch.AddressSearchFeatureFactory;
import app.cache.baseid.SuspendAction;
import app.cache2.CacheStore;
import app.config.AppConfig;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.location.LocationAccess;
import app.location.theme.LocationThemeController;
import app.location4.LocationFilter;
import app.main.DriverRepository;
import app.map.MapStyleRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.providers.settings.ThemeRepository;
import app.push.IntercityOrderInteractor;
import app.push.WaypointRepository;
import app.lanlanor.PushEvents;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import air.OrderInfoStore;
import analytics.EventTracker;
import countdown.CountDownController;
import inappreview.InAppReviewLauncher;
import map.CanShowZoomButtons;
import map.MapDependenciesFactory;
import navigation2.NavigationChoiceProvider;
import app.position.PositionProvider_Factory;
import app.position.PositionSourceFactory;
import voip.ActivityHelper;

public abstract class PickAddressComponent {


    /**
     * Returns a new, empty Builder on each call, so nothing is shared between builders.
     */
    public static Builder builder() {
        return new Builder();
    }

    public final static class Builder {
        /**
         * Stays null until setDependencies is called, and build checks it.
         */
        private AddressSearchDependencies dependencies;

        private Builder() {
        }

        /**
         * Throws IllegalStateException when setDependencies was never called, so no component is
         * built without dependencies; each call creates a separate ComponentImpl with its own
         * provider objects.
         */
        public AddressSearchComponent build() {
            Preconditions.checkBuilderRequirement(dependencies, AddressSearchDependencies.class);
            return new ComponentImpl(dependencies);
        }

        /**
         * Rejects null at once with NullPointerException rather than leaving the failure to build;
         * a second call replaces the earlier value, and returning this allows chaining.
         */
        public Builder setDependencies(AddressSearchDependencies dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }


    /**
     * Holds one provider per dependency plus the factories derived from them; the fields are set
     * only by the constructor's two initialization methods and are read by
     * injectPickAddressActivity.
     */
    private static final class ComponentImpl implements AddressSearchComponent {
        /**
         * Kept for the two values that injection reads directly rather than through a provider.
         */
        private final AddressSearchDependencies dependencies;

        private Provider settingsProvider;

        private Provider locationProvider;

        private Provider permissionsProvider;

        private Provider networkProvider;

        private Provider databaseProvider;

        private Provider preferencesProvider;

        private Provider clockProvider;

        private Provider searchProvider;

        private Provider apiProvider;

        private Provider cacheProvider;

        private Provider routerProvider;

        private Provider navigatorProvider;

        private Provider analyticsProvider;

        private Provider preferenceStore;

        private javax.inject.Provider dispatcherProvider;

        private Provider contextProvider;

        private Provider repositoryProvider;
        private AddressSearchFeatureFactory searchPresenterFactory;
        private javax.inject.Provider presenterProvider;
        private javax.inject.Provider viewModelProvider;
        private Provider addressSearchPresenterProvider;
        private Provider bundleProvider;
        private Provider eventBusProvider;
        private Provider mapProvider;
        private Provider geocoderProvider;
        private Provider resourcesProvider;
        private Provider mapsProvider;
        private Provider addressRepositoryProvider;
        private Provider workerProvider;
        private Provider resultProvider;
        private Provider pageProvider;
        private Provider dataSourceProvider;
        private javax.inject.Provider tutorialProvider;
        private final ComponentImpl component = this;


        private ComponentImpl(AddressSearchDependencies dependencies) {
            this.dependencies = dependencies;
            // initializeProviders must run first because initializeExtraProviders reads
            // navigatorProvider, addressRepositoryProvider, resultProvider, tutorialProvider,
            // contextProvider and searchProvider, which would still be null otherwise.
            initializeProviders(dependencies);
            initializeExtraProviders(dependencies);
        }



        /**
         * Creates one forwarding provider per dependency; none of them calls its getter yet, and
         * only the last two statements depend on fields assigned earlier here.
         */
        private void initializeProviders(final AddressSearchDependencies dependencies) {

            this.settingsProvider = new SettingsProvider(dependencies);

            this.locationProvider = new LocationProvider(dependencies);

            this.networkProvider = new NetworkProvider(dependencies);

            this.databaseProvider = new DatabaseProvider(dependencies);

            this.preferencesProvider = new PreferencesProvider(dependencies);

            this.resourcesProvider = new ResourcesProvider(dependencies);

            this.eventBusProvider = new EventBusProvider(dependencies);

            this.mapProvider = new MapProvider(dependencies);

            this.geocoderProvider = new GeocoderProvider(dependencies);

            this.clockProvider = new ClockProvider(dependencies);

            this.cacheProvider = new CacheProvider(dependencies);

            this.searchProvider = new SearchProvider(dependencies);

            this.apiProvider = new ApiProvider(dependencies);

            this.routerProvider = new RouterProvider(dependencies);

            this.navigatorProvider = new NavigatorProvider(dependencies);

            this.analyticsProvider = new AnalyticsProvider(dependencies);

            this.preferenceStore = new PreferenceStoreProvider(dependencies);

            this.permissionsProvider = new PermissionsProvider(dependencies);

            this.contextProvider = new ContextProvider(dependencies);

            this.addressRepositoryProvider = new AddressRepositoryProvider(dependencies);

            this.resultProvider = new ResultProvider(dependencies);

            this.mapsProvider = new MapsProvider(dependencies);

            this.bundleProvider = new BundleProvider(dependencies);

            // viewModelProvider wraps the CacheStore supplier and tutorialProvider wraps
            // viewModelProvider, so bundleProvider must already be assigned when these two lines
            // run.
            this.viewModelProvider = PositionSourceFactory.create(bundleProvider);
            this.tutorialProvider = PositionProvider_Factory.create(this.viewModelProvider);
        }

        /**
         * Builds the map-dependencies and address-search factories from fields set by
         * initializeProviders and by its own earlier statements, so its statements cannot be
         * freely reordered.
         */
        private void initializeExtraProviders(final AddressSearchDependencies dependencies) {
            this.workerProvider = new WorkerProvider(dependencies);
            // Wraps the EventTracker supplier held in navigatorProvider; the result is the last
            // argument to the map-dependencies factory on the next statement.
            this.dispatcherProvider = NavigationChoiceProvider.create(navigatorProvider);
            // Combines the MapStyleRepository and ThemeRepository suppliers, the zoom-button rule,
            // tutorialProvider, the LocationFilter supplier and the dispatcher provider.
            this.presenterProvider = MapDependenciesFactory.create(addressRepositoryProvider, resultProvider, (javax.inject.Provider<CanShowZoomButtons>) CanShowZoomButtons::new, tutorialProvider, workerProvider, this.dispatcherProvider);
            // dataSourceProvider receives the WaypointRepository supplier and pageProvider the
            // SuspendAction supplier; the feature factory below takes them in that order.
            this.dataSourceProvider = new TutorialProvider(dependencies);
            this.pageProvider = new DataSourceProvider(dependencies);
            this.repositoryProvider = new RepositoryProvider(dependencies);
            // Combines the OrderInfoStore supplier, the map dependencies, and the
            // WaypointRepository, SuspendAction, IntercityOrderInteractor and PushEvents suppliers
            // into the address-search feature factory.
            this.searchPresenterFactory = AddressSearchFeatureFactory.create(contextProvider, presenterProvider, dataSourceProvider, this.pageProvider, this.repositoryProvider, searchProvider);
            // This view-model factory provider is read once per injection.
            this.addressSearchPresenterProvider = com.quararo.address_search.AddressSearchViewModelFactory.create(this.searchPresenterFactory);
        }

        /**
         * Each InjectorsKt call passes a provider object rather than a value, so the matching
         * dependency getter runs only when that provider's get is invoked; the setter names do not
         * match the supplied types, so check each provider class for what it returns.
         */
        private PickAddressActivity injectPickAddressActivity(PickAddressActivity instance) {
            InjectorsKt.injectApplicationHolderProvider(instance, settingsProvider);
            InjectorsKt.injectUserActivityProvider(instance, locationProvider);
            InjectorsKt.injectMapSourceInteractorProvider(instance, networkProvider);
            InjectorsKt.injectCommandInvokerProvider(instance, databaseProvider);
            InjectorsKt.injectCountDownControllerProvider(instance, preferencesProvider);
            InjectorsKt.injectCurrentCityMapChangesProvider(instance, resourcesProvider);
            InjectorsKt.injectThemeControllerProvider(instance, eventBusProvider);
            InjectorsKt.injectMainScreenRouterProvider(instance, mapProvider);
            InjectorsKt.injectCurrentScreenRepositoryProvider(instance, geocoderProvider);
            InjectorsKt.injectDriveActionControllerProvider(instance, clockProvider);
            InjectorsKt.injectCityControllerProvider(instance, cacheProvider);
            InjectorsKt.injectAppEventProvider(instance, searchProvider);
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, apiProvider);
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, routerProvider);
            InjectorsKt.injectAnalyticsProvider(instance, navigatorProvider);
            InjectorsKt.injectInAppReviewDelegate(instance, analyticsProvider);
            // Unlike the provider arguments, LocationAccess is fetched and null-checked here, so a
            // null value makes injection throw NullPointerException.
            InjectorsKt.injectLocationAccess(instance, (LocationAccess) Preconditions.checkNotNullFromComponent(this.dependencies.getLocationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, preferenceStore);
            InjectorsKt.injectVoiceControllerProvider(instance, permissionsProvider);
            // ActivityHelper is likewise fetched immediately and null-checked at injection time.
            InjectorsKt.injectVoipFeature(instance, (ActivityHelper) Preconditions.checkNotNullFromComponent(dependencies.getActivityHelper()));

            // Calls get on the view-model factory provider at injection time and casts the result;
            // any object other than an AddressSearchViewModel.AddressSearchFactory throws
            // ClassCastException.
            com.quararo.address_search.ShowTypeController.injectViewModelFactory(instance, (com.quararo.address_search.AddressSearchViewModel.AddressSearchFactory) addressSearchPresenterProvider.get());
            return instance;
        }


        /**
         * Any Activity that is not a PickAddressActivity fails here with ClassCastException; the
         * component keeps no per-activity state, so it can inject several activities.
         */
        @Override
        public void inject(Activity activity) {
            this.inject((PickAddressActivity) activity);
        }

        /**
         * Injects into the given activity in place; the helper returns the same instance, so its
         * result is not needed.
         */
        public void inject(final PickAddressActivity target) {
            this.injectPickAddressActivity(target);
        }

        /**
         * Supplies the DriverController, which is handed to the activity as its application-holder
         * provider.
         */
        private static final class SettingsProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            SettingsProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverController get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getDriverController());
            }
        }

        /**
         * Supplies the SessionTimer, which is handed over as the user-activity provider.
         */
        private static final class LocationProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            LocationProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public SessionTimer get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getSessionTimer());
            }
        }

        /**
         * Supplies the OfflineMapSourceInteractor for the activity's map-source-interactor setter.
         */
        private static final class NetworkProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            NetworkProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public OfflineMapSourceInteractor get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getOfflineMapSourceInteractor());
            }
        }

        /**
         * Supplies the CommandScheduler, which is handed over as the command-invoker provider.
         */
        private static final class DatabaseProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            DatabaseProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public CommandScheduler get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getCommandScheduler());
            }
        }

        /**
         * Supplies the CountDownController for the activity's count-down-controller setter.
         */
        private static final class PreferencesProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            PreferencesProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public CountDownController get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getCountDownController());
            }
        }

        /**
         * Supplies the OfflineMapWatcher, which is handed over as the current-city-map-changes
         * provider.
         */
        private static final class ResourcesProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            ResourcesProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public OfflineMapWatcher get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getOfflineMapWatcher());
            }
        }

        /**
         * Supplies the LocationThemeController, which is handed over as the theme-controller
         * provider.
         */
        private static final class EventBusProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            EventBusProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public LocationThemeController get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getLocationThemeController());
            }
        }

        /**
         * Supplies the DriverRepository, which is handed over as the main-screen-router provider.
         */
        private static final class MapProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            MapProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public DriverRepository get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getDriverRepository());
            }
        }

        /**
         * Supplies the CurrentNameHolder, which is handed over as the current-screen-repository
         * provider.
         */
        private static final class GeocoderProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            GeocoderProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public CurrentNameHolder get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getCurrentNameHolder());
            }
        }

        /**
         * Supplies the DriveActionController for the activity's drive-action-controller setter.
         */
        private static final class ClockProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            ClockProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public DriveActionController get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getDriveActionController());
            }
        }

        /**
         * Supplies the LiveDataHolder, which is handed over as the city-controller provider.
         */
        private static final class CacheProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            CacheProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public LiveDataHolder get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getLiveDataHolder());
            }
        }

        /**
         * Supplies PushEvents and is used twice: as the activity's app-event provider and as the
         * last argument of the address-search feature factory.
         */
        private static final class SearchProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            SearchProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public PushEvents get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getPushEvents());
            }
        }

        /**
         * Supplies the AccountRepository, which is handed over as the map-files-analytics
         * provider.
         */
        private static final class ApiProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            ApiProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public AccountRepository get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getAccountRepository());
            }
        }

        /**
         * Supplies the result of getUserInfoAnalytics as the user-info-analytics provider; its
         * return type is written as analytics.MapProvider because the nested MapProvider class
         * shadows the simple name here.
         */
        private static final class RouterProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            RouterProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public analytics.MapProvider get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getUserInfoAnalytics());
            }
        }

        /**
         * Supplies the EventTracker, used both as the activity's analytics provider and as the
         * input of NavigationChoiceProvider.
         */
        private static final class NavigatorProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            NavigatorProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getEventTracker());
            }
        }

        /**
         * Supplies the InAppReviewLauncher for the activity's in-app-review delegate.
         */
        private static final class AnalyticsProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            AnalyticsProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public InAppReviewLauncher get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getInAppReviewLauncher());
            }
        }

        /**
         * Supplies the AppConfig, which is handed over as the configuration-apk provider.
         */
        private static final class PreferenceStoreProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            PreferenceStoreProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public AppConfig get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getAppConfig());
            }
        }

        /**
         * Supplies the VoiceManager, which is handed over as the voice-controller provider.
         */
        private static final class PermissionsProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            PermissionsProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public VoiceManager get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getVoiceManager());
            }
        }

        /**
         * Supplies the OrderInfoStore as the first argument of the address-search feature factory;
         * it is not passed to the activity directly.
         */
        private static final class ContextProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            ContextProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public OrderInfoStore get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getOrderInfoStore());
            }
        }

        /**
         * Supplies the MapStyleRepository as the first argument of the map-dependencies factory.
         */
        private static final class AddressRepositoryProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            AddressRepositoryProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public MapStyleRepository get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getMapStyleRepository());
            }
        }

        /**
         * Supplies the ThemeRepository as the second argument of the map-dependencies factory.
         */
        private static final class ResultProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            ResultProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public ThemeRepository get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getThemeRepository());
            }
        }

        /**
         * Not handed on: the map dependencies take the zoom-button rule in its place.
         */
        private static final class MapsProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            MapsProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public map.ContextProvider get() {
                // map.ContextProvider is written in full because this component's nested
                // ContextProvider class shadows the simple name.
                return Preconditions.checkNotNullFromComponent(this.dependencies.getMapContextProvider());
            }
        }

        /**
         * Supplies the CacheStore that PositionSourceFactory wraps to build viewModelProvider.
         */
        private static final class BundleProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            BundleProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public CacheStore get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getCacheStore());
            }
        }

        /**
         * Supplies the LocationFilter to the map-dependencies factory; it is created in the second
         * pass, just before that factory.
         */
        private static final class WorkerProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            WorkerProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public LocationFilter get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getLocationFilter());
            }
        }

        /**
         * Supplies the WaypointRepository and is stored in the dataSourceProvider field.
         */
        private static final class TutorialProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            TutorialProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public WaypointRepository get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getWaypointRepository());
            }
        }


        /**
         * Supplies the SuspendAction and is stored in the pageProvider field.
         */
        private static final class DataSourceProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            DataSourceProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public SuspendAction get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getSuspendAction());
            }
        }

        /**
         * Supplies the IntercityOrderInteractor for the address-search feature factory.
         */
        private static final class RepositoryProvider implements Provider {

            private final AddressSearchDependencies dependencies;

            RepositoryProvider(final AddressSearchDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override

            public IntercityOrderInteractor get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getIntercityOrderInteractor());
            }
        }


    }
}

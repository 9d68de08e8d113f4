/*
 * Builds the objects an OrderListActivity needs from services exposed by a ZonesSortServices
 * parent and injects them into that activity. The Builder takes the parent, and build() creates an
 * OrderListComponentImpl, whose constructor wires Provider objects in three passes. The first pass
 * creates thin adapters that re-read one parent accessor on every get(). The second builds
 * composite providers from those adapters, and the third builds the recommendation and
 * notification-icon chains. inject(Activity) casts the activity and hands it a mix of Provider
 * objects, values read from the parent at that moment, and one factory obtained by get(). Every
 * value taken from the parent goes through checkNotNullFromComponent, so a null accessor result
 * surfaces as a NullPointerException from the call that read it.
 */
package app.component3;

import android.app.Activity;

import com.quararo.zones_groups.orderlist.OrderGroupDelegateFactory;
import com.quararo.zones_groups.orderlist.OrderListViewModel;
import com.quararo.zones_groups.orderlist.OrderGroupFactory;
import com.quararo.zones_groups.orderlist.OrderListActivity;
import com.quararo.zones_groups.orderlist.OrderListInjector;
import com.priravik.driver.ui.activities.InjectorsKt;

import account.AccountRepository;
import analytics.EventTracker;
import analytics.MapProvider;
import autoassign.AutoAssignFiltersFeature;
import app.cache2.CacheStore;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import app.scheduler.CommandScheduler;
import app.orders2.OrdersCompactCache;
import app.orders2.OrdersCompactCacheProvider;
import app.orders2.OrdersCompactChecker;
import app.orders2.OrdersCompactCheckerProvider;
import app.orders2.OrdersCompactStore;
import app.config.AppConfig;
import app.driver2.DriverController;
import countdown.CountDownController;
import app.local.CounterLocalRepository;
import app.notifications.LocalQueryUseCase;
import app.notifications.LocalQueryUseCaseFactory;
import app.currency.CurrencySymbolReader;
import app.order.actions.DriveActionController;
import app.driver.home.DriverHomeFactory;
import app.driver.home.OrdersRecommendationViewModel;
import app.lanlanor.PushEvents;
import app.factory3.ParamsFactory;
import app.factory3.MemoryOrderRepository;
import app.factory3.PresenterFactory;
import app.factory3.RequestedOrderRemover;
import app.factory3.ViewModelFactory;
import app.factory3.RequestedOrdersObserver;
import app.push.IntercityOrderInteractor;
import app.store.ItemStore;
import app.factory.ClientProvider;
import com.quararo.zones_groups.orderlist.IgnoreController;
import app.factory.OrderListPresenterProvider;
import app.factory.RepositoryProvider;
import app.factory.SettingsProvider;
import app.settings4.LocalFlowProvider;
import app.settings4.LocalFlowSource;
import app.main.ActivationFlowProvider;
import app.main.ActivationFlowUseCase;
import app.main.DriverRepository;
import app.main.OrderStatusFactory;
import app.main.OrderListVisibilityPolicy;
import app.main.HideOrderListFlag;
import app.main.HideOrderListFlagProvider;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.orders.OrderApi;
import app.orders.OrderListRepository;
import app.orders.OrderListRepositoryProvider;
import app.orders.OrderSearchUseCase;
import app.orders.OrderSearchUseCaseProvider;
import app.memory.SystemParameterSource;
import app.driver.orders.ObserveOrdersRecommendation;
import app.driver.orders.ObserveOrdersRecommendationProvider;
import app.driver.orders.ObserveRequestedOrdersWithMemoryProvider;
import app.driver.orders.OrdersRecommendationCacheProvider;
import app.driver.orders.OrdersRecommendationSettingProvider;
import app.analytics4.OrderListReporter;
import app.analytics4.OrderListReporterProvider;
import inappreview.InAppReviewLauncher;
import app.state.CurrentNameHolder;
import app.session2.SessionTimer;
import air.DriverStateUseCase;
import air.DriverStatusRepository;
import air.FilterRepository;
import air.OrderInfoStore;
import app.location.theme.LocationThemeController;
import app.visited.VisitedOrdersCache_Factory;
import app.visited.data.VisitedOrdersFlowProvider;
import app.visited.data.VisitedOrdersSaver;
import app.visited.VisitedOrdersRepository_Factory;
import app.driver.location.SoundManager;
import app.driver.location.VoiceManager;
import app.toolbar.AutoAssignViewModelFactory;
import app.toolbar.AutoAssignViewModel;
import app.toolbar.NotificationIconViewModelProvider;
import app.toolbar.NotificationIconViewModel;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dagger component that injects {@link OrderListActivity} from the parent component's dependencies.
 */
public abstract class DaggerOrderListComponent {
    /**
     * Entry point for building the component. The only dependency it needs is the parent services
     * object, set through dependencies.
     */
    public static Builder builder() {
        // Each call returns a new Builder with no parent set, so a builder is never shared between
        // two components.
        return new Builder();
    }

    /**
     * Holds the one required dependency until build(). appComponent stays null until
     * dependencies() is called, and build() refuses that null state.
     */
    public static final class Builder {
        private ZonesSortServices appComponent;

        /**
         * Private, so builder() is the only way to obtain a Builder.
         */
        private Builder() {
        }

        /**
         * A null argument makes Preconditions.checkNotNull throw a NullPointerException before the
         * assignment, so any earlier value stays stored. Calling it again replaces the parent.
         * Returning this lets the call chain straight into build().
         */
        public Builder dependencies(ZonesSortServices appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ZonesSortExtras build() {
            // Throws IllegalStateException naming ZonesSortServices if dependencies() was never
            // called, so a component is never built around a null parent.
            Preconditions.checkBuilderRequirement(appComponent, ZonesSortServices.class);
            // Each build() creates a separate OrderListComponentImpl with its own full set of
            // providers, all reading from the same parent object.
            return new OrderListComponentImpl(appComponent);
        }
    }

    /**
     * Exposes one parent accessor as a Provider. get() calls the accessor again on every request
     * and throws a NullPointerException if it returns null, so the adapter keeps nothing but the
     * parent reference. Every adapter class below follows this pattern. This one's only consumer
     * is the activity's count-down controller slot.
     */
    private static final class CountDownControllerProvider implements Provider<CountDownController> {
        private final ZonesSortServices appComponent;

        CountDownControllerProvider(ZonesSortServices comp) {
            // Stored without a null check; the Builder has already rejected a null parent before
            // any adapter is constructed.
            this.appComponent = comp;
        }

        @Override
        public CountDownController get() {
            return Preconditions.checkNotNullFromComponent(appComponent.countDownController());
        }
    }

    /**
     * Feeds only the activity's current-city map changes slot.
     */
    private static final class OfflineMapWatcherProvider implements Provider<OfflineMapWatcher> {
        private final ZonesSortServices appComponent;

        OfflineMapWatcherProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public OfflineMapWatcher get() {
            return Preconditions.checkNotNullFromComponent(appComponent.offlineMapWatcher());
        }
    }

    /**
     * Wraps driverController(). Its only consumer is injectApplicationHolderProvider on the
     * activity, whatever the class name suggests.
     */
    private static final class ComponentProvider implements Provider<DriverController> {
        private final ZonesSortServices appComponent;

        ComponentProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public DriverController get() {
            return Preconditions.checkNotNullFromComponent(appComponent.driverController());
        }
    }

    /**
     * Supplies SessionTimer to the activity's user-activity slot and to nothing else in the graph.
     */
    private static final class SessionTimerProvider implements Provider<SessionTimer> {
        private final ZonesSortServices appComponent;

        SessionTimerProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public SessionTimer get() {
            return Preconditions.checkNotNullFromComponent(appComponent.sessionTimer());
        }
    }

    /**
     * Used only by the activity's map source interactor slot.
     */
    private static final class OfflineMapSourceInteractorProvider implements Provider<OfflineMapSourceInteractor> {
        private final ZonesSortServices appComponent;

        OfflineMapSourceInteractorProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public OfflineMapSourceInteractor get() {
            return Preconditions.checkNotNullFromComponent(appComponent.offlineMapSourceInteractor());
        }
    }

    /**
     * Supplies the activity's command invoker slot from commandScheduler().
     */
    private static final class CommandSchedulerProvider implements Provider<CommandScheduler> {
        private final ZonesSortServices appComponent;

        CommandSchedulerProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public CommandScheduler get() {
            return Preconditions.checkNotNullFromComponent(appComponent.commandScheduler());
        }
    }

    /**
     * Used only for the activity's theme controller slot.
     */
    private static final class LocationThemeControllerProvider implements Provider<LocationThemeController> {
        private final ZonesSortServices appComponent;

        LocationThemeControllerProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public LocationThemeController get() {
            return Preconditions.checkNotNullFromComponent(appComponent.locationThemeController());
        }
    }

    /**
     * Supplies DriverRepository to the activity's main screen router slot.
     */
    private static final class DriverRepositoryProvider implements Provider<DriverRepository> {
        private final ZonesSortServices appComponent;

        DriverRepositoryProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public DriverRepository get() {
            return Preconditions.checkNotNullFromComponent(appComponent.driverRepository());
        }
    }

    /**
     * Fills the activity's current screen repository slot.
     */
    private static final class CurrentNameHolderProvider implements Provider<CurrentNameHolder> {
        private final ZonesSortServices appComponent;

        CurrentNameHolderProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public CurrentNameHolder get() {
            return Preconditions.checkNotNullFromComponent(appComponent.currentNameHolder());
        }
    }

    private static final class DriveActionControllerProvider implements Provider<DriveActionController> {
        private final ZonesSortServices appComponent;

        DriveActionControllerProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public DriveActionController get() {
            return Preconditions.checkNotNullFromComponent(appComponent.driveActionController());
        }
    }

    /**
     * Feeds the activity's city controller slot from liveDataHolder().
     */
    private static final class LiveDataHolderProvider implements Provider<LiveDataHolder> {
        private final ZonesSortServices appComponent;

        LiveDataHolderProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public LiveDataHolder get() {
            return Preconditions.checkNotNullFromComponent(appComponent.liveDataHolder());
        }
    }

    /**
     * Shared by two consumers: the activity's app event slot and AutoAssignViewModelFactory. Each
     * of them sees whatever pushEvents() returns at the moment it asks.
     */
    private static final class PushEventsProvider implements Provider<PushEvents> {
        private final ZonesSortServices appComponent;

        PushEventsProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public PushEvents get() {
            return Preconditions.checkNotNullFromComponent(appComponent.pushEvents());
        }
    }

    /**
     * Supplies AccountRepository to the slot that injectMapFilesAnalyticsProvider fills.
     */
    private static final class AccountRepositoryProvider implements Provider<AccountRepository> {
        private final ZonesSortServices appComponent;

        AccountRepositoryProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public AccountRepository get() {
            return Preconditions.checkNotNullFromComponent(appComponent.accountRepository());
        }
    }

    /**
     * Supplies MapProvider to the slot that injectUserInfoAnalyticsProvider fills.
     */
    private static final class MapProviderProvider implements Provider<MapProvider> {
        private final ZonesSortServices appComponent;

        MapProviderProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public MapProvider get() {
            return Preconditions.checkNotNullFromComponent(appComponent.mapProvider());
        }
    }

    /**
     * The most widely shared adapter: the activity, OrderListPresenterProvider,
     * OrderListReporterProvider, AutoAssignViewModelFactory and DriverHomeFactory all draw
     * EventTracker through it. injectOrderListActivity also reads eventTracker() directly, so the
     * activity ends up with both a provider and an instance.
     */
    private static final class EventTrackerProvider implements Provider<EventTracker> {
        private final ZonesSortServices appComponent;

        EventTrackerProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public EventTracker get() {
            return Preconditions.checkNotNullFromComponent(appComponent.eventTracker());
        }
    }

    /**
     * Feeds the activity's in-app review delegate slot.
     */
    private static final class InAppReviewLauncherProvider implements Provider<InAppReviewLauncher> {
        private final ZonesSortServices appComponent;

        InAppReviewLauncherProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public InAppReviewLauncher get() {
            return Preconditions.checkNotNullFromComponent(appComponent.inAppReviewLauncher());
        }
    }

    /**
     * Supplies AppConfig to the activity's configuration slot.
     */
    private static final class AppConfigProvider implements Provider<AppConfig> {
        private final ZonesSortServices appComponent;

        AppConfigProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public AppConfig get() {
            return Preconditions.checkNotNullFromComponent(appComponent.appConfig());
        }
    }

    /**
     * Feeds the activity's voice controller slot.
     */
    private static final class VoiceManagerProvider implements Provider<VoiceManager> {
        private final ZonesSortServices appComponent;

        VoiceManagerProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public VoiceManager get() {
            return Preconditions.checkNotNullFromComponent(appComponent.voiceManager());
        }
    }

    /**
     * Root of several chains. ParamsFactory, OrdersCompactCacheProvider, the visited orders cache,
     * the recommendation setting and the recommendation cache all take CacheStore from this one
     * adapter, so a change to what cacheStore() returns reaches each of them.
     */
    private static final class CacheStoreProvider implements Provider<CacheStore> {
        private final ZonesSortServices appComponent;

        CacheStoreProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public CacheStore get() {
            return Preconditions.checkNotNullFromComponent(appComponent.cacheStore());
        }
    }

    /**
     * Reads promoService() and passes its result on as the CounterLocalRepository. That value
     * reaches the activity only through LocalQueryUseCaseFactory and the order group delegate
     * factory.
     */
    private static final class CounterLocalRepositoryProvider implements Provider<CounterLocalRepository> {
        private final ZonesSortServices appComponent;

        CounterLocalRepositoryProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public CounterLocalRepository get() {
            return Preconditions.checkNotNullFromComponent(appComponent.promoService());
        }
    }

    /**
     * Reads locationTracker() as the VisitedOrdersFlowProvider that is handed to
     * OrderGroupDelegateFactory.
     */
    private static final class VisitedOrdersFlowSourceProvider implements Provider<VisitedOrdersFlowProvider> {
        private final ZonesSortServices appComponent;

        VisitedOrdersFlowSourceProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public VisitedOrdersFlowProvider get() {
            return Preconditions.checkNotNullFromComponent(appComponent.locationTracker());
        }
    }

    /**
     * Reads routeSource() as the OrdersCompactStore that OrdersCompactCheckerProvider combines
     * with the compact cache.
     */
    private static final class OrdersCompactStoreProvider implements Provider<OrdersCompactStore> {
        private final ZonesSortServices appComponent;

        OrdersCompactStoreProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public OrdersCompactStore get() {
            return Preconditions.checkNotNullFromComponent(appComponent.routeSource());
        }
    }

    /**
     * Reads cartService() as the IntercityOrderInteractor given to OrderGroupDelegateFactory.
     */
    private static final class IntercityOrderInteractorProvider implements Provider<IntercityOrderInteractor> {
        private final ZonesSortServices appComponent;

        IntercityOrderInteractorProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public IntercityOrderInteractor get() {
            return Preconditions.checkNotNullFromComponent(appComponent.cartService());
        }
    }

    /**
     * Reads mapLayers() as the OrderApi at the base of the chain that runs from
     * OrderListRepository to OrderSearchUseCase.
     */
    private static final class OrderApiProvider implements Provider<OrderApi> {
        private final ZonesSortServices appComponent;

        OrderApiProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public OrderApi get() {
            return Preconditions.checkNotNullFromComponent(appComponent.mapLayers());
        }
    }

    /**
     * Second input to OrderSearchUseCaseProvider, alongside the order list repository.
     */
    private static final class CurrencySymbolReaderProvider implements Provider<CurrencySymbolReader> {
        private final ZonesSortServices appComponent;

        CurrencySymbolReaderProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public CurrencySymbolReader get() {
            return Preconditions.checkNotNullFromComponent(appComponent.currencySymbolReader());
        }
    }

    /**
     * Reads sessionStore() as the AutoAssignFiltersFeature for the order group delegate factory.
     * injectOrderListActivity also reads the same accessor directly for its own slot.
     */
    private static final class AutoAssignFiltersFeatureProvider implements Provider<AutoAssignFiltersFeature> {
        private final ZonesSortServices appComponent;

        AutoAssignFiltersFeatureProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public AutoAssignFiltersFeature get() {
            return Preconditions.checkNotNullFromComponent(appComponent.sessionStore());
        }
    }

    /**
     * Reads routeService() as the DriverStatusRepository. OrderStatusFactory,
     * ActivationFlowProvider, the order group delegate factory, AutoAssignViewModelFactory and
     * DriverHomeFactory all share it.
     */
    private static final class DriverStatusRepositoryProvider implements Provider<DriverStatusRepository> {
        private final ZonesSortServices appComponent;

        DriverStatusRepositoryProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public DriverStatusRepository get() {
            return Preconditions.checkNotNullFromComponent(appComponent.routeService());
        }
    }

    /**
     * Feeds SoundManager to the order group delegate factory only.
     */
    private static final class SoundManagerProvider implements Provider<SoundManager> {
        private final ZonesSortServices appComponent;

        SoundManagerProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public SoundManager get() {
            return Preconditions.checkNotNullFromComponent(appComponent.soundManager());
        }
    }

    /**
     * Sole input to HideOrderListFlagProvider.
     */
    private static final class SystemParameterSourceProvider implements Provider<SystemParameterSource> {
        private final ZonesSortServices appComponent;

        SystemParameterSourceProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public SystemParameterSource get() {
            return Preconditions.checkNotNullFromComponent(appComponent.systemParameterSource());
        }
    }

    /**
     * Reads tariffService() as the OrderInfoStore that OrderStatusFactory, ActivationFlowProvider
     * and DriverHomeFactory use.
     */
    private static final class OrderInfoStoreProvider implements Provider<OrderInfoStore> {
        private final ZonesSortServices appComponent;

        OrderInfoStoreProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public OrderInfoStore get() {
            return Preconditions.checkNotNullFromComponent(appComponent.tariffService());
        }
    }

    /**
     * Reads mapService() as the ItemStore behind LocalFlowProvider.
     */
    private static final class ItemStoreProvider implements Provider<ItemStore> {
        private final ZonesSortServices appComponent;

        ItemStoreProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public ItemStore get() {
            return Preconditions.checkNotNullFromComponent(appComponent.mapService());
        }
    }

    /**
     * Reads cityRepository() as the FilterRepository, which only AutoAssignViewModelFactory
     * receives.
     */
    private static final class FilterRepositoryProvider implements Provider<FilterRepository> {
        private final ZonesSortServices appComponent;

        FilterRepositoryProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public FilterRepository get() {
            return Preconditions.checkNotNullFromComponent(appComponent.cityRepository());
        }
    }

    /**
     * Reads addressService() as the DriverStateUseCase that AutoAssignViewModelFactory and
     * DriverHomeFactory share.
     */
    private static final class DriverStateUseCaseProvider implements Provider<DriverStateUseCase> {
        private final ZonesSortServices appComponent;

        DriverStateUseCaseProvider(ZonesSortServices comp) {
            this.appComponent = comp;
        }

        @Override
        public DriverStateUseCase get() {
            return Preconditions.checkNotNullFromComponent(appComponent.addressService());
        }
    }

    /**
     * Holds the whole provider graph for one build() call. The constructor assigns the fields
     * once, and after that injectOrderListActivity only reads them. One instance can therefore
     * inject any number of activities, and each receives the same provider objects.
     */
    private static final class OrderListComponentImpl implements ZonesSortExtras {
        /**
         * Kept after construction because injectOrderListActivity reads several values straight
         * from the parent instead of through an adapter.
         */
        private final ZonesSortServices appComponent;

        private final OrderListComponentImpl self = this;

        private Provider<DriverController> componentProvider;

        private Provider<SessionTimer> sessionTimerProvider;

        private Provider<OfflineMapSourceInteractor> offlineMapSourceInteractorProvider;

        private Provider<CommandScheduler> commandSchedulerProvider;

        private Provider<CountDownController> countDownControllerProvider;

        private Provider<OfflineMapWatcher> offlineMapWatcherProvider;

        private Provider<LocationThemeController> locationThemeControllerProvider;

        private Provider<DriverRepository> driverRepositoryProvider;

        private Provider<CurrentNameHolder> currentNameHolderProvider;

        private Provider<DriveActionController> driveActionControllerProvider;

        private Provider<LiveDataHolder> liveDataHolderProvider;

        private Provider<PushEvents> pushEventsProvider;

        private Provider<AccountRepository> accountRepositoryProvider;

        private Provider<MapProvider> mapProviderProvider;

        private Provider<EventTracker> eventTrackerProvider;

        private Provider<InAppReviewLauncher> inAppReviewLauncherProvider;

        private Provider<AppConfig> appConfigProvider;

        private Provider<VoiceManager> voiceManagerProvider;

        private Provider<CacheStore> cacheStoreProvider;

        /**
         * Holds a MemoryOrderRepository provider that ParamsFactory builds over CacheStore.
         * viewModelFactoryProvider and presenterFactoryProvider are both derived from this same
         * provider object.
         */
        private Provider<MemoryOrderRepository> paramsFactoryProvider;

        /**
         * Provider of RequestedOrdersObserver. The order group delegate factory and the
         * requested-orders-with-memory chain in initializeRepositories both use it.
         */
        private Provider<RequestedOrdersObserver> viewModelFactoryProvider;

        private Provider<CounterLocalRepository> counterLocalRepositoryProvider;

        private Provider<LocalQueryUseCase> counterLocalQueryUseCaseProvider;

        private Provider<VisitedOrdersFlowProvider> visitedOrdersFlowSourceProvider;

        private Provider<OrdersCompactStore> ordersCompactStoreProvider;

        private Provider<OrdersCompactCache> ordersCompactCacheProvider;

        private Provider<OrdersCompactChecker> ordersCompactCheckerProvider;

        private Provider<OrderApi> orderApiProvider;

        private Provider<OrderListRepository> orderListRepositoryProvider;

        private Provider<CurrencySymbolReader> currencySymbolReaderProvider;

        private Provider<OrderSearchUseCase> orderSearchUseCaseProvider;

        private Provider<IntercityOrderInteractor> intercityOrderInteractorProvider;

        private Provider<DriverStatusRepository> driverStatusRepositoryProvider;

        private Provider<AutoAssignFiltersFeature> autoAssignFiltersFeatureProvider;

        private Provider<VisitedOrdersSaver> visitedOrdersRepositoryProvider;

        /**
         * Provider of RequestedOrderRemover, built by PresenterFactory.
         */
        private Provider<RequestedOrderRemover> presenterFactoryProvider;

        private Provider<SoundManager> soundManagerProvider;

        /**
         * Provider of IgnoreController, built from EventTracker.
         */
        private Provider<IgnoreController> orderListPresenterProvider;

        private Provider<SystemParameterSource> systemParameterSourceProvider;

        /**
         * Provider of HideOrderListFlag, shared by OrderStatusFactory, ActivationFlowProvider and
         * AutoAssignViewModelFactory.
         */
        private Provider<HideOrderListFlag> systemParameterRepositoryProvider;

        private Provider<OrderInfoStore> orderInfoStoreProvider;

        /**
         * Provider of OrderListVisibilityPolicy, built by OrderStatusFactory.
         */
        private Provider<OrderListVisibilityPolicy> orderStatusFactoryProvider;

        private Provider<OrderListReporter> orderListReporterProvider;

        private Provider<ActivationFlowUseCase> activationFlowProvider;

        /**
         * Not a Provider but a single OrderGroupDelegateFactory object, created once per component
         * and then wrapped by provideFactoryProvider.
         */
        private OrderGroupDelegateFactory orderGroupDelegateFactoryProvider;

        private Provider<OrderListViewModel.OrderListViewModelFactory> provideFactoryProvider;

        private Provider<FilterRepository> filterRepositoryProvider;

        private Provider<DriverStateUseCase> driverStateUseCaseProvider;

        /**
         * Provider of AutoAssignViewModel, handed to the activity as it is.
         */
        private Provider<AutoAssignViewModel> autoAssignViewModelFactoryProvider;

        private Provider<ItemStore> itemStoreProvider;

        private Provider<LocalFlowSource> localFlowProvider;

        private Provider<ObserveOrdersRecommendation> observeOrdersRecommendationProvider;

        /**
         * Provider of OrdersRecommendationViewModel, built by DriverHomeFactory.
         */
        private Provider<OrdersRecommendationViewModel> driverHomeFactoryProvider;

        private Provider<NotificationIconViewModel> notificationIconViewModelProvider;

        private OrderListComponentImpl(ZonesSortServices appComponent) {

            this.appComponent = appComponent;
            // The three passes must run in this order because later passes read fields set by
            // earlier ones. A method reference such as cacheStoreProvider::get throws a
            // NullPointerException at once if its field is still null, while a field passed
            // directly would silently be captured as null.
            initializeProviders(appComponent);
            initializeUseCases(appComponent);
            initializeRepositories(appComponent);
        }

        /**
         * First pass. Creates the parent adapters that later passes or the activity need, plus the
         * chains that depend only on adapters created earlier in this same method.
         */
        private void initializeProviders(ZonesSortServices appComponent) {
            this.componentProvider = new ComponentProvider(appComponent);
            this.sessionTimerProvider = new SessionTimerProvider(appComponent);
            this.offlineMapSourceInteractorProvider = new OfflineMapSourceInteractorProvider(appComponent);
            this.commandSchedulerProvider = new CommandSchedulerProvider(appComponent);
            this.countDownControllerProvider = new CountDownControllerProvider(appComponent);
            this.offlineMapWatcherProvider = new OfflineMapWatcherProvider(appComponent);
            this.locationThemeControllerProvider = new LocationThemeControllerProvider(appComponent);
            this.driverRepositoryProvider = new DriverRepositoryProvider(appComponent);
            this.currentNameHolderProvider = new CurrentNameHolderProvider(appComponent);
            this.driveActionControllerProvider = new DriveActionControllerProvider(appComponent);
            this.liveDataHolderProvider = new LiveDataHolderProvider(appComponent);
            this.pushEventsProvider = new PushEventsProvider(appComponent);
            this.accountRepositoryProvider = new AccountRepositoryProvider(appComponent);
            this.mapProviderProvider = new MapProviderProvider(appComponent);
            this.eventTrackerProvider = new EventTrackerProvider(appComponent);
            this.inAppReviewLauncherProvider = new InAppReviewLauncherProvider(appComponent);
            this.appConfigProvider = new AppConfigProvider(appComponent);
            this.voiceManagerProvider = new VoiceManagerProvider(appComponent);
            this.cacheStoreProvider = new CacheStoreProvider(appComponent);
            // ParamsFactory.create receives cacheStoreProvider itself, so this line must follow
            // the CacheStoreProvider assignment above it. Moved earlier, it would receive null.
            this.paramsFactoryProvider = ParamsFactory.create(cacheStoreProvider);
            // Layers the RequestedOrdersObserver provider on the MemoryOrderRepository provider,
            // giving the chain CacheStore, then MemoryOrderRepository, then
            // RequestedOrdersObserver.
            this.viewModelFactoryProvider = ViewModelFactory.create(paramsFactoryProvider);
            this.counterLocalRepositoryProvider = new CounterLocalRepositoryProvider(appComponent);
            // LocalQueryUseCase sits on the CounterLocalRepository that comes from promoService().
            this.counterLocalQueryUseCaseProvider = LocalQueryUseCaseFactory.create(counterLocalRepositoryProvider);
            this.visitedOrdersFlowSourceProvider = new VisitedOrdersFlowSourceProvider(appComponent);
            // Created in this pass although OrdersCompactCheckerProvider, in the next pass, is its
            // first user.
            this.ordersCompactStoreProvider = new OrdersCompactStoreProvider(appComponent);
        }

        /**
         * Second pass. Builds the order list's domain chains from first-pass adapters, ending in
         * the order group delegate factory and the auto-assign view model provider.
         */
        private void initializeUseCases(ZonesSortServices appComponent) {
            // The method reference requires cacheStoreProvider to be set already; if it were null,
            // evaluating the reference would throw here.
            this.ordersCompactCacheProvider = OrdersCompactCacheProvider.create(cacheStoreProvider::get);
            // Combines the store read from routeSource() with the compact cache created just
            // above, so it must come after that assignment.
            this.ordersCompactCheckerProvider = OrdersCompactCheckerProvider.create(ordersCompactStoreProvider::get, ordersCompactCacheProvider::get);
            this.orderApiProvider = new OrderApiProvider(appComponent);
            // Order list repository over the OrderApi from mapLayers(). The search use case below
            // wraps it together with the currency symbol reader.
            this.orderListRepositoryProvider = OrderListRepositoryProvider.create(orderApiProvider::get);
            this.currencySymbolReaderProvider = new CurrencySymbolReaderProvider(appComponent);
            this.orderSearchUseCaseProvider = OrderSearchUseCaseProvider.create(orderListRepositoryProvider::get, currencySymbolReaderProvider::get);
            this.intercityOrderInteractorProvider = new IntercityOrderInteractorProvider(appComponent);
            this.driverStatusRepositoryProvider = new DriverStatusRepositoryProvider(appComponent);
            this.autoAssignFiltersFeatureProvider = new AutoAssignFiltersFeatureProvider(appComponent);
            // The visited orders cache provider is created inline over CacheStore and kept in no
            // field, so only this repository provider can reach it.
            this.visitedOrdersRepositoryProvider = VisitedOrdersRepository_Factory.create(VisitedOrdersCache_Factory.create(cacheStoreProvider));
            // Built from the same MemoryOrderRepository provider as viewModelFactoryProvider, so
            // both share that upstream provider object.
            this.presenterFactoryProvider = PresenterFactory.create(paramsFactoryProvider);
            this.soundManagerProvider = new SoundManagerProvider(appComponent);
            this.orderListPresenterProvider = OrderListPresenterProvider.create(eventTrackerProvider::get);
            this.systemParameterSourceProvider = new SystemParameterSourceProvider(appComponent);
            // HideOrderListFlag comes from the system parameter source. OrderStatusFactory,
            // ActivationFlowProvider and AutoAssignViewModelFactory depend on it, so it must be
            // assigned before all three.
            this.systemParameterRepositoryProvider = HideOrderListFlagProvider.create(systemParameterSourceProvider::get);
            this.orderInfoStoreProvider = new OrderInfoStoreProvider(appComponent);
            // OrderStatusFactory and ActivationFlowProvider take the same three providers in the
            // same order, passed as Provider objects rather than as method references.
            this.orderStatusFactoryProvider = OrderStatusFactory.create(systemParameterRepositoryProvider, driverStatusRepositoryProvider, orderInfoStoreProvider);
            this.orderListReporterProvider = OrderListReporterProvider.create(eventTrackerProvider);
            this.activationFlowProvider = ActivationFlowProvider.create(systemParameterRepositoryProvider, driverStatusRepositoryProvider, orderInfoStoreProvider);
            // Eighteen positional arguments, so their order must match the parameters of
            // OrderGroupDelegateFactory.createFactory exactly. Fifteen are method references to
            // this component's providers. The three getInstance() values are fetched from those
            // classes when this line runs, once per component, and not from the parent.
            this.orderGroupDelegateFactoryProvider = OrderGroupDelegateFactory.createFactory(viewModelFactoryProvider::get, counterLocalQueryUseCaseProvider::get, visitedOrdersFlowSourceProvider::get, ordersCompactCheckerProvider::get, orderSearchUseCaseProvider::get, intercityOrderInteractorProvider::get, driverStatusRepositoryProvider::get, autoAssignFiltersFeatureProvider::get, visitedOrdersRepositoryProvider::get, presenterFactoryProvider::get, soundManagerProvider::get, RepositoryProvider.getInstance(), SettingsProvider.getInstance(), ClientProvider.getInstance(), orderListPresenterProvider::get, orderStatusFactoryProvider::get, orderListReporterProvider::get, activationFlowProvider::get);
            // Wraps the delegate factory into a provider of the assisted factory
            this.provideFactoryProvider = OrderGroupFactory.createProvider(orderGroupDelegateFactoryProvider);
            this.filterRepositoryProvider = new FilterRepositoryProvider(appComponent);
            // Created in this pass because AutoAssignViewModelFactory below is their first
            // consumer. DriverHomeFactory in the third pass reuses the DriverStateUseCase adapter.
            this.driverStateUseCaseProvider = new DriverStateUseCaseProvider(appComponent);
            // Receives six providers directly, including pushEventsProvider and
            // eventTrackerProvider from the first pass and the HideOrderListFlag provider from
            // this pass.
            this.autoAssignViewModelFactoryProvider = AutoAssignViewModelFactory.create(pushEventsProvider, eventTrackerProvider, filterRepositoryProvider, driverStateUseCaseProvider, driverStatusRepositoryProvider, systemParameterRepositoryProvider);
        }

        /**
         * Third pass. Builds the providers for the recommendation and notification-icon view
         * models, reusing the CacheStore, RequestedOrdersObserver, DriverStateUseCase,
         * DriverStatusRepository, OrderInfoStore, EventTracker and ActivationFlowUseCase providers
         * from earlier passes.
         */
        private void initializeRepositories(ZonesSortServices appComponent) {
            this.itemStoreProvider = new ItemStoreProvider(appComponent);
            // LocalFlowSource over the ItemStore from mapService(). DriverHomeFactory and the
            // notification icon provider share this one provider.
            this.localFlowProvider = LocalFlowProvider.create(itemStoreProvider::get);
            // A chain of three: CacheStore feeds the recommendation setting provider, which feeds
            // ObserveOrdersRecommendation. The setting provider is created inline and kept in no
            // field.
            this.observeOrdersRecommendationProvider = ObserveOrdersRecommendationProvider.create(OrdersRecommendationSettingProvider.create(cacheStoreProvider));
            // The requested-orders-with-memory provider is built inline from the
            // RequestedOrdersObserver provider and a recommendation cache over CacheStore. The
            // other seven arguments are method references to existing providers, so each of those
            // fields must already be set.
            this.driverHomeFactoryProvider = DriverHomeFactory.createFactory(driverStateUseCaseProvider::get, eventTrackerProvider::get, ObserveRequestedOrdersWithMemoryProvider.create(viewModelFactoryProvider, OrdersRecommendationCacheProvider.create(cacheStoreProvider)), orderInfoStoreProvider::get, driverStatusRepositoryProvider::get, localFlowProvider::get, observeOrdersRecommendationProvider::get, activationFlowProvider::get);
            this.notificationIconViewModelProvider = NotificationIconViewModelProvider.create(localFlowProvider);
        }

        @Override
        public void inject(Activity activity) {
            // Casts without a check, so any Activity other than an OrderListActivity throws
            // ClassCastException before anything is injected.
            inject((OrderListActivity) activity);
        }

        public void inject(OrderListActivity activity) {
            // Injection happens in place on the given activity; the returned reference is not
            // needed here.
            injectOrderListActivity(activity);
        }

        /**
         * Fills the activity's slots in place and returns the same object. Most slots receive
         * Provider objects, so the activity fetches the value from the parent only when it calls
         * get(). The slots that take plain values are resolved here, and a null from the parent
         * throws a NullPointerException during injection.
         */
        private OrderListActivity injectOrderListActivity(OrderListActivity instance) {
            InjectorsKt.injectApplicationHolderProvider(instance, componentProvider);
            InjectorsKt.injectUserActivityProvider(instance, sessionTimerProvider);
            InjectorsKt.injectMapSourceInteractorProvider(instance, offlineMapSourceInteractorProvider);
            InjectorsKt.injectCommandInvokerProvider(instance, commandSchedulerProvider);
            InjectorsKt.injectCountDownControllerProvider(instance, countDownControllerProvider);
            InjectorsKt.injectCurrentCityMapChangesProvider(instance, offlineMapWatcherProvider);
            InjectorsKt.injectThemeControllerProvider(instance, locationThemeControllerProvider);
            InjectorsKt.injectMainScreenRouterProvider(instance, driverRepositoryProvider);
            InjectorsKt.injectCurrentScreenRepositoryProvider(instance, currentNameHolderProvider);
            InjectorsKt.injectDriveActionControllerProvider(instance, driveActionControllerProvider);
            InjectorsKt.injectCityControllerProvider(instance, liveDataHolderProvider);
            InjectorsKt.injectAppEventProvider(instance, pushEventsProvider);
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, accountRepositoryProvider);
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, mapProviderProvider);
            InjectorsKt.injectAnalyticsProvider(instance, eventTrackerProvider);
            InjectorsKt.injectInAppReviewDelegate(instance, inAppReviewLauncherProvider);
            // Read from locationAccess() at injection time rather than through an adapter, so the
            // activity keeps whatever value existed when it was injected.
            InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(appComponent.locationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, appConfigProvider);
            InjectorsKt.injectVoiceControllerProvider(instance, voiceManagerProvider);
            // voipFeature() is likewise resolved once, at this point.
            InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.voipFeature()));
            // Calls get() here, so the activity receives the view model factory itself rather than
            // a provider. Whether repeated injections share one factory depends on what
            // provideFactoryProvider returns.
            OrderListInjector.injectViewModelFactory(instance, provideFactoryProvider.get());
            // This slot and the next two take Provider objects, so each view model is obtained
            // only when the activity asks for one.
            OrderListInjector.injectAutoAssignViewModelFactory(instance, autoAssignViewModelFactoryProvider);
            OrderListInjector.injectDriverHomeFactory(instance, driverHomeFactoryProvider);
            OrderListInjector.injectNotificationIconViewModelFactory(instance, notificationIconViewModelProvider);
            // eventTracker() is read directly here even though an EventTracker provider was
            // injected above, so the activity holds both forms.
            OrderListInjector.injectEventTracker(instance, Preconditions.checkNotNullFromComponent(appComponent.eventTracker()));
            // userPrefs() fills the analytics store slot. Like the calls after it, it is resolved
            // once, at injection.
            OrderListInjector.injectAnalyticsStore(instance, Preconditions.checkNotNullFromComponent(appComponent.userPrefs()));
            // The same sessionStore() accessor that AutoAssignFiltersFeatureProvider wraps, read
            // here only once.
            OrderListInjector.injectAutoAssignFiltersFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionStore()));
            // scheduler() and clockSource() fill the two feature slots, and their values are fixed
            // at injection time.
            OrderListInjector.injectOrdersRecommendationFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.scheduler()));
            OrderListInjector.injectSystemNotificationsFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.clockSource()));
            // Returned to support chaining; inject() ignores the result.
            return instance;
        }
    }
}

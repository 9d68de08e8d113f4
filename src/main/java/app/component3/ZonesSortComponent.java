/*
 * Builds the dependency graph for the sort-zones screen from one ZonesSortDependencies object and
 * injects that graph into SortZonesActivity. The Builder takes the object, build() creates the
 * private implementation, and its constructor wires every provider once in initialize(). Leaf
 * providers pass each get() to one dependency accessor. Factory-created providers combine those
 * leaves into a chain that ends in the ViewModel factory. Injection gives the activity mostly
 * providers rather than instances, so most values are read from ZonesSortDependencies only when
 * the activity calls get().
 */
package app.component3;

import android.app.Activity;

import account.AccountRepository;
import analytics.EventTracker;
import app.cache.baseid.SuspendAction;
import app.cache2.CacheStore;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.config.AppConfig;
import app.group.CachedGroupItemsRepositoryProvider;
import app.group.ItemKeyMatcher;
import app.group.LocalGroupItemsRepositoryProvider;
import app.group.MemoryRepositorySelectorProvider;
import app.group.OrderGroupItemKeysCacheProvider;
import app.group.ZoneItemKeysCacheProvider;
import app.group.ZoneItemKeysStorerProvider;
import app.groupitems.GroupItemsLoaderFactory;
import app.groupitems.GroupListCacheProvider;
import app.main.DriverRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.preferences.PreferenceMigrationStore;
import app.lanlanor.PushEvents;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import app.location.theme.LocationThemeController;
import app.zones.sortgroup.ZoneGroupSortFactory;
import com.quararo.zones_groups.zonessort.SortZonesActivity;
import com.quararo.zones_groups.zonessort.ZonesSortActivityInjector;
import com.quararo.zones_groups.zonessort.ZonesSortGroupFactory;
import com.quararo.zones_groups.zonessort.ZonesSortViewModel;
import com.priravik.driver.ui.activities.InjectorsKt;
import countdown.CountDownController;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import inappreview.InAppReviewLauncher;
import position.PositionCommands;
import position.PositionCommandsProvider;

public abstract class ZonesSortComponent {
  /**
   * Each call returns a fresh Builder, so components built from different builders share no state.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until dependencies() is called, and build() will not proceed while it is null.
     */
    private ZonesSortDependencies dependencies;

    private Builder() {
    }

    /**
     * checkNotNull rejects null right away with a NullPointerException, so a null never reaches
     * build(). If this is called twice, only the last value is kept.
     */
    public Builder dependencies(ZonesSortDependencies dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if dependencies() was never called.
     * Each build() creates a separate component with its own freshly wired providers.
     */
    public ZonesSortInjector build() {
      Preconditions.checkBuilderRequirement(dependencies, ZonesSortDependencies.class);
      return new ZonesSortComponentImpl(dependencies);
    }
  }

  /**
   * Holds the wired graph. Callers reach it only through inject(Activity) from ZonesSortInjector,
   * because this class is private and build() returns the interface type.
   */
  private static final class ZonesSortComponentImpl implements ZonesSortInjector {
    private final ZonesSortComponentImpl zonesSortComponentImpl = this;

    /**
     * Kept after construction because injection reads locationAccess(), activityHelper() and
     * eventTracker() from it directly, without going through the providers.
     */
    private final ZonesSortDependencies dependencies;

    /**
     * End of the provider chain. Its get() yields the object that injection casts to
     * ZonesSortViewModel.Factory.
     */
    private javax.inject.Provider zonesSortFactory;

    /**
     * Adapter over the PositionCommandsProvider factory, and the first input of the sort factory.
     */
    private Provider sortDataProvider;

    /**
     * Typed as the concrete ZoneGroupSortFactory rather than Provider. It is the only input of
     * zonesSortFactory.
     */
    private ZoneGroupSortFactory zonesPresenterProvider;

    /**
     * Loader factory that combines the group-list cache, the cached repository, the group service
     * and a key matcher.
     */
    private Provider zonesPresenterFactory;

    private Provider zonesSourceProvider;

    private Provider zonesApiProvider;

    private Provider zonesRepositoryProvider;

    private Provider zonesConfigProvider;

    private Provider zonesFilterSource;

    private Provider zonesUseCaseProvider;

    private Provider zonesMapFactory;

    private Provider zonesFilterFactory;

    private Provider zonesFilterProvider;

    private Provider zonesGroupProvider;

    /**
     * From here on, each field wraps one accessor of dependencies and is passed to the activity
     * during injection. The type each one supplies is declared on its nested class; for example,
     * settingsProvider yields DriverController.
     */
    private Provider settingsProvider;

    private Provider profileProvider;

    private Provider orderProvider;

    private Provider preferencesProvider;

    private Provider networkProvider;

    private Provider databaseProvider;

    private Provider sessionProvider;

    private Provider balanceProvider;

    private Provider tariffProvider;

    private Provider vehicleProvider;

    private Provider driverProvider;

    private Provider accountProvider;

    private Provider mapProvider;

    private Provider clockProvider;

    private Provider appStateProvider;

    private Provider routeProvider;

    private Provider locationProvider;

    private Provider ticketProvider;

    /**
     * initialize() must run here, before any inject() call, because every provider field is null
     * until it does.
     */
    private ZonesSortComponentImpl(ZonesSortDependencies dependencies) {
      this.dependencies = dependencies;
      initialize(dependencies);
    }

    /**
     * Order matters here. Each create() call receives the current field values, so any provider
     * passed as an argument must be assigned above it. For example, zonesFilterFactory needs
     * zonesUseCaseProvider and zonesFilterSource already set, or it would be passed null. Leaf
     * providers come first because they depend only on dependencies.
     */
    private void initialize(final ZonesSortDependencies dependencies) {
      this.settingsProvider = new SettingsProvider(dependencies);
      this.profileProvider = new ProfileProvider(dependencies);
      this.orderProvider = new OrderProvider(dependencies);
      this.preferencesProvider = new PreferencesProvider(dependencies);
      this.networkProvider = new NetworkProvider(dependencies);
      this.databaseProvider = new DatabaseProvider(dependencies);
      this.sessionProvider = new SessionProvider(dependencies);
      this.balanceProvider = new BalanceProvider(dependencies);
      this.tariffProvider = new TariffProvider(dependencies);
      this.vehicleProvider = new VehicleProvider(dependencies);
      this.driverProvider = new DriverProvider(dependencies);
      this.accountProvider = new AccountProvider(dependencies);
      this.mapProvider = new MapProvider(dependencies);
      this.clockProvider = new ClockProvider(dependencies);
      this.appStateProvider = new AppStateProvider(dependencies);
      this.routeProvider = new RouteProvider(dependencies);
      this.locationProvider = new LocationProvider(dependencies);
      this.ticketProvider = new TicketProvider(dependencies);
      // Adapts the factory from PositionCommandsProvider.create to the raw javax Provider type
      // through a method reference. Each get() is passed to that factory, which is built over
      // appStateProvider and therefore over eventTracker().
      this.sortDataProvider = (Provider) PositionCommandsProvider.create(appStateProvider)::get;
      // One CacheStore provider feeds three builders below: the group-list cache, the order keys
      // cache and the zone keys cache.
      this.zonesConfigProvider = new ZonesConfigProvider(dependencies);
      this.zonesSourceProvider = GroupListCacheProvider.create(zonesConfigProvider);
      this.zonesApiProvider = new ZonesApiProvider(dependencies);
      // The local repository is built over zonesApiProvider, which is why that provider is
      // assigned on the line above.
      this.zonesRepositoryProvider = LocalGroupItemsRepositoryProvider.create(zonesApiProvider);
      this.zonesUseCaseProvider = OrderGroupItemKeysCacheProvider.create(zonesConfigProvider);
      this.zonesFilterSource = ZoneItemKeysCacheProvider.create(zonesConfigProvider);
      // Combines the two keys caches. The result goes to both the cached repository and the keys
      // storer below, so both receive the same selector provider.
      this.zonesFilterFactory = MemoryRepositorySelectorProvider.create(zonesUseCaseProvider, zonesFilterSource);
      this.zonesFilterProvider = CachedGroupItemsRepositoryProvider.create(zonesRepositoryProvider, zonesFilterFactory);
      // Assigned before the loader factory and the sort factory, because both take the
      // SuspendAction it supplies.
      this.zonesGroupProvider = new ZonesGroupProvider(dependencies);
      // The key matcher takes no input, so it has no place in the ordering chain.
      this.zonesPresenterFactory = GroupItemsLoaderFactory.create(zonesSourceProvider, zonesFilterProvider, zonesGroupProvider, (Provider<ItemKeyMatcher>) ItemKeyMatcher::new);
      this.zonesMapFactory = ZoneItemKeysStorerProvider.create(zonesRepositoryProvider, zonesFilterFactory);
      // Joins the four branches built above (sort data, loader factory, keys storer and group
      // service) into the sort factory.
      this.zonesPresenterProvider = ZoneGroupSortFactory.create(sortDataProvider, zonesPresenterFactory, zonesMapFactory, zonesGroupProvider);
      // Must come last because it wraps zonesPresenterProvider, which is set on the previous line.
      this.zonesSortFactory = ZonesSortGroupFactory.create(zonesPresenterProvider);
    }

    @Override
    public void inject(Activity activity) {
      inject((SortZonesActivity) activity);
    }

    /**
     * Overload for callers that already hold a SortZonesActivity, so no cast is needed.
     */
    public void inject(SortZonesActivity sortZonesActivity) {
      injectSortZonesActivity(sortZonesActivity);
    }

    /**
     * Most members receive providers, so the activity resolves them later. locationAccess() and
     * activityHelper() are resolved now and throw NullPointerException here if they return null.
     * The ViewModel factory is taken from zonesSortFactory at this point, and the sort helper is
     * built fresh for each injection. The method returns the same instance it was given.
     */
    private SortZonesActivity injectSortZonesActivity(SortZonesActivity instance) {
      InjectorsKt.injectApplicationHolderProvider(instance, settingsProvider);
      InjectorsKt.injectUserActivityProvider(instance, profileProvider);
      InjectorsKt.injectMapSourceInteractorProvider(instance, orderProvider);
      InjectorsKt.injectCommandInvokerProvider(instance, preferencesProvider);
      InjectorsKt.injectCountDownControllerProvider(instance, networkProvider);
      InjectorsKt.injectCurrentCityMapChangesProvider(instance, databaseProvider);
      InjectorsKt.injectThemeControllerProvider(instance, sessionProvider);
      InjectorsKt.injectMainScreenRouterProvider(instance, balanceProvider);
      InjectorsKt.injectCurrentScreenRepositoryProvider(instance, tariffProvider);
      InjectorsKt.injectDriveActionControllerProvider(instance, vehicleProvider);
      InjectorsKt.injectCityControllerProvider(instance, driverProvider);
      InjectorsKt.injectAppEventProvider(instance, accountProvider);
      InjectorsKt.injectMapFilesAnalyticsProvider(instance, mapProvider);
      InjectorsKt.injectUserInfoAnalyticsProvider(instance, clockProvider);
      InjectorsKt.injectAnalyticsProvider(instance, appStateProvider);
      InjectorsKt.injectInAppReviewDelegate(instance, routeProvider);
      InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(dependencies.locationAccess()));
      InjectorsKt.injectConfigurationApkProvider(instance, locationProvider);
      InjectorsKt.injectVoiceControllerProvider(instance, ticketProvider);
      InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.activityHelper()));
      // get() runs the whole chain built in initialize(). The cast fails if the chain yields
      // anything other than a ZonesSortViewModel.Factory.
      ZonesSortActivityInjector.injectViewModelFactory(instance, (ZonesSortViewModel.Factory) zonesSortFactory.get());
      ZonesSortActivityInjector.injectSortHelper(instance, sortHelper());
      return instance;
    }

    /**
     * Builds a new PositionCommands on every call from eventTracker(), the same dependency that
     * appStateProvider wraps. No instance is cached in this component.
     */
    private PositionCommands sortHelper() {
      return new PositionCommands(Preconditions.checkNotNullFromComponent(dependencies.eventTracker()));
    }

    /**
     * Every leaf provider follows this pattern. There is no caching, the accessor is called on
     * each get(), and checkNotNullFromComponent throws NullPointerException if the accessor
     * returns null. This one supplies DriverController, which is injected through
     * injectApplicationHolderProvider.
     */
    private static final class SettingsProvider implements dagger.internal.Provider<DriverController> {
      private final ZonesSortDependencies zonesSortDependencies;

      SettingsProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public DriverController get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.driverController());
      }
    }

    /**
     * Supplies SessionTimer, which is injected through injectUserActivityProvider.
     */
    private static final class ProfileProvider implements dagger.internal.Provider<SessionTimer> {
      private final ZonesSortDependencies zonesSortDependencies;

      ProfileProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public SessionTimer get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.sessionTimer());
      }
    }

    /**
     * Supplies OfflineMapSourceInteractor for injectMapSourceInteractorProvider.
     */
    private static final class OrderProvider implements dagger.internal.Provider<OfflineMapSourceInteractor> {
      private final ZonesSortDependencies zonesSortDependencies;

      OrderProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public OfflineMapSourceInteractor get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.offlineMapSourceInteractor());
      }
    }

    /**
     * Supplies CommandScheduler for injectCommandInvokerProvider.
     */
    private static final class PreferencesProvider implements dagger.internal.Provider<CommandScheduler> {
      private final ZonesSortDependencies zonesSortDependencies;

      PreferencesProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public CommandScheduler get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.commandScheduler());
      }
    }

    /**
     * Supplies CountDownController for injectCountDownControllerProvider.
     */
    private static final class NetworkProvider implements dagger.internal.Provider<CountDownController> {
      private final ZonesSortDependencies zonesSortDependencies;

      NetworkProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public CountDownController get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.countDownController());
      }
    }

    /**
     * Supplies OfflineMapWatcher for injectCurrentCityMapChangesProvider.
     */
    private static final class DatabaseProvider implements dagger.internal.Provider<OfflineMapWatcher> {
      private final ZonesSortDependencies zonesSortDependencies;

      DatabaseProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public OfflineMapWatcher get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.offlineMapWatcher());
      }
    }

    /**
     * Supplies LocationThemeController for injectThemeControllerProvider.
     */
    private static final class SessionProvider implements dagger.internal.Provider<LocationThemeController> {
      private final ZonesSortDependencies zonesSortDependencies;

      SessionProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public LocationThemeController get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.locationThemeController());
      }
    }

    /**
     * Supplies DriverRepository for injectMainScreenRouterProvider.
     */
    private static final class BalanceProvider implements dagger.internal.Provider<DriverRepository> {
      private final ZonesSortDependencies zonesSortDependencies;

      BalanceProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public DriverRepository get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.driverRepository());
      }
    }

    /**
     * Supplies CurrentNameHolder for injectCurrentScreenRepositoryProvider.
     */
    private static final class TariffProvider implements dagger.internal.Provider<CurrentNameHolder> {
      private final ZonesSortDependencies zonesSortDependencies;

      TariffProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public CurrentNameHolder get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.currentNameHolder());
      }
    }

    /**
     * Supplies DriveActionController for injectDriveActionControllerProvider.
     */
    private static final class VehicleProvider implements dagger.internal.Provider<DriveActionController> {
      private final ZonesSortDependencies zonesSortDependencies;

      VehicleProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public DriveActionController get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.driveActionController());
      }
    }

    /**
     * Supplies LiveDataHolder for injectCityControllerProvider.
     */
    private static final class DriverProvider implements dagger.internal.Provider<LiveDataHolder> {
      private final ZonesSortDependencies zonesSortDependencies;

      DriverProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public LiveDataHolder get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.liveDataHolder());
      }
    }

    /**
     * Supplies PushEvents for injectAppEventProvider.
     */
    private static final class AccountProvider implements dagger.internal.Provider<PushEvents> {
      private final ZonesSortDependencies zonesSortDependencies;

      AccountProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public PushEvents get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.pushEvents());
      }
    }

    /**
     * Supplies AccountRepository, which is injected through injectMapFilesAnalyticsProvider.
     */
    private static final class MapProvider implements dagger.internal.Provider<AccountRepository> {
      private final ZonesSortDependencies zonesSortDependencies;

      MapProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public AccountRepository get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.accountRepository());
      }
    }

    private static final class ClockProvider implements dagger.internal.Provider<analytics.MapProvider> {
      private final ZonesSortDependencies zonesSortDependencies;

      ClockProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public analytics.MapProvider get() {
        // The user-info analytics (analytics.MapProvider) here comes from mapProvider(). It ends up in
        // injectUserInfoAnalyticsProvider.
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.mapProvider());
      }
    }

    /**
     * Used twice: it is injected through injectAnalyticsProvider and is also wrapped by
     * sortDataProvider in initialize().
     */
    private static final class AppStateProvider implements dagger.internal.Provider<EventTracker> {
      private final ZonesSortDependencies zonesSortDependencies;

      AppStateProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public EventTracker get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.eventTracker());
      }
    }

    /**
     * Supplies InAppReviewLauncher for injectInAppReviewDelegate.
     */
    private static final class RouteProvider implements dagger.internal.Provider<InAppReviewLauncher> {
      private final ZonesSortDependencies zonesSortDependencies;

      RouteProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public InAppReviewLauncher get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.inAppReviewLauncher());
      }
    }

    /**
     * Supplies AppConfig for injectConfigurationApkProvider.
     */
    private static final class LocationProvider implements dagger.internal.Provider<AppConfig> {
      private final ZonesSortDependencies zonesSortDependencies;

      LocationProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public AppConfig get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.appConfig());
      }
    }

    /**
     * Supplies VoiceManager for injectVoiceControllerProvider.
     */
    private static final class TicketProvider implements dagger.internal.Provider<VoiceManager> {
      private final ZonesSortDependencies zonesSortDependencies;

      TicketProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public VoiceManager get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.voiceManager());
      }
    }

    /**
     * Feeds only the local repository in the zones chain and is never handed to the activity
     * directly.
     */
    private static final class ZonesApiProvider implements dagger.internal.Provider<PreferenceMigrationStore> {
      private final ZonesSortDependencies zonesSortDependencies;

      ZonesApiProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public PreferenceMigrationStore get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.zonesApi());
      }
    }

    /**
     * zonesGroupService() is declared on ZonesSortDependencies itself, with the same signature
     * AppComponent uses.
     */
    private static final class ZonesGroupProvider implements dagger.internal.Provider<SuspendAction> {
      private final ZonesSortDependencies zonesSortDependencies;

      ZonesGroupProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public SuspendAction get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.zonesGroupService());
      }
    }

    /**
     * The only source of CacheStore in this graph. It feeds the list and keys caches and is not
     * passed to the activity.
     */
    private static final class ZonesConfigProvider implements dagger.internal.Provider<CacheStore> {
      private final ZonesSortDependencies zonesSortDependencies;

      ZonesConfigProvider(ZonesSortDependencies zonesSortDependencies) {
        this.zonesSortDependencies = zonesSortDependencies;
      }

      @Override
      public CacheStore get() {
        return Preconditions.checkNotNullFromComponent(zonesSortDependencies.cacheStore());
      }
    }
  }
}

/*
 * Builds an injector that fills a PanicPositionActivity from a PanicDependencies object and wires
 * up the view model factory for that screen. Callers go builder(), dependencies(...), build(). The
 * impl's constructor runs two steps. initialize wraps PanicDependencies accessors in providers and
 * chains the cache store into the position source and position providers. initialize2 composes
 * those into a map dependencies factory, a view model delegate factory and a view model factory.
 * Injection hands the plain providers to the InjectorsKt setters, reads two values directly, then
 * passes the result of the view model factory provider to PanicPositionCallbackSetter.
 */
package app.di;

import android.app.Activity;

import com.quararo.chat_list.PanicPositionCallbackSetter;
import com.quararo.chat_list.PanicPositionActivity;

import com.priravik.driver.ui.activities.InjectorsKt;

import app.provider.PanicViewModel;
import app.provider.PanicViewModelDelegateFactory_Factory;
import app.provider.PanicViewModelFactoryImpl_Factory;
import map.CanShowZoomButtons;
import map.MapDependenciesFactory;
import map.ContextProvider;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.driver2.DriverController;
import app.session2.SessionTimer;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.scheduler.CommandScheduler;
import countdown.CountDownController;
import app.state2.OfflineMapWatcher;
import app.state2.LiveDataHolder;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.state.CurrentNameHolder;
import app.order.actions.DriveActionController;
import app.lanlanor.PushEvents;
import account.AccountRepository;
import analytics.EventTracker;
import inappreview.InAppReviewLauncher;
import app.config.AppConfig;
import app.driver.location.VoiceManager;
import app.map.MapStyleRepository;
import app.providers.settings.ThemeRepository;
import app.cache2.CacheStore;
import app.location4.LocationFilter;
import api.remote.PanicApi;
import navigation2.NavigationChoiceProvider;
import app.position.PositionSourceFactory;
import app.position.PositionProvider_Factory;

public abstract class PanicComponent {
  /**
   * Each call returns a fresh Builder with no dependencies set.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until dependencies(...) is called, and build() checks it before creating the
     * impl.
     */
    private PanicDependencies dependencies;

    private Builder() {
    }

    /**
     * Throws NullPointerException at once on null. A second call replaces the first value, and it
     * returns this for chaining.
     */
    public Builder dependencies(PanicDependencies dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if dependencies(...) was never called.
     * Every build() constructs a separate impl with its own provider graph.
     */
    public PanicInjector build() {
      Preconditions.checkBuilderRequirement(dependencies, PanicDependencies.class);
      return new PanicComponentImpl(dependencies);
    }
  }

  /**
   * Holds one PanicDependencies and the provider graph built from it. Every field is assigned
   * during construction and only read afterwards.
   */
  private static final class PanicComponentImpl implements PanicInjector {
    private final PanicDependencies dependencies;

    private final PanicComponentImpl self = this;

    /**
     * Set in initialize2 from the map dependencies factory and the navigator provider. It is the
     * input from which panicViewModelFactoryProvider is made.
     */
    private PanicViewModelDelegateFactory_Factory panicViewModelDelegateFactoryProvider;

    private Provider chatListProvider;

    private Provider driverProvider;

    private Provider messageProvider;

    private Provider locationProvider;

    private Provider settingsProvider;

    private Provider routeProvider;

    private Provider profileProvider;

    private Provider orderProvider;

    private Provider paymentProvider;

    private Provider mapProvider;

    private Provider tariffProvider;

    private Provider networkProvider;

    private Provider notificationProvider;

    private Provider accountProvider;

    private Provider socketProvider;

    private Provider storageProvider;

    private Provider analyticsProvider;

    private Provider adsProvider;

    private Provider linkProvider;

    private Provider featureProvider;

    private Provider contextSourceProvider;

    private Provider positionProvider;

    private Provider positionFactoryProvider;

    private Provider cacheStoreProvider;

    private Provider locationFilterProvider;

    private Provider panicViewModelFactoryProvider;

    /**
     * These two fields hold the results of NavigationChoiceProvider.create and
     * MapDependenciesFactory.create as javax.inject.Provider, unlike the dagger.internal.Provider
     * fields above.
     */
    private javax.inject.Provider navigationChoiceProvider;

    private javax.inject.Provider mapDependenciesFactoryProvider;

    private Provider navigatorProvider;

    /**
     * initialize must run before initialize2. initialize2 reads socketProvider, linkProvider,
     * featureProvider, positionProvider and locationFilterProvider, which would still be null
     * otherwise.
     */
    private PanicComponentImpl(PanicDependencies dependenciesParam) {
      this.dependencies = dependenciesParam;
      initialize(dependenciesParam);
      initialize2(dependenciesParam);
    }

    /**
     * Creates the providers that read straight from PanicDependencies, plus the position chain. No
     * accessor is called here; each runs only when its provider's get() is invoked.
     */
    private void initialize(final PanicDependencies dependenciesParam) {
      this.chatListProvider = new ChatListProvider(dependenciesParam);
      this.driverProvider = new DriverProvider(dependenciesParam);
      this.messageProvider = new MessageProvider(dependenciesParam);
      this.locationProvider = new LocationProvider(dependenciesParam);
      this.settingsProvider = new SettingsProvider(dependenciesParam);
      this.routeProvider = new RouteProvider(dependenciesParam);
      this.profileProvider = new ProfileProvider(dependenciesParam);
      this.orderProvider = new OrderProvider(dependenciesParam);
      this.paymentProvider = new PaymentProvider(dependenciesParam);
      this.mapProvider = new MapProvider(dependenciesParam);
      this.tariffProvider = new TariffProvider(dependenciesParam);
      this.networkProvider = new NetworkProvider(dependenciesParam);
      this.notificationProvider = new NotificationProvider(dependenciesParam);
      this.accountProvider = new AccountProvider(dependenciesParam);
      this.socketProvider = new SocketProvider(dependenciesParam);
      this.storageProvider = new StorageProvider(dependenciesParam);
      this.analyticsProvider = new AnalyticsProvider(dependenciesParam);
      this.adsProvider = new AdsProvider(dependenciesParam);
      this.linkProvider = new LinkProvider(dependenciesParam);
      this.featureProvider = new FeatureProvider(dependenciesParam);
      this.contextSourceProvider = new ContextSourceProvider(dependenciesParam);
      // cacheStoreProvider is assigned before the two lines that consume it. Moving it lower would
      // pass null into PositionSourceFactory.create.
      this.cacheStoreProvider = new CacheStoreProvider(dependenciesParam);
      this.positionFactoryProvider = PositionSourceFactory.create(cacheStoreProvider);
      // positionProvider is built from positionFactoryProvider, so these two assignments must keep
      // this order.
      this.positionProvider = PositionProvider_Factory.create(positionFactoryProvider);
      this.locationFilterProvider = new LocationFilterProvider(dependenciesParam);
    }

    // Builds the view model factory handed to PanicPositionActivity.
    private void initialize2(final PanicDependencies dependenciesParam) {
      // Built from socketProvider, which yields the EventTracker, the same provider the activity
      // later receives through injectAnalyticsProvider.
      this.navigationChoiceProvider = NavigationChoiceProvider.create(socketProvider);
      // Takes six inputs: linkProvider (MapStyleRepository), featureProvider (ThemeRepository), a
      // constructor reference that makes a new CanShowZoomButtons on every get(),
      // positionProvider, locationFilterProvider (LocationFilter) and navigationChoiceProvider.
      // The cast tells the compiler which functional interface the constructor reference
      // implements.
      this.mapDependenciesFactoryProvider = MapDependenciesFactory.create(linkProvider, featureProvider, (Provider<CanShowZoomButtons>) CanShowZoomButtons::new, positionProvider, locationFilterProvider, navigationChoiceProvider);
      // Must be assigned before the next line. Otherwise the cast there would hand null to the
      // delegate factory.
      this.navigatorProvider = new NavigatorProvider(dependenciesParam);
      // The cast succeeds because navigatorProvider was just given a NavigatorProvider, which
      // supplies the PanicApi returned by getNavigator().
      this.panicViewModelDelegateFactoryProvider = PanicViewModelDelegateFactory_Factory.create(mapDependenciesFactoryProvider, (NavigatorProvider) navigatorProvider);
      // Last link of the chain. injectPanicPosition calls get() on it for each activity it fills.
      this.panicViewModelFactoryProvider = PanicViewModelFactoryImpl_Factory.factoryOf(panicViewModelDelegateFactoryProvider);
    }

    /**
     * Sets the provider-backed fields first, then the two directly read values, and installs the
     * position callback last. The callback therefore arrives after every other injected value is
     * in place.
     */
    private PanicPositionActivity injectPanicPosition(PanicPositionActivity instance) {
      // Field contents for this block: chatListProvider yields DriverController, driverProvider
      // SessionTimer, messageProvider OfflineMapSourceInteractor, locationProvider
      // CommandScheduler, settingsProvider CountDownController, routeProvider OfflineMapWatcher
      // and profileProvider LocationThemeController.
      InjectorsKt.injectApplicationHolderProvider(instance, chatListProvider);
      InjectorsKt.injectUserActivityProvider(instance, driverProvider);
      InjectorsKt.injectMapSourceInteractorProvider(instance, messageProvider);
      InjectorsKt.injectCommandInvokerProvider(instance, locationProvider);
      InjectorsKt.injectCountDownControllerProvider(instance, settingsProvider);
      InjectorsKt.injectCurrentCityMapChangesProvider(instance, routeProvider);
      InjectorsKt.injectThemeControllerProvider(instance, profileProvider);
      // Continuing: orderProvider yields DriverRepository, paymentProvider CurrentNameHolder,
      // mapProvider DriveActionController, tariffProvider LiveDataHolder, networkProvider
      // PushEvents, notificationProvider AccountRepository, accountProvider analytics.MapProvider,
      // socketProvider EventTracker and storageProvider InAppReviewLauncher.
      InjectorsKt.injectMainScreenRouterProvider(instance, orderProvider);
      InjectorsKt.injectCurrentScreenRepositoryProvider(instance, paymentProvider);
      InjectorsKt.injectDriveActionControllerProvider(instance, mapProvider);
      InjectorsKt.injectCityControllerProvider(instance, tariffProvider);
      InjectorsKt.injectAppEventProvider(instance, networkProvider);
      InjectorsKt.injectMapFilesAnalyticsProvider(instance, notificationProvider);
      InjectorsKt.injectUserInfoAnalyticsProvider(instance, accountProvider);
      InjectorsKt.injectAnalyticsProvider(instance, socketProvider);
      InjectorsKt.injectInAppReviewDelegate(instance, storageProvider);
      // Read now rather than through a provider, so a null from locationAccess() throws
      // NullPointerException during injection.
      InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(dependencies.locationAccess()));
      // analyticsProvider yields AppConfig and adsProvider yields VoiceManager.
      InjectorsKt.injectConfigurationApkProvider(instance, analyticsProvider);
      InjectorsKt.injectVoiceControllerProvider(instance, adsProvider);
      // activityHelper() is likewise resolved immediately and must be non-null.
      InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.activityHelper()));
      // get() is called once per injection. Its result is cast to
      // PanicViewModel.PanicViewModelFactory, and any other runtime type throws
      // ClassCastException.
      PanicPositionCallbackSetter.setPositionCallback(instance, (PanicViewModel.PanicViewModelFactory) panicViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to PanicPositionActivity, so any other Activity type throws ClassCastException before
     * any field is set.
     */
    @Override
    public void inject(Activity activity) {
      injectPanic((PanicPositionActivity) activity);
    }

    /**
     * Typed entry point that needs no cast. The activity is filled in place, so the returned
     * instance is not used.
     */
    public void injectPanic(PanicPositionActivity activity) {
      injectPanicPosition(activity);
    }

    /**
     * Each provider below keeps only the PanicDependencies reference and calls its accessor on
     * every get(). checkNotNullFromComponent turns a null result into a NullPointerException, and
     * any reuse of instances is decided by PanicDependencies.
     */
    private static final class ChatListProvider implements Provider {
      private final PanicDependencies dependencies;

      ChatListProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public DriverController get() {
        return Preconditions.checkNotNullFromComponent(dependencies.driverController());
      }
    }

    private static final class DriverProvider implements Provider {
      private final PanicDependencies dependencies;

      DriverProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public SessionTimer get() {
        return Preconditions.checkNotNullFromComponent(dependencies.sessionTimer());
      }
    }

    private static final class MessageProvider implements Provider {
      private final PanicDependencies dependencies;

      MessageProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public OfflineMapSourceInteractor get() {
        return Preconditions.checkNotNullFromComponent(dependencies.offlineMapSourceInteractor());
      }
    }

    private static final class LocationProvider implements Provider {
      private final PanicDependencies dependencies;

      LocationProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public CommandScheduler get() {
        return Preconditions.checkNotNullFromComponent(dependencies.commandScheduler());
      }
    }

    private static final class SettingsProvider implements Provider {
      private final PanicDependencies dependencies;

      SettingsProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public CountDownController get() {
        return Preconditions.checkNotNullFromComponent(dependencies.countDownController());
      }
    }

    private static final class RouteProvider implements Provider {
      private final PanicDependencies dependencies;

      RouteProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public OfflineMapWatcher get() {
        return Preconditions.checkNotNullFromComponent(dependencies.offlineMapWatcher());
      }
    }

    private static final class ProfileProvider implements Provider {
      private final PanicDependencies dependencies;

      ProfileProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public LocationThemeController get() {
        return Preconditions.checkNotNullFromComponent(dependencies.locationThemeController());
      }
    }

    private static final class OrderProvider implements Provider {
      private final PanicDependencies dependencies;

      OrderProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public DriverRepository get() {
        return Preconditions.checkNotNullFromComponent(dependencies.driverRepository());
      }
    }

    private static final class PaymentProvider implements Provider {
      private final PanicDependencies dependencies;

      PaymentProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public CurrentNameHolder get() {
        return Preconditions.checkNotNullFromComponent(dependencies.currentNameHolder());
      }
    }

    private static final class MapProvider implements Provider {
      private final PanicDependencies dependencies;

      MapProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public DriveActionController get() {
        return Preconditions.checkNotNullFromComponent(dependencies.driveActionController());
      }
    }

    private static final class TariffProvider implements Provider {
      private final PanicDependencies dependencies;

      TariffProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public LiveDataHolder get() {
        return Preconditions.checkNotNullFromComponent(dependencies.liveDataHolder());
      }
    }

    private static final class NetworkProvider implements Provider {
      private final PanicDependencies dependencies;

      NetworkProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public PushEvents get() {
        return Preconditions.checkNotNullFromComponent(dependencies.pushEvents());
      }
    }

    private static final class NotificationProvider implements Provider {
      private final PanicDependencies dependencies;

      NotificationProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public AccountRepository get() {
        return Preconditions.checkNotNullFromComponent(dependencies.accountRepository());
      }
    }

    /**
     * The value type is written as analytics.MapProvider because the bare name MapProvider means
     * the nested class declared just above.
     */
    private static final class AccountProvider implements Provider {
      private final PanicDependencies dependencies;

      AccountProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public analytics.MapProvider get() {
        return Preconditions.checkNotNullFromComponent(dependencies.mapProvider());
      }
    }

    /**
     * Besides being passed to the activity, this is the source that navigationChoiceProvider is
     * created from in initialize2.
     */
    private static final class SocketProvider implements Provider {
      private final PanicDependencies dependencies;

      SocketProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public EventTracker get() {
        return Preconditions.checkNotNullFromComponent(dependencies.eventTracker());
      }
    }

    private static final class StorageProvider implements Provider {
      private final PanicDependencies dependencies;

      StorageProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public InAppReviewLauncher get() {
        return Preconditions.checkNotNullFromComponent(dependencies.inAppReviewLauncher());
      }
    }

    private static final class AnalyticsProvider implements Provider {
      private final PanicDependencies dependencies;

      AnalyticsProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public AppConfig get() {
        return Preconditions.checkNotNullFromComponent(dependencies.appConfig());
      }
    }

    private static final class AdsProvider implements Provider {
      private final PanicDependencies dependencies;

      AdsProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public VoiceManager get() {
        return Preconditions.checkNotNullFromComponent(dependencies.voiceManager());
      }
    }

    /**
     * Passed to MapDependenciesFactory.create as its first argument.
     */
    private static final class LinkProvider implements Provider {
      private final PanicDependencies dependencies;

      LinkProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public MapStyleRepository get() {
        return Preconditions.checkNotNullFromComponent(dependencies.mapStyleRepository());
      }
    }

    /**
     * Passed to MapDependenciesFactory.create as its second argument.
     */
    private static final class FeatureProvider implements Provider {
      private final PanicDependencies dependencies;

      FeatureProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public ThemeRepository get() {
        return Preconditions.checkNotNullFromComponent(dependencies.themeRepository());
      }
    }

    private static final class ContextSourceProvider implements Provider {
      private final PanicDependencies dependencies;

      ContextSourceProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public ContextProvider get() {
        return Preconditions.checkNotNullFromComponent(dependencies.contextProvider());
      }
    }

    /**
     * Consumed by PositionSourceFactory.create in initialize, so it must exist before the position
     * providers are built.
     */
    private static final class CacheStoreProvider implements Provider {
      private final PanicDependencies dependencies;

      CacheStoreProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public CacheStore get() {
        return Preconditions.checkNotNullFromComponent(dependencies.cacheStore());
      }
    }

    /**
     * Passed to MapDependenciesFactory.create as its fifth argument.
     */
    private static final class LocationFilterProvider implements Provider {
      private final PanicDependencies dependencies;

      LocationFilterProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public LocationFilter get() {
        return Preconditions.checkNotNullFromComponent(dependencies.locationFilter());
      }
    }

    /**
     * Reads getNavigator(), the one accessor PanicDependencies adds beyond AppComponent and
     * MapComponent. In this component it feeds only the view model delegate factory.
     */
    private static final class NavigatorProvider implements Provider {
      private final PanicDependencies dependencies;

      NavigatorProvider(PanicDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;
      }

      @Override
      public PanicApi get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getNavigator());
      }
    }
  }
}

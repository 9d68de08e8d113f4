/*
 * Builds the cancel-order dependency graph on top of an AppComponent and uses it to inject
 * CancelOrderActivity. The Builder takes the one required AppComponent, and build() creates
 * CancelOrderComponentImpl. Its constructor first wraps AppComponent getters in small provider
 * classes (initProviders), then composes those into the interactor, analytics, timer-launcher and
 * view-model factory chain (initPresenters). The wrapper classes cache nothing: each get() calls
 * its AppComponent getter again. inject() hands the activity those providers, a few instances
 * fetched on the spot, and a CancelOrderViewModel.Factory taken from the end of the chain.
 */
package app.di.component;

import account.AccountRepository;
import air.DriverSessionManager;
import air.OrderInfoStore;
import air.OrderRepository;
import android.app.Activity;
import analytics.EventTracker;
import analytics.MapProvider;
import app.config.AppConfig;
import app.driver.location.LegacyCoreContract;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.ordertimer2.TimerLauncherProvider;
import app.lanlanor.PushEvents;
import app.push.DriverProfileRepository;
import app.push.IntercityOrderInteractorProvider;
import app.push.OrderCancelRepository;
import app.remote.api.OrderApi;
import app.remote.api.SharedIntercityApi;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import app.timer2.TickerRegistry;
import cancelorder.CancelOrderAnalyticsProvider;
import cancelorder.CancelOrderFactory;
import com.quararo.cancel_order.CancelOrderActivity;
import com.quararo.cancel_order.CancelOrderInjector;
import com.quararo.cancel_order.CancelOrderViewModel;
import com.quararo.cancel_order.CancelOrderViewModelFactory;
import com.priravik.driver.feature.notifications.PushNotificationBuilder;
import com.priravik.driver.ui.activities.InjectorsKt;
import countdown.CountDownController;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;
import inappreview.InAppReviewLauncher;
import nextorder.NextOrderCache;

/**
 * The class is abstract and has no instance members, so builder() is the only entry point.
 */
public abstract class DaggerCancelOrderComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException here rather than at build time. Calling this again
     * replaces the earlier component.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CancelOrderComponent build() {
      // Throws IllegalStateException if appComponent(...) was never called, so the Impl never
      // receives a null component.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new CancelOrderComponentImpl(appComponent);
    }
  }

  /**
   * Keeps the AppComponent so that injectActivity can call a few getters directly; every other
   * dependency is reached through the provider fields.
   */
  private static final class CancelOrderComponentImpl implements CancelOrderComponent {
    private final AppComponent appComponent;

    private final CancelOrderComponentImpl self = this;

    private CancelOrderComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
      // initProviders must run first because initPresenters passes fields it sets
      // (orderApiProvider, sessionProvider, eventTrackerProvider and others) into the create
      // calls. If the order were reversed, those arguments would be null, and the lambda on the
      // DriverSessionManager provider would throw NullPointerException on its first get().
      initProviders(appComponent);
      initPresenters(appComponent);
    }

    /**
     * These fields use the raw dagger.internal.Provider type, so the compiler never checks that a
     * stored provider matches the field's name. The assignments in initProviders and
     * initPresenters decide what each field actually supplies.
     */
    private Provider driverControllerProvider;

    private Provider sessionTimerProvider;

    private Provider offlineMapSourceInteractorProvider;

    private Provider commandSchedulerProvider;

    private Provider countDownControllerProvider;

    private Provider offlineMapWatcherProvider;

    private Provider locationThemeControllerProvider;

    private Provider driverRepositoryProvider;

    private Provider currentNameHolderProvider;

    private Provider driveActionControllerProvider;

    private Provider liveDataHolderProvider;

    private Provider pushEventsProvider;

    private Provider accountRepositoryProvider;

    private Provider mapProviderProvider;

    private Provider eventTrackerProvider;

    private Provider inAppReviewLauncherProvider;

    private Provider appConfigProvider;

    private Provider voiceManagerProvider;

    private Provider notificationsProvider;

    private Provider commonProvider;

    private Provider cancelOrderRepositoryProvider;

    private Provider sessionProvider;

    private Provider eventBusProvider;

    private Provider orderApiProvider;

    private Provider orderRepositoryProvider;

    private CancelOrderFactory presenterFactory;

    private Provider cancelOrderMapperProvider;

    private Provider timerProvider;

    private javax.inject.Provider presenterDependenciesProvider;

    private javax.inject.Provider priceProvider;

    private Provider dataSourceProvider;

    private Provider navigatorProvider;

    private javax.inject.Provider viewModelProvider;

    private Provider routerProvider;

    private javax.inject.Provider activityInjectorProvider;

    /**
     * Only wrapper objects are created here and no getter is called yet, so a getter that returns
     * null fails at that provider's first get(), not during construction.
     */
    private void initProviders(AppComponent appComponentParam) {
      this.driverControllerProvider = new DriverControllerProvider(appComponentParam);
      this.sessionTimerProvider = new SessionTimerProvider(appComponentParam);
      this.offlineMapSourceInteractorProvider = new OfflineMapSourceInteractorProvider(appComponentParam);
      this.commandSchedulerProvider = new CommandSchedulerProvider(appComponentParam);
      this.countDownControllerProvider = new CountDownControllerProvider(appComponentParam);
      this.offlineMapWatcherProvider = new OfflineMapWatcherProvider(appComponentParam);
      this.locationThemeControllerProvider = new LocationThemeControllerProvider(appComponentParam);
      this.driverRepositoryProvider = new DriverRepositoryProvider(appComponentParam);
      this.currentNameHolderProvider = new CurrentNameHolderProvider(appComponentParam);
      this.driveActionControllerProvider = new DriveActionControllerProvider(appComponentParam);
      this.liveDataHolderProvider = new LiveDataHolderProvider(appComponentParam);
      this.pushEventsProvider = new PushEventsProvider(appComponentParam);
      this.accountRepositoryProvider = new AccountRepositoryProvider(appComponentParam);
      this.mapProviderProvider = new MapProviderProvider(appComponentParam);
      this.eventTrackerProvider = new EventTrackerProvider(appComponentParam);
      this.inAppReviewLauncherProvider = new InAppReviewLauncherProvider(appComponentParam);
      this.appConfigProvider = new AppConfigProvider(appComponentParam);
      this.voiceManagerProvider = new VoiceManagerProvider(appComponentParam);
      // These seven fields hold types other than their names suggest. notificationsProvider holds
      // OrderInfoStore, commonProvider holds PushNotificationBuilder and
      // cancelOrderRepositoryProvider holds OrderCancelRepository. sessionProvider holds OrderApi,
      // eventBusProvider holds SharedIntercityApi, orderApiProvider holds DriverSessionManager and
      // orderRepositoryProvider holds OrderRepository. initPresenters passes them by position
      // based on these actual types.
      this.notificationsProvider = new OrderInfoStoreProvider(appComponentParam);
      this.commonProvider = new NotificationsProvider(appComponentParam);
      this.cancelOrderRepositoryProvider = new CommonProvider(appComponentParam);
      this.sessionProvider = new PermissionsProvider(appComponentParam);
      this.eventBusProvider = new SessionProvider(appComponentParam);
      this.orderApiProvider = new OrderApiProvider(appComponentParam);
      this.orderRepositoryProvider = new TimerProvider(appComponentParam);
    }

    /**
     * Builds the chain bottom-up. Each create call receives the field's current value, so every
     * field must be assigned on an earlier line than the one that passes it.
     */
    private void initPresenters(AppComponent appComponentParam) {
      // Built from the DriverSessionManager provider set in initProviders.
      final Provider<DriverSessionManager> sessionManagerProvider = orderApiProvider;
      // Each get() builds a new DriverProfileRepository and asks the DriverSessionManager provider
      // at that moment, so two calls never share an instance.
      this.cancelOrderMapperProvider = (Provider<DriverProfileRepository>) () -> new DriverProfileRepository(sessionManagerProvider.get());
      // timerProvider actually holds LegacyCoreContract via getPriceCalculator, and it is the last
      // argument of the interactor create call below.
      this.timerProvider = new PriceProvider(appComponentParam);
      // Arguments are positional: providers of OrderApi, SharedIntercityApi and OrderRepository,
      // then the driver profile built just above, then LegacyCoreContract. With raw types,
      // swapping two of them still compiles.
      this.presenterDependenciesProvider = IntercityOrderInteractorProvider.create(sessionProvider, eventBusProvider, orderRepositoryProvider, cancelOrderMapperProvider, timerProvider);
      // Wraps the same EventTracker provider that CancelOrderFactory.create and the activity also
      // receive.
      this.priceProvider = CancelOrderAnalyticsProvider.create(eventTrackerProvider);
      this.dataSourceProvider = new DataSourceProvider(appComponentParam);
      this.navigatorProvider = new NavigatorProvider(appComponentParam);
      // Combines the CoroutineScope and TickerRegistry providers, both created just above.
      this.viewModelProvider = TimerLauncherProvider.create(dataSourceProvider, navigatorProvider);
      // routerProvider holds NextOrderCache via getLocationFactory and is the last argument of
      // CancelOrderFactory.create.
      this.routerProvider = new LocationProvider(appComponentParam);
      // The argument order is OrderInfoStore, PushNotificationBuilder, EventTracker,
      // OrderCancelRepository, the intercity interactor, cancel-order analytics, PushEvents, the
      // timer launcher, then NextOrderCache. This call comes last because it reads fields from
      // both init methods.
      this.presenterFactory = CancelOrderFactory.create(notificationsProvider, commonProvider, eventTrackerProvider, cancelOrderRepositoryProvider, presenterDependenciesProvider, priceProvider, pushEventsProvider, viewModelProvider, routerProvider);
      // Must follow the line above, otherwise it would wrap a null presenterFactory.
      // injectActivity casts its get() result to CancelOrderViewModel.Factory.
      this.activityInjectorProvider = CancelOrderViewModelFactory.create(presenterFactory);
    }

    /**
     * The cast throws ClassCastException for any Activity that is not a CancelOrderActivity,
     * before any member is set.
     */
    @Override
    public void inject(Activity activity) {
      injectActivity((CancelOrderActivity) activity);
    }

    public void inject(CancelOrderActivity activity) {
      injectActivity(activity);
    }

    /**
     * Calls that pass a provider let the activity resolve the dependency later. The calls that
     * pass appComponent getters directly resolve now, so a null from those throws
     * NullPointerException during injection. Both inject methods ignore the returned instance.
     */
    private CancelOrderActivity injectActivity(CancelOrderActivity instance) {
      // The injector method's name names the activity member, not the provider's type. For
      // example, injectApplicationHolderProvider receives the DriverController provider and
      // injectMainScreenRouterProvider the DriverRepository provider, so keep each pairing when
      // editing.
      InjectorsKt.injectApplicationHolderProvider(instance, driverControllerProvider);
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
      // The activity gets PushEvents twice: here as a provider, and on the CancelOrderInjector
      // line below as an instance. Both come from getPushEvents.
      InjectorsKt.injectAppEventProvider(instance, pushEventsProvider);
      InjectorsKt.injectMapFilesAnalyticsProvider(instance, accountRepositoryProvider);
      InjectorsKt.injectUserInfoAnalyticsProvider(instance, mapProviderProvider);
      InjectorsKt.injectAnalyticsProvider(instance, eventTrackerProvider);
      InjectorsKt.injectInAppReviewDelegate(instance, inAppReviewLauncherProvider);
      // getLocationAccess, and getActivityHelper below, have no wrapper class and are fetched once
      // for each injection.
      InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(appComponent.getLocationAccess()));
      InjectorsKt.injectConfigurationApkProvider(instance, appConfigProvider);
      InjectorsKt.injectVoiceControllerProvider(instance, voiceManagerProvider);
      InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.getActivityHelper()));
      CancelOrderInjector.injectPushEvents(instance, Preconditions.checkNotNullFromComponent(appComponent.getPushEvents()));
      CancelOrderInjector.injectEditOrderLauncher(instance, Preconditions.checkNotNullFromComponent(appComponent.getEditOrderLauncher()));
      // activityInjectorProvider is a raw javax.inject.Provider whose get() returns Object, hence
      // the cast. It is called anew on every injection.
      CancelOrderInjector.injectViewModelFactory(instance, (CancelOrderViewModel.Factory) activityInjectorProvider.get());
      return instance;
    }

    /**
     * Every wrapper below follows this pattern: it holds the AppComponent and on each get() calls
     * one getter. checkNotNullFromComponent throws NullPointerException when that getter returns
     * null.
     */
    private static final class DriverControllerProvider implements Provider<DriverController> {
      private final AppComponent appComponent;

      DriverControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriverController get() {
        // getDriverController comes from core.AppComponent, which AppComponent extends. From
        // OrderInfoStoreProvider onward, the wrappers call getters declared on AppComponent
        // itself.
        return Preconditions.checkNotNullFromComponent(appComponent.getDriverController());
      }
    }

    private static final class SessionTimerProvider implements Provider<SessionTimer> {
      private final AppComponent appComponent;

      SessionTimerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionTimer get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getSessionTimer());
      }
    }

    private static final class OfflineMapSourceInteractorProvider implements Provider<OfflineMapSourceInteractor> {
      private final AppComponent appComponent;

      OfflineMapSourceInteractorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OfflineMapSourceInteractor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getOfflineMapSourceInteractor());
      }
    }

    private static final class CommandSchedulerProvider implements Provider<CommandScheduler> {
      private final AppComponent appComponent;

      CommandSchedulerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CommandScheduler get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getCommandScheduler());
      }
    }

    private static final class CountDownControllerProvider implements Provider<CountDownController> {
      private final AppComponent appComponent;

      CountDownControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CountDownController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getCountDownController());
      }
    }

    private static final class OfflineMapWatcherProvider implements Provider<OfflineMapWatcher> {
      private final AppComponent appComponent;

      OfflineMapWatcherProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OfflineMapWatcher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getOfflineMapWatcher());
      }
    }

    private static final class LocationThemeControllerProvider implements Provider<LocationThemeController> {
      private final AppComponent appComponent;

      LocationThemeControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LocationThemeController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getLocationThemeController());
      }
    }

    private static final class DriverRepositoryProvider implements Provider<DriverRepository> {
      private final AppComponent appComponent;

      DriverRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriverRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getDriverRepository());
      }
    }

    private static final class CurrentNameHolderProvider implements Provider<CurrentNameHolder> {
      private final AppComponent appComponent;

      CurrentNameHolderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CurrentNameHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getCurrentNameHolder());
      }
    }

    private static final class DriveActionControllerProvider implements Provider<DriveActionController> {
      private final AppComponent appComponent;

      DriveActionControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriveActionController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getDriveActionController());
      }
    }

    private static final class LiveDataHolderProvider implements Provider<LiveDataHolder> {
      private final AppComponent appComponent;

      LiveDataHolderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LiveDataHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getLiveDataHolder());
      }
    }

    private static final class PushEventsProvider implements Provider<PushEvents> {
      private final AppComponent appComponent;

      PushEventsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PushEvents get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getPushEvents());
      }
    }

    private static final class AccountRepositoryProvider implements Provider<AccountRepository> {
      private final AppComponent appComponent;

      AccountRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getAccountRepository());
      }
    }

    private static final class MapProviderProvider implements Provider<MapProvider> {
      private final AppComponent appComponent;

      MapProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MapProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getMapProvider());
      }
    }

    private static final class EventTrackerProvider implements Provider<EventTracker> {
      private final AppComponent appComponent;

      EventTrackerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public EventTracker get() {
        // The same EventTracker provider instance feeds the activity, CancelOrderAnalyticsProvider
        // and CancelOrderFactory.
        return Preconditions.checkNotNullFromComponent(appComponent.getEventTracker());
      }
    }

    private static final class InAppReviewLauncherProvider implements Provider<InAppReviewLauncher> {
      private final AppComponent appComponent;

      InAppReviewLauncherProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public InAppReviewLauncher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getInAppReviewLauncher());
      }
    }

    private static final class AppConfigProvider implements Provider<AppConfig> {
      private final AppComponent appComponent;

      AppConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppConfig get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getAppConfig());
      }
    }

    private static final class VoiceManagerProvider implements Provider<VoiceManager> {
      private final AppComponent appComponent;

      VoiceManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public VoiceManager get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getVoiceManager());
      }
    }

    /**
     * Supplies OrderInfoStore through getPermissionsProvider. It is stored in
     * notificationsProvider and is the first argument of CancelOrderFactory.create.
     */
    private static final class OrderInfoStoreProvider implements Provider<OrderInfoStore> {
      private final AppComponent appComponent;

      OrderInfoStoreProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OrderInfoStore get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getPermissionsProvider());
      }
    }

    /**
     * Supplies PushNotificationBuilder. It is stored in commonProvider and is the second argument
     * of CancelOrderFactory.create.
     */
    private static final class NotificationsProvider implements Provider<PushNotificationBuilder> {
      private final AppComponent appComponent;

      NotificationsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PushNotificationBuilder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getNotificationsComponent());
      }
    }

    /**
     * Supplies OrderCancelRepository. It is stored in cancelOrderRepositoryProvider and is the
     * fourth argument of CancelOrderFactory.create.
     */
    private static final class CommonProvider implements Provider<OrderCancelRepository> {
      private final AppComponent appComponent;

      CommonProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OrderCancelRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getCancelOrderRepository());
      }
    }

    /**
     * Supplies OrderApi. It is stored in sessionProvider and is the first argument of
     * IntercityOrderInteractorProvider.create.
     */
    private static final class PermissionsProvider implements Provider<OrderApi> {
      private final AppComponent appComponent;

      PermissionsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OrderApi get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getOrderApi());
      }
    }

    /**
     * Supplies SharedIntercityApi through getOrderMapper. It is stored in eventBusProvider and is
     * the second interactor argument.
     */
    private static final class SessionProvider implements Provider<SharedIntercityApi> {
      private final AppComponent appComponent;

      SessionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SharedIntercityApi get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getOrderMapper());
      }
    }

    /**
     * Supplies OrderRepository through getTimerFactory. It is stored in orderRepositoryProvider
     * and is the third interactor argument.
     */
    private static final class TimerProvider implements Provider<OrderRepository> {
      private final AppComponent appComponent;

      TimerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OrderRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getTimerFactory());
      }
    }

    /**
     * Supplies DriverSessionManager. It is stored in orderApiProvider, which only the
     * DriverProfileRepository lambda reads.
     */
    private static final class OrderApiProvider implements Provider<DriverSessionManager> {
      private final AppComponent appComponent;

      OrderApiProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriverSessionManager get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getDriverSessionManager());
      }
    }

    /**
     * Supplies LegacyCoreContract through getPriceCalculator. It is stored in timerProvider and is
     * the fifth interactor argument.
     */
    private static final class PriceProvider implements Provider<LegacyCoreContract> {
      private final AppComponent appComponent;

      PriceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LegacyCoreContract get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getPriceCalculator());
      }
    }

    /**
     * Supplies the CoroutineScope through getCommonDataSource(). Used only as the first input to
     * TimerLauncherProvider.create.
     */
    private static final class DataSourceProvider implements Provider<CoroutineScope> {
      private final AppComponent appComponent;

      DataSourceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CoroutineScope get() {
        // The scope is fetched again on every get(), so the timer launcher sees whatever
        // getCommonDataSource returns at the time it asks.
        return Preconditions.checkNotNullFromComponent(appComponent.getCommonDataSource());
      }
    }

    /**
     * Supplies TickerRegistry through getTickerRegistry(), despite the class name. It is the second
     * input to TimerLauncherProvider.create.
     */
    private static final class NavigatorProvider implements Provider<TickerRegistry> {
      private final AppComponent appComponent;

      NavigatorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TickerRegistry get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getTickerRegistry());
      }
    }

    /**
     * Supplies NextOrderCache through getLocationFactory. It is stored in routerProvider and is
     * the final CancelOrderFactory.create argument.
     */
    private static final class LocationProvider implements Provider<NextOrderCache> {
      private final AppComponent appComponent;

      LocationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NextOrderCache get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getLocationFactory());
      }
    }
  }
}

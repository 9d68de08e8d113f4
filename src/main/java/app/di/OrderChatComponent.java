/*
 * Assembles an injector that fills an OrderChatActivity's fields from an AppComponent. Callers go
 * builder(), then appComponent(...), then build(). build() returns an OrderChatComponentImpl whose
 * constructor wraps eighteen AppComponent accessors in small Provider objects. On inject, those
 * providers go to the InjectorsKt setters, and each dependency is read from the AppComponent
 * whenever a provider's get() runs. locationAccess and activityHelper are read straight away
 * instead. One AppComponent reference is shared by the impl and every provider and is never
 * replaced.
 */
package app.di;

import android.app.Activity;

import com.quararo.chat_list.OrderChatActivity;

import com.priravik.driver.ui.activities.InjectorsKt;

import app.core.AppComponent;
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
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class OrderChatComponent {
  /**
   * Each call returns a fresh, empty Builder, so separate builders share no state.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called, and build() refuses to proceed while it is
     * null.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException.
     * Calling it again replaces the earlier component, and it returns this so calls can be
     * chained.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if appComponent(...) was never called,
     * so a built injector always holds a non-null AppComponent. Each build() creates a new impl
     * with its own set of providers.
     */
    public OrderChatInjector build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new OrderChatComponentImpl(appComponent);
    }
  }

  /**
   * Owns one AppComponent and one Provider per dependency of OrderChatActivity. Every field is
   * assigned during construction and only read afterwards.
   */
  private static final class OrderChatComponentImpl implements OrderChatInjector {
    private final AppComponent appComponent;

    private final OrderChatComponentImpl self = this;

    /**
     * What each provider field holds is decided in initialize(), not by its name. For example,
     * panicProvider holds a DriverProvider, whose get() yields the SessionTimer.
     */
    private Provider chatListProvider;

    private Provider panicProvider;

    private Provider driverProvider;

    private Provider locationProvider;

    private Provider settingsProvider;

    private Provider routeProvider;

    private Provider orderProvider;

    private Provider profileProvider;

    private Provider paymentProvider;

    private Provider messageProvider;

    private Provider mapProvider;

    private Provider tariffProvider;

    private Provider networkProvider;

    private Provider notificationProvider;

    private Provider accountProvider;

    private Provider socketProvider;

    private Provider storageProvider;

    private Provider analyticsProvider;

    /**
     * Stores the component before initialize runs. The providers created there capture the same
     * parameter, so all of them read from one AppComponent.
     */
    private OrderChatComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      initialize(appComponentParam);
    }

    /**
     * Creates one provider per field without calling any AppComponent accessor. A null-returning
     * accessor therefore fails only later, when that provider's get() runs.
     */
    private void initialize(final AppComponent appComponentParam) {
      this.chatListProvider = new ChatListProvider(appComponentParam);
      this.panicProvider = new DriverProvider(appComponentParam);
      this.driverProvider = new OrderProvider(appComponentParam);
      this.locationProvider = new MessageProvider(appComponentParam);
      this.settingsProvider = new LocationProvider(appComponentParam);
      this.routeProvider = new RouteProvider(appComponentParam);
      this.orderProvider = new SettingsProvider(appComponentParam);
      this.profileProvider = new ProfileProvider(appComponentParam);
      this.paymentProvider = new PaymentProvider(appComponentParam);
      this.messageProvider = new MapProvider(appComponentParam);
      this.mapProvider = new TariffProvider(appComponentParam);
      this.tariffProvider = new NetworkProvider(appComponentParam);
      this.networkProvider = new NotificationProvider(appComponentParam);
      this.notificationProvider = new AccountProvider(appComponentParam);
      this.accountProvider = new SocketProvider(appComponentParam);
      this.socketProvider = new StorageProvider(appComponentParam);
      this.storageProvider = new AnalyticsProvider(appComponentParam);
      this.analyticsProvider = new AdsProvider(appComponentParam);
    }

    /**
     * Fills the given activity in place and returns that same instance. Providers are passed as
     * objects, so nothing is fetched from the AppComponent here except the two values read
     * directly below.
     */
    private OrderChatActivity injectOrderChatActivity(OrderChatActivity instance) {
      // Field contents for this block: chatListProvider yields DriverController, panicProvider
      // SessionTimer, driverProvider OfflineMapSourceInteractor, locationProvider
      // CommandScheduler, settingsProvider CountDownController, routeProvider OfflineMapWatcher
      // and orderProvider LocationThemeController.
      InjectorsKt.injectApplicationHolderProvider(instance, chatListProvider);
      InjectorsKt.injectUserActivityProvider(instance, panicProvider);
      InjectorsKt.injectMapSourceInteractorProvider(instance, driverProvider);
      InjectorsKt.injectCommandInvokerProvider(instance, locationProvider);
      InjectorsKt.injectCountDownControllerProvider(instance, settingsProvider);
      InjectorsKt.injectCurrentCityMapChangesProvider(instance, routeProvider);
      InjectorsKt.injectThemeControllerProvider(instance, orderProvider);
      // Continuing the same pattern: profileProvider yields DriverRepository, paymentProvider
      // CurrentNameHolder, messageProvider DriveActionController, mapProvider LiveDataHolder,
      // tariffProvider PushEvents and networkProvider AccountRepository.
      InjectorsKt.injectMainScreenRouterProvider(instance, profileProvider);
      InjectorsKt.injectCurrentScreenRepositoryProvider(instance, paymentProvider);
      InjectorsKt.injectDriveActionControllerProvider(instance, messageProvider);
      InjectorsKt.injectCityControllerProvider(instance, mapProvider);
      InjectorsKt.injectAppEventProvider(instance, tariffProvider);
      InjectorsKt.injectMapFilesAnalyticsProvider(instance, networkProvider);
      // notificationProvider yields analytics.MapProvider, accountProvider EventTracker and
      // socketProvider InAppReviewLauncher.
      InjectorsKt.injectUserInfoAnalyticsProvider(instance, notificationProvider);
      InjectorsKt.injectAnalyticsProvider(instance, accountProvider);
      InjectorsKt.injectInAppReviewDelegate(instance, socketProvider);
      // This value is resolved now rather than through a provider. checkNotNullFromComponent
      // throws NullPointerException if locationAccess() returns null, which aborts injection part
      // way through.
      InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(appComponent.locationAccess()));
      // storageProvider yields AppConfig and analyticsProvider yields VoiceManager.
      InjectorsKt.injectConfigurationApkProvider(instance, storageProvider);
      InjectorsKt.injectVoiceControllerProvider(instance, analyticsProvider);
      // activityHelper() is likewise read once here and must be non-null.
      InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.activityHelper()));
      return instance;
    }

    /**
     * Casts to OrderChatActivity, so passing any other Activity type throws ClassCastException
     * before any field is set.
     */
    @Override
    public void inject(Activity activity) {
      injectOrderChat((OrderChatActivity) activity);
    }

    /**
     * Typed entry point that avoids the cast. The returned instance is discarded because the
     * activity was filled in place.
     */
    public void injectOrderChat(OrderChatActivity activity) {
      injectOrderChatActivity(activity);
    }

    /**
     * Stored in chatListProvider and handed to injectApplicationHolderProvider. Each get() asks
     * appComponent again, so whether the same DriverController is reused is up to appComponent,
     * not this class.
     */
    private static final class ChatListProvider implements Provider {
      private final AppComponent appComponent;

      ChatListProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public DriverController get() {
        // checkNotNullFromComponent throws NullPointerException if driverController() returns
        // null. Every provider below follows the same rule for its own accessor.
        return Preconditions.checkNotNullFromComponent(appComponent.driverController());
      }
    }

    /**
     * Stored in panicProvider and passed to injectUserActivityProvider.
     */
    private static final class DriverProvider implements Provider {
      private final AppComponent appComponent;

      DriverProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public SessionTimer get() {
        return Preconditions.checkNotNullFromComponent(appComponent.sessionTimer());
      }
    }

    /**
     * Stored in driverProvider for injectMapSourceInteractorProvider.
     */
    private static final class OrderProvider implements Provider {
      private final AppComponent appComponent;

      OrderProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public OfflineMapSourceInteractor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.offlineMapSourceInteractor());
      }
    }

    /**
     * Stored in locationProvider for injectCommandInvokerProvider.
     */
    private static final class MessageProvider implements Provider {
      private final AppComponent appComponent;

      MessageProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public CommandScheduler get() {
        return Preconditions.checkNotNullFromComponent(appComponent.commandScheduler());
      }
    }

    /**
     * Stored in settingsProvider for injectCountDownControllerProvider.
     */
    private static final class LocationProvider implements Provider {
      private final AppComponent appComponent;

      LocationProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public CountDownController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.countDownController());
      }
    }

    /**
     * Stored in routeProvider for injectCurrentCityMapChangesProvider.
     */
    private static final class RouteProvider implements Provider {
      private final AppComponent appComponent;

      RouteProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public OfflineMapWatcher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.offlineMapWatcher());
      }
    }

    /**
     * Stored in orderProvider for injectThemeControllerProvider.
     */
    private static final class SettingsProvider implements Provider {
      private final AppComponent appComponent;

      SettingsProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public LocationThemeController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.locationThemeController());
      }
    }

    /**
     * Stored in profileProvider for injectMainScreenRouterProvider.
     */
    private static final class ProfileProvider implements Provider {
      private final AppComponent appComponent;

      ProfileProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public DriverRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.driverRepository());
      }
    }

    /**
     * Stored in paymentProvider for injectCurrentScreenRepositoryProvider.
     */
    private static final class PaymentProvider implements Provider {
      private final AppComponent appComponent;

      PaymentProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public CurrentNameHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.currentNameHolder());
      }
    }

    /**
     * Stored in messageProvider for injectDriveActionControllerProvider.
     */
    private static final class MapProvider implements Provider {
      private final AppComponent appComponent;

      MapProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public DriveActionController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.driveActionController());
      }
    }

    /**
     * Stored in mapProvider for injectCityControllerProvider.
     */
    private static final class TariffProvider implements Provider {
      private final AppComponent appComponent;

      TariffProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public LiveDataHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.liveDataHolder());
      }
    }

    /**
     * Stored in tariffProvider for injectAppEventProvider.
     */
    private static final class NetworkProvider implements Provider {
      private final AppComponent appComponent;

      NetworkProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public PushEvents get() {
        return Preconditions.checkNotNullFromComponent(appComponent.pushEvents());
      }
    }

    /**
     * Stored in networkProvider for injectMapFilesAnalyticsProvider.
     */
    private static final class NotificationProvider implements Provider {
      private final AppComponent appComponent;

      NotificationProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public AccountRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.accountRepository());
      }
    }

    /**
     * Stored in notificationProvider for injectUserInfoAnalyticsProvider. Its value type is
     * written as analytics.MapProvider because the bare name MapProvider refers to the nested
     * class declared above.
     */
    private static final class AccountProvider implements Provider {
      private final AppComponent appComponent;

      AccountProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public analytics.MapProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.mapProvider());
      }
    }

    /**
     * Stored in accountProvider for injectAnalyticsProvider.
     */
    private static final class SocketProvider implements Provider {
      private final AppComponent appComponent;

      SocketProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public EventTracker get() {
        return Preconditions.checkNotNullFromComponent(appComponent.eventTracker());
      }
    }

    /**
     * Stored in socketProvider for injectInAppReviewDelegate.
     */
    private static final class StorageProvider implements Provider {
      private final AppComponent appComponent;

      StorageProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public InAppReviewLauncher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.inAppReviewLauncher());
      }
    }

    /**
     * Stored in storageProvider for injectConfigurationApkProvider.
     */
    private static final class AnalyticsProvider implements Provider {
      private final AppComponent appComponent;

      AnalyticsProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public AppConfig get() {
        return Preconditions.checkNotNullFromComponent(appComponent.appConfig());
      }
    }

    /**
     * Stored in analyticsProvider for injectVoiceControllerProvider.
     */
    private static final class AdsProvider implements Provider {
      private final AppComponent appComponent;

      AdsProvider(AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public VoiceManager get() {
        return Preconditions.checkNotNullFromComponent(appComponent.voiceManager());
      }
    }
  }
}

/*
 * Assembles an injector for SystemNotificationsActivity out of a single AppComponent. A caller
 * gets a builder from builder(), passes the AppComponent to setDependencies and then calls build.
 * build constructs ActivityComponentImpl, whose constructor runs initialize, and initialize wraps
 * each needed AppComponent getter in a small nested Provider class. When inject receives the
 * activity, it casts it and hands eighteen of those providers, plus two values fetched on the
 * spot, to the matching InjectorsKt setters. The AppComponent is the only shared state: the
 * component and every provider hold the same reference and read from it on demand.
 */
package app.nav;

import android.app.Activity;

import com.quararo.system_notifications.SystemNotificationsActivity;
import com.priravik.driver.ui.activities.InjectorsKt;

import account.AccountRepository;
import app.config.AppConfig;
import app.core.AppComponent;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.lanlanor.PushEvents;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import analytics.EventTracker;
import countdown.CountDownController;
import inappreview.InAppReviewLauncher;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class ActivityComponentFactory {

  /**
   * Each call returns a new, empty builder with nothing shared between builders, so the
   * AppComponent has to be set on each one before build.
   */
  public static ActivityComponentBuilder builder() {
    return new ActivityComponentBuilder();
  }

  /**
   * Collects the one required input, the AppComponent, and turns it into an ActivityInjector; the
   * private constructor means instances come only from builder().
   */
  public static final class ActivityComponentBuilder {

    /**
     * Null until setDependencies succeeds; build checks it again before it is used.
     */
    private AppComponent appComponent;

    private ActivityComponentBuilder() {}

    /**
     * Rejects a null argument at once, because Preconditions.checkNotNull throws
     * NullPointerException, so a bad value fails here rather than later in build. Calling it again
     * replaces the stored component, and it returns this so the calls can be chained.
     */
    public ActivityComponentBuilder setDependencies(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * setDependencies must be called first; until then appComponent is still null when it is
     * handed to Preconditions.checkBuilderRequirement and to the constructor.
     */
    public ActivityInjector build() {
      // Throws IllegalStateException naming AppComponent when the field is still null, so the
      // constructor below is reached only with a component set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // Each build creates a fresh component with its own providers; two builds over the same
      // AppComponent share only that AppComponent.
      return new ActivityComponentImpl(appComponent);
    }
  }

  /**
   * Holds the AppComponent and the providers made from it; it is the ActivityInjector that build
   * returns.
   */
  private static final class ActivityComponentImpl implements ActivityInjector {
    /**
     * Kept alongside the providers because injectActivity reads getLocationAccess and
     * getVoipFeature from it directly.
     */
    private final AppComponent appComponent;

    private final ActivityComponentImpl component = this;

    /**
     * Each Provider field below is null until initialize assigns it once; the raw Provider type
     * leaves the element type to whichever nested class is stored in it.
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

    private Provider userInfoAnalyticsProvider;

    private Provider eventTrackerProvider;

    private Provider inAppReviewLauncherProvider;

    private Provider appConfigProvider;

    private Provider voiceManagerProvider;

    /**
     * Stores the component first and then lets initialize create every provider, so all fields are
     * set by the time the constructor returns and inject can run.
     */
    private ActivityComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
      initialize(appComponent);
    }

    /**
     * Unchecked warnings are suppressed because the fields use the raw Provider type.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppComponent appComponent) {
      // Each assignment passes the same AppComponent to a nested class whose constructor only
      // stores it, so building the component calls none of the AppComponent getters.
      this.driverControllerProvider = new CacheProvider(appComponent);
      this.sessionTimerProvider = new PushProvider(appComponent);
      this.offlineMapSourceInteractorProvider = new MapProvider(appComponent);
      this.commandSchedulerProvider = new DatabaseProvider(appComponent);
      this.countDownControllerProvider = new LocationProvider(appComponent);
      this.offlineMapWatcherProvider = new PaymentProvider(appComponent);
      this.locationThemeControllerProvider = new AnalyticsProvider(appComponent);
      this.driverRepositoryProvider = new PreferencesProvider(appComponent);
      this.currentNameHolderProvider = new NetworkProvider(appComponent);
      this.driveActionControllerProvider = new StorageProvider(appComponent);
      this.liveDataHolderProvider = new SessionProvider(appComponent);
      this.pushEventsProvider = new ClientProvider(appComponent);
      this.accountRepositoryProvider = new LoggerProvider(appComponent);
      this.userInfoAnalyticsProvider = new SocketProvider(appComponent);
      this.eventTrackerProvider = new AccountProvider(appComponent);
      this.inAppReviewLauncherProvider = new ScheduleProvider(appComponent);
      this.appConfigProvider = new ResourceProvider(appComponent);
      // Last of the eighteen assignments; after this line no provider field is left null.
      this.voiceManagerProvider = new RouterProvider(appComponent);
    }

    /**
     * For eighteen dependencies this hands over providers rather than resolved objects, so the
     * activity decides when each getter runs, and every get re-invokes the AppComponent getter and
     * throws if it returns null. The same instance it received is returned.
     */
    private SystemNotificationsActivity injectActivity(SystemNotificationsActivity instance) {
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
      InjectorsKt.injectAppEventProvider(instance, pushEventsProvider);
      InjectorsKt.injectMapFilesAnalyticsProvider(instance, accountRepositoryProvider);
      InjectorsKt.injectUserInfoAnalyticsProvider(instance, userInfoAnalyticsProvider);
      InjectorsKt.injectAnalyticsProvider(instance, eventTrackerProvider);
      InjectorsKt.injectInAppReviewDelegate(instance, inAppReviewLauncherProvider);
      // LocationAccess is fetched immediately instead of through a provider, so getLocationAccess
      // runs during injection, and a null result throws NullPointerException before the three
      // setters after it are called.
      InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(appComponent.getLocationAccess()));
      InjectorsKt.injectConfigurationApkProvider(instance, appConfigProvider);
      InjectorsKt.injectVoiceControllerProvider(instance, voiceManagerProvider);
      // Like LocationAccess, VoipFeature is resolved during injection; because this is the last
      // setter, a null here throws after every earlier setter has already been called on the
      // instance.
      InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.getVoipFeature()));
      return instance;
    }

    /**
     * The cast throws ClassCastException for any Activity that is not a
     * SystemNotificationsActivity, so this injector serves only that one activity type.
     */
    @Override
    public void inject(Activity activity) {
      inject((SystemNotificationsActivity) activity);
    }

    /**
     * Overload that needs no cast; the activity is filled in place, so the returned instance is
     * discarded.
     */
    public void inject(SystemNotificationsActivity activity) {
      injectActivity(activity);
    }

    /**
     * Every nested provider has this shape: it keeps the AppComponent and, on each get, calls one
     * getter and passes the result through Preconditions.checkNotNullFromComponent, which throws
     * NullPointerException on null. Nothing is cached here, so whether repeated gets return one
     * instance depends on the AppComponent getter.
     */
    private static final class CacheProvider implements Provider {
      private final AppComponent appComponent;

      CacheProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriverController get() {
        // Supplies the DriverController, which initialize stores in driverControllerProvider and
        // injectActivity passes to injectApplicationHolderProvider.
        return Preconditions.checkNotNullFromComponent(appComponent.getDriverController());
      }
    }

    private static final class PushProvider implements Provider {
      private final AppComponent appComponent;

      PushProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionTimer get() {
        // Supplies getSessionTimer's result, which reaches the activity through
        // injectUserActivityProvider.
        return Preconditions.checkNotNullFromComponent(appComponent.getSessionTimer());
      }
    }

    private static final class MapProvider implements Provider {
      private final AppComponent appComponent;

      MapProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OfflineMapSourceInteractor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getOfflineMapSourceInteractor());
      }
    }

    private static final class DatabaseProvider implements Provider {
      private final AppComponent appComponent;

      DatabaseProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CommandScheduler get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getCommandScheduler());
      }
    }

    private static final class LocationProvider implements Provider {
      private final AppComponent appComponent;

      LocationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CountDownController get() {
        // Supplies the CountDownController for injectCountDownControllerProvider.
        return Preconditions.checkNotNullFromComponent(appComponent.getCountDownController());
      }
    }

    private static final class PaymentProvider implements Provider {
      private final AppComponent appComponent;

      PaymentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OfflineMapWatcher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getOfflineMapWatcher());
      }
    }

    private static final class AnalyticsProvider implements Provider {
      private final AppComponent appComponent;

      AnalyticsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LocationThemeController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getLocationThemeController());
      }
    }

    private static final class PreferencesProvider implements Provider {
      private final AppComponent appComponent;

      PreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriverRepository get() {
        // Supplies the DriverRepository, which the activity receives through
        // injectMainScreenRouterProvider.
        return Preconditions.checkNotNullFromComponent(appComponent.getDriverRepository());
      }
    }

    private static final class NetworkProvider implements Provider {
      private final AppComponent appComponent;

      NetworkProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CurrentNameHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getCurrentNameHolder());
      }
    }

    private static final class StorageProvider implements Provider {
      private final AppComponent appComponent;

      StorageProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriveActionController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getDriveActionController());
      }
    }

    private static final class SessionProvider implements Provider {
      private final AppComponent appComponent;

      SessionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LiveDataHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getLiveDataHolder());
      }
    }

    private static final class ClientProvider implements Provider {
      private final AppComponent appComponent;

      ClientProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PushEvents get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getPushEvents());
      }
    }

    private static final class LoggerProvider implements Provider {
      private final AppComponent appComponent;

      LoggerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getAccountRepository());
      }
    }

    private static final class SocketProvider implements Provider {
      private final AppComponent appComponent;

      SocketProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      /**
       * The return type carries its package because inside ActivityComponentImpl the simple name
       * MapProvider means the nested provider class above. The value comes from
       * getUserInfoAnalytics and reaches injectUserInfoAnalyticsProvider.
       */
      @Override
      public analytics.MapProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getUserInfoAnalytics());
      }
    }

    private static final class AccountProvider implements Provider {
      private final AppComponent appComponent;

      AccountProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public EventTracker get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getEventTracker());
      }
    }

    private static final class ScheduleProvider implements Provider {
      private final AppComponent appComponent;

      ScheduleProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public InAppReviewLauncher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getInAppReviewLauncher());
      }
    }

    private static final class ResourceProvider implements Provider {
      private final AppComponent appComponent;

      ResourceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppConfig get() {
        // Supplies the AppConfig, which the activity receives through
        // injectConfigurationApkProvider.
        return Preconditions.checkNotNullFromComponent(appComponent.getAppConfig());
      }
    }

    private static final class RouterProvider implements Provider {
      private final AppComponent appComponent;

      RouterProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public VoiceManager get() {
        // Last of the eighteen providers; its VoiceManager reaches the activity through
        // injectVoiceControllerProvider.
        return Preconditions.checkNotNullFromComponent(appComponent.getVoiceManager());
      }
    }
  }
}

/*
 * Builds an injector that fills an AnnouncementsFlowActivity with dependencies taken from an
 * AppComponent. The Builder must receive a non-null AppComponent before build() creates
 * AnnouncementsComponentImpl. That constructor wraps eighteen AppComponent getters in small
 * Provider classes before any injection can happen. Injection hands those providers to the
 * activity through InjectorsKt, so each getter runs later, whenever the activity calls get(). Two
 * values are instead read from AppComponent at injection time. Nothing is cached here: every get()
 * asks AppComponent again and rejects a null result.
 */
package app.announcements.di;

import android.app.Activity;

import account.AccountRepository;
import core.AppComponent;
import app.scheduler.CommandScheduler;
import com.priravik.driver.ui.activities.InjectorsKt;
import com.priravik.screen.announcements_impl.AnnouncementsFlowActivity;
import app.config.AppConfig;
import countdown.CountDownController;
import app.order.actions.DriveActionController;
import app.driver2.DriverController;
import app.main.DriverRepository;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.state.CurrentNameHolder;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.lanlanor.PushEvents;
import inappreview.InAppReviewLauncher;
import app.session2.SessionTimer;
import app.location.theme.LocationThemeController;
import analytics.EventTracker;
import analytics.MapProvider;
import app.driver.location.VoiceManager;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;

/**
 * Abstract holder for the static builder entry point; it is never instantiated, and the actual
 * injector is the nested AnnouncementsComponentImpl.
 */
public abstract class AnnouncementsComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * One-shot configuration object whose only required input is the AppComponent; the private
   * constructor means it can only be obtained through builder().
   */
  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called, and build() refuses to proceed while it is
     * null.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Rejects null right away with a NullPointerException, so a missing dependency fails at the
     * call site rather than later in build(). Calling it twice keeps the last value.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if appComponent was never set. Each
     * call returns a new, independent injector sharing the same AppComponent.
     */
    public AnnouncementsInjector build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new AnnouncementsComponentImpl(appComponent);
    }
  }

  /**
   * The real injector; it holds one Provider per lazily fetched dependency, all created once in
   * the constructor and reused for every activity it injects.
   */
  private static final class AnnouncementsComponentImpl implements AnnouncementsInjector {
    /**
     * Kept for the two dependencies that are read directly during injection rather than wrapped in
     * a Provider.
     */
    private final AppComponent appComponent;

    private final AnnouncementsComponentImpl announcementsComponentImpl = this;

    /**
     * The type parameter of each Provider field, not its name, says which AppComponent getter
     * backs it; for example this one yields DriverController via getDriverController().
     */
    private Provider<DriverController> sessionProvider;

    private Provider<SessionTimer> preferencesProvider;

    private Provider<OfflineMapSourceInteractor> navigatorProvider;

    private Provider<CommandScheduler> databaseProvider;

    private Provider<CountDownController> locationProvider;

    private Provider<OfflineMapWatcher> clockProvider;

    private Provider<LocationThemeController> networkProvider;

    private Provider<DriverRepository> routeProvider;

    private Provider<CurrentNameHolder> configProvider;

    private Provider<DriveActionController> driverProvider;

    private Provider<LiveDataHolder> timerProvider;

    private Provider<PushEvents> analyticsProvider;

    private Provider<AccountRepository> billingProvider;

    private Provider<MapProvider> profileProvider;

    private Provider<EventTracker> accountProvider;

    private Provider<InAppReviewLauncher> imageProvider;

    private Provider<AppConfig> apiProvider;

    private Provider<VoiceManager> taxiProvider;

    /**
     * initialize must run in the constructor so every Provider field is non-null before inject can
     * be called.
     */
    private AnnouncementsComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      initialize(appComponentParam);

    }

    /**
     * Only wires providers; no AppComponent getter is invoked here, so building the component does
     * not trigger any dependency creation.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppComponent appComponentParam) {
      this.sessionProvider = new SessionProvider(appComponentParam);
      this.preferencesProvider = new PreferencesProvider(appComponentParam);
      this.navigatorProvider = new NavigatorProvider(appComponentParam);
      this.databaseProvider = new DatabaseProvider(appComponentParam);
      this.locationProvider = new LocationProvider(appComponentParam);
      this.clockProvider = new ClockProvider(appComponentParam);
      this.networkProvider = new NetworkProvider(appComponentParam);
      this.routeProvider = new RouteProvider(appComponentParam);
      this.configProvider = new ConfigProvider(appComponentParam);
      this.driverProvider = new DriverProvider(appComponentParam);
      this.timerProvider = new TimerProvider(appComponentParam);
      this.analyticsProvider = new AnalyticsProvider(appComponentParam);
      this.billingProvider = new BillingProvider(appComponentParam);
      this.profileProvider = new ProfileProvider(appComponentParam);
      this.accountProvider = new AccountProvider(appComponentParam);
      this.imageProvider = new ImageProvider(appComponentParam);
      this.apiProvider = new ApiProvider(appComponentParam);
      this.taxiProvider = new TaxiProvider(appComponentParam);
    }

    /**
     * Hands the activity eighteen Providers, so those dependencies are resolved only when the
     * activity calls get(). The activity object passed in is returned unchanged apart from the
     * injected members.
     */
    private AnnouncementsFlowActivity injectAnnouncementsFlowActivity(
        AnnouncementsFlowActivity instance) {
      InjectorsKt.injectApplicationHolderProvider(instance, sessionProvider);
      InjectorsKt.injectUserActivityProvider(instance, preferencesProvider);
      InjectorsKt.injectMapSourceInteractorProvider(instance, navigatorProvider);
      InjectorsKt.injectCommandInvokerProvider(instance, databaseProvider);
      InjectorsKt.injectCountDownControllerProvider(instance, locationProvider);
      InjectorsKt.injectCurrentCityMapChangesProvider(instance, clockProvider);
      InjectorsKt.injectThemeControllerProvider(instance, networkProvider);
      InjectorsKt.injectMainScreenRouterProvider(instance, routeProvider);
      InjectorsKt.injectCurrentScreenRepositoryProvider(instance, configProvider);
      InjectorsKt.injectDriveActionControllerProvider(instance, driverProvider);
      InjectorsKt.injectCityControllerProvider(instance, timerProvider);
      InjectorsKt.injectAppEventProvider(instance, analyticsProvider);
      InjectorsKt.injectMapFilesAnalyticsProvider(instance, billingProvider);
      InjectorsKt.injectUserInfoAnalyticsProvider(instance, profileProvider);
      InjectorsKt.injectAnalyticsProvider(instance, accountProvider);
      InjectorsKt.injectInAppReviewDelegate(instance, imageProvider);
      // Unlike the Provider-based members, getLocationAccess() is called now, once per injection,
      // and a null result throws from checkNotNullFromComponent before the remaining members are
      // set.
      InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(appComponent.getLocationAccess()));
      InjectorsKt.injectConfigurationApkProvider(instance, apiProvider);
      InjectorsKt.injectVoiceControllerProvider(instance, taxiProvider);
      // Also resolved eagerly; if getActivityHelper() returns null the activity is left partly
      // injected, with everything above already assigned.
      InjectorsKt.injectVoipFeature(instance,Preconditions.checkNotNullFromComponent(appComponent.getActivityHelper()));
      return instance;
    }

    /**
     * Entry point through the AnnouncementsInjector interface; the cast throws ClassCastException
     * for any Activity that is not an AnnouncementsFlowActivity.
     */
    @Override
    public void inject(Activity activity) {
      injectAnnouncementsFlowActivity((AnnouncementsFlowActivity)activity);
    }

    /**
     * Same injection as inject(Activity) but typed, so no cast is needed and a wrong type is
     * caught at compile time.
     */
    public void injectFlowActivity(AnnouncementsFlowActivity flowActivity) {
      injectAnnouncementsFlowActivity(flowActivity);
    }

    /**
     * Backs sessionProvider, given to injectApplicationHolderProvider; every get() re-reads
     * getDriverController() and throws on null.
     */
    private static final class SessionProvider implements Provider<DriverController> {
      private final AppComponent appComponent;

      SessionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriverController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getDriverController());
      }
    }

    /**
     * Backs preferencesProvider for injectUserActivityProvider; each get() re-reads
     * getSessionTimer() and throws on null.
     */
    private static final class PreferencesProvider implements Provider<SessionTimer> {
      private final AppComponent appComponent;

      PreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionTimer get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getSessionTimer());
      }
    }

    /**
     * Backs navigatorProvider for injectMapSourceInteractorProvider; each get() re-reads
     * getOfflineMapSourceInteractor().
     */
    private static final class NavigatorProvider implements Provider<OfflineMapSourceInteractor> {
      private final AppComponent appComponent;

      NavigatorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OfflineMapSourceInteractor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getOfflineMapSourceInteractor());
      }
    }

    /**
     * Backs databaseProvider for injectCommandInvokerProvider; each get() re-reads
     * getCommandScheduler() and throws on null.
     */
    private static final class DatabaseProvider implements Provider<CommandScheduler> {
      private final AppComponent appComponent;

      DatabaseProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CommandScheduler get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getCommandScheduler());
      }
    }

    /**
     * Backs locationProvider for injectCountDownControllerProvider; each get() re-reads
     * getCountDownController() and throws on null.
     */
    private static final class LocationProvider implements Provider<CountDownController> {
      private final AppComponent appComponent;

      LocationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CountDownController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getCountDownController());
      }
    }

    /**
     * Backs clockProvider for injectCurrentCityMapChangesProvider; each get() re-reads
     * getOfflineMapWatcher() and throws on null.
     */
    private static final class ClockProvider implements Provider<OfflineMapWatcher> {
      private final AppComponent appComponent;

      ClockProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OfflineMapWatcher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getOfflineMapWatcher());
      }
    }

    /**
     * Backs networkProvider for injectThemeControllerProvider; each get() re-reads
     * getLocationThemeController() and throws on null.
     */
    private static final class NetworkProvider implements Provider<LocationThemeController> {
      private final AppComponent appComponent;

      NetworkProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LocationThemeController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getLocationThemeController());
      }
    }

    /**
     * Backs routeProvider for injectMainScreenRouterProvider; each get() re-reads
     * getDriverRepository() and throws on null.
     */
    private static final class RouteProvider implements Provider<DriverRepository> {
      private final AppComponent appComponent;

      RouteProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriverRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getDriverRepository());
      }
    }

    /**
     * Backs configProvider for injectCurrentScreenRepositoryProvider; each get() re-reads
     * getCurrentNameHolder() and throws on null.
     */
    private static final class ConfigProvider implements Provider<CurrentNameHolder> {
      private final AppComponent appComponent;

      ConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CurrentNameHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getCurrentNameHolder());
      }
    }

    /**
     * Backs driverProvider for injectDriveActionControllerProvider; each get() re-reads
     * getDriveActionController() and throws on null.
     */
    private static final class DriverProvider implements Provider<DriveActionController> {
      private final AppComponent appComponent;

      DriverProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriveActionController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getDriveActionController());
      }
    }

    /**
     * Backs timerProvider for injectCityControllerProvider; each get() re-reads
     * getLiveDataHolder() and throws on null.
     */
    private static final class TimerProvider implements Provider<LiveDataHolder> {
      private final AppComponent appComponent;

      TimerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LiveDataHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getLiveDataHolder());
      }
    }

    /**
     * Backs analyticsProvider for injectAppEventProvider; each get() re-reads getPushEvents() and
     * throws on null.
     */
    private static final class AnalyticsProvider implements Provider<PushEvents> {
      private final AppComponent appComponent;

      AnalyticsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PushEvents get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getPushEvents());
      }
    }

    /**
     * Backs billingProvider for injectMapFilesAnalyticsProvider; each get() re-reads
     * getAccountRepository() and throws on null.
     */
    private static final class BillingProvider implements Provider<AccountRepository> {
      private final AppComponent appComponent;

      BillingProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getAccountRepository());
      }
    }

    /**
     * Backs profileProvider for injectUserInfoAnalyticsProvider; each get() re-reads
     * getMapProvider() and throws on null.
     */
    private static final class ProfileProvider implements Provider<MapProvider> {
      private final AppComponent appComponent;

      ProfileProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MapProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getMapProvider());
      }
    }

    /**
     * Backs accountProvider for injectAnalyticsProvider; each get() re-reads getEventTracker() and
     * throws on null.
     */
    private static final class AccountProvider implements Provider<EventTracker> {
      private final AppComponent appComponent;

      AccountProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public EventTracker get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getEventTracker());
      }
    }

    /**
     * Backs imageProvider for injectInAppReviewDelegate; each get() re-reads
     * getInAppReviewLauncher() and throws on null.
     */
    private static final class ImageProvider implements Provider<InAppReviewLauncher> {
      private final AppComponent appComponent;

      ImageProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public InAppReviewLauncher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getInAppReviewLauncher());
      }
    }

    /**
     * Backs apiProvider for injectConfigurationApkProvider; each get() re-reads getAppConfig() and
     * throws on null.
     */
    private static final class ApiProvider implements Provider<AppConfig> {
      private final AppComponent appComponent;

      ApiProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppConfig get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getAppConfig());
      }
    }

    /**
     * Backs taxiProvider for injectVoiceControllerProvider; each get() re-reads getVoiceManager()
     * and throws on null.
     */
    private static final class TaxiProvider implements Provider<VoiceManager> {
      private final AppComponent appComponent;

      TaxiProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public VoiceManager get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getVoiceManager());
      }
    }
  }
}

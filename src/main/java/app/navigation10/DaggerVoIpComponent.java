/*
 * Wires a VoIpCallActivity from an AppComponent. The Builder takes the component, build() creates
 * VoIpComponentImpl, and inject() hands the activity its dependencies. Most dependencies reach the
 * activity as Provider objects, one small class per type. Each provider calls the matching
 * AppComponent accessor on every get() and rejects a null result, so nothing is fetched until the
 * activity asks. Location access, the VoIP feature and the event tracker are fetched and
 * null-checked during injection itself. The only state is the AppComponent reference and the
 * provider fields, all set once in the constructor before any inject call.
 */
package app.navigation10;

import android.app.Activity;
import app.config.AppConfig;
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
import analytics.MapProvider;
import countdown.CountDownController;
import inappreview.InAppReviewLauncher;
import permission.flow.PermissionAnalytics;
import account.AccountRepository;
import voip.VoIpCallAnalyticsBinder;
import com.quararo.voip.VoIpCallActivity;
import com.priravik.driver.ui.activities.InjectorsKt;
import component.AppComponent;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class DaggerVoIpComponent {
  /**
   * Each call returns a new Builder. Nothing is shared between builders or between the components
   * they produce.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until setModule is called, and build() refuses to proceed while it is null.
     */
    private AppComponent module;

    private Builder() {
    }

    /**
     * Rejects null at once with a NullPointerException, so a bad argument fails here rather than
     * at build(). Calling it again replaces the earlier component. It returns this so calls chain,
     * as in builder().setModule(c).build().
     */
    public Builder setModule(AppComponent module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public VoIpInjector build() {
      // Throws IllegalStateException naming AppComponent when setModule was never called. This
      // stops a component being built that would only fail later inside a provider.
      Preconditions.checkBuilderRequirement(module, AppComponent.class);
      // Every build() makes a separate VoIpComponentImpl. Components built from the same
      // AppComponent still read the same dependencies through it.
      return new VoIpComponentImpl(module);
    }
  }

  /**
   * Implements VoIpInjector by reading every dependency from the wrapped AppComponent. It caches
   * no dependency objects; it keeps only providers that call back into that component.
   */
  private static final class VoIpComponentImpl implements VoIpInjector {
    /**
     * injectActivity and createHelper also read this directly, for the values that are not passed
     * as providers.
     */
    private final AppComponent module;

    private final VoIpComponentImpl self = this;

    /**
     * Each provider field is paired with a type as written, for example callTimerProvider supplies
     * DriverController. The field name alone does not tell which AppComponent accessor backs it,
     * so check the type.
     */
    private Provider<DriverController> callTimerProvider;

    private Provider<SessionTimer> audioRouteProvider;

    private Provider<OfflineMapSourceInteractor> sipClientProvider;

    private Provider<CommandScheduler> ringtoneProvider;

    private Provider<CountDownController> userProfileProvider;

    private Provider<OfflineMapWatcher> sessionProvider;

    private Provider<LocationThemeController> notificationProvider;

    private Provider<DriverRepository> settingsProvider;

    private Provider<CurrentNameHolder> permissionProvider;

    private Provider<DriveActionController> locationProvider;

    private Provider<LiveDataHolder> driverStateProvider;

    private Provider<PushEvents> analyticsProvider;

    private Provider<AccountRepository> networkProvider;

    private Provider<MapProvider> storageProvider;

    private Provider<EventTracker> contextProvider;

    private Provider<InAppReviewLauncher> clockProvider;

    private Provider<AppConfig> configProvider;

    private Provider<VoiceManager> taskRunnerProvider;

    private VoIpComponentImpl(AppComponent module) {
      // Must be assigned before injectActivity reads it. initialize receives the same reference as
      // a parameter.
      this.module = module;

      initialize(module);
    }

    /**
     * Creates each provider once, for the life of the component. The providers only store the
     * component, so construction calls no AppComponent accessor and cannot fail on a null
     * dependency.
     */
    private void initialize(final AppComponent module) {
      this.callTimerProvider = new CallTimerProvider(module);
      this.audioRouteProvider = new AudioRouteProvider(module);
      this.sipClientProvider = new SipClientProvider(module);
      this.ringtoneProvider = new RingtoneProvider(module);
      this.userProfileProvider = new UserProfileProvider(module);
      this.sessionProvider = new SessionProvider(module);
      this.notificationProvider = new NotificationProvider(module);
      this.settingsProvider = new SettingsProvider(module);
      this.permissionProvider = new PermissionProvider(module);
      this.locationProvider = new LocationProvider(module);
      this.driverStateProvider = new DriverStateProvider(module);
      this.analyticsProvider = new AnalyticsProvider(module);
      this.networkProvider = new NetworkProvider(module);
      this.storageProvider = new StorageProvider(module);
      this.contextProvider = new ContextProvider(module);
      this.clockProvider = new ClockProvider(module);
      this.configProvider = new ConfigProvider(module);
      this.taskRunnerProvider = new TaskRunnerProvider(module);
    }

    /**
     * Hands the activity eighteen Provider objects and two values fetched now, then binds
     * analytics. It returns the same instance it received.
     */
    private VoIpCallActivity injectActivity(VoIpCallActivity instance) {
      // Only the provider object is stored here. module.driverController() runs when the activity
      // calls get(), so a null from it surfaces as a NullPointerException at that later call, not
      // during injection.
      InjectorsKt.injectApplicationHolderProvider(instance, this.callTimerProvider);
      InjectorsKt.injectUserActivityProvider(instance, this.audioRouteProvider);
      InjectorsKt.injectMapSourceInteractorProvider(instance, this.sipClientProvider);
      InjectorsKt.injectCommandInvokerProvider(instance, this.ringtoneProvider);
      InjectorsKt.injectCountDownControllerProvider(instance, this.userProfileProvider);
      InjectorsKt.injectCurrentCityMapChangesProvider(instance, this.sessionProvider);
      InjectorsKt.injectThemeControllerProvider(instance, this.notificationProvider);
      InjectorsKt.injectMainScreenRouterProvider(instance, this.settingsProvider);
      InjectorsKt.injectCurrentScreenRepositoryProvider(instance, this.permissionProvider);
      InjectorsKt.injectDriveActionControllerProvider(instance, this.locationProvider);
      InjectorsKt.injectCityControllerProvider(instance, this.driverStateProvider);
      InjectorsKt.injectAppEventProvider(instance, this.analyticsProvider);
      InjectorsKt.injectMapFilesAnalyticsProvider(instance, this.networkProvider);
      InjectorsKt.injectUserInfoAnalyticsProvider(instance, this.storageProvider);
      InjectorsKt.injectAnalyticsProvider(instance, this.contextProvider);
      InjectorsKt.injectInAppReviewDelegate(instance, this.clockProvider);
      // Unlike the provider-based injections, module.locationAccess() is called at once. A null
      // result aborts injection with a NullPointerException, and the members after this line are
      // left unset.
      InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(module.locationAccess()));
      InjectorsKt.injectConfigurationApkProvider(instance, this.configProvider);
      InjectorsKt.injectVoiceControllerProvider(instance, this.taskRunnerProvider);
      // Fetched eagerly, like locationAccess, so the activity receives the value itself rather
      // than a provider.
      InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(module.voIpFeature()));
      // createHelper builds a new PermissionAnalytics for each injection, so two injected
      // activities never share one.
      VoIpCallAnalyticsBinder.bindPermissionAnalytics(instance, createHelper());
      // Calls module.eventTracker() again, separately from the call inside createHelper. Whether
      // both see the same tracker depends on what AppComponent returns.
      VoIpCallAnalyticsBinder.bind(instance, Preconditions.checkNotNullFromComponent(module.eventTracker()));
      return instance;
    }

    /**
     * Null-checks the tracker before construction, so a missing tracker fails here rather than
     * inside PermissionAnalytics.
     */
    private PermissionAnalytics createHelper() {
      return new PermissionAnalytics(Preconditions.checkNotNullFromComponent(module.eventTracker()));
    }

    /**
     * Casts without checking the type. Passing any Activity that is not a VoIpCallActivity throws
     * ClassCastException before injection starts.
     */
    @Override
    public void inject(Activity activity) {
      inject((VoIpCallActivity)activity);
    }

    /**
     * Typed overload that the cast above dispatches to. The instance returned by injectActivity is
     * dropped, since the activity is filled in place.
     */
    public void inject(VoIpCallActivity activity) {
      injectActivity(activity);
    }

    /**
     * Every nested provider has this shape: it holds the AppComponent and nothing else. Being
     * static, it keeps no reference to the component implementation.
     */
    private static final class CallTimerProvider implements Provider<DriverController> {
      private final AppComponent module;

      CallTimerProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public DriverController get() {
        // Throws NullPointerException if the accessor returns null. Otherwise the result is
        // returned as is, with no memoizing, so three get() calls mean three accessor calls.
        return Preconditions.checkNotNullFromComponent(module.driverController());
      }
    }

    /**
     * Supplies SessionTimer under the audioRouteProvider field, and reaches the activity through
     * injectUserActivityProvider.
     */
    private static final class AudioRouteProvider implements Provider<SessionTimer> {
      private final AppComponent module;

      AudioRouteProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public SessionTimer get() {
        return Preconditions.checkNotNullFromComponent(module.sessionTimer());
      }
    }

    /**
     * Supplies OfflineMapSourceInteractor and is wired to injectMapSourceInteractorProvider.
     */
    private static final class SipClientProvider implements Provider<OfflineMapSourceInteractor> {
      private final AppComponent module;

      SipClientProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public OfflineMapSourceInteractor get() {
        return Preconditions.checkNotNullFromComponent(module.offlineMapSourceInteractor());
      }
    }

    private static final class RingtoneProvider implements Provider<CommandScheduler> {
      private final AppComponent module;

      RingtoneProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public CommandScheduler get() {
        return Preconditions.checkNotNullFromComponent(module.commandScheduler());
      }
    }

    /**
     * Supplies CountDownController under userProfileProvider, passed through
     * injectCountDownControllerProvider.
     */
    private static final class UserProfileProvider implements Provider<CountDownController> {
      private final AppComponent module;

      UserProfileProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public CountDownController get() {
        return Preconditions.checkNotNullFromComponent(module.countDownController());
      }
    }

    private static final class SessionProvider implements Provider<OfflineMapWatcher> {
      private final AppComponent module;

      SessionProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public OfflineMapWatcher get() {
        return Preconditions.checkNotNullFromComponent(module.offlineMapWatcher());
      }
    }

    private static final class NotificationProvider implements Provider<LocationThemeController> {
      private final AppComponent module;

      NotificationProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public LocationThemeController get() {
        return Preconditions.checkNotNullFromComponent(module.locationThemeController());
      }
    }

    /**
     * Supplies DriverRepository under settingsProvider, which the activity receives as its main
     * screen router provider.
     */
    private static final class SettingsProvider implements Provider<DriverRepository> {
      private final AppComponent module;

      SettingsProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public DriverRepository get() {
        return Preconditions.checkNotNullFromComponent(module.driverRepository());
      }
    }

    private static final class PermissionProvider implements Provider<CurrentNameHolder> {
      private final AppComponent module;

      PermissionProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public CurrentNameHolder get() {
        return Preconditions.checkNotNullFromComponent(module.currentNameHolder());
      }
    }

    private static final class LocationProvider implements Provider<DriveActionController> {
      private final AppComponent module;

      LocationProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public DriveActionController get() {
        return Preconditions.checkNotNullFromComponent(module.driveActionController());
      }
    }

    private static final class DriverStateProvider implements Provider<LiveDataHolder> {
      private final AppComponent module;

      DriverStateProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public LiveDataHolder get() {
        return Preconditions.checkNotNullFromComponent(module.liveDataHolder());
      }
    }

    /**
     * Supplies PushEvents under analyticsProvider, delivered through injectAppEventProvider.
     */
    private static final class AnalyticsProvider implements Provider<PushEvents> {
      private final AppComponent module;

      AnalyticsProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public PushEvents get() {
        return Preconditions.checkNotNullFromComponent(module.pushEvents());
      }
    }

    private static final class NetworkProvider implements Provider<AccountRepository> {
      private final AppComponent module;

      NetworkProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public AccountRepository get() {
        return Preconditions.checkNotNullFromComponent(module.accountRepository());
      }
    }

    private static final class StorageProvider implements Provider<MapProvider> {
      private final AppComponent module;

      StorageProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public MapProvider get() {
        return Preconditions.checkNotNullFromComponent(module.mapProvider());
      }
    }

    /**
     * Reads module.eventTracker(), the same accessor injectActivity calls directly for the binder
     * and for PermissionAnalytics. The tracker therefore reaches the activity by three routes.
     */
    private static final class ContextProvider implements Provider<EventTracker> {
      private final AppComponent module;

      ContextProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public EventTracker get() {
        return Preconditions.checkNotNullFromComponent(module.eventTracker());
      }
    }

    private static final class ClockProvider implements Provider<InAppReviewLauncher> {
      private final AppComponent module;

      ClockProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public InAppReviewLauncher get() {
        return Preconditions.checkNotNullFromComponent(module.inAppReviewLauncher());
      }
    }

    /**
     * Supplies AppConfig and is delivered through injectConfigurationApkProvider, so the
     * configuration is read only when the activity calls get().
     */
    private static final class ConfigProvider implements Provider<AppConfig> {
      private final AppComponent module;

      ConfigProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public AppConfig get() {
        return Preconditions.checkNotNullFromComponent(module.appConfig());
      }
    }

    /**
     * The last provider created in initialize, wired to injectVoiceControllerProvider. Like the
     * others, it calls module.voiceManager() anew on each get().
     */
    private static final class TaskRunnerProvider implements Provider<VoiceManager> {
      private final AppComponent module;

      TaskRunnerProvider(AppComponent module) {
        this.module = module;
      }

      @Override
      public VoiceManager get() {
        return Preconditions.checkNotNullFromComponent(module.voiceManager());
      }
    }
  }
}

/*
 * Builds the injector for SystemPermissionPreferencesActivity from an app.di.AppComponent. Callers
 * go through builder(), setAppComponent and build, then call inject with the activity.
 * Construction wraps eighteen AppComponent accessors in small Provider classes. Injection hands
 * those providers to the activity through InjectorsKt, so the objects behind them are fetched from
 * AppComponent only when get is called, while two other values are fetched and null-checked during
 * injection itself. The only state is the AppComponent reference and the provider fields, all set
 * once when the component is constructed.
 */
package app.component2;

import android.app.Activity;

import com.quararo.preferences.permissions.SystemPermissionPreferencesActivity;
import com.priravik.driver.ui.activities.InjectorsKt;

import account.AccountRepository;
import app.di.AppComponent;
import app.driver2.DriverController;
import app.session2.SessionTimer;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.scheduler.CommandScheduler;
import countdown.CountDownController;
import app.state2.OfflineMapWatcher;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.state.CurrentNameHolder;
import app.order.actions.DriveActionController;
import app.state2.LiveDataHolder;
import app.lanlanor.PushEvents;
import analytics.MapProvider;
import analytics.EventTracker;
import inappreview.InAppReviewLauncher;
import app.config.AppConfig;
import app.driver.location.VoiceManager;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * This class only hosts builder() and its nested types; the working injector is the ComponentImpl
 * that Builder.build returns.
 */
public abstract class PermissionComponent {
  /**
   * Returns a fresh Builder on every call, so no builder state carries over between separate
   * component builds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The private constructor means builder() is the only way to obtain one.
   */
  public static final class Builder {
    /**
     * Stays null until setAppComponent runs; build refuses to continue while it is null.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A null argument throws NullPointerException at once. The method returns this builder for
     * chaining, and calling it again replaces the earlier component.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if setAppComponent was never called. Each call builds a new
     * ComponentImpl with its own providers around the same AppComponent.
     */
    public SystemPermissionPreferencesInjector build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ComponentImpl(appComponent);
    }
  }

  /**
   * Holds the AppComponent and one provider per injected value; none of these fields is reassigned
   * after the constructor.
   */
  private static final class ComponentImpl implements SystemPermissionPreferencesInjector {
    private final AppComponent appComponent;

    private final ComponentImpl self = this;

    /**
     * These fields use the raw Provider type, so what each one yields is fixed only by the class
     * assigned to it in initialize, not by its declared type.
     */
    private Provider sessionProvider;

    private Provider configProvider;

    private Provider navigatorProvider;

    private Provider preferencesProvider;

    private Provider resourceProvider;

    private Provider viewModelProvider;

    private Provider analyticsProvider;

    private Provider networkProvider;

    private Provider databaseProvider;

    private Provider locationProvider;

    private Provider stateHolderProvider;

    private Provider factoryProvider;

    private Provider clockProvider;

    private Provider scopeProvider;

    private Provider contextProvider;

    private Provider securityProvider;

    private Provider apiClientProvider;

    private Provider routerProvider;

    private ComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      // initialize runs inside the constructor, so every provider field is set before inject can
      // be reached.
      initialize(appComponentParam);
    }

    /**
     * Creates one provider per field, all holding the same AppComponent. The field names do not
     * match the returned types; for example, sessionProvider yields DriverController and
     * configProvider yields SessionTimer.
     */
    private void initialize(final AppComponent appComponentParam) {
      this.sessionProvider = new SessionProvider(appComponentParam);
      this.configProvider = new ConfigProvider(appComponentParam);
      this.navigatorProvider = new NavigatorProvider(appComponentParam);
      this.preferencesProvider = new PreferencesProvider(appComponentParam);
      this.resourceProvider = new ResourceProvider(appComponentParam);
      this.viewModelProvider = new ViewModelProvider(appComponentParam);
      this.analyticsProvider = new AnalyticsProvider(appComponentParam);
      this.networkProvider = new NetworkProvider(appComponentParam);
      this.databaseProvider = new DatabaseProvider(appComponentParam);
      this.locationProvider = new LocationProvider(appComponentParam);
      this.stateHolderProvider = new StateHolderProvider(appComponentParam);
      this.factoryProvider = new FactoryProvider(appComponentParam);
      this.clockProvider = new ClockProvider(appComponentParam);
      this.scopeProvider = new ScopeProvider(appComponentParam);
      this.contextProvider = new ContextProvider(appComponentParam);
      this.securityProvider = new SecurityProvider(appComponentParam);
      this.apiClientProvider = new ApiClientProvider(appComponentParam);
      this.routerProvider = new RouterProvider(appComponentParam);
    }

    /**
     * Casts the activity, so passing any other Activity class throws ClassCastException.
     */
    @Override
    public void inject(Activity activity) {
      injectActivity((SystemPermissionPreferencesActivity) activity);
    }

    public void injectActivity(SystemPermissionPreferencesActivity activity) {
      injectPermissionActivity(activity);
    }

    /**
     * Hands the providers and two immediate values to the activity, in the order below. The
     * instance is returned, but injectActivity ignores it.
     */
    private SystemPermissionPreferencesActivity injectPermissionActivity(
        SystemPermissionPreferencesActivity instance) {
      // The calls are paired by position only; with raw Provider types, giving a setter the wrong
      // provider still compiles and passes the activity a different object type.
      InjectorsKt.injectApplicationHolderProvider(instance, sessionProvider);
      InjectorsKt.injectUserActivityProvider(instance, configProvider);
      InjectorsKt.injectMapSourceInteractorProvider(instance, navigatorProvider);
      InjectorsKt.injectCommandInvokerProvider(instance, preferencesProvider);
      InjectorsKt.injectCountDownControllerProvider(instance, resourceProvider);
      InjectorsKt.injectCurrentCityMapChangesProvider(instance, viewModelProvider);
      InjectorsKt.injectThemeControllerProvider(instance, analyticsProvider);
      InjectorsKt.injectMainScreenRouterProvider(instance, networkProvider);
      InjectorsKt.injectCurrentScreenRepositoryProvider(instance, databaseProvider);
      InjectorsKt.injectDriveActionControllerProvider(instance, locationProvider);
      InjectorsKt.injectCityControllerProvider(instance, stateHolderProvider);
      InjectorsKt.injectAppEventProvider(instance, factoryProvider);
      InjectorsKt.injectMapFilesAnalyticsProvider(instance, clockProvider);
      InjectorsKt.injectUserInfoAnalyticsProvider(instance, scopeProvider);
      InjectorsKt.injectAnalyticsProvider(instance, contextProvider);
      InjectorsKt.injectInAppReviewDelegate(instance, securityProvider);
      // Unlike the provider-backed values, locationAccess is read now, and a null result throws
      // NullPointerException during injection.
      InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(appComponent.locationAccess()));
      InjectorsKt.injectConfigurationApkProvider(instance, apiClientProvider);
      InjectorsKt.injectVoiceControllerProvider(instance, routerProvider);
      // activityHelper is also read and null-checked right away, and it fills the setter named
      // injectVoipFeature.
      InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.activityHelper()));
      return instance;
    }

    /**
     * Each call to get asks AppComponent for driverController again and returns the result.
     * Nothing is cached in this provider, and a null result throws NullPointerException. The other
     * providers below follow the same pattern.
     */
    private static final class SessionProvider implements Provider {
      private final AppComponent appComponent;

      SessionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriverController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.driverController());
      }
    }

    /**
     * Yields SessionTimer, which reaches the activity through injectUserActivityProvider.
     */
    private static final class ConfigProvider implements Provider {
      private final AppComponent appComponent;

      ConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionTimer get() {
        return Preconditions.checkNotNullFromComponent(appComponent.sessionTimer());
      }
    }

    /**
     * Yields OfflineMapSourceInteractor for injectMapSourceInteractorProvider.
     */
    private static final class NavigatorProvider implements Provider {
      private final AppComponent appComponent;

      NavigatorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OfflineMapSourceInteractor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.offlineMapSourceInteractor());
      }
    }

    /**
     * Yields CommandScheduler, passed to injectCommandInvokerProvider.
     */
    private static final class PreferencesProvider implements Provider {
      private final AppComponent appComponent;

      PreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CommandScheduler get() {
        return Preconditions.checkNotNullFromComponent(appComponent.commandScheduler());
      }
    }

    /**
     * Yields CountDownController for injectCountDownControllerProvider.
     */
    private static final class ResourceProvider implements Provider {
      private final AppComponent appComponent;

      ResourceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CountDownController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.countDownController());
      }
    }

    /**
     * Yields OfflineMapWatcher, passed to injectCurrentCityMapChangesProvider.
     */
    private static final class ViewModelProvider implements Provider {
      private final AppComponent appComponent;

      ViewModelProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OfflineMapWatcher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.offlineMapWatcher());
      }
    }

    /**
     * Yields LocationThemeController, which reaches the activity through
     * injectThemeControllerProvider.
     */
    private static final class AnalyticsProvider implements Provider {
      private final AppComponent appComponent;

      AnalyticsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LocationThemeController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.locationThemeController());
      }
    }

    /**
     * Yields DriverRepository, passed to injectMainScreenRouterProvider.
     */
    private static final class NetworkProvider implements Provider {
      private final AppComponent appComponent;

      NetworkProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriverRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.driverRepository());
      }
    }

    /**
     * Yields CurrentNameHolder for injectCurrentScreenRepositoryProvider.
     */
    private static final class DatabaseProvider implements Provider {
      private final AppComponent appComponent;

      DatabaseProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CurrentNameHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.currentNameHolder());
      }
    }

    /**
     * Yields DriveActionController for injectDriveActionControllerProvider.
     */
    private static final class LocationProvider implements Provider {
      private final AppComponent appComponent;

      LocationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriveActionController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.driveActionController());
      }
    }

    /**
     * Yields LiveDataHolder, passed to injectCityControllerProvider.
     */
    private static final class StateHolderProvider implements Provider {
      private final AppComponent appComponent;

      StateHolderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LiveDataHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.liveDataHolder());
      }
    }

    /**
     * Yields PushEvents, which reaches the activity through injectAppEventProvider.
     */
    private static final class FactoryProvider implements Provider {
      private final AppComponent appComponent;

      FactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PushEvents get() {
        return Preconditions.checkNotNullFromComponent(appComponent.pushEvents());
      }
    }

    /**
     * Yields AccountRepository, passed to injectMapFilesAnalyticsProvider.
     */
    private static final class ClockProvider implements Provider {
      private final AppComponent appComponent;

      ClockProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.accountRepository());
      }
    }

    /**
     * Yields MapProvider for injectUserInfoAnalyticsProvider.
     */
    private static final class ScopeProvider implements Provider {
      private final AppComponent appComponent;

      ScopeProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MapProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.mapProvider());
      }
    }

    /**
     * Yields EventTracker, passed to injectAnalyticsProvider.
     */
    private static final class ContextProvider implements Provider {
      private final AppComponent appComponent;

      ContextProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public EventTracker get() {
        return Preconditions.checkNotNullFromComponent(appComponent.eventTracker());
      }
    }

    /**
     * Yields InAppReviewLauncher for injectInAppReviewDelegate.
     */
    private static final class SecurityProvider implements Provider {
      private final AppComponent appComponent;

      SecurityProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public InAppReviewLauncher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.inAppReviewLauncher());
      }
    }

    /**
     * Yields AppConfig, passed to injectConfigurationApkProvider.
     */
    private static final class ApiClientProvider implements Provider {
      private final AppComponent appComponent;

      ApiClientProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppConfig get() {
        return Preconditions.checkNotNullFromComponent(appComponent.appConfig());
      }
    }

    /**
     * Yields VoiceManager for injectVoiceControllerProvider.
     */
    private static final class RouterProvider implements Provider {
      private final AppComponent appComponent;

      RouterProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public VoiceManager get() {
        return Preconditions.checkNotNullFromComponent(appComponent.voiceManager());
      }
    }
  }
}

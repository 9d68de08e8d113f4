/*
 * Wires a RingtonesActivity from a SessionStartResult app component. The Builder takes the app
 * component, and build() returns a ComponentImpl whose constructor wraps twenty app-component
 * accessors in delegating providers. It then combines two of those providers into one further
 * provider through ResetSoundsViewModelFactory. inject(Activity) casts to RingtonesActivity and
 * passes eighteen providers and two values fetched at once through InjectorsKt, then the combined
 * provider through ChatListFragmentInjector. Each delegating provider keeps only the app component
 * and asks it again on every get(), so dependencies are resolved when the activity uses them, not
 * when it is injected.
 */
package app.component2;

import android.app.Activity;

import com.quararo.preferences.audio.RingtonesActivity;

import account.AccountRepository;
import analytics.EventTracker;
import analytics.MapProvider;
import app.config.AppConfig;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.media.UriSyncAll;
import app.order.actions.DriveActionController;
import app.lanlanor.PushEvents;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.settings.RingtoneSettings;
import app.sound.ChatListFragmentInjector;
import app.sound.ResetSoundsViewModelFactory;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import countdown.CountDownController;
import inappreview.InAppReviewLauncher;
import com.priravik.driver.ui.activities.InjectorsKt;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Stateless entry point; callers reach the private implementation only through builder() and the
 * SessionDataSetter it returns.
 */
public abstract class RingtonesActivityComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Null until setAppComponent runs; build() checks it.
     */
    private SessionStartResult appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException if setAppComponent was never called. Each call yields a new
     * ComponentImpl with its own providers over the same app component.
     */
    public SessionDataSetter build() {
      Preconditions.checkBuilderRequirement(appComponent, SessionStartResult.class);
      return new ComponentImpl(appComponent);
    }

    public Builder setAppComponent(SessionStartResult appComponent) {
      // Rejects null at once with NullPointerException; a second call overwrites the first value,
      // and the builder is returned for chaining.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Holds the app component and the provider objects built in its constructor;
   * injectRingtonesActivity is the only path that uses them.
   */
  private static final class ComponentImpl implements SessionDataSetter {
    private final SessionStartResult appComponent;

    private final ComponentImpl self = this;

    /**
     * Each Provider field is assigned once in initialize and read when an activity is injected.
     * The same provider objects are therefore handed to every activity this component injects.
     */
    private Provider settingsProvider;

    private Provider locationProvider;

    private Provider networkProvider;

    private Provider databaseProvider;

    private Provider storageProvider;

    private Provider cacheProvider;

    private Provider analyticsProvider;

    private Provider clockProvider;

    private Provider logProvider;

    private Provider dispatcherProvider;

    private Provider cacheManagerProvider;

    private Provider resourceProvider;

    private Provider bundleProvider;

    private Provider sessionProvider;

    private Provider authProvider;

    private Provider billingProvider;

    private Provider eventBusProvider;

    private Provider preferencesProvider;

    private Provider hostProvider;

    private Provider routerProvider;

    /**
     * Built from hostProvider and routerProvider, which this class uses nowhere else.
     */
    private Provider combinedProvider;

    private ComponentImpl(SessionStartResult appComponent) {

      this.appComponent = appComponent;
      // Must run in the constructor so no inject call sees an unset provider field.
      initialize(appComponent);
    }

    // Creates the providers that delegate to the parent component.
    private void initialize(final SessionStartResult appComponent) {
      // The first eighteen providers line up, in this same order, with the InjectorsKt calls in
      // injectActivity, apart from the two values that method fetches directly.
      this.settingsProvider = new SettingsProvider(appComponent);
      this.locationProvider = new LocationProvider(appComponent);
      this.networkProvider = new NetworkProvider(appComponent);
      this.databaseProvider = new DatabaseProvider(appComponent);
      this.storageProvider = new StorageProvider(appComponent);
      this.cacheProvider = new CacheProvider(appComponent);
      this.analyticsProvider = new AnalyticsProvider(appComponent);
      this.clockProvider = new ClockProvider(appComponent);
      this.logProvider = new LogProvider(appComponent);
      this.dispatcherProvider = new DispatcherProvider(appComponent);
      this.cacheManagerProvider = new CacheManagerProvider(appComponent);
      this.resourceProvider = new ResourceProvider(appComponent);
      this.bundleProvider = new BundleProvider(appComponent);
      this.sessionProvider = new SessionProvider(appComponent);
      this.authProvider = new AuthProvider(appComponent);
      this.billingProvider = new BillingProvider(appComponent);
      this.eventBusProvider = new EventBusProvider(appComponent);
      this.preferencesProvider = new PreferencesProvider(appComponent);
      this.hostProvider = new HostProvider(appComponent);
      // hostProvider and routerProvider must exist before ResetSoundsViewModelFactory.create on
      // the next line, which takes them as arguments.
      this.routerProvider = new RouterProvider(appComponent);
      this.combinedProvider = ResetSoundsViewModelFactory.create(hostProvider, routerProvider);
    }

    private RingtonesActivity injectActivity(RingtonesActivity instance) {
      // The provider fields are passed as providers, not values, so each dependency is looked up
      // on the app component only when the activity calls get(), never during this method.
      InjectorsKt.injectApplicationHolderProvider(instance, settingsProvider);
      InjectorsKt.injectUserActivityProvider(instance, locationProvider);
      InjectorsKt.injectMapSourceInteractorProvider(instance, networkProvider);
      InjectorsKt.injectCommandInvokerProvider(instance, databaseProvider);
      InjectorsKt.injectCountDownControllerProvider(instance, storageProvider);
      InjectorsKt.injectCurrentCityMapChangesProvider(instance, cacheProvider);
      InjectorsKt.injectThemeControllerProvider(instance, analyticsProvider);
      InjectorsKt.injectMainScreenRouterProvider(instance, clockProvider);
      InjectorsKt.injectCurrentScreenRepositoryProvider(instance, logProvider);
      InjectorsKt.injectDriveActionControllerProvider(instance, dispatcherProvider);
      InjectorsKt.injectCityControllerProvider(instance, cacheManagerProvider);
      InjectorsKt.injectAppEventProvider(instance, resourceProvider);
      InjectorsKt.injectMapFilesAnalyticsProvider(instance, bundleProvider);
      InjectorsKt.injectUserInfoAnalyticsProvider(instance, sessionProvider);
      InjectorsKt.injectAnalyticsProvider(instance, authProvider);
      InjectorsKt.injectInAppReviewDelegate(instance, billingProvider);
      // Unlike the providers, locationAccess is fetched from the app component right now. A null
      // result throws NullPointerException in the middle of injection, after the members above
      // have already been set.
      InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(appComponent.locationAccess()));
      InjectorsKt.injectConfigurationApkProvider(instance, eventBusProvider);
      InjectorsKt.injectVoiceControllerProvider(instance, preferencesProvider);
      // voipFeature is also fetched eagerly, with the same null check.
      InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.voipFeature()));
      // The combined provider goes last, through ChatListFragmentInjector rather than InjectorsKt.
      ChatListFragmentInjector.inject(instance, combinedProvider);
      return instance;
    }

    @Override
    public void inject(Activity activity) {
      // Any Activity that is not a RingtonesActivity fails with ClassCastException before a single
      // member is set.
      injectRingtonesActivity((RingtonesActivity) activity);
    }

    public void injectRingtonesActivity(RingtonesActivity activity) {
      injectActivity(activity);
    }

    /**
     * Every nested provider keeps only the app component and calls one of its accessors on each
     * get(); nothing is cached here, and a null return throws NullPointerException. This one
     * returns driverController for injectApplicationHolderProvider.
     */
    private static final class SettingsProvider implements Provider {
      private final SessionStartResult appComponent;

      SettingsProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriverController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.driverController());
      }
    }

    /**
     * Returns sessionTimer, handed to injectUserActivityProvider; each get() asks the app
     * component again.
     */
    private static final class LocationProvider implements Provider {
      private final SessionStartResult appComponent;

      LocationProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionTimer get() {
        return Preconditions.checkNotNullFromComponent(appComponent.sessionTimer());
      }
    }

    /**
     * Returns offlineMapSourceInteractor, handed to injectMapSourceInteractorProvider.
     */
    private static final class NetworkProvider implements Provider {
      private final SessionStartResult appComponent;

      NetworkProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OfflineMapSourceInteractor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.offlineMapSourceInteractor());
      }
    }

    /**
     * Returns commandScheduler, handed to injectCommandInvokerProvider.
     */
    private static final class DatabaseProvider implements Provider {
      private final SessionStartResult appComponent;

      DatabaseProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CommandScheduler get() {
        return Preconditions.checkNotNullFromComponent(appComponent.commandScheduler());
      }
    }

    /**
     * Returns countDownController, handed to injectCountDownControllerProvider.
     */
    private static final class StorageProvider implements Provider {
      private final SessionStartResult appComponent;

      StorageProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CountDownController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.countDownController());
      }
    }

    /**
     * Returns offlineMapWatcher, handed to injectCurrentCityMapChangesProvider.
     */
    private static final class CacheProvider implements Provider {
      private final SessionStartResult appComponent;

      CacheProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OfflineMapWatcher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.offlineMapWatcher());
      }
    }

    /**
     * Returns locationThemeController, handed to injectThemeControllerProvider.
     */
    private static final class AnalyticsProvider implements Provider {
      private final SessionStartResult appComponent;

      AnalyticsProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LocationThemeController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.locationThemeController());
      }
    }

    /**
     * Returns driverRepository, handed to injectMainScreenRouterProvider.
     */
    private static final class ClockProvider implements Provider {
      private final SessionStartResult appComponent;

      ClockProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriverRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.driverRepository());
      }
    }

    /**
     * Returns currentNameHolder, handed to injectCurrentScreenRepositoryProvider.
     */
    private static final class LogProvider implements Provider {
      private final SessionStartResult appComponent;

      LogProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CurrentNameHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.currentNameHolder());
      }
    }

    /**
     * Returns driveActionController, handed to injectDriveActionControllerProvider.
     */
    private static final class DispatcherProvider implements Provider {
      private final SessionStartResult appComponent;

      DispatcherProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriveActionController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.driveActionController());
      }
    }

    /**
     * Returns liveDataHolder, handed to injectCityControllerProvider.
     */
    private static final class CacheManagerProvider implements Provider {
      private final SessionStartResult appComponent;

      CacheManagerProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LiveDataHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.liveDataHolder());
      }
    }

    /**
     * Returns pushEvents, handed to injectAppEventProvider.
     */
    private static final class ResourceProvider implements Provider {
      private final SessionStartResult appComponent;

      ResourceProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PushEvents get() {
        return Preconditions.checkNotNullFromComponent(appComponent.pushEvents());
      }
    }

    /**
     * Returns accountRepository, handed to injectMapFilesAnalyticsProvider.
     */
    private static final class BundleProvider implements Provider {
      private final SessionStartResult appComponent;

      BundleProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.accountRepository());
      }
    }

    /**
     * Returns mapProvider, handed to injectUserInfoAnalyticsProvider.
     */
    private static final class SessionProvider implements Provider {
      private final SessionStartResult appComponent;

      SessionProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MapProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.mapProvider());
      }
    }

    /**
     * Returns eventTracker, handed to injectAnalyticsProvider.
     */
    private static final class AuthProvider implements Provider {
      private final SessionStartResult appComponent;

      AuthProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public EventTracker get() {
        return Preconditions.checkNotNullFromComponent(appComponent.eventTracker());
      }
    }

    /**
     * Returns inAppReviewLauncher, handed to injectInAppReviewDelegate.
     */
    private static final class BillingProvider implements Provider {
      private final SessionStartResult appComponent;

      BillingProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public InAppReviewLauncher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.inAppReviewLauncher());
      }
    }

    /**
     * Returns appConfig, handed to injectConfigurationApkProvider.
     */
    private static final class EventBusProvider implements Provider {
      private final SessionStartResult appComponent;

      EventBusProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppConfig get() {
        return Preconditions.checkNotNullFromComponent(appComponent.appConfig());
      }
    }

    /**
     * Returns voiceManager, handed to injectVoiceControllerProvider, the last InjectorsKt provider
     * set.
     */
    private static final class PreferencesProvider implements Provider {
      private final SessionStartResult appComponent;

      PreferencesProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public VoiceManager get() {
        return Preconditions.checkNotNullFromComponent(appComponent.voiceManager());
      }
    }

    /**
     * Returns ringtoneSettings and serves only as the first argument of
     * ResetSoundsViewModelFactory.create.
     */
    private static final class HostProvider implements Provider {
      private final SessionStartResult appComponent;

      HostProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RingtoneSettings get() {
        return Preconditions.checkNotNullFromComponent(appComponent.ringtoneSettings());
      }
    }

    /**
     * Returns uriSyncAll and serves only as the second argument of
     * ResetSoundsViewModelFactory.create, so the activity reaches it only through
     * combinedProvider.
     */
    private static final class RouterProvider implements Provider {
      private final SessionStartResult appComponent;

      RouterProvider(SessionStartResult appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UriSyncAll get() {
        return Preconditions.checkNotNullFromComponent(appComponent.uriSyncAll());
      }
    }
  }
}

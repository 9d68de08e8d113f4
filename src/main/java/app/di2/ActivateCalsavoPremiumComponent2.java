/*
 * Fills the dependency fields of ActivateCalsavoPremiumActivity from an AppComponent. It follows
 * the route builder(), appComponent(...), then build(), which returns the implementation typed as
 * CalsavoModule. The implementation turns eighteen AppComponent accessors into Provider objects
 * when it is constructed. When inject runs, it passes those providers, uncalled, to InjectorsKt
 * setters, so each object is fetched only when get() is invoked. Location access and the activity
 * helper are the exceptions and are fetched during injection. The AppComponent reference is the
 * one piece of state shared by the implementation and all its providers.
 */
package app.di2;

import android.app.Activity;

import account.AccountRepository;
import analytics.EventTracker;
import analytics.MapProvider;
import app.component.AppComponent;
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
import countdown.CountDownController;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import inappreview.InAppReviewLauncher;
import com.priravik.driver.ui.activities.InjectorsKt;
import com.quararo.calsavo.activatepremium.ActivateCalsavoPremiumActivity;

/**
 * Entry point for building the injector for ActivateCalsavoPremiumActivity. It is obtained only
 * through builder(), and no dependency is created here; every object comes from the AppComponent
 * given to the builder.
 */
public abstract class ActivateCalsavoPremiumComponent2 {
  /**
   * Returns a new, empty Builder on every call, and the private constructor makes this the only
   * way to obtain one.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Null until set, and build() refuses to proceed while it is still null.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull throws NullPointerException on a null argument, so a missing component is
      // caught at this setter. Calling it again overwrites the earlier component; the builder is
      // returned for chaining.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CalsavoModule build() {
      // Throws IllegalStateException if no component was set. Each successful call constructs a
      // separate implementation over the given component; two build() calls give two injectors
      // whose providers read from one AppComponent.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ActivateCalsavoPremiumComponentImpl(appComponent);
    }
  }

  /**
   * Exposes the Premium activity injector through CalsavoModule. Every provider field is filled by
   * the constructor before the object escapes, so inject() never meets a null provider.
   */
  private static final class ActivateCalsavoPremiumComponentImpl implements CalsavoModule {
    private final ActivateCalsavoPremiumComponentImpl self = this;

    /**
     * Provider fields are written only in initialize() and never reassigned. The get() return type
     * of each provider class, not the raw field type, decides what each yields.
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

    /**
     * Read directly by injectMembers for the two dependencies that are resolved at injection time
     * instead of through providers.
     */
    private final AppComponent appComponent;

    private ActivateCalsavoPremiumComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;

      // The component reaches initialize as a parameter, so ordering against the line above is not
      // required. injectMembers later reads both the stored component and every provider this call
      // creates.
      initialize(appComponent);
    }

    /**
     * Constructing a provider invokes no accessor, so nothing here can throw for a null binding. A
     * null is detected only when the matching get() runs.
     */
    private void initialize(final AppComponent appComponent) {
      this.driverControllerProvider = new DriverControllerProvider(appComponent);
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
    }

    /**
     * The activity's fields end up holding providers, not values. Setter names often differ from
     * the provider type they receive; for instance, the LiveDataHolder provider goes to
     * injectCityControllerProvider. When changing a binding, follow the argument rather than the
     * setter name. The method returns its argument unchanged.
     */
    private ActivateCalsavoPremiumActivity injectMembers(ActivateCalsavoPremiumActivity instance) {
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
      InjectorsKt.injectUserInfoAnalyticsProvider(instance, mapProviderProvider);
      InjectorsKt.injectAnalyticsProvider(instance, eventTrackerProvider);
      InjectorsKt.injectInAppReviewDelegate(instance, inAppReviewLauncherProvider);
      // Evaluated immediately, unlike the provider arguments. A null from locationAccess() throws
      // NullPointerException after sixteen setters have run and before the last three.
      InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(appComponent.locationAccess()));
      InjectorsKt.injectConfigurationApkProvider(instance, appConfigProvider);
      InjectorsKt.injectVoiceControllerProvider(instance, voiceManagerProvider);
      // Last and also eager, so a null activityHelper() fails only after every other field of the
      // activity is already set.
      InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.activityHelper()));
      return instance;
    }

    /**
     * Accepts any Activity, but the cast throws ClassCastException for anything other than
     * ActivateCalsavoPremiumActivity. Pass only that screen.
     */
    @Override
    public void inject(Activity activity) {
      injectPremiumActivity((ActivateCalsavoPremiumActivity) activity);
    }

    /**
     * Direct typed route with no cast; inject(Activity) casts and then forwards here.
     */
    public void injectPremiumActivity(ActivateCalsavoPremiumActivity activity) {
      injectMembers(activity);
    }

    /**
     * Each provider class below holds only the AppComponent and repeats one accessor call per
     * get(). No result is cached at this level, so whether callers see one shared instance or new
     * ones depends on the AppComponent binding.
     */
    private static final class DriverControllerProvider implements Provider {
      private final AppComponent appComponent;

      DriverControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriverController get() {
        // If driverController() returns null, checkNotNullFromComponent throws
        // NullPointerException at the moment get() is called, which may be long after injection
        // finished.
        return Preconditions.checkNotNullFromComponent(appComponent.driverController());
      }
    }

    private static final class SessionTimerProvider implements Provider {
      private final AppComponent appComponent;

      SessionTimerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionTimer get() {
        return Preconditions.checkNotNullFromComponent(appComponent.sessionTimer());
      }
    }

    private static final class OfflineMapSourceInteractorProvider implements Provider {
      private final AppComponent appComponent;

      OfflineMapSourceInteractorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OfflineMapSourceInteractor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.offlineMapSourceInteractor());
      }
    }

    private static final class CommandSchedulerProvider implements Provider {
      private final AppComponent appComponent;

      CommandSchedulerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CommandScheduler get() {
        return Preconditions.checkNotNullFromComponent(appComponent.commandScheduler());
      }
    }

    private static final class CountDownControllerProvider implements Provider {
      private final AppComponent appComponent;

      CountDownControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CountDownController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.countDownController());
      }
    }

    private static final class OfflineMapWatcherProvider implements Provider {
      private final AppComponent appComponent;

      OfflineMapWatcherProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OfflineMapWatcher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.offlineMapWatcher());
      }
    }

    private static final class LocationThemeControllerProvider implements Provider {
      private final AppComponent appComponent;

      LocationThemeControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LocationThemeController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.locationThemeController());
      }
    }

    private static final class DriverRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      DriverRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriverRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.driverRepository());
      }
    }

    private static final class CurrentNameHolderProvider implements Provider {
      private final AppComponent appComponent;

      CurrentNameHolderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CurrentNameHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.currentNameHolder());
      }
    }

    private static final class DriveActionControllerProvider implements Provider {
      private final AppComponent appComponent;

      DriveActionControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriveActionController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.driveActionController());
      }
    }

    private static final class LiveDataHolderProvider implements Provider {
      private final AppComponent appComponent;

      LiveDataHolderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LiveDataHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.liveDataHolder());
      }
    }

    private static final class PushEventsProvider implements Provider {
      private final AppComponent appComponent;

      PushEventsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PushEvents get() {
        return Preconditions.checkNotNullFromComponent(appComponent.pushEvents());
      }
    }

    private static final class AccountRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      AccountRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.accountRepository());
      }
    }

    private static final class MapProviderProvider implements Provider {
      private final AppComponent appComponent;

      MapProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MapProvider get() {
        // This MapProvider is what the activity receives through injectUserInfoAnalyticsProvider,
        // so a change here affects that field.
        return Preconditions.checkNotNullFromComponent(appComponent.mapProvider());
      }
    }

    private static final class EventTrackerProvider implements Provider {
      private final AppComponent appComponent;

      EventTrackerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public EventTracker get() {
        return Preconditions.checkNotNullFromComponent(appComponent.eventTracker());
      }
    }

    private static final class InAppReviewLauncherProvider implements Provider {
      private final AppComponent appComponent;

      InAppReviewLauncherProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public InAppReviewLauncher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.inAppReviewLauncher());
      }
    }

    private static final class AppConfigProvider implements Provider {
      private final AppComponent appComponent;

      AppConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppConfig get() {
        return Preconditions.checkNotNullFromComponent(appComponent.appConfig());
      }
    }

    private static final class VoiceManagerProvider implements Provider {
      private final AppComponent appComponent;

      VoiceManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public VoiceManager get() {
        // As with the other providers, every get() calls voiceManager() again on the shared
        // component, and nothing here keeps an earlier result.
        return Preconditions.checkNotNullFromComponent(appComponent.voiceManager());
      }
    }
  }
}

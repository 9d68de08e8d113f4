/*
 * Builds the object that fills the dependency fields of ActivateCalsavoActivity, taking every
 * dependency from an AppComponent the caller supplies. Control runs through builder(), then
 * appComponent(...), then build(). At construction, the implementation wraps each AppComponent
 * accessor in a small Provider. When inject runs, eighteen of those providers are handed to the
 * activity through InjectorsKt setters, so their objects are looked up only when get() is called
 * on them. Two further dependencies, location access and the activity helper, are looked up during
 * injection itself. The only shared state is the AppComponent reference, held by the
 * implementation and by every provider.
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
import com.quararo.calsavo.activatebase.ActivateCalsavoActivity;

/**
 * Entry point for building the injector for ActivateCalsavoActivity, exposed as CalsavoSubcomponent.
 * It is built only through builder(), and all dependencies come from the supplied AppComponent.
 */
public abstract class ActivateCalsavoComponent2 {
  /**
   * Each call returns a fresh Builder with no AppComponent set, so builders are never shared
   * between injector instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called, and build() checks it before constructing
     * anything.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull throws NullPointerException on a null argument, so a null component fails
      // here rather than at build(). Returning this allows chaining, e.g.
      // builder().appComponent(c).build(). A second call replaces the first value.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CalsavoSubcomponent build() {
      // Throws IllegalStateException when appComponent(...) was never called, since the component
      // is the only required input. Each build() constructs a new implementation, so two calls
      // give two independent injectors that read from the same AppComponent.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ActivateCalsavoComponentImpl(appComponent);
    }
  }

  /**
   * Implements CalsavoSubcomponent. Its state is the AppComponent plus the providers made from it,
   * and none of them is reassigned after construction.
   */
  private static final class ActivateCalsavoComponentImpl implements CalsavoSubcomponent {
    private final ActivateCalsavoComponentImpl self = this;

    /**
     * Each Provider field below is assigned once in initialize() and then passed, uncalled, by
     * injectMembers. The field type is raw, so what each one yields is fixed by its provider
     * class's get().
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
     * Kept for the two dependencies that injectMembers resolves directly rather than through a
     * provider.
     */
    private final AppComponent appComponent;

    private ActivateCalsavoComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;

      // initialize takes the component as a parameter, so it does not depend on the line above.
      // Both the stored field and the providers it creates are read later by injectMembers.
      initialize(appComponent);
    }

    /**
     * Each provider only stores the component reference, so building them calls no AppComponent
     * accessor. This step cannot fail on a null binding; such failures are deferred to the
     * provider's get().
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
     * Each setter receives a provider, so the activity gets lookup objects rather than ready
     * values. Several setter names do not match the type of the provider they receive (the driver
     * controller provider goes to injectApplicationHolderProvider), so trace each binding by the
     * argument passed. Returns the same instance it was given.
     */
    private ActivateCalsavoActivity injectMembers(ActivateCalsavoActivity instance) {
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
      // Unlike the provider arguments around it, this accessor is called now. A null result makes
      // checkNotNullFromComponent throw NullPointerException after the first sixteen setters have
      // already run, leaving the remaining ones uncalled.
      InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(appComponent.locationAccess()));
      InjectorsKt.injectConfigurationApkProvider(instance, appConfigProvider);
      InjectorsKt.injectVoiceControllerProvider(instance, voiceManagerProvider);
      // Also resolved eagerly, as the final step, so a null here fails after every other field has
      // been set on the activity.
      InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.activityHelper()));
      return instance;
    }

    /**
     * The cast throws ClassCastException unless the activity is an ActivateCalsavoActivity. This
     * injector serves that screen only.
     */
    @Override
    public void inject(Activity activity) {
      injectActivity((ActivateCalsavoActivity) activity);
    }

    /**
     * Typed entry point that needs no cast; inject(Activity) forwards here after casting.
     */
    public void injectActivity(ActivateCalsavoActivity activity) {
      injectMembers(activity);
    }

    /**
     * Every nested provider has the same shape: it holds the AppComponent and calls one accessor
     * on each get(). Nothing is cached at this level, so whether repeated calls return the same
     * object depends on how the AppComponent binds it.
     */
    private static final class DriverControllerProvider implements Provider {
      private final AppComponent appComponent;

      DriverControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriverController get() {
        // A null from driverController() makes checkNotNullFromComponent throw
        // NullPointerException when get() is called, not when the activity was injected.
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
        // The AccountRepository from this provider is passed to injectMapFilesAnalyticsProvider,
        // so changing what this provider yields changes that activity field.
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
        // Like every provider here, each get() calls voiceManager() again on the shared component,
        // and no earlier result is remembered.
        return Preconditions.checkNotNullFromComponent(appComponent.voiceManager());
      }
    }
  }
}

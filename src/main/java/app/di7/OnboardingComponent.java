/*
 * Injects the onboarding activity from an AppDependencies object. Impl wraps twenty getters of
 * that object in small provider classes. It then chains the preferences and system parameter
 * wrappers through the onboarding storage provider and OnboardingStepProvider into the onboarding
 * view-model factory provider. inject() passes most wrappers to the activity as providers rather
 * than resolved objects, so their getters run only when the activity calls get(). The location
 * access and voip helper are read at injection time, and the presenter factory and router are
 * built then as well.
 */
package app.di7;

import android.app.Activity;

import app.order.actions.DriveActionController;
import analytics.EventTracker;
import analytics.MapProvider;
import com.quararo.shared_intercity.onboarding.OnboardingActivity;
import com.quararo.shared_intercity.onboarding.OnboardingActivityInjector;
import com.quararo.shared_intercity.onboarding.OnboardingViewModel;
import com.quararo.shared_intercity.onboarding.OnboardingViewModelFactoryImpl;
import com.priravik.driver.ui.activities.InjectorsKt;
import account.AccountRepository;
import com.quararo.onboarding_wizard.OnboardingAnalytics;
import app.config.AppConfig;
import countdown.CountDownController;
import app.driver2.DriverController;
import inappreview.InAppReviewLauncher;
import app.location.LocationAccess;
import app.main.DriverRepository;
import app.memory.SystemParameterSource;
import app.offlinemaps.OfflineMapSourceInteractor;
import onboarding.OnboardingStorageProvider;
import app.onboarding.OnboardingStepProvider;
import app.lanlanor.PushEvents;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.storage.PreferencesManager;
import app.location.theme.LocationThemeController;
import app.driver.location.VoiceManager;
import voip.ActivityHelper;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Exposes only builder(); the injection graph lives in Impl.
 */
public abstract class OnboardingComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppDependencies dependencies;

    private Builder() {
    }

    public Builder setDependencies(AppDependencies dependencies) {
      // Throws NullPointerException on a null argument, and calling it again replaces the stored
      // object.
      this.dependencies = (AppDependencies) Preconditions.checkNotNull(dependencies);
      return this;
    }

    public MemorySession build() {
      // Throws IllegalStateException naming AppDependencies when setDependencies was never called;
      // otherwise it returns a new Impl each time.
      Preconditions.checkBuilderRequirement(dependencies, AppDependencies.class);
      return new Impl(dependencies);
    }
  }

  private static final class Impl implements MemorySession {
    private final Impl self = this;

    /**
     * Used directly for locationAccess(), activityHelper() and eventTracker() during injection,
     * while each wrapper provider holds its own reference to the same object.
     */
    private final AppDependencies dependencies;

    private Impl(AppDependencies dependencies) {
      this.dependencies = dependencies;
      initialize(dependencies);
    }

    /**
     * Passed to the activity as a provider by injectApplicationHolderProvider, so the activity,
     * not this component, decides when driverController() is looked up.
     */
    private Provider driverControllerProvider;

    private Provider sessionTimerProvider;

    private Provider offlineMapSourceProvider;

    /**
     * Holds the CommandSchedulerProvider and is what injectCommandInvokerProvider receives.
     */
    private Provider createHelper;

    private Provider countDownControllerProvider;

    private Provider offlineMapWatcherProvider;

    private Provider locationThemeControllerProvider;

    private Provider driverRepositoryProvider;

    private Provider currentNameHolderProvider;

    private Provider driveActionControllerProvider;

    private Provider liveDataHolderProvider;

    private Provider accountRepositoryProvider;

    private Provider pushEventsProvider;

    private Provider mapProviderProvider;

    private Provider eventTrackerProvider;

    private Provider inAppReviewLauncherProvider;

    private Provider appConfigProvider;

    private Provider voiceManagerProvider;

    private Provider preferencesManagerProvider;

    private Provider systemParameterSourceProvider;

    /**
     * Onboarding storage provider built from the preferences and system parameter wrappers, and
     * the only input to onboardingFactory.
     */
    private Provider providerFactory;

    /**
     * Concrete OnboardingStepProvider created once in initialize; onboardingMembers wraps it for
     * presenter injection.
     */
    private OnboardingStepProvider onboardingFactory;

    private Provider onboardingMembers;

    /**
     * The twenty wrappers take only the dependencies, so their relative order is free; only the
     * last three lines read earlier fields, and they must stay after preferencesManagerProvider
     * and systemParameterSourceProvider are assigned, and in their own order, or null reaches a
     * factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppDependencies dependencies) {
      this.driverControllerProvider = new DriverControllerProvider(dependencies);
      this.sessionTimerProvider = new SessionTimerProvider(dependencies);
      this.offlineMapSourceProvider = new OfflineMapSourceInteractorProvider(dependencies);
      this.createHelper = new CommandSchedulerProvider(dependencies);
      this.countDownControllerProvider = new CountDownControllerProvider(dependencies);
      this.offlineMapWatcherProvider = new OfflineMapWatcherProvider(dependencies);
      this.locationThemeControllerProvider = new LocationThemeControllerProvider(dependencies);
      this.driverRepositoryProvider = new DriverRepositoryProvider(dependencies);
      this.currentNameHolderProvider = new CurrentNameHolderProvider(dependencies);
      this.driveActionControllerProvider = new DriveActionControllerProvider(dependencies);
      this.liveDataHolderProvider = new LiveDataHolderProvider(dependencies);
      this.pushEventsProvider = new PushEventsProvider(dependencies);
      this.accountRepositoryProvider = new AccountRepositoryProvider(dependencies);
      this.mapProviderProvider = new MapProviderProvider(dependencies);
      this.eventTrackerProvider = new EventTrackerProvider(dependencies);
      this.inAppReviewLauncherProvider = new InAppReviewLauncherProvider(dependencies);
      this.appConfigProvider = new AppConfigProvider(dependencies);
      this.voiceManagerProvider = new VoiceManagerProvider(dependencies);
      this.preferencesManagerProvider = new PreferencesManagerProvider(dependencies);
      this.systemParameterSourceProvider = new SystemParameterSourceProvider(dependencies);
      // createProvider runs once here, and later get() calls are forwarded through the method
      // reference to the object it returned.
      this.providerFactory = OnboardingStorageProvider.createProvider(preferencesManagerProvider, systemParameterSourceProvider)::get;
      this.onboardingFactory = OnboardingStepProvider.create(providerFactory);
      this.onboardingMembers = OnboardingViewModelFactoryImpl.create(onboardingFactory);
    }

    private OnboardingActivity injectOnboarding(OnboardingActivity instance) {
      // Apart from the two setters that call the dependencies directly, every setter from here to
      // injectVoiceControllerProvider receives a provider field, so no getter runs for those at
      // injection time.
      InjectorsKt.injectApplicationHolderProvider(instance, driverControllerProvider);
      InjectorsKt.injectUserActivityProvider(instance, sessionTimerProvider);
      InjectorsKt.injectMapSourceInteractorProvider(instance, offlineMapSourceProvider);
      InjectorsKt.injectCommandInvokerProvider(instance, createHelper);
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
      // locationAccess() is called and checked now; a null return throws NullPointerException with
      // the setters above already applied to the activity.
      InjectorsKt.injectLocationAccess(instance, (LocationAccess) Preconditions.checkNotNullFromComponent(dependencies.locationAccess()));
      InjectorsKt.injectConfigurationApkProvider(instance, appConfigProvider);
      InjectorsKt.injectVoiceControllerProvider(instance, voiceManagerProvider);
      // activityHelper() is resolved eagerly like locationAccess(), with the same
      // NullPointerException on a null return.
      InjectorsKt.injectVoipFeature(instance, (ActivityHelper) Preconditions.checkNotNullFromComponent(dependencies.activityHelper()));
      // onboardingMembers.get() runs on every injection, and its result is cast to
      // OnboardingViewModel.Factory, so any other type throws ClassCastException.
      OnboardingActivityInjector.injectPresenter(instance, (OnboardingViewModel.Factory) onboardingMembers.get());
      // onboardingAnalytics() builds a new OnboardingAnalytics for each injection.
      OnboardingActivityInjector.injectRouter(instance, onboardingAnalytics());
      return instance;
    }

    private OnboardingAnalytics onboardingAnalytics() {
      // Reads eventTracker() from the dependencies directly rather than through
      // eventTrackerProvider, and throws NullPointerException if it returns null.
      return new OnboardingAnalytics((EventTracker) Preconditions.checkNotNullFromComponent(dependencies.eventTracker()));
    }

    @Override
    public void inject(Activity activity) {
      // Throws ClassCastException for any activity that is not an OnboardingActivity; the cast
      // selects the typed overload.
      inject((OnboardingActivity) activity);
    }

    public void inject(OnboardingActivity onboardingActivity) {
      injectOnboarding(onboardingActivity);
    }

    /**
     * Wraps driverController() and repeats the lookup and null check on every get(); the wrapper
     * goes to injectApplicationHolderProvider.
     */
    private static final class DriverControllerProvider implements Provider {
      private final AppDependencies dependencies;

      DriverControllerProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public DriverController get() {
        return (DriverController) Preconditions.checkNotNullFromComponent(dependencies.driverController());
      }
    }

    /**
     * Goes to injectUserActivityProvider, and sessionTimer() is looked up afresh each time the
     * activity calls get().
     */
    private static final class SessionTimerProvider implements Provider {
      private final AppDependencies dependencies;

      SessionTimerProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SessionTimer get() {
        return (SessionTimer) Preconditions.checkNotNullFromComponent(dependencies.sessionTimer());
      }
    }

    /**
     * Reaches the activity through injectMapSourceInteractorProvider; a null
     * offlineMapSourceInteractor() surfaces from get(), not from build().
     */
    private static final class OfflineMapSourceInteractorProvider implements Provider {
      private final AppDependencies dependencies;

      OfflineMapSourceInteractorProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public OfflineMapSourceInteractor get() {
        return (OfflineMapSourceInteractor) Preconditions.checkNotNullFromComponent(dependencies.offlineMapSourceInteractor());
      }
    }

    /**
     * Stored in the field createHelper and handed to injectCommandInvokerProvider.
     */
    private static final class CommandSchedulerProvider implements Provider {
      private final AppDependencies dependencies;

      CommandSchedulerProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public CommandScheduler get() {
        return (CommandScheduler) Preconditions.checkNotNullFromComponent(dependencies.commandScheduler());
      }
    }

    /**
     * Passed to injectCountDownControllerProvider; a null countDownController() throws
     * NullPointerException only when get() is called.
     */
    private static final class CountDownControllerProvider implements Provider {
      private final AppDependencies dependencies;

      CountDownControllerProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public CountDownController get() {
        return (CountDownController) Preconditions.checkNotNullFromComponent(dependencies.countDownController());
      }
    }

    /**
     * Feeds injectCurrentCityMapChangesProvider with a lookup of offlineMapWatcher() per get().
     */
    private static final class OfflineMapWatcherProvider implements Provider {
      private final AppDependencies dependencies;

      OfflineMapWatcherProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public OfflineMapWatcher get() {
        return (OfflineMapWatcher) Preconditions.checkNotNullFromComponent(dependencies.offlineMapWatcher());
      }
    }

    /**
     * Feeds injectThemeControllerProvider.
     */
    private static final class LocationThemeControllerProvider implements Provider {
      private final AppDependencies dependencies;

      LocationThemeControllerProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public LocationThemeController get() {
        return (LocationThemeController) Preconditions.checkNotNullFromComponent(dependencies.locationThemeController());
      }
    }

    /**
     * Handed to injectMainScreenRouterProvider; the activity receives whatever driverRepository()
     * returns at the moment it calls get().
     */
    private static final class DriverRepositoryProvider implements Provider {
      private final AppDependencies dependencies;

      DriverRepositoryProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public DriverRepository get() {
        return (DriverRepository) Preconditions.checkNotNullFromComponent(dependencies.driverRepository());
      }
    }

    /**
     * Handed to injectCurrentScreenRepositoryProvider.
     */
    private static final class CurrentNameHolderProvider implements Provider {
      private final AppDependencies dependencies;

      CurrentNameHolderProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public CurrentNameHolder get() {
        return (CurrentNameHolder) Preconditions.checkNotNullFromComponent(dependencies.currentNameHolder());
      }
    }

    /**
     * Handed to injectDriveActionControllerProvider.
     */
    private static final class DriveActionControllerProvider implements Provider {
      private final AppDependencies dependencies;

      DriveActionControllerProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public DriveActionController get() {
        return (DriveActionController) Preconditions.checkNotNullFromComponent(dependencies.driveActionController());
      }
    }

    /**
     * Handed to injectCityControllerProvider, reading liveDataHolder() on each get().
     */
    private static final class LiveDataHolderProvider implements Provider {
      private final AppDependencies dependencies;

      LiveDataHolderProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public LiveDataHolder get() {
        return (LiveDataHolder) Preconditions.checkNotNullFromComponent(dependencies.liveDataHolder());
      }
    }

    /**
     * Handed to injectAppEventProvider.
     */
    private static final class PushEventsProvider implements Provider {
      private final AppDependencies dependencies;

      PushEventsProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public PushEvents get() {
        return (PushEvents) Preconditions.checkNotNullFromComponent(dependencies.pushEvents());
      }
    }

    /**
     * Handed to injectMapFilesAnalyticsProvider.
     */
    private static final class AccountRepositoryProvider implements Provider {
      private final AppDependencies dependencies;

      AccountRepositoryProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public AccountRepository get() {
        return (AccountRepository) Preconditions.checkNotNullFromComponent(dependencies.accountRepository());
      }
    }

    /**
     * Handed to injectUserInfoAnalyticsProvider.
     */
    private static final class MapProviderProvider implements Provider {
      private final AppDependencies dependencies;

      MapProviderProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public MapProvider get() {
        return (MapProvider) Preconditions.checkNotNullFromComponent(dependencies.mapProvider());
      }
    }

    /**
     * Handed to injectAnalyticsProvider; onboardingAnalytics() reads the tracker separately, so
     * both paths call eventTracker().
     */
    private static final class EventTrackerProvider implements Provider {
      private final AppDependencies dependencies;

      EventTrackerProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public EventTracker get() {
        return (EventTracker) Preconditions.checkNotNullFromComponent(dependencies.eventTracker());
      }
    }

    /**
     * Handed as a provider to injectInAppReviewDelegate.
     */
    private static final class InAppReviewLauncherProvider implements Provider {
      private final AppDependencies dependencies;

      InAppReviewLauncherProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public InAppReviewLauncher get() {
        return (InAppReviewLauncher) Preconditions.checkNotNullFromComponent(dependencies.inAppReviewLauncher());
      }
    }

    /**
     * Handed to injectConfigurationApkProvider.
     */
    private static final class AppConfigProvider implements Provider {
      private final AppDependencies dependencies;

      AppConfigProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public AppConfig get() {
        return (AppConfig) Preconditions.checkNotNullFromComponent(dependencies.appConfig());
      }
    }

    /**
     * Handed to injectVoiceControllerProvider, the last provider setter before the voip helper.
     */
    private static final class VoiceManagerProvider implements Provider {
      private final AppDependencies dependencies;

      VoiceManagerProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public VoiceManager get() {
        return (VoiceManager) Preconditions.checkNotNullFromComponent(dependencies.voiceManager());
      }
    }

    /**
     * Not given to the activity directly; it is one of the two inputs to providerFactory.
     */
    private static final class PreferencesManagerProvider implements Provider {
      private final AppDependencies dependencies;

      PreferencesManagerProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public PreferencesManager get() {
        return (PreferencesManager) Preconditions.checkNotNullFromComponent(dependencies.preferencesManager());
      }
    }

    /**
     * The other input to providerFactory, beside the preferences wrapper, with the same per-call
     * lookup and null check.
     */
    private static final class SystemParameterSourceProvider implements Provider {
      private final AppDependencies dependencies;

      SystemParameterSourceProvider(AppDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SystemParameterSource get() {
        return (SystemParameterSource) Preconditions.checkNotNullFromComponent(dependencies.systemParameterSource());
      }
    }
  }
}

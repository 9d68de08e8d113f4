/*
 * Builds, from a supplied AppComponent, the object that fills a TakePhotoPortActivity's
 * dependencies. The Builder checks that an AppComponent was set and creates
 * TakePhotoComponentImpl, whose constructor wires eighteen Provider fields, each a nested class
 * forwarding get to one AppComponent accessor. inject then casts the Activity and hands those
 * providers, plus two values fetched directly from AppComponent, to twenty InjectorsKt setter
 * functions. The AppComponent is the only state shared by all parts, and nothing is cached. Every
 * get asks it again, and a null answer fails with NullPointerException at that moment.
 */
package app.di9;

import android.app.Activity;

import com.quararo.take_photo.TakePhotoPortActivity;
import com.priravik.driver.ui.activities.InjectorsKt;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import core.AppComponent;
import app.driver2.DriverController;
import app.session2.SessionTimer;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.scheduler.CommandScheduler;
import countdown.CountDownController;
import app.state2.OfflineMapWatcher;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.order.actions.DriveActionController;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.lanlanor.PushEvents;
import account.AccountRepository;
import inappreview.InAppReviewLauncher;
import analytics.EventTracker;
import app.config.AppConfig;
import app.driver.location.VoiceManager;

/**
 * Acts only as a holder for Builder and the private implementation; it has no instance members, so
 * newBuilder followed by build is the only way to obtain a component.
 */
public abstract class TakePhotoComponent {
  /**
   * Each call returns a fresh, empty Builder, so separate builders can produce components over
   * different AppComponents.
   */
  public static Builder newBuilder() {
    return new TakePhotoComponent.Builder();
  }

  public static final class Builder {
    /**
     * Stays null until setAppComponent runs; build checks it.
     */
    private AppComponent appComponent;

    /**
     * Private, so newBuilder is the only way to get a builder.
     */
    private Builder() {
    }

    /**
     * Rejects null at once with NullPointerException rather than at build time; a second call
     * replaces the earlier value, and the builder itself is returned for chaining.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if setAppComponent was never called; otherwise every call
     * creates a separate TakePhotoComponentImpl, so two builds yield two components sharing one
     * AppComponent, exposed only as TakePhotoPortComponent.
     */
    public TakePhotoPortComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new TakePhotoComponent.TakePhotoComponentImpl(appComponent);
    }
  }

  /**
   * Owns no dependency objects itself, only the AppComponent and eighteen forwarding providers
   * that all read through that same reference.
   */
  private static final class TakePhotoComponentImpl implements TakePhotoPortComponent {
    private final TakePhotoComponent.TakePhotoComponentImpl takePhotoComponentImpl = this;

    /**
     * Kept for the two lookups injectTakePhotoPort makes directly; each provider also holds its
     * own reference to this same object.
     */
    private final AppComponent appComponent;

    /**
     * Raw Provider fields are assigned once in initialize, and the nested class in each, not its
     * name, decides the accessor: driverControllerProvider is a ConfigProvider, whose get calls
     * appComponent.driverController().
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
     * initialize has to run here, before any inject call, otherwise injectTakePhotoPort would hand
     * null providers to the activity.
     */
    private TakePhotoComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
      initialize(appComponent);
    }

    /**
     * Only constructs providers; no AppComponent accessor is called yet, so building the component
     * resolves nothing and cannot fail on a null dependency.
     */
    private void initialize(final AppComponent appComponent) {
      driverControllerProvider = new TakePhotoComponent.TakePhotoComponentImpl.ConfigProvider(appComponent);
      sessionTimerProvider = new TakePhotoComponent.TakePhotoComponentImpl.AnalyticsProvider(appComponent);
      offlineMapSourceInteractorProvider = new TakePhotoComponent.TakePhotoComponentImpl.MapProvider(appComponent);
      commandSchedulerProvider = new TakePhotoComponent.TakePhotoComponentImpl.DatabaseProvider(appComponent);
      countDownControllerProvider = new TakePhotoComponent.TakePhotoComponentImpl.ImageLoaderProvider(appComponent);
      offlineMapWatcherProvider = new TakePhotoComponent.TakePhotoComponentImpl.PreferencesProvider(appComponent);
      locationThemeControllerProvider = new TakePhotoComponent.TakePhotoComponentImpl.NetworkProvider(appComponent);
      driverRepositoryProvider = new TakePhotoComponent.TakePhotoComponentImpl.SocketProvider(appComponent);
      currentNameHolderProvider = new TakePhotoComponent.TakePhotoComponentImpl.SessionProvider(appComponent);
      driveActionControllerProvider = new TakePhotoComponent.TakePhotoComponentImpl.CameraProvider(appComponent);
      liveDataHolderProvider = new TakePhotoComponent.TakePhotoComponentImpl.DialogProvider(appComponent);
      pushEventsProvider = new TakePhotoComponent.TakePhotoComponentImpl.ClientProvider(appComponent);
      accountRepositoryProvider = new TakePhotoComponent.TakePhotoComponentImpl.ErrorReporterProvider(appComponent);
      mapProviderProvider = new TakePhotoComponent.TakePhotoComponentImpl.TaskProvider(appComponent);
      eventTrackerProvider = new TakePhotoComponent.TakePhotoComponentImpl.StorageProvider(appComponent);
      inAppReviewLauncherProvider = new TakePhotoComponent.TakePhotoComponentImpl.CryptoProvider(appComponent);
      appConfigProvider = new TakePhotoComponent.TakePhotoComponentImpl.ResourceProvider(appComponent);
      // Assignment order here does not matter, because no provider depends on another; each needs
      // only appComponent.
      voiceManagerProvider = new TakePhotoComponent.TakePhotoComponentImpl.ClockProvider(appComponent);
    }

    /**
     * Passes each provider rather than a resolved value, so the activity resolves those
     * dependencies whenever it calls get, possibly later or several times; returns the same
     * activity it received.
     */
    private TakePhotoPortActivity injectTakePhotoPort(TakePhotoPortActivity activity) {
      // Setters are paired with providers by each call, not by matching names:
      // injectApplicationHolderProvider receives the DriverController provider and
      // injectUserActivityProvider the SessionTimer one.
      InjectorsKt.injectApplicationHolderProvider(activity, driverControllerProvider);
      InjectorsKt.injectUserActivityProvider(activity, sessionTimerProvider);
      InjectorsKt.injectMapSourceInteractorProvider(activity, offlineMapSourceInteractorProvider);
      InjectorsKt.injectCommandInvokerProvider(activity, commandSchedulerProvider);
      InjectorsKt.injectCountDownControllerProvider(activity, countDownControllerProvider);
      InjectorsKt.injectCurrentCityMapChangesProvider(activity, offlineMapWatcherProvider);
      InjectorsKt.injectThemeControllerProvider(activity, locationThemeControllerProvider);
      InjectorsKt.injectMainScreenRouterProvider(activity, driverRepositoryProvider);
      InjectorsKt.injectCurrentScreenRepositoryProvider(activity, currentNameHolderProvider);
      InjectorsKt.injectDriveActionControllerProvider(activity, driveActionControllerProvider);
      InjectorsKt.injectCityControllerProvider(activity, liveDataHolderProvider);
      InjectorsKt.injectAppEventProvider(activity, pushEventsProvider);
      InjectorsKt.injectMapFilesAnalyticsProvider(activity, accountRepositoryProvider);
      InjectorsKt.injectUserInfoAnalyticsProvider(activity, mapProviderProvider);
      InjectorsKt.injectAnalyticsProvider(activity, eventTrackerProvider);
      InjectorsKt.injectInAppReviewDelegate(activity, inAppReviewLauncherProvider);
      // Unlike the provider-backed entries, locationAccess is resolved here, once; a null from
      // AppComponent throws NullPointerException before the later setters run, leaving the
      // activity partly injected.
      InjectorsKt.injectLocationAccess(activity, Preconditions.checkNotNullFromComponent(appComponent.locationAccess()));
      InjectorsKt.injectConfigurationApkProvider(activity, appConfigProvider);
      InjectorsKt.injectVoiceControllerProvider(activity, voiceManagerProvider);
      // activityHelper is likewise fetched eagerly and passed as a value; as the last setter, a
      // null here fails after every other field was already set.
      InjectorsKt.injectVoipFeature(activity, Preconditions.checkNotNullFromComponent(appComponent.activityHelper()));
      return activity;
    }

    @Override
    public void inject(Activity activity) {
      // Unchecked cast: any Activity that is not a TakePhotoPortActivity throws ClassCastException
      // here, before a single setter runs.
      injectActivity((TakePhotoPortActivity)activity);
    }

    /**
     * Typed entry point that needs no cast; it drops the activity value injectTakePhotoPort
     * returns.
     */
    public void injectActivity(TakePhotoPortActivity activity) {
      injectTakePhotoPort(activity);
    }

    /**
     * Like every nested provider here, holds only the AppComponent and calls its accessor on each
     * get, caching nothing; sessionTimerProvider is an AnalyticsProvider.
     */
    private static final class AnalyticsProvider implements Provider<SessionTimer> {
      private final AppComponent appComponent;

      AnalyticsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionTimer get() {
        // A null from sessionTimer() surfaces as NullPointerException only when the activity calls
        // get, not during injection.
        return Preconditions.checkNotNullFromComponent(appComponent.sessionTimer());
      }
    }

    private static final class CameraProvider implements Provider<DriveActionController> {
      private final AppComponent appComponent;

      CameraProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriveActionController get() {
        // Whether repeated get calls return one shared DriveActionController depends solely on
        // what driveActionController() returns each time.
        return Preconditions.checkNotNullFromComponent(appComponent.driveActionController());
      }
    }

    private static final class ClockProvider implements Provider<VoiceManager> {
      private final AppComponent appComponent;

      ClockProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public VoiceManager get() {
        // Backs voiceManagerProvider, the last provider wired in initialize, which is passed to
        // injectVoiceControllerProvider.
        return Preconditions.checkNotNullFromComponent(appComponent.voiceManager());
      }
    }

    private static final class ClientProvider implements Provider<PushEvents> {
      private final AppComponent appComponent;

      ClientProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PushEvents get() {
        // Backs pushEventsProvider, passed to injectAppEventProvider.
        return Preconditions.checkNotNullFromComponent(appComponent.pushEvents());
      }
    }

    private static final class ConfigProvider implements Provider<DriverController> {
      private final AppComponent appComponent;

      ConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriverController get() {
        // Reaches the activity through driverControllerProvider and
        // injectApplicationHolderProvider.
        return Preconditions.checkNotNullFromComponent(appComponent.driverController());
      }
    }

    private static final class CryptoProvider implements Provider<InAppReviewLauncher> {
      private final AppComponent appComponent;

      CryptoProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public InAppReviewLauncher get() {
        // Backs inAppReviewLauncherProvider; injectInAppReviewDelegate receives this provider, not
        // a resolved launcher.
        return Preconditions.checkNotNullFromComponent(appComponent.inAppReviewLauncher());
      }
    }

    private static final class DatabaseProvider implements Provider<CommandScheduler> {
      private final AppComponent appComponent;

      DatabaseProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CommandScheduler get() {
        return Preconditions.checkNotNullFromComponent(appComponent.commandScheduler());
      }
    }

    private static final class DialogProvider implements Provider<LiveDataHolder> {
      private final AppComponent appComponent;

      DialogProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LiveDataHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.liveDataHolder());
      }
    }

    private static final class ErrorReporterProvider implements Provider<AccountRepository> {
      private final AppComponent appComponent;

      ErrorReporterProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountRepository get() {
        // Backs accountRepositoryProvider, which injectMapFilesAnalyticsProvider receives.
        return Preconditions.checkNotNullFromComponent(appComponent.accountRepository());
      }
    }

    private static final class ImageLoaderProvider implements Provider<CountDownController> {
      private final AppComponent appComponent;

      ImageLoaderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CountDownController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.countDownController());
      }
    }

    private static final class MapProvider implements Provider<OfflineMapSourceInteractor> {
      private final AppComponent appComponent;

      MapProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OfflineMapSourceInteractor get() {
        // Backs offlineMapSourceInteractorProvider, passed to injectMapSourceInteractorProvider.
        return Preconditions.checkNotNullFromComponent(appComponent.offlineMapSourceInteractor());
      }
    }

    private static final class NetworkProvider implements Provider<LocationThemeController> {
      private final AppComponent appComponent;

      NetworkProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LocationThemeController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.locationThemeController());
      }
    }

    private static final class PreferencesProvider implements Provider<OfflineMapWatcher> {
      private final AppComponent appComponent;

      PreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OfflineMapWatcher get() {
        // Backs offlineMapWatcherProvider, handed to injectCurrentCityMapChangesProvider.
        return Preconditions.checkNotNullFromComponent(appComponent.offlineMapWatcher());
      }
    }

    private static final class ResourceProvider implements Provider<AppConfig> {
      private final AppComponent appComponent;

      ResourceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppConfig get() {
        // Backs appConfigProvider, which injectConfigurationApkProvider receives.
        return Preconditions.checkNotNullFromComponent(appComponent.appConfig());
      }
    }

    private static final class SessionProvider implements Provider<CurrentNameHolder> {
      private final AppComponent appComponent;

      SessionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CurrentNameHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.currentNameHolder());
      }
    }

    private static final class SocketProvider implements Provider<DriverRepository> {
      private final AppComponent appComponent;

      SocketProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DriverRepository get() {
        // Backs driverRepositoryProvider, which the activity gets through
        // injectMainScreenRouterProvider.
        return Preconditions.checkNotNullFromComponent(appComponent.driverRepository());
      }
    }

    private static final class StorageProvider implements Provider<EventTracker> {
      private final AppComponent appComponent;

      StorageProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public EventTracker get() {
        return Preconditions.checkNotNullFromComponent(appComponent.eventTracker());
      }
    }

    /**
     * Returns analytics.MapProvider, not this component's nested MapProvider class.
     */
    private static final class TaskProvider implements Provider<analytics.MapProvider> {
      private final AppComponent appComponent;

      TaskProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public analytics.MapProvider get() {
        // Reaches the activity as mapProviderProvider through injectUserInfoAnalyticsProvider.
        return Preconditions.checkNotNullFromComponent(appComponent.mapProvider());
      }
    }
  }
}

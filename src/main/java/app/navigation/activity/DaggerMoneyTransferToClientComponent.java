/*
 * Builds an injector for MoneyTransferToClientActivity from a ParentComponent. The builder
 * requires the parent. The component's constructor then creates one small Provider per dependency,
 * each forwarding get() to a parent getter with a null check, and feeds the event tracker, push
 * events and payment API providers into the factory chain behind the view-model factory. inject()
 * hands those providers, plus three values read directly from the parent, to the activity through
 * static injector helpers. None of the nested providers caches, and the fields are written only
 * during construction.
 */
package app.navigation.activity;

import android.app.Activity;

import account.AccountRepository;
import analytics.EventTracker;
import analytics.MapProvider;
import app.config.AppConfig;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.location.LocationAccess;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.notifications3.MoneyTransferToClientFactory;
import app.notifications3.SystemNotificationsProvider;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.lanlanor.PushEvents;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import api.remote.PaymentApi;
import com.quararo.money_transfer_to_client.MoneyTransferToClientActivity;
import com.quararo.money_transfer_to_client.MoneyTransferToClientActivityInjector;
import com.quararo.money_transfer_to_client.MoneyTransferToClientViewModel;
import com.quararo.money_transfer_to_client.MoneyTransferToClientViewModelFactory;
import com.priravik.driver.ui.activities.InjectorsKt;
import countdown.CountDownController;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import inappreview.InAppReviewLauncher;
import voip.ActivityHelper;

/**
 * Abstract holder for the static builder() entry point and the nested types; the component
 * actually returned is the private nested implementation.
 */
public abstract class DaggerMoneyTransferToClientComponent {
  public static Builder builder() {
    return new Builder();
  }
  /**
   * Collects the single required input, the parent component; the private constructor means
   * builder() is the only way to obtain one.
   */
  public static final class Builder {
    private ParentComponent parentComponent;
    private Builder() {
    }
    /**
     * Rejects null at once and returns this for chaining; calling it again replaces the stored
     * parent, and only the last value reaches build().
     */
    public Builder parentComponent(ParentComponent parentComponent) {
      this.parentComponent = (ParentComponent) Preconditions.checkNotNull(parentComponent);
      return this;
    }
    /**
     * Passes the stored parent and ParentComponent.class to Preconditions.checkBuilderRequirement first. Each call then returns a
     * new component with its own provider objects.
     */
    public MoneyTransferToClientComponent build() {
      Preconditions.checkBuilderRequirement(parentComponent, ParentComponent.class);
      return new MoneyTransferToClientComponentImpl(parentComponent);
    }
  }
  /**
   * Holds the parent and the providers built from it. All provider fields are filled once by
   * initialize() during construction and only read afterwards, so inject() can run any number of
   * times against the same set.
   */
  private static final class MoneyTransferToClientComponentImpl implements MoneyTransferToClientComponent {
    private final MoneyTransferToClientComponentImpl componentImpl = this;
    private final ParentComponent parentComponent;
    /**
     * Built last in initialize(); its get() is called on each injection and yields the object the
     * activity receives as its transfer presenter.
     */
    private Provider presenterProvider;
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
    private Provider notificationsInteractorProvider;
    private Provider eventTrackerProvider;
    private Provider inAppReviewLauncherProvider;
    private Provider appConfigProvider;
    private Provider voiceManagerProvider;
    /**
     * Stored as the factory object itself, not as a Provider. It is used only to build
     * presenterProvider.
     */
    private MoneyTransferToClientFactory moneyTransferToClientFactory;
    /**
     * Passed only to MoneyTransferToClientFactory.create; unlike most providers here, the activity
     * never receives it directly.
     */
    private Provider paymentApiProvider;
    /**
     * Holds the object returned by SystemNotificationsProvider.create and is read only as the
     * first argument when moneyTransferToClientFactory is created.
     */
    private SystemNotificationsProvider systemNotificationsProvider;
    /**
     * Stores the parent before initialize() runs; injectActivity reads it directly for location
     * access, the VoIP helper and the event tracker, while initialize() hands the same parent to
     * every nested provider.
     */
    private MoneyTransferToClientComponentImpl(ParentComponent parentComponentParam) {
      this.parentComponent = parentComponentParam;
      initialize(parentComponentParam);
    }
    /**
     * Order matters only for the final chain: eventTrackerProvider must exist before
     * SystemNotificationsProvider.create, and pushEventsProvider, paymentApiProvider and
     * systemNotificationsProvider before MoneyTransferToClientFactory.create; because the current
     * field value is passed, an assignment moved after its use would pass null.
     */
    private void initialize(final ParentComponent parentComponentParam) {
      this.driverControllerProvider = new DriverControllerProvider(parentComponentParam);
      this.sessionTimerProvider = new SessionTimerProvider(parentComponentParam);
      this.offlineMapSourceInteractorProvider = new OfflineMapSourceInteractorProvider(parentComponentParam);
      this.commandSchedulerProvider = new CommandSchedulerProvider(parentComponentParam);
      this.countDownControllerProvider = new CountDownControllerProvider(parentComponentParam);
      this.offlineMapWatcherProvider = new OfflineMapWatcherProvider(parentComponentParam);
      this.locationThemeControllerProvider = new LocationThemeControllerProvider(parentComponentParam);
      this.driverRepositoryProvider = new DriverRepositoryProvider(parentComponentParam);
      this.currentNameHolderProvider = new CurrentNameHolderProvider(parentComponentParam);
      this.driveActionControllerProvider = new DriveActionControllerProvider(parentComponentParam);
      this.liveDataHolderProvider = new LiveDataHolderProvider(parentComponentParam);
      this.pushEventsProvider = new PushEventsProvider(parentComponentParam);
      this.accountRepositoryProvider = new AccountRepositoryProvider(parentComponentParam);
      this.notificationsInteractorProvider = new NotificationsInteractorProvider(parentComponentParam);
      this.eventTrackerProvider = new EventTrackerProvider(parentComponentParam);
      this.inAppReviewLauncherProvider = new InAppReviewLauncherProvider(parentComponentParam);
      this.appConfigProvider = new AppConfigProvider(parentComponentParam);
      this.voiceManagerProvider = new VoiceManagerProvider(parentComponentParam);
      // Receives the same eventTrackerProvider instance that inject() later hands the activity, so
      // both sides read the tracker through one forwarding object.
      this.systemNotificationsProvider = SystemNotificationsProvider.create(eventTrackerProvider);
      this.paymentApiProvider = new PaymentApiProvider(parentComponentParam);
      // Only provider objects are passed, and none of the nested provider constructors calls the
      // parent, so the parent's getters run only when get() is called on these providers.
      this.moneyTransferToClientFactory = MoneyTransferToClientFactory.create(systemNotificationsProvider, pushEventsProvider, paymentApiProvider);
      // Created once per component; the resulting presenterProvider is shared by every later
      // inject() call on this component.
      this.presenterProvider = MoneyTransferToClientViewModelFactory.createFactory(moneyTransferToClientFactory);
    }
    /**
     * Performs all injection for one activity: most members receive the stored Provider objects
     * unchanged, three dependencies are read from the parent right now, and one comes from
     * presenterProvider.get(). Returns the same instance it was given.
     */
    private MoneyTransferToClientActivity injectActivity(MoneyTransferToClientActivity instance) {
      // The pairing of helper to field, not the names, decides what each activity member receives;
      // for example injectApplicationHolderProvider gets driverControllerProvider.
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
      InjectorsKt.injectUserInfoAnalyticsProvider(instance, notificationsInteractorProvider);
      InjectorsKt.injectAnalyticsProvider(instance, eventTrackerProvider);
      InjectorsKt.injectInAppReviewDelegate(instance, inAppReviewLauncherProvider);
      // Unlike the surrounding calls, this reads the parent at injection time and passes the value
      // itself; a null from getLocationAccess fails here with a NullPointerException before the
      // remaining members are set.
      InjectorsKt.injectLocationAccess(instance, (LocationAccess) Preconditions.checkNotNullFromComponent(parentComponent.getLocationAccess()));
      InjectorsKt.injectConfigurationApkProvider(instance, appConfigProvider);
      InjectorsKt.injectVoiceControllerProvider(instance, voiceManagerProvider);
      // Also read from the parent at injection time, so a null VoIP helper stops injection at this
      // point.
      InjectorsKt.injectVoipFeature(instance, (ActivityHelper) Preconditions.checkNotNullFromComponent(parentComponent.getActivityHelper()));
      // The event tracker is supplied twice: as eventTrackerProvider to injectAnalyticsProvider
      // above and here as a value fetched from the parent at this moment.
      MoneyTransferToClientActivityInjector.injectTransferRepository(instance, (EventTracker) Preconditions.checkNotNullFromComponent(parentComponent.getEventTracker()));
      // presenterProvider.get() runs on every injection, and its result is cast to
      // MoneyTransferToClientViewModel.ViewModelFactory.
      MoneyTransferToClientActivityInjector.injectTransferPresenter(instance, (MoneyTransferToClientViewModel.ViewModelFactory) presenterProvider.get());
      return instance;
    }
    @Override
    public void inject(Activity activity) {
      // The cast selects the MoneyTransferToClientActivity overload; without it this call would
      // resolve to inject(Activity) again and recurse. Any other Activity subclass fails with
      // ClassCastException before anything is injected.
      inject((MoneyTransferToClientActivity) activity);
    }
    /**
     * Usable directly when the caller already holds the concrete activity type, skipping the cast.
     */
    public void inject(MoneyTransferToClientActivity activity) {
      injectActivity(activity);
    }
    /**
     * Each nested provider follows the same pattern: it keeps only the parent, and every get()
     * calls one parent getter anew, casts the result and fails with a NullPointerException if it
     * is null. Nothing is cached, so repeated get() calls return whatever the parent returns each
     * time.
     */
    private static final class AppConfigProvider implements Provider {
      private final ParentComponent parentComponent;
      AppConfigProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public AppConfig get() {
        return (AppConfig) Preconditions.checkNotNullFromComponent(parentComponent.getAppConfig());
      }
    }
    private static final class LocationThemeControllerProvider implements Provider {
      private final ParentComponent parentComponent;
      LocationThemeControllerProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public LocationThemeController get() {
        return (LocationThemeController) Preconditions.checkNotNullFromComponent(parentComponent.getLocationThemeController());
      }
    }
    /**
     * Its get() returns parent.getUserInfoAnalytics() as a MapProvider; injectActivity passes it
     * to injectUserInfoAnalyticsProvider.
     */
    private static final class NotificationsInteractorProvider implements Provider {
      private final ParentComponent parentComponent;
      NotificationsInteractorProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public MapProvider get() {
        return (MapProvider) Preconditions.checkNotNullFromComponent(parentComponent.getUserInfoAnalytics());
      }
    }
    private static final class VoiceManagerProvider implements Provider {
      private final ParentComponent parentComponent;
      VoiceManagerProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public VoiceManager get() {
        return (VoiceManager) Preconditions.checkNotNullFromComponent(parentComponent.getVoiceManager());
      }
    }
    private static final class CommandSchedulerProvider implements Provider {
      private final ParentComponent parentComponent;
      CommandSchedulerProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public CommandScheduler get() {
        return (CommandScheduler) Preconditions.checkNotNullFromComponent(parentComponent.getCommandScheduler());
      }
    }
    private static final class CountDownControllerProvider implements Provider {
      private final ParentComponent parentComponent;
      CountDownControllerProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public CountDownController get() {
        return (CountDownController) Preconditions.checkNotNullFromComponent(parentComponent.getCountDownController());
      }
    }
    private static final class SessionTimerProvider implements Provider {
      private final ParentComponent parentComponent;
      SessionTimerProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public SessionTimer get() {
        return (SessionTimer) Preconditions.checkNotNullFromComponent(parentComponent.getSessionTimer());
      }
    }
    /**
     * Reads getHandler(), the PaymentApi accessor that ParentComponent adds to AppComponent; this
     * is the only nested provider using a getter declared in ParentComponent itself.
     */
    private static final class PaymentApiProvider implements Provider {
      private final ParentComponent parentComponent;
      PaymentApiProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public PaymentApi get() {
        return (PaymentApi) Preconditions.checkNotNullFromComponent(parentComponent.getHandler());
      }
    }
    private static final class OfflineMapSourceInteractorProvider implements Provider {
      private final ParentComponent parentComponent;
      OfflineMapSourceInteractorProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public OfflineMapSourceInteractor get() {
        return (OfflineMapSourceInteractor) Preconditions.checkNotNullFromComponent(parentComponent.getOfflineMapSourceInteractor());
      }
    }
    private static final class DriverControllerProvider implements Provider {
      private final ParentComponent parentComponent;
      DriverControllerProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public DriverController get() {
        return (DriverController) Preconditions.checkNotNullFromComponent(parentComponent.getDriverController());
      }
    }
    private static final class DriverRepositoryProvider implements Provider {
      private final ParentComponent parentComponent;
      DriverRepositoryProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public DriverRepository get() {
        return (DriverRepository) Preconditions.checkNotNullFromComponent(parentComponent.getDriverRepository());
      }
    }
    private static final class CurrentNameHolderProvider implements Provider {
      private final ParentComponent parentComponent;
      CurrentNameHolderProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public CurrentNameHolder get() {
        return (CurrentNameHolder) Preconditions.checkNotNullFromComponent(parentComponent.getCurrentNameHolder());
      }
    }
    private static final class DriveActionControllerProvider implements Provider {
      private final ParentComponent parentComponent;
      DriveActionControllerProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public DriveActionController get() {
        return (DriveActionController) Preconditions.checkNotNullFromComponent(parentComponent.getDriveActionController());
      }
    }
    /**
     * Shared by two consumers, MoneyTransferToClientFactory.create and injectAppEventProvider,
     * which both receive this same object.
     */
    private static final class PushEventsProvider implements Provider {
      private final ParentComponent parentComponent;
      PushEventsProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public PushEvents get() {
        return (PushEvents) Preconditions.checkNotNullFromComponent(parentComponent.getPushEvents());
      }
    }
    /**
     * Used twice in the component: passed to SystemNotificationsProvider.create during
     * construction and to injectAnalyticsProvider during injection.
     */
    private static final class EventTrackerProvider implements Provider {
      private final ParentComponent parentComponent;
      EventTrackerProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public EventTracker get() {
        return (EventTracker) Preconditions.checkNotNullFromComponent(parentComponent.getEventTracker());
      }
    }
    private static final class InAppReviewLauncherProvider implements Provider {
      private final ParentComponent parentComponent;
      InAppReviewLauncherProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public InAppReviewLauncher get() {
        return (InAppReviewLauncher) Preconditions.checkNotNullFromComponent(parentComponent.getInAppReviewLauncher());
      }
    }
    /**
     * injectActivity pairs it with injectCityControllerProvider.
     */
    private static final class LiveDataHolderProvider implements Provider {
      private final ParentComponent parentComponent;
      LiveDataHolderProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public LiveDataHolder get() {
        return (LiveDataHolder) Preconditions.checkNotNullFromComponent(parentComponent.getLiveDataHolder());
      }
    }
    private static final class OfflineMapWatcherProvider implements Provider {
      private final ParentComponent parentComponent;
      OfflineMapWatcherProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public OfflineMapWatcher get() {
        return (OfflineMapWatcher) Preconditions.checkNotNullFromComponent(parentComponent.getOfflineMapWatcher());
      }
    }
    /**
     * Its get() result reaches the activity through injectMapFilesAnalyticsProvider.
     */
    private static final class AccountRepositoryProvider implements Provider {
      private final ParentComponent parentComponent;
      AccountRepositoryProvider(ParentComponent parentComponent) {
        this.parentComponent = parentComponent;
      }
      @Override
      public AccountRepository get() {
        return (AccountRepository) Preconditions.checkNotNullFromComponent(parentComponent.getAccountRepository());
      }
    }
  }
}

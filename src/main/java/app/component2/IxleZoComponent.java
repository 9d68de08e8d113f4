/*
 * Wires IxleZoActivity to the objects it depends on. All of them come from one OrdersDependencies
 * given to the Builder. Builder.build() checks that this dependency was set and constructs
 * IxleZoComponentImpl. Its constructor stores the dependency and fills eighteen Provider fields in
 * initialize(). inject(Activity) casts the activity and forwards to injectActivity(), which hands
 * the eighteen providers to the activity through InjectorsKt. It also resolves three values on the
 * spot: location access, the activity helper and permission analytics. The provider fields are
 * read on every injection, so they must already be filled, which the constructor guarantees before
 * any inject call can reach them.
 */
package app.component2;

import android.app.Activity;

import account.AccountRepository;
import app.driver2.DriverController;
import app.session2.SessionTimer;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.scheduler.CommandScheduler;
import countdown.CountDownController;
import app.state2.OfflineMapWatcher;
import app.state2.LiveDataHolder;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.state.CurrentNameHolder;
import app.order.actions.DriveActionController;
import app.lanlanor.PushEvents;
import analytics.EventTracker;
import analytics.MapProvider;
import inappreview.InAppReviewLauncher;
import app.config.AppConfig;
import app.driver.location.VoiceManager;
import app.citymapsscreen.IxleZoInjector;
import com.quararo.preferences.ixlezo.IxleZoActivity;
import com.priravik.driver.ui.activities.InjectorsKt;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the injector for IxleZoActivity. Callers go only through builder(), which returns the
 * private implementation below typed as ProfileInjectorBase.
 */
public abstract class IxleZoComponent {

    /**
     * Holds one provider per dependency the activity needs. Each provider keeps only the
     * OrdersDependencies and asks it again on every get(), so nothing is cached here. Whether get()
     * returns the same object each time is up to the OrdersDependencies.
     */
    private static final class IxleZoComponentImpl implements ProfileInjectorBase {

        private final IxleZoComponentImpl self = this;

        /**
         * Assigned once in initialize() and never reassigned. injectActivity() passes this
         * DriverController provider to injectApplicationHolderProvider. Match fields to setters by
         * the Provider's type argument, not by the field name.
         */
        private Provider<DriverController> settingsProvider;

        /**
         * Passed to injectUserActivityProvider. The activity resolves the SessionTimer through it
         * later, not at injection time.
         */
        private Provider<SessionTimer> orderRepositoryProvider;

        private Provider<OfflineMapSourceInteractor> geoRepositoryProvider;

        private Provider<CommandScheduler> locationSourceProvider;

        private Provider<CountDownController> apiClientProvider;

        /**
         * Passed to injectCurrentCityMapChangesProvider. It supplies an OfflineMapWatcher.
         */
        private Provider<OfflineMapWatcher> mapRepositoryProvider;

        private Provider<LocationThemeController> routeRepositoryProvider;

        private Provider<DriverRepository> driverRepositoryProvider;

        /**
         * Passed to injectCurrentScreenRepositoryProvider. It supplies a CurrentNameHolder.
         */
        private Provider<CurrentNameHolder> tariffRepositoryProvider;

        private Provider<DriveActionController> zoneRepositoryProvider;

        private Provider<LiveDataHolder> cityRepositoryProvider;

        private Provider<PushEvents> networkModuleProvider;

        /**
         * Passed to injectMapFilesAnalyticsProvider. It supplies an AccountRepository.
         */
        private Provider<AccountRepository> analyticsProvider;

        private Provider<MapProvider> sessionManagerProvider;

        /**
         * Passed to injectAnalyticsProvider. It supplies an EventTracker.
         */
        private Provider<EventTracker> authManagerProvider;

        private Provider<InAppReviewLauncher> profileRepositoryProvider;

        /**
         * Passed to injectConfigurationApkProvider. It supplies AppConfig.
         */
        private Provider<AppConfig> storageManagerProvider;

        /**
         * Passed to injectVoiceControllerProvider, the last provider field set on the activity.
         */
        private Provider<VoiceManager> paymentRepositoryProvider;

        /**
         * Kept after construction because injectActivity() calls locationAccess(),
         * activityHelper() and permissionAnalytics() on it directly, once per injection. The
         * providers hold their own references to the same object.
         */
        private final OrdersDependencies appComponent;

        private IxleZoComponentImpl(OrdersDependencies appComponentParam
          ) {
            // Stored before initialize() runs. initialize() works from the parameter rather than
            // this field, so swapping these two lines would not change the providers.
            this.appComponent = appComponentParam;
            initialize(appComponentParam);

        }

        /**
         * Creates eighteen providers, each capturing the same OrdersDependencies. None refers to
         * another, so their order among themselves does not matter.
         */
        private void initialize(final OrdersDependencies appComponentParam
          ) {
          // Constructing a provider only stores the reference and calls no accessor. A missing
          // dependency therefore surfaces on the first get(), not while the component is built.
          this.settingsProvider = new SettingsProvider(appComponentParam);
          this.orderRepositoryProvider = new OrderRepositoryProvider(appComponentParam);
          this.geoRepositoryProvider = new GeoRepositoryProvider(appComponentParam);
          this.locationSourceProvider = new LocationSourceProvider(appComponentParam);
          this.apiClientProvider = new ApiClientProvider(appComponentParam);
          this.mapRepositoryProvider = new MapRepositoryProvider(appComponentParam);
          this.routeRepositoryProvider = new RouteRepositoryProvider(appComponentParam);
          this.driverRepositoryProvider = new DriverRepositoryProvider(appComponentParam);
          this.tariffRepositoryProvider = new TariffRepositoryProvider(appComponentParam);
          this.zoneRepositoryProvider = new ZoneRepositoryProvider(appComponentParam);
          this.cityRepositoryProvider = new CityRepositoryProvider(appComponentParam);
          this.networkModuleProvider = new NetworkModuleProvider(appComponentParam);
          this.analyticsProvider = new AnalyticsProvider(appComponentParam);
          this.sessionManagerProvider = new SessionManagerProvider(appComponentParam);
          this.authManagerProvider = new AuthManagerProvider(appComponentParam);
          this.profileRepositoryProvider = new ProfileRepositoryProvider(appComponentParam);
          this.storageManagerProvider = new StorageManagerProvider(appComponentParam);
          this.paymentRepositoryProvider = new PaymentRepositoryProvider(appComponentParam);

        }

        /**
         * Sets every dependency on the given activity and returns that same instance. Setters that
         * take a Provider receive the field itself, so the activity resolves those objects later,
         * on each get(). The three values read from appComponent here are fixed for this
         * injection.
         */
        private IxleZoActivity injectActivity(IxleZoActivity instance) {
          // Each InjectorsKt call pairs one setter with one provider field. Adding a dependency
          // means adding a field, its creation in initialize() and a setter call here.
          InjectorsKt.injectApplicationHolderProvider(instance, settingsProvider);
          InjectorsKt.injectUserActivityProvider(instance, orderRepositoryProvider);
          InjectorsKt.injectMapSourceInteractorProvider(instance, geoRepositoryProvider);
          InjectorsKt.injectCommandInvokerProvider(instance, locationSourceProvider);
          InjectorsKt.injectCountDownControllerProvider(instance, apiClientProvider);
          InjectorsKt.injectCurrentCityMapChangesProvider(instance, mapRepositoryProvider);
          InjectorsKt.injectThemeControllerProvider(instance, routeRepositoryProvider);
          InjectorsKt.injectMainScreenRouterProvider(instance, driverRepositoryProvider);
          InjectorsKt.injectCurrentScreenRepositoryProvider(instance, tariffRepositoryProvider);
          InjectorsKt.injectDriveActionControllerProvider(instance, zoneRepositoryProvider);
          InjectorsKt.injectCityControllerProvider(instance, cityRepositoryProvider);
          InjectorsKt.injectAppEventProvider(instance, networkModuleProvider);
          InjectorsKt.injectMapFilesAnalyticsProvider(instance, analyticsProvider);
          InjectorsKt.injectUserInfoAnalyticsProvider(instance, sessionManagerProvider);
          InjectorsKt.injectAnalyticsProvider(instance, authManagerProvider);
          InjectorsKt.injectInAppReviewDelegate(instance, profileRepositoryProvider);
          // Unlike the provider fields, location access is read from the OrdersDependencies now. It
          // is read once per injection and stored as a value.
          InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(appComponent.locationAccess()));
          InjectorsKt.injectConfigurationApkProvider(instance, storageManagerProvider);
          InjectorsKt.injectVoiceControllerProvider(instance, paymentRepositoryProvider);
          // Resolved now, like location access. If activityHelper() returns null,
          // checkNotNullFromComponent throws NullPointerException, and every setter above has
          // already been applied to the activity.
          InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.activityHelper()));
          // Goes through IxleZoInjector rather than InjectorsKt and runs last. Permission
          // analytics is therefore set only after every earlier step has succeeded.
          IxleZoInjector.inject(instance, Preconditions.checkNotNullFromComponent(appComponent.permissionAnalytics()));
          // inject() below discards this return value. It exists so that injectActivity() can be
          // used as an expression.
          return instance;
        }

        /**
         * Overload for callers that already hold an IxleZoActivity. It needs no cast and goes
         * straight to injectActivity().
         */
        public void inject(IxleZoActivity activity) {
          injectActivity(activity);
        }

        /**
         * Generic entry point from ProfileInjectorBase. The cast throws ClassCastException for any
         * Activity that is not a IxleZoActivity, before anything is injected.
         */
        @Override
        public void inject(Activity activity) {
          // The cast makes overload resolution pick inject(IxleZoActivity), so this method does
          // not call itself.
          inject((IxleZoActivity) activity);
        }

        /**
         * Supplies a DriverController by asking the OrdersDependencies on each get(). Every provider
         * class below follows the same pattern and differs only in the accessor it calls.
         */
        private static final class SettingsProvider implements Provider<DriverController> {
          /**
           * Held as given for the life of the provider. get() neither copies nor caches what the
           * accessor returns.
           */
          private final OrdersDependencies appComponent;

          SettingsProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public DriverController get() {
            // If driverController() returns null, checkNotNullFromComponent throws
            // NullPointerException at get() time instead of handing null to the activity.
            return Preconditions.checkNotNullFromComponent(appComponent.driverController());
          }
        }

        /**
         * Backs orderRepositoryProvider, which reaches the activity through
         * injectUserActivityProvider.
         */
        private static final class OrderRepositoryProvider implements Provider<SessionTimer> {
          private final OrdersDependencies appComponent;

          OrderRepositoryProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public SessionTimer get() {
            return Preconditions.checkNotNullFromComponent(appComponent.sessionTimer());
          }
        }

        private static final class GeoRepositoryProvider implements Provider<OfflineMapSourceInteractor> {
          private final OrdersDependencies appComponent;

          GeoRepositoryProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public OfflineMapSourceInteractor get() {
            return Preconditions.checkNotNullFromComponent(appComponent.offlineMapSourceInteractor());
          }
        }

        /**
         * Backs locationSourceProvider, which reaches the activity through
         * injectCommandInvokerProvider.
         */
        private static final class LocationSourceProvider implements Provider<CommandScheduler> {
          private final OrdersDependencies appComponent;

          LocationSourceProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public CommandScheduler get() {
            return Preconditions.checkNotNullFromComponent(appComponent.commandScheduler());
          }
        }

        private static final class ApiClientProvider implements Provider<CountDownController> {
          private final OrdersDependencies appComponent;

          ApiClientProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public CountDownController get() {
            return Preconditions.checkNotNullFromComponent(appComponent.countDownController());
          }
        }

        /**
         * Backs mapRepositoryProvider and supplies OfflineMapWatcher on each get().
         */
        private static final class MapRepositoryProvider implements Provider<OfflineMapWatcher> {
          private final OrdersDependencies appComponent;

          MapRepositoryProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public OfflineMapWatcher get() {
            return Preconditions.checkNotNullFromComponent(appComponent.offlineMapWatcher());
          }
        }

        private static final class RouteRepositoryProvider implements Provider<LocationThemeController> {
          private final OrdersDependencies appComponent;

          RouteRepositoryProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public LocationThemeController get() {
            return Preconditions.checkNotNullFromComponent(appComponent.locationThemeController());
          }
        }

        /**
         * Backs driverRepositoryProvider, which reaches the activity through
         * injectMainScreenRouterProvider.
         */
        private static final class DriverRepositoryProvider implements Provider<DriverRepository> {
          private final OrdersDependencies appComponent;

          DriverRepositoryProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public DriverRepository get() {
            return Preconditions.checkNotNullFromComponent(appComponent.driverRepository());
          }
        }

        private static final class TariffRepositoryProvider implements Provider<CurrentNameHolder> {
          private final OrdersDependencies appComponent;

          TariffRepositoryProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public CurrentNameHolder get() {
            return Preconditions.checkNotNullFromComponent(appComponent.currentNameHolder());
          }
        }

        /**
         * Backs zoneRepositoryProvider, which reaches the activity through
         * injectDriveActionControllerProvider.
         */
        private static final class ZoneRepositoryProvider implements Provider<DriveActionController> {
          private final OrdersDependencies appComponent;

          ZoneRepositoryProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public DriveActionController get() {
            return Preconditions.checkNotNullFromComponent(appComponent.driveActionController());
          }
        }

        private static final class CityRepositoryProvider implements Provider<LiveDataHolder> {
          private final OrdersDependencies appComponent;

          CityRepositoryProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public LiveDataHolder get() {
            return Preconditions.checkNotNullFromComponent(appComponent.liveDataHolder());
          }
        }

        /**
         * Backs networkModuleProvider, which reaches the activity through injectAppEventProvider.
         */
        private static final class NetworkModuleProvider implements Provider<PushEvents> {
          private final OrdersDependencies appComponent;

          NetworkModuleProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public PushEvents get() {
            return Preconditions.checkNotNullFromComponent(appComponent.pushEvents());
          }
        }

        /**
         * Backs analyticsProvider and supplies AccountRepository on each get().
         */
        private static final class AnalyticsProvider implements Provider<AccountRepository> {
          private final OrdersDependencies appComponent;

          AnalyticsProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public AccountRepository get() {
            return Preconditions.checkNotNullFromComponent(appComponent.accountRepository());
          }
        }

        private static final class SessionManagerProvider implements Provider<MapProvider> {
          private final OrdersDependencies appComponent;

          SessionManagerProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public MapProvider get() {
            return Preconditions.checkNotNullFromComponent(appComponent.mapProvider());
          }
        }

        /**
         * Backs authManagerProvider and supplies EventTracker on each get().
         */
        private static final class AuthManagerProvider implements Provider<EventTracker> {
          private final OrdersDependencies appComponent;

          AuthManagerProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public EventTracker get() {
            return Preconditions.checkNotNullFromComponent(appComponent.eventTracker());
          }
        }

        private static final class ProfileRepositoryProvider implements Provider<InAppReviewLauncher> {
          private final OrdersDependencies appComponent;

          ProfileRepositoryProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public InAppReviewLauncher get() {
            return Preconditions.checkNotNullFromComponent(appComponent.inAppReviewLauncher());
          }
        }

        /**
         * Backs storageManagerProvider and supplies AppConfig on each get().
         */
        private static final class StorageManagerProvider implements Provider<AppConfig> {
          private final OrdersDependencies appComponent;

          StorageManagerProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public AppConfig get() {
            return Preconditions.checkNotNullFromComponent(appComponent.appConfig());
          }
        }

        /**
         * Backs paymentRepositoryProvider and supplies VoiceManager on each get().
         */
        private static final class PaymentRepositoryProvider implements Provider<VoiceManager> {
          private final OrdersDependencies appComponent;

          PaymentRepositoryProvider(OrdersDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public VoiceManager get() {
            return Preconditions.checkNotNullFromComponent(appComponent.voiceManager());
          }
        }
    }

    /**
     * Collects the single dependency the component needs. Each build() call creates a separate
     * component over the same OrdersDependencies, and the components share no provider objects.
     */
    public static final class Builder {
      /**
       * Stays null until appComponent(...) is called. build() refuses to construct a component
       * while it is null.
       */
      private OrdersDependencies appComponent;

      /**
       * Private, so a Builder can only be obtained through builder().
       */
      private Builder() {
      }

      /**
       * checkNotNull throws NullPointerException for a null argument, so this field is either
       * unset or non-null. A second call replaces the earlier value.
       */
      public Builder appComponent(OrdersDependencies appComponent) {
        this.appComponent = Preconditions.checkNotNull(appComponent);
        return this;
      }

      /**
       * The stored dependency is passed together with OrdersDependencies.class to a check before the
       * component is constructed.
       */
      public ProfileInjectorBase build() {
        // appComponent(...) already rejects null, so this check fails only when that setter was
        // never called. It then throws IllegalStateException naming OrdersDependencies.
        Preconditions.checkBuilderRequirement(appComponent, OrdersDependencies.class);
        return new IxleZoComponentImpl(appComponent);
      }
    }

    /**
     * Each call returns a new Builder with no dependency set.
     */
    public static Builder builder() {
      return new Builder();
    }
}

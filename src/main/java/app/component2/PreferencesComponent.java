/*
 * Wires PreferencesActivity to its dependencies, all taken from one PreferencesDependencies given
 * to the Builder. The component stores that dependency and, in initialize(), builds twenty-one
 * providers that each call one accessor on it. It then combines the last three into a status-panel
 * presenter provider through StatusPanelPresenterFactory.create. injectActivity() passes eighteen
 * of the providers to the activity through InjectorsKt and resolves location access and the
 * activity helper on the spot. It finishes by handing the presenter provider to
 * PreferencesInjector. inject(Activity) casts to PreferencesActivity before any of this runs.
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
import statuspanel.StatusPanelSettingsReader;
import app.toolbar.OrganizationLabelFlow;
import app.fontscale.ItemFlowBuilder;
import app.settings3.PreferencesInjector;
import app.settings3.StatusPanelPresenterFactory;
import com.quararo.preferences.general.PreferencesActivity;
import com.priravik.driver.ui.activities.InjectorsKt;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class PreferencesComponent {

    private static final class PreferencesComponentImpl implements ActivityComponent {

        private final PreferencesComponentImpl self = this;

        /**
         * Passed to injectApplicationHolderProvider. Pair each field with its setter by the
         * Provider's type argument.
         */
        private Provider<DriverController> settingsProvider;

        private Provider<SessionTimer> orderRepositoryProvider;

        private Provider<OfflineMapSourceInteractor> geoRepositoryProvider;

        private Provider<CommandScheduler> locationSourceProvider;

        private Provider<CountDownController> apiClientProvider;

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

        private Provider<AccountRepository> analyticsProvider;

        private Provider<MapProvider> sessionManagerProvider;

        private Provider<EventTracker> authManagerProvider;

        private Provider<InAppReviewLauncher> profileRepositoryProvider;

        private Provider<AppConfig> storageManagerProvider;

        /**
         * Passed to injectVoiceControllerProvider, the last provider the activity receives through
         * InjectorsKt.
         */
        private Provider<VoiceManager> paymentRepositoryProvider;

        /**
         * This field and the two below feed only StatusPanelPresenterFactory.create and are never
         * set on the activity directly.
         */
        private Provider<StatusPanelSettingsReader> notificationProvider;

        private Provider<OrganizationLabelFlow> vehicleProvider;

        private Provider<ItemFlowBuilder> preferencesProvider;

        /**
         * Raw Provider built from the three fields above. PreferencesInjector receives it as the
         * final injection step.
         */
        private Provider preferencesPresenterProvider;

        /**
         * Kept because injectActivity() calls locationAccess() and activityHelper() on it at
         * injection time. The providers hold their own references.
         */
        private final PreferencesDependencies appComponent;

        private PreferencesComponentImpl(PreferencesDependencies appComponentParam
          ) {
            this.appComponent = appComponentParam;
            // initialize() uses the parameter, not the field just assigned, so these two lines
            // could be swapped without changing any provider.
            initialize(appComponentParam);

        }

        /**
         * The create call at the end must stay after the three providers it takes, or it would
         * receive null fields. The other eighteen providers have no such constraint because none
         * of them refers to another.
         */
        private void initialize(final PreferencesDependencies appComponentParam
          ) {
          // Constructing a provider calls no accessor. Missing dependencies show up only on the
          // first get().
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
          this.notificationProvider = new NotificationProvider(appComponentParam);
          this.vehicleProvider = new VehicleProvider(appComponentParam);
          this.preferencesProvider = new PreferencesProvider(appComponentParam);
          // Takes the three leaf providers rather than their values, so
          // StatusPanelPresenterFactory decides when the underlying objects are fetched.
          this.preferencesPresenterProvider = StatusPanelPresenterFactory.create(notificationProvider, vehicleProvider, preferencesProvider);

        }

        /**
         * Applies the same InjectorsKt setters, in the same order, as IxleZoComponent. It then
         * adds the preferences presenter and returns the same instance.
         */
        private PreferencesActivity injectActivity(PreferencesActivity instance) {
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
          // Resolved now rather than through a provider. If locationAccess() returns null,
          // NullPointerException is thrown, and the setters above remain applied.
          InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(appComponent.locationAccess()));
          InjectorsKt.injectConfigurationApkProvider(instance, storageManagerProvider);
          InjectorsKt.injectVoiceControllerProvider(instance, paymentRepositoryProvider);
          // Also resolved once per injection. A null from activityHelper() stops injection before
          // the presenter is set.
          InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.activityHelper()));
          // Runs last, so the presenter provider is set only after every InjectorsKt step has
          // succeeded.
          PreferencesInjector.inject(instance, preferencesPresenterProvider);
          return instance;
        }

        /**
         * Overload for callers that already hold a PreferencesActivity. No cast is involved.
         */
        public void inject(PreferencesActivity activity) {
          injectActivity(activity);
        }

        @Override
        public void inject(Activity activity) {
          // The cast picks the PreferencesActivity overload, so this does not recurse. Any other
          // Activity throws ClassCastException with nothing injected.
          inject((PreferencesActivity) activity);
        }

        /**
         * Every provider class in this component calls one PreferencesDependencies accessor on
         * each get(). It throws NullPointerException if that accessor returns null and caches
         * nothing.
         */
        private static final class SettingsProvider implements Provider<DriverController> {
          private final PreferencesDependencies appComponent;

          SettingsProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public DriverController get() {
            return Preconditions.checkNotNullFromComponent(appComponent.driverController());
          }
        }

        /**
         * Backs orderRepositoryProvider, which reaches the activity through
         * injectUserActivityProvider.
         */
        private static final class OrderRepositoryProvider implements Provider<SessionTimer> {
          private final PreferencesDependencies appComponent;

          OrderRepositoryProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public SessionTimer get() {
            return Preconditions.checkNotNullFromComponent(appComponent.sessionTimer());
          }
        }

        private static final class GeoRepositoryProvider implements Provider<OfflineMapSourceInteractor> {
          private final PreferencesDependencies appComponent;

          GeoRepositoryProvider(PreferencesDependencies appComponent) {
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
          private final PreferencesDependencies appComponent;

          LocationSourceProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public CommandScheduler get() {
            return Preconditions.checkNotNullFromComponent(appComponent.commandScheduler());
          }
        }

        private static final class ApiClientProvider implements Provider<CountDownController> {
          private final PreferencesDependencies appComponent;

          ApiClientProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public CountDownController get() {
            return Preconditions.checkNotNullFromComponent(appComponent.countDownController());
          }
        }

        /**
         * Backs mapRepositoryProvider, which reaches the activity through
         * injectCurrentCityMapChangesProvider.
         */
        private static final class MapRepositoryProvider implements Provider<OfflineMapWatcher> {
          private final PreferencesDependencies appComponent;

          MapRepositoryProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public OfflineMapWatcher get() {
            return Preconditions.checkNotNullFromComponent(appComponent.offlineMapWatcher());
          }
        }

        private static final class RouteRepositoryProvider implements Provider<LocationThemeController> {
          private final PreferencesDependencies appComponent;

          RouteRepositoryProvider(PreferencesDependencies appComponent) {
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
          private final PreferencesDependencies appComponent;

          DriverRepositoryProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public DriverRepository get() {
            return Preconditions.checkNotNullFromComponent(appComponent.driverRepository());
          }
        }

        private static final class TariffRepositoryProvider implements Provider<CurrentNameHolder> {
          private final PreferencesDependencies appComponent;

          TariffRepositoryProvider(PreferencesDependencies appComponent) {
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
          private final PreferencesDependencies appComponent;

          ZoneRepositoryProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public DriveActionController get() {
            return Preconditions.checkNotNullFromComponent(appComponent.driveActionController());
          }
        }

        private static final class CityRepositoryProvider implements Provider<LiveDataHolder> {
          private final PreferencesDependencies appComponent;

          CityRepositoryProvider(PreferencesDependencies appComponent) {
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
          private final PreferencesDependencies appComponent;

          NetworkModuleProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public PushEvents get() {
            return Preconditions.checkNotNullFromComponent(appComponent.pushEvents());
          }
        }

        private static final class AnalyticsProvider implements Provider<AccountRepository> {
          private final PreferencesDependencies appComponent;

          AnalyticsProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public AccountRepository get() {
            return Preconditions.checkNotNullFromComponent(appComponent.accountRepository());
          }
        }

        /**
         * Backs sessionManagerProvider, which reaches the activity through
         * injectUserInfoAnalyticsProvider.
         */
        private static final class SessionManagerProvider implements Provider<MapProvider> {
          private final PreferencesDependencies appComponent;

          SessionManagerProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public MapProvider get() {
            return Preconditions.checkNotNullFromComponent(appComponent.mapProvider());
          }
        }

        private static final class AuthManagerProvider implements Provider<EventTracker> {
          private final PreferencesDependencies appComponent;

          AuthManagerProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public EventTracker get() {
            return Preconditions.checkNotNullFromComponent(appComponent.eventTracker());
          }
        }

        /**
         * Backs profileRepositoryProvider, which reaches the activity through
         * injectInAppReviewDelegate.
         */
        private static final class ProfileRepositoryProvider implements Provider<InAppReviewLauncher> {
          private final PreferencesDependencies appComponent;

          ProfileRepositoryProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public InAppReviewLauncher get() {
            return Preconditions.checkNotNullFromComponent(appComponent.inAppReviewLauncher());
          }
        }

        private static final class StorageManagerProvider implements Provider<AppConfig> {
          private final PreferencesDependencies appComponent;

          StorageManagerProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public AppConfig get() {
            return Preconditions.checkNotNullFromComponent(appComponent.appConfig());
          }
        }

        /**
         * Backs paymentRepositoryProvider, which reaches the activity through
         * injectVoiceControllerProvider.
         */
        private static final class PaymentRepositoryProvider implements Provider<VoiceManager> {
          private final PreferencesDependencies appComponent;

          PaymentRepositoryProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public VoiceManager get() {
            return Preconditions.checkNotNullFromComponent(appComponent.voiceManager());
          }
        }

        /**
         * Backs notificationProvider. Its value reaches the activity only through the presenter
         * provider.
         */
        private static final class NotificationProvider implements Provider<StatusPanelSettingsReader> {
          private final PreferencesDependencies appComponent;

          NotificationProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public StatusPanelSettingsReader get() {
            return Preconditions.checkNotNullFromComponent(appComponent.statusPanelSettingsReader());
          }
        }

        /**
         * Backs vehicleProvider, which is likewise used only inside the presenter provider.
         */
        private static final class VehicleProvider implements Provider<OrganizationLabelFlow> {
          private final PreferencesDependencies appComponent;

          VehicleProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public OrganizationLabelFlow get() {
            return Preconditions.checkNotNullFromComponent(appComponent.organizationLabelFlow());
          }
        }

        /**
         * Backs preferencesProvider, the third input to StatusPanelPresenterFactory.create.
         */
        private static final class PreferencesProvider implements Provider<ItemFlowBuilder> {
          private final PreferencesDependencies appComponent;

          PreferencesProvider(PreferencesDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public ItemFlowBuilder get() {
            return Preconditions.checkNotNullFromComponent(appComponent.itemFlowBuilder());
          }
        }
    }

    public static final class Builder {
      /**
       * Null until appComponent(...) is called. build() checks it before constructing anything.
       */
      private PreferencesDependencies appComponent;

      private Builder() {
      }

      /**
       * Rejects null immediately with NullPointerException. A second call overwrites the earlier
       * dependency.
       */
      public Builder appComponent(PreferencesDependencies appComponent) {
        this.appComponent = Preconditions.checkNotNull(appComponent);
        return this;
      }

      public ActivityComponent build() {
        // Throws IllegalStateException naming PreferencesDependencies when appComponent(...) was
        // never called.
        Preconditions.checkBuilderRequirement(appComponent, PreferencesDependencies.class);
        // Each build() gives a new component with its own providers over the stored dependency.
        return new PreferencesComponentImpl(appComponent);
      }
    }

    /**
     * Each call starts a fresh Builder with no dependency set.
     */
    public static Builder builder() {
      return new Builder();
    }
}

/*
 * Assembles the dependency graph for CommissionsActivity out of a single AppComponent, in the
 * shape of a Dagger component. Builder collects that AppComponent, and build() produces
 * CommissionsComponentImpl, whose initialize() wraps each needed AppComponent lookup in its own
 * small provider class. When inject(Activity) runs, the activity is cast and receives those
 * providers through InjectorsKt setters, plus two objects fetched on the spot. The presenter is
 * reached separately through getPresenter(), which goes through a DoubleCheck-wrapped factory so
 * that one component yields one presenter. Calls must go dependencies(), then build(), then inject
 * or getPresenter on the result.
 */
package app.di.menu;

import android.app.Activity;

import app.commission.CommissionsPresenter;
import app.commission.PresenterModule_ProvidePresenterFactory;
import app.location.theme.LocationThemeController;
import app.order.actions.DriveActionController;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import app.config.AppConfig;
import app.driver.location.VoiceManager;
import app.main.DriverRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.session2.SessionTimer;
import app.scheduler.CommandScheduler;
import app.lanlanor.PushEvents;
import app.driver2.DriverController;
import com.quararo.menu.CommissionsActivity;
import com.priravik.driver.ui.activities.InjectorsKt;
import countdown.CountDownController;
import inappreview.InAppReviewLauncher;
import analytics.EventTracker;
import analytics.MapProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.core.AppComponent;
import account.AccountRepository;

/**
 * Holds no state and no instance members; it only hosts builder(), Builder and the private
 * implementation, so callers reach the graph through builder() alone.
 */
public abstract class CommissionsComponent {
    /**
     * Each call returns a fresh Builder with no AppComponent set, so calling build() on it before
     * dependencies() fails the builder requirement check.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Stays null until dependencies() is called, and build() refuses to proceed while it is
         * null.
         */
        private AppComponent dependencies;

        /**
         * Private so that builder() is the only way to obtain a Builder.
         */
        private Builder() {
        }

        /**
         * A null argument throws NullPointerException here rather than later at build(). Calling
         * this again replaces the earlier AppComponent, and returning this lets the calls be
         * chained as builder().dependencies(app).build().
         */
        public Builder dependencies(AppComponent input) {
            dependencies = Preconditions.checkNotNull(input);
            return this;
        }

        /**
         * The stored AppComponent is handed to Preconditions.checkBuilderRequirement together with AppComponent.class before the
         * component is constructed. Every provider and both direct lookups in injectMembers read
         * from this one instance.
         */
        public CommissionsInjector build() {
            // If dependencies() was never called, this throws IllegalStateException naming
            // AppComponent, and no component is created.
            Preconditions.checkBuilderRequirement(dependencies, AppComponent.class);
            // Each build() makes a new component with its own providers and its own presenter
            // holder, even when it is given the same AppComponent twice.
            return new CommissionsComponentImpl(dependencies);
        }
    }

    /**
     * Each Provider field below is filled once in initialize() and reused for every injection. Field
     * names do not describe what they supply: configProvider yields DriverController,
     * driverProvider yields DriverRepository, and so on. When adding or rewiring a field, match it
     * by its Provider type argument, not by its name.
     */
    private static final class CommissionsComponentImpl implements CommissionsInjector {
        /**
         * Read only by the two eager lookups in injectMembers; the nested providers each keep
         * their own reference to the same AppComponent.
         */
        private final AppComponent dependencies;
        private final CommissionsComponent.CommissionsComponentImpl component = this;

        private Provider<DriverController> configProvider;

        private Provider<SessionTimer> profileProvider;

        private Provider<OfflineMapSourceInteractor> orderProvider;

        private Provider<CommandScheduler> locationProvider;

        private Provider<CountDownController> paymentProvider;

        private Provider<OfflineMapWatcher> notificationProvider;

        private Provider<LocationThemeController> tariffProvider;

        private Provider<DriveActionController> shiftProvider;

        private Provider<CurrentNameHolder> vehicleProvider;

        private Provider<DriverRepository> driverProvider;

        private Provider<LiveDataHolder> balanceProvider;

        private Provider<PushEvents> settingsProvider;

        private Provider<AccountRepository> sessionProvider;

        private Provider<MapProvider> mapProvider;

        private Provider<EventTracker> reportProvider;

        private Provider<InAppReviewLauncher> chatProvider;

        private Provider<AppConfig> cacheProvider;

        private Provider<VoiceManager> photoProvider;

        /**
         * Unlike the other fields, this one is never handed to the activity; only getPresenter()
         * reads it.
         */
        private Provider<CommissionsPresenter> presenterProvider;

        /**
         * The field must be assigned before anything calls injectMembers, because injectMembers
         * reads the location access and the VoIP feature through the field rather than the
         * parameter.
         */
        private CommissionsComponentImpl(AppComponent dependenciesParam) {

            // initialize() works from its parameter rather than this field, so the providers would
            // come out the same either way. The assignment matters for injectMembers, which reads
            // the field.
            dependencies = dependenciesParam;
            initialize(dependenciesParam);
        }

        /**
         * Only constructs provider objects and calls no AppComponent method, so creating the
         * component resolves nothing; each lookup waits until some get() call.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final AppComponent dependenciesParam) {

            // All eighteen AppComponent-backed providers receive the same AppComponent, and each
            // is created exactly once per component.
            this.configProvider = new CommissionsComponent.CommissionsComponentImpl.ConfigProvider(dependenciesParam);
            this.profileProvider = new CommissionsComponent.CommissionsComponentImpl.ProfileProvider(dependenciesParam);
            this.orderProvider = new CommissionsComponent.CommissionsComponentImpl.OrderProvider(dependenciesParam);
            this.locationProvider = new CommissionsComponent.CommissionsComponentImpl.LocationProvider(dependenciesParam);
            this.paymentProvider = new CommissionsComponent.CommissionsComponentImpl.PaymentProvider(dependenciesParam);
            this.notificationProvider = new CommissionsComponent.CommissionsComponentImpl.NotificationProvider(dependenciesParam);
            this.tariffProvider = new CommissionsComponent.CommissionsComponentImpl.TariffProvider(dependenciesParam);
            this.shiftProvider = new CommissionsComponent.CommissionsComponentImpl.ShiftProvider(dependenciesParam);
            this.vehicleProvider = new CommissionsComponent.CommissionsComponentImpl.VehicleProvider(dependenciesParam);
            this.driverProvider = new CommissionsComponent.CommissionsComponentImpl.DriverProvider(dependenciesParam);
            this.balanceProvider = new CommissionsComponent.CommissionsComponentImpl.BalanceProvider(dependenciesParam);
            this.settingsProvider = new CommissionsComponent.CommissionsComponentImpl.SettingsProvider(dependenciesParam);
            this.sessionProvider = new CommissionsComponent.CommissionsComponentImpl.SessionProvider(dependenciesParam);
            this.mapProvider = new CommissionsComponent.CommissionsComponentImpl.MapProviderProvider(dependenciesParam);
            this.reportProvider = new CommissionsComponent.CommissionsComponentImpl.ReportProvider(dependenciesParam);
            this.chatProvider = new CommissionsComponent.CommissionsComponentImpl.ChatProvider(dependenciesParam);
            this.cacheProvider = new CommissionsComponent.CommissionsComponentImpl.CacheProvider(dependenciesParam);
            this.photoProvider = new CommissionsComponent.CommissionsComponentImpl.PhotoProvider(dependenciesParam);
            // This is the only provider not backed by AppComponent; it is built from
            // PresenterModule_ProvidePresenterFactory and wrapped by DoubleCheck.provider.
            this.presenterProvider = DoubleCheck.provider(PresenterModule_ProvidePresenterFactory.create());
        }

        /**
         * Every setter but two receives a Provider provider, not a resolved object, so the matching
         * AppComponent method runs only when get() is called on it. The pairing is by type. For
         * example, injectMainScreenRouterProvider takes the DriverRepository provider, and
         * injectCurrentScreenRepositoryProvider takes the CurrentNameHolder provider.
         */
        private CommissionsActivity injectMembers(CommissionsActivity instance) {

            // Each call passes a field already filled in initialize(), so within this method the
            // calls do not rely on one another's results. Their order does not follow the field
            // order: driverProvider goes in before vehicleProvider, and shiftProvider after both.
            InjectorsKt.injectApplicationHolderProvider(
                    instance,
                    this.configProvider
            );
            InjectorsKt.injectUserActivityProvider(
                    instance,
                    this.profileProvider
            );
            InjectorsKt.injectMapSourceInteractorProvider(
                    instance,
                    this.orderProvider
            );
            InjectorsKt.injectCommandInvokerProvider(
                    instance,
                    this.locationProvider
            );
            InjectorsKt.injectCountDownControllerProvider(
                    instance,
                    this.paymentProvider
            );
            InjectorsKt.injectCurrentCityMapChangesProvider(
                    instance,
                    this.notificationProvider
            );
            InjectorsKt.injectThemeControllerProvider(
                    instance,
                    this.tariffProvider
            );
            InjectorsKt.injectMainScreenRouterProvider(
                    instance,
                    this.driverProvider
            );
            InjectorsKt.injectCurrentScreenRepositoryProvider(
                    instance,
                    this.vehicleProvider
            );
            InjectorsKt.injectDriveActionControllerProvider(
                    instance,
                    this.shiftProvider
            );
            InjectorsKt.injectCityControllerProvider(
                    instance,
                    this.balanceProvider
            );
            InjectorsKt.injectAppEventProvider(
                    instance,
                    this.settingsProvider
            );
            InjectorsKt.injectMapFilesAnalyticsProvider(
                    instance,
                    this.sessionProvider
            );
            InjectorsKt.injectUserInfoAnalyticsProvider(
                    instance,
                    this.mapProvider
            );
            InjectorsKt.injectAnalyticsProvider(
                    instance,
                    this.reportProvider
            );
            InjectorsKt.injectInAppReviewDelegate(
                    instance,
                    this.chatProvider
            );
            // locationAccess() runs right now. A null result throws before the remaining setters
            // run, leaving the activity with only the providers passed above this point.
            InjectorsKt.injectLocationAccess(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.locationAccess())
            );
            InjectorsKt.injectConfigurationApkProvider(
                    instance,
                    this.cacheProvider
            );
            InjectorsKt.injectVoiceControllerProvider(
                    instance,
                    this.photoProvider
            );
            // Also resolved eagerly at injection time through the dependencies, not wrapped in a
            // provider.
            InjectorsKt.injectVoipFeature(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.voipFeature())
            );
            // Returns the same activity it received, now filled in; injectActivity ignores this
            // value.
            return instance;
        }

        /**
         * On the first call the DoubleCheck wrapper has the factory build a presenter, and every
         * later call on this component returns that same object. A component from another build()
         * holds a separate presenter.
         */
        @Override
        public CommissionsPresenter getPresenter() {
            return presenterProvider.get();
        }

        /**
         * The cast throws ClassCastException for any Activity that is not a CommissionsActivity,
         * and no setter runs in that case.
         */
        @Override
        public void inject(Activity activity) {
            injectActivity((CommissionsActivity) activity);
        }

        /**
         * A typed entry point that skips the cast. The result of injectMembers is discarded
         * because the instance is changed in place.
         */
        public void injectActivity(CommissionsActivity instance) {

            injectMembers(instance);

        }

        /**
         * The nested providers are static and hold only the AppComponent, not the enclosing
         * component. Each get() calls the same AppComponent method again every time and passes the
         * result through Preconditions.checkNotNullFromComponent.
         */
        private static final class ConfigProvider implements Provider<DriverController> {
            private final AppComponent dependencies;

            ConfigProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public DriverController get() {

                // No caching happens here, so whether repeated get() calls return the same
                // DriverController depends entirely on AppComponent.driverController().
                return Preconditions.checkNotNullFromComponent(dependencies.driverController());
            }
        }

        /**
         * Serves SessionTimer, which reaches the activity through injectUserActivityProvider.
         */
        private static final class ProfileProvider implements Provider<SessionTimer> {
            private final AppComponent dependencies;

            ProfileProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public SessionTimer get() {

                return Preconditions.checkNotNullFromComponent(dependencies.sessionTimer());
            }
        }

        /**
         * Serves OfflineMapSourceInteractor, which reaches the activity through
         * injectMapSourceInteractorProvider.
         */
        private static final class OrderProvider implements Provider<OfflineMapSourceInteractor> {
            private final AppComponent dependencies;

            OrderProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public OfflineMapSourceInteractor get() {

                return Preconditions.checkNotNullFromComponent(dependencies.offlineMapSourceInteractor());
            }
        }

        /**
         * Serves CommandScheduler, which the activity receives through
         * injectCommandInvokerProvider.
         */
        private static final class LocationProvider implements Provider<CommandScheduler> {
            private final AppComponent dependencies;

            LocationProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public CommandScheduler get() {

                return Preconditions.checkNotNullFromComponent(dependencies.commandScheduler());
            }
        }

        /**
         * Serves CountDownController, which is passed in through
         * injectCountDownControllerProvider.
         */
        private static final class PaymentProvider implements Provider<CountDownController> {
            private final AppComponent dependencies;

            PaymentProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public CountDownController get() {

                return Preconditions.checkNotNullFromComponent(dependencies.countDownController());
            }
        }

        /**
         * Serves OfflineMapWatcher, which reaches the activity through
         * injectCurrentCityMapChangesProvider.
         */
        private static final class NotificationProvider implements Provider<OfflineMapWatcher> {
            private final AppComponent dependencies;

            NotificationProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public OfflineMapWatcher get() {

                return Preconditions.checkNotNullFromComponent(dependencies.offlineMapWatcher());
            }
        }

        /**
         * Serves LocationThemeController, which reaches the activity through
         * injectThemeControllerProvider.
         */
        private static final class TariffProvider implements Provider<LocationThemeController> {
            private final AppComponent dependencies;

            TariffProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public LocationThemeController get() {

                return Preconditions.checkNotNullFromComponent(dependencies.locationThemeController());
            }
        }

        /**
         * Serves DriveActionController. Its setter, injectDriveActionControllerProvider, runs
         * after the DriverRepository and CurrentNameHolder setters, even though this field is
         * declared before theirs.
         */
        private static final class ShiftProvider implements Provider<DriveActionController> {
            private final AppComponent dependencies;

            ShiftProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public DriveActionController get() {

                return Preconditions.checkNotNullFromComponent(dependencies.driveActionController());
            }
        }


        private static final class VehicleProvider implements Provider<CurrentNameHolder> {
            private final AppComponent dependencies;

            VehicleProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public CurrentNameHolder get() {

                return Preconditions.checkNotNullFromComponent(dependencies.currentNameHolder());
            }
        }

        private static final class DriverProvider implements Provider<DriverRepository> {
            private final AppComponent dependencies;

            DriverProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public DriverRepository get() {

                return Preconditions.checkNotNullFromComponent(dependencies.driverRepository());
            }
        }

        /**
         * Serves LiveDataHolder, which reaches the activity through injectCityControllerProvider.
         */
        private static final class BalanceProvider implements Provider<LiveDataHolder> {
            private final AppComponent dependencies;

            BalanceProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public LiveDataHolder get() {

                return Preconditions.checkNotNullFromComponent(dependencies.liveDataHolder());
            }
        }

        /**
         * Serves PushEvents, which reaches the activity through injectAppEventProvider.
         */
        private static final class SettingsProvider implements Provider<PushEvents> {
            private final AppComponent dependencies;

            SettingsProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public PushEvents get() {

                return Preconditions.checkNotNullFromComponent(dependencies.pushEvents());
            }
        }

        /**
         * Serves AccountRepository, which reaches the activity through
         * injectMapFilesAnalyticsProvider.
         */
        private static final class SessionProvider implements Provider<AccountRepository> {
            private final AppComponent dependencies;

            SessionProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public AccountRepository get() {

                return Preconditions.checkNotNullFromComponent(dependencies.accountRepository());
            }
        }

        /**
         * Serves MapProvider, which reaches the activity through injectUserInfoAnalyticsProvider.
         * It is held in the field mapProvider.
         */
        private static final class MapProviderProvider implements Provider<MapProvider> {
            private final AppComponent dependencies;

            MapProviderProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public MapProvider get() {

                return Preconditions.checkNotNullFromComponent(dependencies.mapProvider());
            }
        }

        /**
         * Serves EventTracker, which reaches the activity through injectAnalyticsProvider.
         */
        private static final class ReportProvider implements Provider<EventTracker> {
            private final AppComponent dependencies;

            ReportProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public EventTracker get() {

                return Preconditions.checkNotNullFromComponent(dependencies.eventTracker());
            }
        }

        /**
         * Serves InAppReviewLauncher, which reaches the activity through
         * injectInAppReviewDelegate.
         */
        private static final class ChatProvider implements Provider<InAppReviewLauncher> {
            private final AppComponent dependencies;

            ChatProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public InAppReviewLauncher get() {

                return Preconditions.checkNotNullFromComponent(dependencies.inAppReviewLauncher());
            }
        }

        /**
         * Serves AppConfig, which reaches the activity through injectConfigurationApkProvider. Its
         * setter runs after the eager locationAccess lookup, so a null there stops it from being
         * passed in.
         */
        private static final class CacheProvider implements Provider<AppConfig> {
            private final AppComponent dependencies;

            CacheProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public AppConfig get() {

                return Preconditions.checkNotNullFromComponent(dependencies.appConfig());
            }
        }

        /**
         * Serves VoiceManager, which reaches the activity through injectVoiceControllerProvider.
         * This is the last provider-based setter, and only the eager voipFeature lookup runs after
         * it.
         */
        private static final class PhotoProvider implements Provider<VoiceManager> {
            private final AppComponent dependencies;

            PhotoProvider(AppComponent dependenciesParam) {
                dependencies = dependenciesParam;
            }

            @Override
            public VoiceManager get() {

                // If voiceManager() returns null, the NullPointerException is thrown when the
                // activity first calls get(), not during injection. The same holds for every
                // provider above.
                return Preconditions.checkNotNullFromComponent(dependencies.voiceManager());
            }
        }
    }
}

/*
 * Wires a DriverInfoActivity with the objects it needs, all drawn from one DriverInfoDependencies
 * instance. Builder takes the dependencies, and build() makes a DriverInfoComponentImpl. Its
 * constructor wraps each dependency getter in a small Provider class, then composes a view-model
 * provider from several of them. inject() casts the activity and hands it those providers, a few
 * values fetched at that moment, a fresh ProfileAnalytics and the view-model provider. The
 * provider fields are shared state set once in the constructor. The two initialization steps must
 * run in their order, because the second reads fields the first assigns.
 */
package app.di5;

import android.app.Activity;

import com.priravik.driver.ui.activities.InjectorsKt;
import com.priravik.screen.profile_impl.DriverInfoActivity;
import com.priravik.screen.profile_impl.DriverInfoActivityInjector;
import com.priravik.screen.profile_impl.ProfileViewModelFactory;
import analytics.EventTracker;
import app.callsign.CallsignSetter;
import app.config.AppConfig;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.geofencing.NextAddressManager;
import app.location.theme.LocationThemeController;
import app.logincode.LoginCodeUpdater;
import app.main.DriverRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.password.SessionWriter;
import app.phone.PhoneUpdater;
import app.profile.analytics.ProfileAnalytics;
import app.profile.analytics.ProfileAnalyticsProvider;
import app.lanlanor.PushEvents;
import app.push.DriverProfileRepository;
import app.push.PushMessageInteractor;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import account.AccountRepository;
import countdown.CountDownController;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import inappreview.InAppReviewLauncher;

/**
 * Has no fields or instance methods; callers reach the implementation only through builder() and
 * the injector that Builder.build() returns.
 */
public abstract class DriverInfoComponent {

    /**
     * Returns a new Builder on each call; dependencies(...) must be set on it, or build() throws.
     */
    public static DriverInfoComponent.Builder builder() {
        return new DriverInfoComponent.Builder();
    }

    /**
     * Owns the dependencies and the provider objects its constructor builds from them; every
     * activity it injects receives these same provider objects.
     */
    private static final class DriverInfoComponentImpl implements DriverInfoInjector {
        private final DriverInfoComponent.DriverInfoComponentImpl self = this;

        /**
         * Source for all the providers below and for the values fetched directly in
         * injectDriverInfoActivity; assigned once.
         */
        private final DriverInfoDependencies dependencies;

        /**
         * Yields getDriverController(); injected as the application holder provider.
         */
        private Provider settings;

        /**
         * Yields getSessionTimer(); injected as the user activity provider.
         */
        private Provider profileRepository;

        /**
         * Yields getOfflineMapSourceInteractor(); injected as the map source interactor provider.
         */
        private Provider apiClient;

        /**
         * Yields getCommandScheduler(); injected as the command invoker provider.
         */
        private Provider database;

        /**
         * Yields getCountDownController(); handed both to the activity and to the view-model
         * factory.
         */
        private Provider preferences;

        /**
         * Yields getOfflineMapWatcher(); injected as the current city map changes provider.
         */
        private Provider location;

        /**
         * Yields getLocationThemeController(); injected as the theme controller provider.
         */
        private Provider auth;

        /**
         * Yields getDriverRepository(); injected as the main screen router provider.
         */
        private Provider clock;

        /**
         * Yields getCurrentNameHolder(); injected as the current screen repository provider.
         */
        private Provider tariff;

        /**
         * Yields getDriveActionController(); injected as the drive action controller provider.
         */
        private Provider order;

        /**
         * Yields getLiveDataHolder(); injected as the city controller provider.
         */
        private Provider driver;

        /**
         * Yields getPushEvents(); injected as the app event provider.
         */
        private Provider resources;

        /**
         * Yields getAccountRepository(); injected as the map files analytics provider.
         */
        private Provider analytics;

        /**
         * Yields an analytics.MapProvider from getMapProvider(); injected as the user info
         * analytics provider.
         */
        private Provider network;

        /**
         * Yields getEventTracker(); injected as the analytics provider and also wrapped by
         * presenterFactory.
         */
        private Provider context;

        /**
         * Yields getInAppReviewLauncher(); injected as the in-app review delegate.
         */
        private Provider account;

        /**
         * Yields getAppConfig(); injected as the configuration provider.
         */
        private Provider config;

        /**
         * Yields getVoiceManager(); injected as the voice controller provider.
         */
        private Provider session;

        /**
         * Yields phoneUpdater(); used only as a view-model factory argument.
         */
        private Provider receipts;

        /**
         * Yields loginCodeUpdater(); assigned in the second initialization step, just before the
         * view-model provider that reads it.
         */
        private Provider socket;

        /**
         * Yields driverProfileRepository(); a view-model factory argument.
         */
        private Provider router;

        /**
         * Yields nextAddressManager(); a view-model factory argument.
         */
        private Provider image;

        /**
         * Built by ProfileAnalyticsProvider.create from the EventTracker provider; a view-model
         * factory argument.
         */
        private Provider presenterFactory;

        /**
         * Yields pushMessageInteractor(); a view-model factory argument.
         */
        private Provider navigator;

        /**
         * Yields callsignSetter() through the nested MapProvider class; a view-model factory
         * argument.
         */
        private Provider map;

        /**
         * Yields sessionWriter(); a view-model factory argument.
         */
        private Provider payment;

        /**
         * Composed view-model provider, typed as javax.inject.Provider unlike the fields above;
         * set on the activity as its view-model factory.
         */
        private javax.inject.Provider viewModel;

        /**
         * Only Builder.build() calls this, after checking that dependencies is set.
         * initializeProviders must run first, because initializeSubProviders passes router, image,
         * presenterFactory, navigator, map, payment, receipts and preferences to the view-model
         * factory. Any of them still unassigned would be passed as null.
         */
        private DriverInfoComponentImpl(DriverInfoDependencies dependencies) {
            this.dependencies = dependencies;
            initializeProviders(dependencies);
            this.initializeSubProviders(dependencies);
        }

        /**
         * First step: creates the provider objects; the nested provider classes don't call their
         * getter when constructed, so a null dependency shows up only when a get() runs.
         */
        private void initializeProviders(DriverInfoDependencies dependencies) {
            this.settings = new DriverInfoComponent.DriverInfoComponentImpl.SettingsProvider(dependencies);
            this.profileRepository = new DriverInfoComponent.DriverInfoComponentImpl.ProfileRepositoryProvider(dependencies);
            this.apiClient = new DriverInfoComponent.DriverInfoComponentImpl.ApiClientProvider(dependencies);
            this.database = new DriverInfoComponent.DriverInfoComponentImpl.DatabaseProvider(dependencies);
            this.preferences = new DriverInfoComponent.DriverInfoComponentImpl.PreferencesProvider(dependencies);
            this.location = new DriverInfoComponent.DriverInfoComponentImpl.LocationProvider(dependencies);
            this.auth = new DriverInfoComponent.DriverInfoComponentImpl.AuthProvider(dependencies);
            this.clock = new DriverInfoComponent.DriverInfoComponentImpl.ClockProvider(dependencies);
            this.tariff = new DriverInfoComponent.DriverInfoComponentImpl.TariffProvider(dependencies);
            this.order = new DriverInfoComponent.DriverInfoComponentImpl.OrderProvider(dependencies);
            this.driver = new DriverInfoComponent.DriverInfoComponentImpl.DriverProvider(dependencies);
            this.resources = new DriverInfoComponent.DriverInfoComponentImpl.ResourceProvider(dependencies);
            this.analytics = new DriverInfoComponent.DriverInfoComponentImpl.AnalyticsProvider(dependencies);
            this.network = new DriverInfoComponent.DriverInfoComponentImpl.NetworkProvider(dependencies);
            this.context = new DriverInfoComponent.DriverInfoComponentImpl.ContextProvider(dependencies);
            this.account = new DriverInfoComponent.DriverInfoComponentImpl.AccountProvider(dependencies);
            this.config = new DriverInfoComponent.DriverInfoComponentImpl.ConfigProvider(dependencies);
            this.session = new DriverInfoComponent.DriverInfoComponentImpl.SessionProvider(dependencies);
            this.router = new DriverInfoComponent.DriverInfoComponentImpl.RouterProvider(dependencies);
            this.image = new DriverInfoComponent.DriverInfoComponentImpl.ImageProvider(dependencies);
            // Must follow the assignment of context above, or a null would be passed. The cast
            // succeeds because context holds a ContextProvider, which also implements
            // javax.inject.Provider<EventTracker>.
            this.presenterFactory = ProfileAnalyticsProvider.create((javax.inject.Provider<EventTracker>) context);
            this.navigator = new DriverInfoComponent.DriverInfoComponentImpl.NavigatorProvider(dependencies);
            this.map = new DriverInfoComponent.DriverInfoComponentImpl.MapProvider(dependencies);
            this.payment = new DriverInfoComponent.DriverInfoComponentImpl.PaymentProvider(dependencies);
            // Assigned last here, yet still before initializeSubProviders reads it.
            this.receipts = new DriverInfoComponent.DriverInfoComponentImpl.ReceiptProvider(dependencies);
        }

        /**
         * Second step: adds the LoginCodeUpdater provider, then builds the view-model provider
         * from nine providers, all of which are assigned by now.
         */
        private void initializeSubProviders(DriverInfoDependencies dependencies) {
            this.socket = new DriverInfoComponent.DriverInfoComponentImpl.SocketProvider(dependencies);
            // Passes provider objects rather than values, so the factory can fetch each dependency
            // later; preferences is the same CountDownController provider the activity also
            // receives.
            this.viewModel = ProfileViewModelFactory.create(router, image, presenterFactory, navigator, map, payment, receipts, socket, preferences);
        }

        /**
         * Builds a new ProfileAnalytics on each call and fetches the tracker immediately; a null
         * tracker makes checkNotNullFromComponent throw NullPointerException, failing the
         * injection.
         */
        private ProfileAnalytics createInteractor() {
            return new ProfileAnalytics(Preconditions.checkNotNullFromComponent(dependencies.getEventTracker()));
        }

        /**
         * Sets twenty fields through InjectorsKt, then four through DriverInfoActivityInjector,
         * and returns the same instance. If an eager fetch throws partway, the setters before it
         * have already run, so the activity stays partly injected.
         */
        private DriverInfoActivity injectDriverInfoActivity(DriverInfoActivity instance) {
            // Provider arguments hand over the provider itself, so no getter runs here; for
            // example, the application holder provider is settings, whose get() returns
            // getDriverController().
            InjectorsKt.injectApplicationHolderProvider(instance, settings);
            InjectorsKt.injectUserActivityProvider(instance, profileRepository);
            InjectorsKt.injectMapSourceInteractorProvider(instance, apiClient);
            InjectorsKt.injectCommandInvokerProvider(instance, database);
            InjectorsKt.injectCountDownControllerProvider(instance, preferences);
            InjectorsKt.injectCurrentCityMapChangesProvider(instance, location);
            InjectorsKt.injectThemeControllerProvider(instance, auth);
            InjectorsKt.injectMainScreenRouterProvider(instance, clock);
            InjectorsKt.injectCurrentScreenRepositoryProvider(instance, tariff);
            InjectorsKt.injectDriveActionControllerProvider(instance, order);
            InjectorsKt.injectCityControllerProvider(instance, driver);
            InjectorsKt.injectAppEventProvider(instance, resources);
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, analytics);
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, network);
            InjectorsKt.injectAnalyticsProvider(instance, context);
            InjectorsKt.injectInAppReviewDelegate(instance, account);
            // Fetched and null-checked now, unlike the provider arguments around it; the same
            // holds for getActivityHelper(), entryPointTarget() and getWebClient() below.
            InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(dependencies.getLocationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, config);
            InjectorsKt.injectVoiceControllerProvider(instance, session);
            InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.getActivityHelper()));
            // Hands over the composed view-model provider built in initializeSubProviders.
            DriverInfoActivityInjector.setViewModelFactory(instance, viewModel);
            // Each injected activity gets its own ProfileAnalytics.
            DriverInfoActivityInjector.setAnalytics(instance, createInteractor());
            // entryPointTarget() returns an EntryPointTarget, as declared in DriverInfoDependencies.
            DriverInfoActivityInjector.setEntryPointTarget(instance, Preconditions.checkNotNullFromComponent(dependencies.entryPointTarget()));
            DriverInfoActivityInjector.setWebViewLauncher(instance, Preconditions.checkNotNullFromComponent(dependencies.getWebClient()));
            return instance;
        }

        @Override
        public void inject(Activity activity) {
            // The cast throws ClassCastException for any Activity that isn't a DriverInfoActivity,
            // before any field is set.
            injectActivity((DriverInfoActivity) activity);
        }

        /**
         * Typed entry point; skips the cast and delegates unchanged.
         */
        public void injectActivity(DriverInfoActivity activity) {
            injectDriverInfoActivity(activity);
        }

        /**
         * Calls getDriverController() on every get() without caching, so each call returns
         * whatever the dependencies give at that moment. A null result throws
         * NullPointerException. The provider classes below follow the same pattern.
         */
        private static final class SettingsProvider implements Provider<DriverController> {
            private final DriverInfoDependencies dependencies;

            SettingsProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public DriverController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDriverController());
            }
        }

        private static final class ProfileRepositoryProvider implements Provider<SessionTimer> {
            private final DriverInfoDependencies dependencies;

            ProfileRepositoryProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public SessionTimer get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getSessionTimer());
            }
        }

        private static final class ApiClientProvider implements Provider<OfflineMapSourceInteractor> {
            private final DriverInfoDependencies dependencies;

            ApiClientProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public OfflineMapSourceInteractor get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getOfflineMapSourceInteractor());
            }
        }

        private static final class DatabaseProvider implements Provider<CommandScheduler> {
            private final DriverInfoDependencies dependencies;

            DatabaseProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public CommandScheduler get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCommandScheduler());
            }
        }

        private static final class PreferencesProvider implements Provider<CountDownController> {
            private final DriverInfoDependencies dependencies;

            PreferencesProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public CountDownController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCountDownController());
            }
        }

        private static final class LocationProvider implements Provider<OfflineMapWatcher> {
            private final DriverInfoDependencies dependencies;

            LocationProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public OfflineMapWatcher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getOfflineMapWatcher());
            }
        }

        private static final class AuthProvider implements Provider<LocationThemeController> {
            private final DriverInfoDependencies dependencies;

            AuthProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public LocationThemeController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLocationThemeController());
            }
        }

        private static final class ClockProvider implements Provider<DriverRepository> {
            private final DriverInfoDependencies dependencies;

            ClockProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public DriverRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDriverRepository());
            }
        }

        private static final class TariffProvider implements Provider<CurrentNameHolder> {
            private final DriverInfoDependencies dependencies;

            TariffProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public CurrentNameHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCurrentNameHolder());
            }
        }

        private static final class OrderProvider implements Provider<DriveActionController> {
            private final DriverInfoDependencies dependencies;

            OrderProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public DriveActionController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDriveActionController());
            }
        }

        private static final class DriverProvider implements Provider<LiveDataHolder> {
            private final DriverInfoDependencies dependencies;

            DriverProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public LiveDataHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLiveDataHolder());
            }
        }

        private static final class ResourceProvider implements Provider<PushEvents> {
            private final DriverInfoDependencies dependencies;

            ResourceProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public PushEvents get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getPushEvents());
            }
        }

        private static final class AnalyticsProvider implements Provider<AccountRepository> {
            private final DriverInfoDependencies dependencies;

            AnalyticsProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public AccountRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getAccountRepository());
            }
        }

        /**
         * analytics.MapProvider is written fully qualified because the nested MapProvider class
         * below would otherwise be what the simple name resolves to.
         */
        private static final class NetworkProvider implements Provider<analytics.MapProvider> {
            private final DriverInfoDependencies dependencies;

            NetworkProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public analytics.MapProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getMapProvider());
            }
        }

        /**
         * Implements both Provider interfaces, so the same object can be injected as a Dagger
         * provider and passed to ProfileAnalyticsProvider.create.
         */
        private static final class ContextProvider implements Provider<EventTracker>, javax.inject.Provider<EventTracker> {
            private final DriverInfoDependencies dependencies;

            ContextProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getEventTracker());
            }
        }

        private static final class AccountProvider implements Provider<InAppReviewLauncher> {
            private final DriverInfoDependencies dependencies;

            AccountProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public InAppReviewLauncher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getInAppReviewLauncher());
            }
        }

        private static final class ConfigProvider implements Provider<AppConfig> {
            private final DriverInfoDependencies dependencies;

            ConfigProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public AppConfig get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getAppConfig());
            }
        }

        private static final class SessionProvider implements Provider<VoiceManager> {
            private final DriverInfoDependencies dependencies;

            SessionProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public VoiceManager get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getVoiceManager());
            }
        }

        /**
         * phoneUpdater() is declared in DriverInfoDependencies to return a PhoneUpdater.
         */
        private static final class ReceiptProvider implements Provider<PhoneUpdater> {
            private final DriverInfoDependencies dependencies;

            ReceiptProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public PhoneUpdater get() {
                return Preconditions.checkNotNullFromComponent(dependencies.phoneUpdater());
            }
        }

        /**
         * Created in the second initialization step rather than the first.
         */
        private static final class SocketProvider implements Provider<LoginCodeUpdater> {
            private final DriverInfoDependencies dependencies;

            SocketProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public LoginCodeUpdater get() {
                return Preconditions.checkNotNullFromComponent(dependencies.loginCodeUpdater());
            }
        }

        private static final class RouterProvider implements Provider<DriverProfileRepository> {
            private final DriverInfoDependencies dependencies;

            RouterProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public DriverProfileRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.driverProfileRepository());
            }
        }

        private static final class ImageProvider implements Provider<NextAddressManager> {
            private final DriverInfoDependencies dependencies;

            ImageProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public NextAddressManager get() {
                return Preconditions.checkNotNullFromComponent(dependencies.nextAddressManager());
            }
        }

        /**
         * Only the view-model factory receives this provider.
         */
        private static final class NavigatorProvider implements Provider<PushMessageInteractor> {
            private final DriverInfoDependencies dependencies;

            NavigatorProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public PushMessageInteractor get() {
                return Preconditions.checkNotNullFromComponent(dependencies.pushMessageInteractor());
            }
        }

        /**
         * Yields a CallsignSetter from callsignSetter(). It is unrelated to analytics.MapProvider, which
         * NetworkProvider yields.
         */
        private static final class MapProvider implements Provider<CallsignSetter> {
            private final DriverInfoDependencies dependencies;

            MapProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public CallsignSetter get() {
                return Preconditions.checkNotNullFromComponent(dependencies.callsignSetter());
            }
        }

        /**
         * Only the view-model factory receives this provider.
         */
        private static final class PaymentProvider implements Provider<SessionWriter> {
            private final DriverInfoDependencies dependencies;

            PaymentProvider(DriverInfoDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public SessionWriter get() {
                return Preconditions.checkNotNullFromComponent(dependencies.sessionWriter());
            }
        }
    }

    /**
     * Holds the single required input until build(). build() may be called more than once, each
     * time making an independent component over the same dependencies.
     */
    public static final class Builder {
        private DriverInfoDependencies dependencies;

        private Builder() {
        }

        /**
         * Rejects null at once with NullPointerException and returns this for chaining; a second
         * call replaces the earlier value.
         */
        public DriverInfoComponent.Builder dependencies(DriverInfoDependencies dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Throws IllegalStateException if dependencies(...) was never called.
         */
        public DriverInfoInjector build() {
            Preconditions.checkBuilderRequirement(dependencies, DriverInfoDependencies.class);
            return new DriverInfoComponent.DriverInfoComponentImpl(dependencies);
        }
    }
}

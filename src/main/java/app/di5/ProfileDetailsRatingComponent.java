/*
 * Wires a ProfileDetailsRatingActivity from one ProfileDetailsRatingDependencies instance.
 * Builder.build() creates the implementation, whose constructor wraps eighteen dependency getters
 * in Provider classes in a single step. inject() casts the activity and passes it, through
 * InjectorsKt, those providers plus a few values fetched on the spot. It then sets a fresh
 * ProfileAnalytics and the web view launcher through ProfileActivityInjector. No provider reads
 * another field, so their creation order doesn't matter, and no view-model provider or entry-point
 * target is set.
 */
package app.di5;

import android.app.Activity;

import com.priravik.driver.ui.activities.InjectorsKt;
import com.priravik.screen.profile_impl.ProfileActivityInjector;
import com.priravik.screen.profile_impl.ProfileDetailsRatingActivity;
import analytics.EventTracker;
import app.config.AppConfig;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.profile.analytics.ProfileAnalytics;
import app.lanlanor.PushEvents;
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
 * Has no fields or instance methods; the implementation is reached only through builder() and the
 * injector returned by build().
 */
public abstract class ProfileDetailsRatingComponent {

    /**
     * Returns a new Builder on each call; dependencies(...) must be set before build().
     */
    public static ProfileDetailsRatingComponent.Builder builder() {
        return new ProfileDetailsRatingComponent.Builder();
    }

    /**
     * Keeps the dependencies and eighteen provider objects for its whole life; every activity it
     * injects receives these same provider objects.
     */
    private static final class ProfileDetailsRatingComponentImpl implements ProfileDetailsRatingInjector {
        private final ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl self = this;

        /**
         * Source for all the providers and for the values fetched during injection; assigned once.
         */
        private final ProfileDetailsRatingDependencies dependencies;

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
         * Yields getCountDownController(); injected as the count-down controller provider.
         */
        private Provider preferences;

        /**
         * Yields getOfflineMapWatcher(); injected as the current city map changes provider.
         */
        private Provider location;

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
        private Provider resource;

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
         * Yields getLocationThemeController(); injected as the theme controller provider.
         */
        private Provider auth;

        /**
         * Yields getDriverRepository(); injected as the main screen router provider.
         */
        private Provider clock;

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
         * Yields getEventTracker(); injected as the analytics provider.
         */
        private Provider context;

        /**
         * Only Builder.build() calls this, after checking that dependencies is set; all provider
         * fields are assigned before the constructor returns.
         */
        private ProfileDetailsRatingComponentImpl(ProfileDetailsRatingDependencies dependencies) {
            this.dependencies = dependencies;
            initializeProviders(dependencies);
        }

        /**
         * Creates one provider per getter; constructing them calls no getter, so a null dependency
         * surfaces only when the activity calls get().
         */
        private void initializeProviders(ProfileDetailsRatingDependencies dependencies) {
            this.settings = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.SettingsProvider(dependencies);
            this.profileRepository = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.ProfileRepositoryProvider(dependencies);
            this.apiClient = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.ApiClientProvider(dependencies);
            this.database = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.DatabaseProvider(dependencies);
            this.preferences = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.PreferencesProvider(dependencies);
            this.location = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.LocationProvider(dependencies);
            this.auth = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.AuthProvider(dependencies);
            this.clock = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.ClockProvider(dependencies);
            this.tariff = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.TariffProvider(dependencies);
            this.order = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.OrderProvider(dependencies);
            this.driver = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.DriverProvider(dependencies);
            this.resource = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.ResourceProvider(dependencies);
            this.analytics = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.AnalyticsProvider(dependencies);
            this.network = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.NetworkProvider(dependencies);
            this.context = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.ContextProvider(dependencies);
            this.account = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.AccountProvider(dependencies);
            this.config = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.ConfigProvider(dependencies);
            this.session = new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl.SessionProvider(dependencies);
        }

        /**
         * Builds a new ProfileAnalytics on each call, fetching the tracker at once; a null tracker
         * throws NullPointerException and stops the injection.
         */
        private ProfileAnalytics createInteractor() {
            return new ProfileAnalytics(Preconditions.checkNotNullFromComponent(dependencies.getEventTracker()));
        }

        /**
         * Sets twenty fields through InjectorsKt, then two through ProfileActivityInjector, and
         * returns the same instance. A throw from an eager fetch leaves the earlier setters
         * already applied.
         */
        private ProfileDetailsRatingActivity injectRatingActivity(
                ProfileDetailsRatingActivity instance) {
            // Hands over the provider object, not a value; for example, settings returns
            // getDriverController() each time the activity calls get().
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
            InjectorsKt.injectAppEventProvider(instance, resource);
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, analytics);
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, network);
            InjectorsKt.injectAnalyticsProvider(instance, context);
            InjectorsKt.injectInAppReviewDelegate(instance, account);
            // Fetched and null-checked now, as are getActivityHelper(), the analytics tracker and
            // getWebClient() further down.
            InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(dependencies.getLocationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, config);
            InjectorsKt.injectVoiceControllerProvider(instance, session);
            InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.getActivityHelper()));
            // Each injected activity gets its own ProfileAnalytics.
            ProfileActivityInjector.setAnalytics(instance, createInteractor());
            // Final step; the web view launcher comes from the one getter this dependency type
            // adds to AppComponent.
            ProfileActivityInjector.setWebViewLauncher(instance, Preconditions.checkNotNullFromComponent(dependencies.getWebClient()));
            return instance;
        }

        @Override
        public void inject(Activity activity) {
            // The cast throws ClassCastException for any Activity that isn't a
            // ProfileDetailsRatingActivity, before any field is set.
            injectActivity((ProfileDetailsRatingActivity) activity);
        }

        /**
         * Typed entry point; skips the cast and delegates unchanged.
         */
        public void injectActivity(ProfileDetailsRatingActivity activity) {
            injectRatingActivity(activity);
        }

        /**
         * Calls getDriverController() on each get() without caching and throws
         * NullPointerException on a null result; the provider classes below follow the same
         * pattern.
         */
        private static final class SettingsProvider implements Provider<DriverController> {
            private final ProfileDetailsRatingDependencies dependencies;

            SettingsProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public DriverController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDriverController());
            }
        }

        private static final class ProfileRepositoryProvider implements Provider<SessionTimer> {
            private final ProfileDetailsRatingDependencies dependencies;

            ProfileRepositoryProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public SessionTimer get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getSessionTimer());
            }
        }

        private static final class ApiClientProvider implements Provider<OfflineMapSourceInteractor> {
            private final ProfileDetailsRatingDependencies dependencies;

            ApiClientProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public OfflineMapSourceInteractor get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getOfflineMapSourceInteractor());
            }
        }

        private static final class DatabaseProvider implements Provider<CommandScheduler> {
            private final ProfileDetailsRatingDependencies dependencies;

            DatabaseProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public CommandScheduler get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCommandScheduler());
            }
        }

        private static final class PreferencesProvider implements Provider<CountDownController> {
            private final ProfileDetailsRatingDependencies dependencies;

            PreferencesProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public CountDownController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCountDownController());
            }
        }

        private static final class LocationProvider implements Provider<OfflineMapWatcher> {
            private final ProfileDetailsRatingDependencies dependencies;

            LocationProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public OfflineMapWatcher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getOfflineMapWatcher());
            }
        }

        private static final class TariffProvider implements Provider<CurrentNameHolder> {
            private final ProfileDetailsRatingDependencies dependencies;

            TariffProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public CurrentNameHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCurrentNameHolder());
            }
        }

        private static final class OrderProvider implements Provider<DriveActionController> {
            private final ProfileDetailsRatingDependencies dependencies;

            OrderProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public DriveActionController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDriveActionController());
            }
        }

        private static final class DriverProvider implements Provider<LiveDataHolder> {
            private final ProfileDetailsRatingDependencies dependencies;

            DriverProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public LiveDataHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLiveDataHolder());
            }
        }

        private static final class ResourceProvider implements Provider<PushEvents> {
            private final ProfileDetailsRatingDependencies dependencies;

            ResourceProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public PushEvents get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getPushEvents());
            }
        }

        private static final class AccountProvider implements Provider<InAppReviewLauncher> {
            private final ProfileDetailsRatingDependencies dependencies;

            AccountProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public InAppReviewLauncher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getInAppReviewLauncher());
            }
        }

        private static final class ConfigProvider implements Provider<AppConfig> {
            private final ProfileDetailsRatingDependencies dependencies;

            ConfigProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public AppConfig get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getAppConfig());
            }
        }

        private static final class SessionProvider implements Provider<VoiceManager> {
            private final ProfileDetailsRatingDependencies dependencies;

            SessionProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public VoiceManager get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getVoiceManager());
            }
        }

        private static final class AuthProvider implements Provider<LocationThemeController> {
            private final ProfileDetailsRatingDependencies dependencies;

            AuthProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public LocationThemeController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLocationThemeController());
            }
        }

        private static final class ClockProvider implements Provider<DriverRepository> {
            private final ProfileDetailsRatingDependencies dependencies;

            ClockProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public DriverRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDriverRepository());
            }
        }

        private static final class AnalyticsProvider implements Provider<AccountRepository> {
            private final ProfileDetailsRatingDependencies dependencies;

            AnalyticsProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public AccountRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getAccountRepository());
            }
        }

        /**
         * Fully qualified because the simple name MapProvider would clash with the analytics
         * type's own name in this file's imports.
         */
        private static final class NetworkProvider implements Provider<analytics.MapProvider> {
            private final ProfileDetailsRatingDependencies dependencies;

            NetworkProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public analytics.MapProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getMapProvider());
            }
        }

        /**
         * Implements only the Dagger Provider interface, since nothing here casts it to
         * javax.inject.Provider.
         */
        private static final class ContextProvider implements Provider<EventTracker> {
            private final ProfileDetailsRatingDependencies dependencies;

            ContextProvider(ProfileDetailsRatingDependencies dependencies) {
                this.dependencies = dependencies;
            }

			@Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getEventTracker());
            }
        }
    }

    /**
     * Holds the one required input; each build() makes an independent component over the same
     * dependencies.
     */
    public static final class Builder {
        private ProfileDetailsRatingDependencies dependencies;

        private Builder() {
        }

        public ProfileDetailsRatingComponent.Builder dependencies(
                ProfileDetailsRatingDependencies dependencies) {
            // Null is rejected at once with NullPointerException; a later call replaces the
            // earlier value.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public ProfileDetailsRatingInjector build() {
            // Throws IllegalStateException if dependencies(...) was never called.
            Preconditions.checkBuilderRequirement(dependencies, ProfileDetailsRatingDependencies.class);
            return new ProfileDetailsRatingComponent.ProfileDetailsRatingComponentImpl(dependencies);
        }
    }
}

/*
 * Builds the dependency graph that fills an OnboardingWizardActivity from a parent AppComponent.
 * setAppComponent must be called on the Builder before build, which creates ComponentImpl. Its
 * initialize step wraps each needed AppComponent getter in a small Provider and chains the
 * EventTracker supplier into an analytics provider, a view-model factory and a provider of
 * OnboardingViewModel.Factory. inject then passes those providers, two values fetched directly
 * from AppComponent and one factory to the activity's injector methods. None of these providers
 * caches, so each get asks AppComponent again.
 */
package di;

import android.app.Activity;

import core.AppComponent;
import app.config.AppConfig;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.location.LocationAccess;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.onboarding2.OnboardingAnalyticsProvider;
import app.onboarding2.OnboardingViewModelFactory;
import app.order.actions.DriveActionController;
import app.lanlanor.PushEvents;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import analytics.EventTracker;
import account.AccountRepository;
import countdown.CountDownController;
import com.quararo.onboarding_wizard.OnboardingViewModel;
import com.quararo.onboarding_wizard.OnboardingViewModelFactoryImpl;
import com.quararo.onboarding_wizard.OnboardingWizardActivity;
import com.quararo.onboarding_wizard.OnboardingWizardActivityInjector;
import com.priravik.driver.ui.activities.InjectorsKt;
import dagger.internal.Preconditions;
import inappreview.InAppReviewLauncher;
import voip.ActivityHelper;
import dagger.internal.Provider;

public abstract class OnboardingComponent {

    /**
     * Entry point; the returned Builder holds nothing until setAppComponent is called.
     */
    public static OnboardingComponent.Builder createBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The builder's only input; it stays null until set, and build refuses to run while it is
         * null.
         */
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder setAppComponent(AppComponent appComponent) {
            // A null argument throws before the assignment, so the previously stored value stays
            // in place.
            this.appComponent = (AppComponent) Preconditions.checkNotNull(appComponent);
            return this;
        }

        public OnboardingInjector build() {
            // Throws IllegalStateException naming AppComponent if setAppComponent was never
            // called; calling build twice yields two separate graphs over the same AppComponent.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ComponentImpl(appComponent);
        }
    }

    /**
     * The provider fields are each set once in initialize and read by injectMembers on every
     * inject call.
     */
    private static final class ComponentImpl implements OnboardingInjector {
        private Provider authProvider;

        private Provider clientProvider;

        private Provider configProvider;

        private Provider databaseProvider;

        private Provider orderProvider;

        private Provider tariffProvider;

        private Provider sessionProvider;

        private Provider resourceProvider;

		private Provider driverProvider;

        private Provider loggerProvider;

        private Provider prefsProvider;

        private Provider mapProvider;

        private Provider repositoryProvider;

        private Provider apiProvider;

        private Provider networkProvider;

        private Provider serviceProvider;

        private Provider analyticsProvider;

        private Provider routeProvider;

        /**
         * End of the chain built in initialize; get is called during each injection.
         */
        private Provider<OnboardingViewModel.Factory> factoryProvider;

        private OnboardingViewModelFactory onboardingViewModelFactory;

        private OnboardingAnalyticsProvider onboardingAnalyticsProvider;

        /**
         * Kept for the two values injectMembers reads straight from AppComponent rather than
         * through a Provider.
         */
        private final AppComponent appComponent;

        private final OnboardingComponent.ComponentImpl self;

        /**
         * initialize runs inside the constructor, so the provider fields are set before inject can
         * be called.
         */
        private ComponentImpl(AppComponent appComponent) {
            this.self = this;
            this.appComponent = appComponent;
            initialize(appComponent);
        }

        private void initialize(AppComponent appComponent) {
            // Each wrapper only stores the AppComponent; nothing is fetched from it until get is
            // called.
            this.configProvider = new OnboardingComponent.ComponentImpl.ConfigProvider(appComponent);
            this.tariffProvider = new OnboardingComponent.ComponentImpl.TariffProvider(appComponent);
            this.authProvider = new OnboardingComponent.ComponentImpl.AuthProvider(appComponent);
            this.prefsProvider = new OnboardingComponent.ComponentImpl.PrefsProvider(appComponent);
            this.networkProvider = new OnboardingComponent.ComponentImpl.NetworkProvider(appComponent);
            this.databaseProvider = new OnboardingComponent.ComponentImpl.DatabaseProvider(appComponent);
            this.analyticsProvider = new OnboardingComponent.ComponentImpl.AnalyticsProvider(appComponent);
            this.sessionProvider = new OnboardingComponent.ComponentImpl.SessionProvider(appComponent);
            this.resourceProvider = new OnboardingComponent.ComponentImpl.ResourceProvider(appComponent);
            this.driverProvider = new OnboardingComponent.ComponentImpl.DriverProvider(appComponent);
            this.orderProvider = new OnboardingComponent.ComponentImpl.OrderProvider(appComponent);
            this.clientProvider = new OnboardingComponent.ComponentImpl.ClientProvider(appComponent);
            this.routeProvider = new OnboardingComponent.ComponentImpl.RouteProvider(appComponent);
            this.repositoryProvider = new OnboardingComponent.ComponentImpl.RepositoryProvider(appComponent);
            this.apiProvider = new OnboardingComponent.ComponentImpl.ApiProvider(appComponent);
            this.serviceProvider = new OnboardingComponent.ComponentImpl.ServiceProvider(appComponent);
            this.loggerProvider = new OnboardingComponent.ComponentImpl.LoggerProvider(appComponent);
            this.mapProvider = new OnboardingComponent.ComponentImpl.MapProvider(appComponent);
            // These three steps must come after apiProvider is assigned: create receives the
            // field's current value, and any earlier read would pass null.
            this.onboardingAnalyticsProvider = OnboardingAnalyticsProvider.create(this.apiProvider);
            // The view-model factory depends only on the analytics provider, which in turn depends
            // only on the EventTracker supplier.
            this.onboardingViewModelFactory = OnboardingViewModelFactory.create(this.onboardingAnalyticsProvider);
            this.factoryProvider = OnboardingViewModelFactoryImpl.createFactory(this.onboardingViewModelFactory);
        }

        /**
         * Each call pairs one activity setter with one provider field by position in this list,
         * not by matching names; for example configProvider, which yields DriverController, goes
         * to injectApplicationHolderProvider. Swapping two lines still compiles because the
         * providers are raw types, but it hands the activity the wrong object.
         */
        private OnboardingWizardActivity injectMembers(OnboardingWizardActivity instance) {
            InjectorsKt.injectApplicationHolderProvider(instance, this.configProvider);
            InjectorsKt.injectUserActivityProvider(instance, this.tariffProvider);
            InjectorsKt.injectMapSourceInteractorProvider(instance, this.authProvider);
            InjectorsKt.injectCommandInvokerProvider(instance, this.prefsProvider);
            InjectorsKt.injectCountDownControllerProvider(instance, this.networkProvider);
            InjectorsKt.injectCurrentCityMapChangesProvider(instance, this.databaseProvider);
            InjectorsKt.injectThemeControllerProvider(instance, this.analyticsProvider);
            InjectorsKt.injectMainScreenRouterProvider(instance, this.sessionProvider);
            InjectorsKt.injectCurrentScreenRepositoryProvider(instance, this.resourceProvider);
            InjectorsKt.injectDriveActionControllerProvider(instance, this.driverProvider);
            InjectorsKt.injectCityControllerProvider(instance, this.orderProvider);
            InjectorsKt.injectAppEventProvider(instance, this.clientProvider);
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, this.routeProvider);
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, this.repositoryProvider);
            InjectorsKt.injectAnalyticsProvider(instance, this.apiProvider);
            InjectorsKt.injectInAppReviewDelegate(instance, this.serviceProvider);
            // LocationAccess and the VoIP helper are fetched once per injection instead of being
            // wrapped; a null from AppComponent throws NullPointerException here and stops the
            // injection midway.
            InjectorsKt.injectLocationAccess(instance, (LocationAccess) Preconditions.checkNotNullFromComponent(appComponent.getLocationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, this.loggerProvider);
            InjectorsKt.injectVoiceControllerProvider(instance, this.mapProvider);
            InjectorsKt.injectVoipFeature(instance, (ActivityHelper) Preconditions.checkNotNullFromComponent(appComponent.getVoipFeature()));
            // The view-model factory is resolved last, after every provider setter has run.
            OnboardingWizardActivityInjector.injectWizardPresenter(instance, (OnboardingViewModel.Factory) this.factoryProvider.get());
            return instance;
        }

        /**
         * Any Activity other than an OnboardingWizardActivity makes this cast throw
         * ClassCastException.
         */
        @Override
        public void inject(Activity activity) {
            injectOnboardingActivity((OnboardingWizardActivity) activity);
        }

        public void injectOnboardingActivity(OnboardingWizardActivity activity) {
            injectMembers(activity);
        }

        /**
         * Supplies OfflineMapSourceInteractor for injectMapSourceInteractorProvider; each get
         * queries AppComponent afresh and throws if it returns null.
         */
        private static final class AuthProvider implements Provider {
            private final AppComponent appComponent;

            AuthProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OfflineMapSourceInteractor get() {
                return (OfflineMapSourceInteractor) Preconditions.checkNotNullFromComponent(appComponent.getOfflineMapSourceInteractor());
            }
        }

        /**
         * Supplies LocationThemeController, which reaches the activity through
         * injectThemeControllerProvider.
         */
        private static final class AnalyticsProvider implements Provider {
            private final AppComponent appComponent;

            AnalyticsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public LocationThemeController get() {
                return (LocationThemeController) Preconditions.checkNotNullFromComponent(appComponent.getLocationThemeController());
            }
        }

        /**
         * Supplies EventTracker; it is the only provider used twice, by the activity's
         * injectAnalyticsProvider and as the root of the onboarding view-model chain.
         */
        private static final class ApiProvider implements Provider {
            private final AppComponent appComponent;

            ApiProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public EventTracker get() {
                return (EventTracker) Preconditions.checkNotNullFromComponent(appComponent.getEventTracker());
            }
        }

        /**
         * Supplies PushEvents, which reaches the activity through injectAppEventProvider.
         */
        private static final class ClientProvider implements Provider {
            private final AppComponent appComponent;

            ClientProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PushEvents get() {
                return (PushEvents) Preconditions.checkNotNullFromComponent(appComponent.getPushEvents());
            }
        }

        /**
         * Supplies DriverController, which reaches the activity through
         * injectApplicationHolderProvider.
         */
        private static final class ConfigProvider implements Provider {
            private final AppComponent appComponent;

            ConfigProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DriverController get() {
                return (DriverController) Preconditions.checkNotNullFromComponent(appComponent.getDriverController());
            }
        }

        /**
         * Supplies OfflineMapWatcher, which reaches the activity through
         * injectCurrentCityMapChangesProvider.
         */
        private static final class DatabaseProvider implements Provider {
            private final AppComponent appComponent;

            DatabaseProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OfflineMapWatcher get() {
                return (OfflineMapWatcher) Preconditions.checkNotNullFromComponent(appComponent.getOfflineMapWatcher());
            }
        }

        /**
         * Supplies DriveActionController for injectDriveActionControllerProvider.
         */
        private static final class DriverProvider implements Provider {
            private final AppComponent appComponent;

            DriverProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

			@Override
			public DriveActionController get() {
                return (DriveActionController) Preconditions.checkNotNullFromComponent(appComponent.getDriveActionController());
            }
        }

        /**
         * Supplies AppConfig, which reaches the activity through injectConfigurationApkProvider.
         */
        private static final class LoggerProvider implements Provider {
            private final AppComponent appComponent;

            LoggerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AppConfig get() {
                return (AppConfig) Preconditions.checkNotNullFromComponent(appComponent.getAppConfig());
            }
        }

        /**
         * Supplies VoiceManager, which reaches the activity through injectVoiceControllerProvider.
         */
        private static final class MapProvider implements Provider {
            private final AppComponent appComponent;

            MapProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public VoiceManager get() {
                return (VoiceManager) Preconditions.checkNotNullFromComponent(appComponent.getVoiceManager());
            }
        }

        /**
         * Supplies CountDownController for injectCountDownControllerProvider.
         */
        private static final class NetworkProvider implements Provider {
            private final AppComponent appComponent;

            NetworkProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CountDownController get() {
                return (CountDownController) Preconditions.checkNotNullFromComponent(appComponent.getCountDownController());
            }
        }

        /**
         * Supplies LiveDataHolder, which reaches the activity through
         * injectCityControllerProvider.
         */
        private static final class OrderProvider implements Provider {
            private final AppComponent appComponent;

            OrderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public LiveDataHolder get() {
                return (LiveDataHolder) Preconditions.checkNotNullFromComponent(appComponent.getLiveDataHolder());
            }
        }

        /**
         * Supplies CommandScheduler, which reaches the activity through
         * injectCommandInvokerProvider.
         */
        private static final class PrefsProvider implements Provider {
            private final AppComponent appComponent;

            PrefsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CommandScheduler get() {
                return (CommandScheduler) Preconditions.checkNotNullFromComponent(appComponent.getCommandScheduler());
            }
        }

        /**
         * Supplies the analytics package's MapProvider, which reaches the activity through
         * injectUserInfoAnalyticsProvider.
         */
        private static final class RepositoryProvider implements Provider {
            private final AppComponent appComponent;

            RepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * Written fully qualified because the name MapProvider is taken here by the
             * VoiceManager wrapper.
             */
            @Override
            public analytics.MapProvider get() {
                return (analytics.MapProvider) Preconditions.checkNotNullFromComponent(appComponent.getMapProvider());
            }
        }

        /**
         * Supplies CurrentNameHolder, which reaches the activity through
         * injectCurrentScreenRepositoryProvider.
         */
        private static final class ResourceProvider implements Provider {
            private final AppComponent appComponent;

            ResourceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CurrentNameHolder get() {
                return (CurrentNameHolder) Preconditions.checkNotNullFromComponent(appComponent.getCurrentNameHolder());
            }
        }

        /**
         * Supplies AccountRepository, which reaches the activity through
         * injectMapFilesAnalyticsProvider.
         */
        private static final class RouteProvider implements Provider {
            private final AppComponent appComponent;

            RouteProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AccountRepository get() {
                return (AccountRepository) Preconditions.checkNotNullFromComponent(appComponent.getAccountRepository());
            }
        }

        /**
         * Supplies InAppReviewLauncher, which reaches the activity through
         * injectInAppReviewDelegate.
         */
        private static final class ServiceProvider implements Provider {
            private final AppComponent appComponent;

            ServiceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public InAppReviewLauncher get() {
                return (InAppReviewLauncher) Preconditions.checkNotNullFromComponent(appComponent.getInAppReviewLauncher());
            }
        }

        /**
         * Supplies DriverRepository, which reaches the activity through
         * injectMainScreenRouterProvider.
         */
        private static final class SessionProvider implements Provider {
            private final AppComponent appComponent;

            SessionProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DriverRepository get() {
                return (DriverRepository) Preconditions.checkNotNullFromComponent(appComponent.getDriverRepository());
            }
        }

        /**
         * Supplies SessionTimer, which reaches the activity through injectUserActivityProvider.
         */
        private static final class TariffProvider implements Provider {
            private final AppComponent appComponent;

            TariffProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SessionTimer get() {
                return (SessionTimer) Preconditions.checkNotNullFromComponent(appComponent.getSessionTimer());
            }
        }
    }
}

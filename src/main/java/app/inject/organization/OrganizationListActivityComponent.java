/*
 * Builds the member injector for OrganizationListActivity from an OrganizationListDependencies
 * host. build() creates the implementation, whose constructor stores the host and runs initialize
 * to wrap eighteen host getters in adapter providers. inject then passes each provider to a
 * matching InjectorsKt setter, and reads two further values, location access and the voip helper,
 * straight from the host. The adapters cache nothing: every get() calls the host getter again and
 * rejects a null result, so the activity sees whatever the host returns at that moment.
 */
package app.inject.organization;

import android.app.Activity;

import analytics.EventTracker;
import app.config.AppConfig;
import app.location.LocationAccess;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.lanlanor.PushEvents;
import com.quararo.services.OrganizationListActivity;
import com.priravik.driver.ui.activities.InjectorsKt;
import countdown.CountDownController;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class OrganizationListActivityComponent {

    /**
     * Each call starts an empty builder; build() fails until setDependencies has run.
     */
    public static OrganizationListActivityComponentBuilder builder() {
        return new OrganizationListActivityComponentBuilder();
    }

    public static final class OrganizationListActivityComponentBuilder {
        private OrganizationListDependencies dependencies;

        private OrganizationListActivityComponentBuilder() {
        }

        /**
         * A null host throws NullPointerException here; a second call replaces the first host.
         */
        public OrganizationListActivityComponentBuilder setDependencies(OrganizationListDependencies organizationListDependencies) {
            this.dependencies = (OrganizationListDependencies) Preconditions.checkNotNull(organizationListDependencies);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException when no host was set. Every build()
         * makes a separate implementation with its own adapters, even when given the same host.
         */
        public OrganizationListActivityInjector build() {
            Preconditions.checkBuilderRequirement(this.dependencies, OrganizationListDependencies.class);
            return new OrganizationListActivityComponentImpl(this.dependencies);
        }
    }

    /**
     * Holds one adapter per injected provider; the fields are written once in initialize and only
     * read afterwards.
     */
    private static final class OrganizationListActivityComponentImpl implements OrganizationListActivityInjector {
        private Provider applicationHolderProvider;
        private Provider userActivityProvider;
        private Provider mapSourceInteractorProvider;
        private Provider commandInvokerProvider;
        private Provider countDownControllerProvider;
        private Provider currentCityMapChangesProvider;
        private Provider themeControllerProvider;
        private Provider mainScreenRouterProvider;
        private Provider currentScreenRepositoryProvider;
        private Provider driveActionControllerProvider;
        private Provider cityControllerProvider;
        private Provider appEventProvider;
        private Provider mapFilesAnalyticsProvider;
        private Provider userInfoAnalyticsProvider;
        private Provider analyticsProvider;
        private Provider inAppReviewDelegateProvider;
        private Provider appConfigProvider;
        private Provider voiceControllerProvider;
        private final OrganizationListActivityComponentImpl dependencies = this;
        /**
         * Kept beyond initialize because injectMembers reads getLocationAccess and getVoipFeature
         * directly rather than through adapters.
         */
        private final OrganizationListDependencies component;

        /**
         * The host is stored before initialize runs; initialize itself uses only its parameter.
         */
        private OrganizationListActivityComponentImpl(OrganizationListDependencies organizationListDependencies) {
            this.component = organizationListDependencies;
            initialize(organizationListDependencies);
        }

        /**
         * No adapter here takes another as input, so the assignment order has no effect; what
         * matters is that all eighteen exist before injectMembers runs.
         */
        private void initialize(OrganizationListDependencies organizationListDependencies) {
            this.applicationHolderProvider = new ApplicationHolderProvider(organizationListDependencies);
            this.userActivityProvider = new UserActivityProvider(organizationListDependencies);
            this.mapSourceInteractorProvider = new MapSourceInteractorProvider(organizationListDependencies);
            this.commandInvokerProvider = new CommandInvokerProvider(organizationListDependencies);
            this.countDownControllerProvider = new CountDownControllerProvider(organizationListDependencies);
            this.currentCityMapChangesProvider = new CurrentCityMapChangesProvider(organizationListDependencies);
            this.themeControllerProvider = new ThemeControllerProvider(organizationListDependencies);
            this.mainScreenRouterProvider = new MainScreenRouterProvider(organizationListDependencies);
            this.currentScreenRepositoryProvider = new CurrentScreenRepositoryProvider(organizationListDependencies);
            this.driveActionControllerProvider = new DriveActionControllerProvider(organizationListDependencies);
            this.cityControllerProvider = new CityControllerProvider(organizationListDependencies);
            this.appEventProvider = new AppEventProvider(organizationListDependencies);
            this.mapFilesAnalyticsProvider = new MapFilesAnalyticsProvider(organizationListDependencies);
            this.userInfoAnalyticsProvider = new UserInfoAnalyticsProvider(organizationListDependencies);
            this.analyticsProvider = new AnalyticsProvider(organizationListDependencies);
            this.inAppReviewDelegateProvider = new InAppReviewDelegateProvider(organizationListDependencies);
            this.appConfigProvider = new AppConfigProvider(organizationListDependencies);
            this.voiceControllerProvider = new VoiceControllerProvider(organizationListDependencies);
        }

        /**
         * Eighteen injections pass providers, which defer each host getter to the activity's own
         * get calls. Location access and the voip helper are fetched now and passed as instances,
         * so a null from either host getter throws during inject rather than later.
         */
        private OrganizationListActivity injectMembers(OrganizationListActivity organizationListActivity) {
            InjectorsKt.injectApplicationHolderProvider(organizationListActivity, this.applicationHolderProvider);
            InjectorsKt.injectUserActivityProvider(organizationListActivity, this.userActivityProvider);
            InjectorsKt.injectMapSourceInteractorProvider(organizationListActivity, this.mapSourceInteractorProvider);
            InjectorsKt.injectCommandInvokerProvider(organizationListActivity, this.commandInvokerProvider);
            InjectorsKt.injectCountDownControllerProvider(organizationListActivity, this.countDownControllerProvider);
            InjectorsKt.injectCurrentCityMapChangesProvider(organizationListActivity, this.currentCityMapChangesProvider);
            InjectorsKt.injectThemeControllerProvider(organizationListActivity, this.themeControllerProvider);
            InjectorsKt.injectMainScreenRouterProvider(organizationListActivity, this.mainScreenRouterProvider);
            InjectorsKt.injectCurrentScreenRepositoryProvider(organizationListActivity, this.currentScreenRepositoryProvider);
            InjectorsKt.injectDriveActionControllerProvider(organizationListActivity, this.driveActionControllerProvider);
            InjectorsKt.injectCityControllerProvider(organizationListActivity, this.cityControllerProvider);
            InjectorsKt.injectAppEventProvider(organizationListActivity, this.appEventProvider);
            InjectorsKt.injectMapFilesAnalyticsProvider(organizationListActivity, this.mapFilesAnalyticsProvider);
            InjectorsKt.injectUserInfoAnalyticsProvider(organizationListActivity, this.userInfoAnalyticsProvider);
            InjectorsKt.injectAnalyticsProvider(organizationListActivity, this.analyticsProvider);
            // Unlike its neighbours, this setter name has no Provider suffix, but it still
            // receives the provider, not a launcher instance.
            InjectorsKt.injectInAppReviewDelegate(organizationListActivity, this.inAppReviewDelegateProvider);
            // Evaluated once per injection; a later change in the host's value is not seen by this
            // activity.
            InjectorsKt.injectLocationAccess(organizationListActivity, (app.location.LocationAccess) Preconditions.checkNotNullFromComponent(this.component.getLocationAccess()));
            // The AppConfig provider is handed to injectConfigurationApkProvider; the setter and
            // field names differ.
            InjectorsKt.injectConfigurationApkProvider(organizationListActivity, this.appConfigProvider);
            InjectorsKt.injectVoiceControllerProvider(organizationListActivity, this.voiceControllerProvider);
            // The host getter runs on every inject call, and its result is cast to
            // voip.ActivityHelper for the setter.
            InjectorsKt.injectVoipFeature(organizationListActivity, (voip.ActivityHelper) Preconditions.checkNotNullFromComponent(this.component.getVoipFeature()));
            return organizationListActivity;
        }

        @Override
        public void inject(Activity activity) {
            inject((OrganizationListActivity) activity);
        }

        public void inject(OrganizationListActivity organizationListActivity) {
            injectMembers(organizationListActivity);
        }

        /**
         * The host getter is getApplicationHolder, but the value injected is a DriverController;
         * checkNotNullFromComponent throws NullPointerException when the host returns null, as in
         * every adapter below.
         */
        private static final class ApplicationHolderProvider implements Provider {
            private final OrganizationListDependencies component;

            ApplicationHolderProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public app.driver2.DriverController get() {
                return (app.driver2.DriverController) Preconditions.checkNotNullFromComponent(this.component.getApplicationHolder());
            }
        }

        /**
         * Yields the SessionTimer from getUserActivityTracker.
         */
        private static final class UserActivityProvider implements Provider {
            private final OrganizationListDependencies component;

            UserActivityProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public app.session2.SessionTimer get() {
                return (app.session2.SessionTimer) Preconditions.checkNotNullFromComponent(this.component.getUserActivityTracker());
            }
        }

        /**
         * Yields the OfflineMapSourceInteractor on each get.
         */
        private static final class MapSourceInteractorProvider implements Provider {
            private final OrganizationListDependencies component;

            MapSourceInteractorProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public app.offlinemaps.OfflineMapSourceInteractor get() {
                return (app.offlinemaps.OfflineMapSourceInteractor) Preconditions.checkNotNullFromComponent(this.component.getOfflineMapSourceInteractor());
            }
        }

        /**
         * Returns the host's CommandScheduler, read through getCommandInvoker.
         */
        private static final class CommandInvokerProvider implements Provider {
            private final OrganizationListDependencies component;

            CommandInvokerProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public app.scheduler.CommandScheduler get() {
                return (app.scheduler.CommandScheduler) Preconditions.checkNotNullFromComponent(this.component.getCommandInvoker());
            }
        }

        /**
         * Returns the CountDownController; the activity resolves it only when it calls get.
         */
        private static final class CountDownControllerProvider implements Provider {
            private final OrganizationListDependencies component;

            CountDownControllerProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public countdown.CountDownController get() {
                return (countdown.CountDownController) Preconditions.checkNotNullFromComponent(this.component.getCountDownController());
            }
        }

        /**
         * Yields an OfflineMapWatcher from getCurrentCityMapChanges.
         */
        private static final class CurrentCityMapChangesProvider implements Provider {
            private final OrganizationListDependencies component;

            CurrentCityMapChangesProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public app.state2.OfflineMapWatcher get() {
                return (app.state2.OfflineMapWatcher) Preconditions.checkNotNullFromComponent(this.component.getCurrentCityMapChanges());
            }
        }

        /**
         * Returns the LocationThemeController from getThemeController.
         */
        private static final class ThemeControllerProvider implements Provider {
            private final OrganizationListDependencies component;

            ThemeControllerProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public app.location.theme.LocationThemeController get() {
                return (app.location.theme.LocationThemeController) Preconditions.checkNotNullFromComponent(this.component.getThemeController());
            }
        }

        /**
         * Returns an app.main.DriverRepository from getMainScreenRouter; the adapter name follows
         * the getter, not the type.
         */
        private static final class MainScreenRouterProvider implements Provider {
            private final OrganizationListDependencies component;

            MainScreenRouterProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public app.main.DriverRepository get() {
                return (app.main.DriverRepository) Preconditions.checkNotNullFromComponent(this.component.getMainScreenRouter());
            }
        }

        /**
         * Returns the CurrentNameHolder from getCurrentScreenRepository.
         */
        private static final class CurrentScreenRepositoryProvider implements Provider {
            private final OrganizationListDependencies component;

            CurrentScreenRepositoryProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public app.state.CurrentNameHolder get() {
                return (app.state.CurrentNameHolder) Preconditions.checkNotNullFromComponent(this.component.getCurrentScreenRepository());
            }
        }

        /**
         * Returns the host's DriveActionController unchanged.
         */
        private static final class DriveActionControllerProvider implements Provider {
            private final OrganizationListDependencies component;

            DriveActionControllerProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public app.order.actions.DriveActionController get() {
                return (app.order.actions.DriveActionController) Preconditions.checkNotNullFromComponent(this.component.getDriveActionController());
            }
        }

        /**
         * Returns the LiveDataHolder from getCityController.
         */
        private static final class CityControllerProvider implements Provider {
            private final OrganizationListDependencies component;

            CityControllerProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public app.state2.LiveDataHolder get() {
                return (app.state2.LiveDataHolder) Preconditions.checkNotNullFromComponent(this.component.getCityController());
            }
        }

        /**
         * Reads getPushEvents; OrganizationPriorityComponent reads the same getter through its own
         * adapter.
         */
        private static final class AppEventProvider implements Provider {
            private final OrganizationListDependencies component;

            AppEventProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public app.lanlanor.PushEvents get() {
                return (app.lanlanor.PushEvents) Preconditions.checkNotNullFromComponent(this.component.getPushEvents());
            }
        }

        /**
         * Returns an account.AccountRepository from getMapFilesAnalytics, injected through
         * injectMapFilesAnalyticsProvider.
         */
        private static final class MapFilesAnalyticsProvider implements Provider {
            private final OrganizationListDependencies component;

            MapFilesAnalyticsProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public account.AccountRepository get() {
                return (account.AccountRepository) Preconditions.checkNotNullFromComponent(this.component.getMapFilesAnalytics());
            }
        }

        /**
         * Returns analytics.MapProvider from getUserInfoAnalytics.
         */
        private static final class UserInfoAnalyticsProvider implements Provider {
            private final OrganizationListDependencies component;

            UserInfoAnalyticsProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public analytics.MapProvider get() {
                return (analytics.MapProvider) Preconditions.checkNotNullFromComponent(this.component.getUserInfoAnalytics());
            }
        }

        /**
         * Reads getEventTracker, the same getter the list and priority components wrap for their
         * analytics.
         */
        private static final class AnalyticsProvider implements Provider {
            private final OrganizationListDependencies component;

            AnalyticsProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public analytics.EventTracker get() {
                return (analytics.EventTracker) Preconditions.checkNotNullFromComponent(this.component.getEventTracker());
            }
        }

        /**
         * Returns the InAppReviewLauncher from getInAppReviewDelegate.
         */
        private static final class InAppReviewDelegateProvider implements Provider {
            private final OrganizationListDependencies component;

            InAppReviewDelegateProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public inappreview.InAppReviewLauncher get() {
                return (inappreview.InAppReviewLauncher) Preconditions.checkNotNullFromComponent(this.component.getInAppReviewDelegate());
            }
        }

        /**
         * Returns the host's AppConfig, which reaches the activity through
         * injectConfigurationApkProvider.
         */
        private static final class AppConfigProvider implements Provider {
            private final OrganizationListDependencies component;

            AppConfigProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public app.config.AppConfig get() {
                return (app.config.AppConfig) Preconditions.checkNotNullFromComponent(this.component.getAppConfig());
            }
        }

        /**
         * Returns a VoiceManager from getVoiceController.
         */
        private static final class VoiceControllerProvider implements Provider {
            private final OrganizationListDependencies component;

            VoiceControllerProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public app.driver.location.VoiceManager get() {
                return (app.driver.location.VoiceManager) Preconditions.checkNotNullFromComponent(this.component.getVoiceController());
            }
        }
    }
}

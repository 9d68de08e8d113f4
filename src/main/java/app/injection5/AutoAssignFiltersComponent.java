/*
 * Wires an AutoAssignFiltersActivity with values taken from an AppComponent. The Builder holds the
 * AppComponent and checks that it was set, and build returns an ActivityModuleComponent whose
 * constructor creates one provider object per dependency up front. When inject runs, the activity
 * receives those provider objects through the InjectorsKt setters, so most values are fetched from
 * the AppComponent only when the activity calls a provider's get. The location access and activity
 * helper values are the exception: they are fetched immediately during injection. Every fetched
 * value passes through Preconditions.checkNotNullFromComponent, so a null from the AppComponent
 * throws at the moment of that fetch.
 */
package app.injection5;

import android.app.Activity;

import core.AppComponent;
import app.driver2.DriverController;
import app.session2.SessionTimer;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.scheduler.CommandScheduler;
import countdown.CountDownController;
import app.state2.OfflineMapWatcher;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.state.CurrentNameHolder;
import app.order.actions.DriveActionController;
import app.state2.LiveDataHolder;
import app.lanlanor.PushEvents;
import account.AccountRepository;
import analytics.MapProvider;
import analytics.EventTracker;
import inappreview.InAppReviewLauncher;
import app.config.AppConfig;
import app.driver.location.VoiceManager;
import com.quararo.auto_assign_filters.AutoAssignFiltersActivity;
import com.priravik.driver.ui.activities.InjectorsKt;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Declared abstract and exposing only the static builder(), so this type itself is never
 * instantiated; callers only ever hold the ActivityModuleComponent that the builder returns.
 */
public abstract class AutoAssignFiltersComponent {

    /**
     * Each call returns a fresh Builder with no dependencies set, so state is never shared between
     * two callers building components.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The private constructor makes builder() the only way to obtain one; setDependencies must be
     * called before build or build throws.
     */
    public static final class Builder {
        /**
         * Stays null until setDependencies succeeds; build uses that null to detect a missing
         * call.
         */
        private AppComponent dependencies;

        private Builder() {
        }

        /**
         * Stores the value returned by Preconditions.checkNotNull rather than the argument itself. Calling this again
         * replaces the earlier dependencies.
         */
        public Builder setDependencies(AppComponent dependencies) {
            // A null argument throws NullPointerException here, so this field can only become
            // non-null through this method.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Throws IllegalStateException naming AppComponent when setDependencies was never called.
         * Each call creates a new implementation with its own provider objects, all reading from
         * the same AppComponent, so calling build twice gives two independent components.
         */
        public ActivityModuleComponent build() {
            Preconditions.checkBuilderRequirement(this.dependencies, AppComponent.class);
            return new AutoAssignFiltersComponentImpl(this.dependencies);
        }
    }

    /**
     * The provider objects are created once per instance and handed to every activity injected
     * through that instance, so activities injected by the same component share the same provider
     * objects.
     */
    private static final class AutoAssignFiltersComponentImpl implements ActivityModuleComponent {
        private final AutoAssignFiltersComponentImpl selfRef = this;

        /**
         * Kept after construction because injectActivity calls locationAccess and activityHelper
         * on it directly instead of going through a provider.
         */
        private final AppComponent dependencies;
        /**
         * Like the other Provider fields below, this is assigned only in initialize, which the
         * constructor runs, so none of them is null by the time inject can be called.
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
        private Provider mapProviderSource;
        private Provider eventTrackerProvider;
        private Provider inAppReviewLauncherProvider;
        private Provider appConfigProvider;
        private Provider voiceManagerProvider;

        /**
         * Reachable only from Builder.build, which has already rejected a missing AppComponent.
         */
        private AutoAssignFiltersComponentImpl(AppComponent dependencies) {
            this.dependencies = dependencies;
            initialize(dependencies);
        }

        /**
         * Only wraps the AppComponent in provider objects and calls none of its methods, so a
         * dependency that returns null is not detected here, only later when the matching
         * provider's get runs.
         */
        private void initialize(AppComponent dependencies) {
            this.driverControllerProvider = new DriverControllerProvider(dependencies);
            this.sessionTimerProvider = new SessionTimerProvider(dependencies);
            this.offlineMapSourceInteractorProvider = new OfflineMapSourceInteractorProvider(dependencies);
            this.commandSchedulerProvider = new CommandSchedulerProvider(dependencies);
            this.countDownControllerProvider = new CountDownControllerProvider(dependencies);
            this.offlineMapWatcherProvider = new OfflineMapWatcherProvider(dependencies);
            this.locationThemeControllerProvider = new LocationThemeControllerProvider(dependencies);
            this.driverRepositoryProvider = new DriverRepositoryProvider(dependencies);
            this.currentNameHolderProvider = new CurrentNameHolderProvider(dependencies);
            this.driveActionControllerProvider = new DriveActionControllerProvider(dependencies);
            this.liveDataHolderProvider = new LiveDataHolderProvider(dependencies);
            this.pushEventsProvider = new PushEventsProvider(dependencies);
            this.accountRepositoryProvider = new AccountRepositoryProvider(dependencies);
            this.mapProviderSource = new MapProviderSource(dependencies);
            this.eventTrackerProvider = new EventTrackerProvider(dependencies);
            this.inAppReviewLauncherProvider = new InAppReviewLauncherProvider(dependencies);
            this.appConfigProvider = new AppConfigProvider(dependencies);
            this.voiceManagerProvider = new VoiceManagerProvider(dependencies);
        }

        /**
         * Applies the setters in a fixed order and returns the instance it was given. Eighteen
         * setters receive Provider objects, and two receive values resolved right away. If either
         * of those two returns null, the exception stops injection partway, and every setter
         * before it has already been applied.
         */
        private AutoAssignFiltersActivity injectActivity(AutoAssignFiltersActivity instance) {
            // Each provider field is paired with a specific setter as written; for example, the
            // DriverController provider goes to injectApplicationHolderProvider. Any change must
            // keep each provider matched to the setter that expects its type.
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
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, mapProviderSource);
            InjectorsKt.injectAnalyticsProvider(instance, eventTrackerProvider);
            InjectorsKt.injectInAppReviewDelegate(instance, inAppReviewLauncherProvider);
            // Unlike the provider arguments, locationAccess() is called right now, once per inject
            // call, and its result is passed through Preconditions.checkNotNullFromComponent.
            InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(dependencies.locationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, appConfigProvider);
            InjectorsKt.injectVoiceControllerProvider(instance, voiceManagerProvider);
            // Like locationAccess, activityHelper is called once per injection and null-checked,
            // and its result goes to injectVoipFeature. Because this is the last setter, a failure
            // here leaves every earlier setter already applied.
            InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.activityHelper()));
            return instance;
        }

        @Override
        public void inject(Activity activity) {
            inject((AutoAssignFiltersActivity) activity);
        }

        /**
         * Typed overload that the Activity version delegates to; it discards the result of
         * injectActivity because the setters change the instance in place.
         */
        public void inject(AutoAssignFiltersActivity autoAssignFiltersActivity) {
            injectActivity(autoAssignFiltersActivity);
        }

        /**
         * Each get calls driverController() on the stored AppComponent again and keeps no cached
         * result, so whether repeated calls return the same object is up to the AppComponent.
         */
        private static final class DriverControllerProvider implements Provider {
            private final AppComponent dependencies;

            DriverControllerProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.driverController());
            }
        }

        /**
         * Fetches sessionTimer() anew on every get; it reaches the activity through
         * injectUserActivityProvider.
         */
        private static final class SessionTimerProvider implements Provider {
            private final AppComponent dependencies;

            SessionTimerProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public SessionTimer get() {
                return Preconditions.checkNotNullFromComponent(dependencies.sessionTimer());
            }
        }

        /**
         * Fetches offlineMapSourceInteractor() on every get; it is handed over through
         * injectMapSourceInteractorProvider.
         */
        private static final class OfflineMapSourceInteractorProvider implements Provider {
            private final AppComponent dependencies;

            OfflineMapSourceInteractorProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OfflineMapSourceInteractor get() {
                return Preconditions.checkNotNullFromComponent(dependencies.offlineMapSourceInteractor());
            }
        }

        /**
         * Fetches commandScheduler() on every get; it is paired with injectCommandInvokerProvider.
         */
        private static final class CommandSchedulerProvider implements Provider {
            private final AppComponent dependencies;

            CommandSchedulerProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CommandScheduler get() {
                return Preconditions.checkNotNullFromComponent(dependencies.commandScheduler());
            }
        }

        /**
         * Fetches countDownController() on every get; a null result throws when the activity calls
         * get, not during injection.
         */
        private static final class CountDownControllerProvider implements Provider {
            private final AppComponent dependencies;

            CountDownControllerProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CountDownController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.countDownController());
            }
        }

        /**
         * Fetches offlineMapWatcher() on every get; it is paired with
         * injectCurrentCityMapChangesProvider.
         */
        private static final class OfflineMapWatcherProvider implements Provider {
            private final AppComponent dependencies;

            OfflineMapWatcherProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OfflineMapWatcher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.offlineMapWatcher());
            }
        }

        /**
         * Fetches locationThemeController() on every get; it is paired with
         * injectThemeControllerProvider.
         */
        private static final class LocationThemeControllerProvider implements Provider {
            private final AppComponent dependencies;

            LocationThemeControllerProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public LocationThemeController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.locationThemeController());
            }
        }

        /**
         * Fetches driverRepository() on every get; it is paired with
         * injectMainScreenRouterProvider.
         */
        private static final class DriverRepositoryProvider implements Provider {
            private final AppComponent dependencies;

            DriverRepositoryProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.driverRepository());
            }
        }

        /**
         * Fetches currentNameHolder() on every get; it is paired with
         * injectCurrentScreenRepositoryProvider.
         */
        private static final class CurrentNameHolderProvider implements Provider {
            private final AppComponent dependencies;

            CurrentNameHolderProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CurrentNameHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.currentNameHolder());
            }
        }

        /**
         * Fetches driveActionController() on every get; it is handed over through
         * injectDriveActionControllerProvider.
         */
        private static final class DriveActionControllerProvider implements Provider {
            private final AppComponent dependencies;

            DriveActionControllerProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriveActionController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.driveActionController());
            }
        }

        /**
         * Fetches liveDataHolder() on every get; it is paired with injectCityControllerProvider.
         */
        private static final class LiveDataHolderProvider implements Provider {
            private final AppComponent dependencies;

            LiveDataHolderProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public LiveDataHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.liveDataHolder());
            }
        }

        /**
         * Fetches pushEvents() on every get; it is paired with injectAppEventProvider.
         */
        private static final class PushEventsProvider implements Provider {
            private final AppComponent dependencies;

            PushEventsProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public PushEvents get() {
                return Preconditions.checkNotNullFromComponent(dependencies.pushEvents());
            }
        }

        /**
         * Fetches accountRepository() on every get; it is paired with
         * injectMapFilesAnalyticsProvider.
         */
        private static final class AccountRepositoryProvider implements Provider {
            private final AppComponent dependencies;

            AccountRepositoryProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AccountRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.accountRepository());
            }
        }

        /**
         * Fetches mapProvider() on every get; it is paired with injectUserInfoAnalyticsProvider.
         */
        private static final class MapProviderSource implements Provider {
            private final AppComponent dependencies;

            MapProviderSource(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public MapProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.mapProvider());
            }
        }

        /**
         * Fetches eventTracker() on every get; it is paired with injectAnalyticsProvider.
         */
        private static final class EventTrackerProvider implements Provider {
            private final AppComponent dependencies;

            EventTrackerProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(dependencies.eventTracker());
            }
        }

        /**
         * Fetches inAppReviewLauncher() on every get; it is paired with injectInAppReviewDelegate.
         */
        private static final class InAppReviewLauncherProvider implements Provider {
            private final AppComponent dependencies;

            InAppReviewLauncherProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public InAppReviewLauncher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.inAppReviewLauncher());
            }
        }

        /**
         * Fetches appConfig() on every get; it is paired with injectConfigurationApkProvider.
         */
        private static final class AppConfigProvider implements Provider {
            private final AppComponent dependencies;

            AppConfigProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AppConfig get() {
                return Preconditions.checkNotNullFromComponent(dependencies.appConfig());
            }
        }

        /**
         * Fetches voiceManager() on every get; it is paired with injectVoiceControllerProvider,
         * the last provider setter before the activity helper is resolved.
         */
        private static final class VoiceManagerProvider implements Provider {
            private final AppComponent dependencies;

            VoiceManagerProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public VoiceManager get() {
                return Preconditions.checkNotNullFromComponent(dependencies.voiceManager());
            }
        }
    }
}

/*
 * Builds the dependency graph for FeedbackFlowActivity from one AppComponent and fills the
 * activity's members. Builder collects the AppComponent, and build() creates ComponentImpl, whose
 * constructor wraps each needed AppComponent accessor in a small Provider object. When inject
 * runs, those Provider objects go to InjectorsKt setters so the activity can pull each service
 * later, while two services are fetched and null-checked right away. Every Provider reads through
 * the single AppComponent held by the component and calls its accessor only inside get(), and no
 * returned value is cached here.
 */
package app.navigation.factory;

import android.app.Activity;

import app.driver2.DriverController;
import app.session2.SessionTimer;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.scheduler.CommandScheduler;
import app.state2.OfflineMapWatcher;
import app.state2.LiveDataHolder;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.state.CurrentNameHolder;
import app.order.actions.DriveActionController;
import app.lanlanor.PushEvents;
import app.config.AppConfig;
import app.driver.location.VoiceManager;
import analytics.EventTracker;
import analytics.MapProvider;
import countdown.CountDownController;
import inappreview.InAppReviewLauncher;
import account.AccountRepository;
import core.AppComponent;
import com.quararo.feedback.FeedbackFlowActivity;
import com.priravik.driver.ui.activities.InjectorsKt;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Outer holder for newBuilder(), Builder and the private ComponentImpl; since Builder's
 * constructor and ComponentImpl are private, outside code reaches a FeedbackFlowSubcomponent only
 * through newBuilder().dependencies(...).build().
 */
public abstract class FeedbackFlowActivityComponent {

    /**
     * Returns a new Builder on each call; every build() call creates a separate ComponentImpl with
     * its own Provider objects, even when called twice on the same Builder.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * dependencies() must run before build(). build() passes the stored AppComponent to Preconditions.checkBuilderRequirement with
     * AppComponent.class before any graph is created.
     */
    public static final class Builder {
        /**
         * Null until dependencies() runs; calling dependencies() again replaces the earlier
         * AppComponent, so only the last one set reaches build().
         */
        private AppComponent appComponent;

        /**
         * Private so that instances come only from newBuilder().
         */
        private Builder() {}

        /**
         * Preconditions.checkNotNull throws NullPointerException on a null argument, so a null
         * AppComponent fails here and not later in build(); returns this so calls can be chained.
         */
        public Builder dependencies(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Returns the FeedbackFlowSubcomponent interface type, so callers see only the injector
         * method and never the Provider fields; checkBuilderRequirement throws
         * IllegalStateException when the field is still null.
         */
        public FeedbackFlowSubcomponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ComponentImpl(appComponent);
        }
    }

    /**
     * Holds one Provider per lazily supplied service, all built once in the constructor and reused
     * by every inject call, so each activity injected by the same component receives the same
     * Provider objects.
     */
    private static final class ComponentImpl implements FeedbackFlowSubcomponent {
        private final ComponentImpl component = this;

        /**
         * Kept alongside the Provider objects because injectFeedbackFlowActivity calls
         * locationAccess() and activityHelper() on it directly during injection.
         */
        private final AppComponent appComponent;


        private ComponentImpl(AppComponent appComponent) {

            this.appComponent = appComponent;
            // The field is assigned before initialize runs; initialize gets the same object as a
            // parameter, so the Provider objects do not depend on this order, but the two direct
            // calls in injectFeedbackFlowActivity do read the field.
            initialize(appComponent);
        }

        /**
         * Raw dagger.internal.Provider fields assigned only in initialize; they stay null until
         * the constructor finishes, and each get() on them queries AppComponent again.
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
         * Creates all eighteen Provider objects; none of them calls AppComponent here, so an
         * accessor that returns null surfaces only when the activity first calls get() on the
         * matching Provider.
         */
        private void initialize(final AppComponent appComponent) {
            this.driverControllerProvider = new DriverControllerProvider(appComponent);
            this.sessionTimerProvider = new SessionTimerProvider(appComponent);
            this.offlineMapSourceInteractorProvider = new OfflineMapSourceInteractorProvider(appComponent);
            this.commandSchedulerProvider = new CommandSchedulerProvider(appComponent);
            this.countDownControllerProvider = new CountDownControllerProvider(appComponent);
            this.offlineMapWatcherProvider = new OfflineMapWatcherProvider(appComponent);
            this.locationThemeControllerProvider = new LocationThemeControllerProvider(appComponent);
            this.driverRepositoryProvider = new DriverRepositoryProvider(appComponent);
            this.currentNameHolderProvider = new CurrentNameHolderProvider(appComponent);
            this.driveActionControllerProvider = new DriveActionControllerProvider(appComponent);
            this.liveDataHolderProvider = new LiveDataHolderProvider(appComponent);
            this.pushEventsProvider = new PushEventsProvider(appComponent);
            this.accountRepositoryProvider = new AccountRepositoryProvider(appComponent);
            this.mapProviderProvider = new MapProviderProvider(appComponent);
            this.eventTrackerProvider = new EventTrackerProvider(appComponent);
            this.inAppReviewLauncherProvider = new InAppReviewLauncherProvider(appComponent);
            this.appConfigProvider = new AppConfigProvider(appComponent);
            this.voiceManagerProvider = new VoiceManagerProvider(appComponent);
        }

        /**
         * Casts to FeedbackFlowActivity; passing any other Activity type throws ClassCastException
         * before any member is set.
         */
        @Override
        public void inject(Activity activity) {
            inject((FeedbackFlowActivity) activity);
        }

        /**
         * Typed overload; the value returned by injectFeedbackFlowActivity is dropped because the
         * members are set on the instance passed in.
         */
        public void inject(FeedbackFlowActivity activity) {
            injectFeedbackFlowActivity(activity);
        }

        /**
         * Sets twenty members: eighteen as Provider objects and two as resolved values. The
         * InjectorsKt setter names do not match the provider types they receive, for example the
         * session timer Provider goes to injectUserActivityProvider, so the pairing written in
         * each line alone decides which service backs which activity member, and moving an
         * argument to another line changes what the activity gets.
         */
        private FeedbackFlowActivity injectFeedbackFlowActivity(FeedbackFlowActivity instance) {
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
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, mapProviderProvider);
            InjectorsKt.injectAnalyticsProvider(instance, eventTrackerProvider);
            InjectorsKt.injectInAppReviewDelegate(instance, inAppReviewLauncherProvider);
            // Resolved now, not through a Provider: locationAccess() runs during injection, and
            // checkNotNullFromComponent throws NullPointerException on a null result, so the
            // activity never stores null for this member.
            InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(appComponent.locationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, appConfigProvider);
            InjectorsKt.injectVoiceControllerProvider(instance, voiceManagerProvider);
            // Same eager pattern as locationAccess; a null from activityHelper() throws at this
            // line after the nineteen earlier members were already set, leaving the activity
            // partly injected.
            InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.activityHelper()));
            return instance;
        }
        /**
         * Each nested Provider class keeps only the AppComponent reference and forwards get() to
         * one accessor; the same shape repeats for every class below.
         */
        private static final class DriverControllerProvider implements Provider {
            private final AppComponent appComponent;

            DriverControllerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * Calls driverController() on every get(), so whether callers share one instance
             * depends on AppComponent; a null result throws NullPointerException from
             * checkNotNullFromComponent.
             */
            @Override
            public DriverController get() {
                return Preconditions.checkNotNullFromComponent(appComponent.driverController());
            }
        }
        private static final class SessionTimerProvider implements Provider {
            private final AppComponent appComponent;

            SessionTimerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * The return type narrows the raw Provider's Object get() to SessionTimer; the
             * activity receives this Provider through injectUserActivityProvider.
             */
            @Override
            public SessionTimer get() {
                return Preconditions.checkNotNullFromComponent(appComponent.sessionTimer());
            }
        }
        private static final class OfflineMapSourceInteractorProvider implements Provider {
            private final AppComponent appComponent;

            OfflineMapSourceInteractorProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OfflineMapSourceInteractor get() {
                // Backs injectMapSourceInteractorProvider in injectFeedbackFlowActivity.
                return Preconditions.checkNotNullFromComponent(appComponent.offlineMapSourceInteractor());
            }
        }
        private static final class CommandSchedulerProvider implements Provider {
            private final AppComponent appComponent;

            CommandSchedulerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CommandScheduler get() {
                // Backs injectCommandInvokerProvider in injectFeedbackFlowActivity.
                return Preconditions.checkNotNullFromComponent(appComponent.commandScheduler());
            }
        }
        private static final class CountDownControllerProvider implements Provider {
            private final AppComponent appComponent;

            CountDownControllerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CountDownController get() {
                return Preconditions.checkNotNullFromComponent(appComponent.countDownController());
            }
        }
        private static final class OfflineMapWatcherProvider implements Provider {
            private final AppComponent appComponent;

            OfflineMapWatcherProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OfflineMapWatcher get() {
                // Backs injectCurrentCityMapChangesProvider in injectFeedbackFlowActivity.
                return Preconditions.checkNotNullFromComponent(appComponent.offlineMapWatcher());
            }
        }
        private static final class LocationThemeControllerProvider implements Provider {
            private final AppComponent appComponent;

            LocationThemeControllerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public LocationThemeController get() {
                // Backs injectThemeControllerProvider in injectFeedbackFlowActivity.
                return Preconditions.checkNotNullFromComponent(appComponent.locationThemeController());
            }
        }
        private static final class DriverRepositoryProvider implements Provider {
            private final AppComponent appComponent;

            DriverRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DriverRepository get() {
                // Backs injectMainScreenRouterProvider, so the member behind that setter reads
                // driverRepository().
                return Preconditions.checkNotNullFromComponent(appComponent.driverRepository());
            }
        }
        private static final class CurrentNameHolderProvider implements Provider {
            private final AppComponent appComponent;

            CurrentNameHolderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CurrentNameHolder get() {
                // Backs injectCurrentScreenRepositoryProvider in injectFeedbackFlowActivity.
                return Preconditions.checkNotNullFromComponent(appComponent.currentNameHolder());
            }
        }
        private static final class DriveActionControllerProvider implements Provider {
            private final AppComponent appComponent;

            DriveActionControllerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DriveActionController get() {
                return Preconditions.checkNotNullFromComponent(appComponent.driveActionController());
            }
        }
        private static final class LiveDataHolderProvider implements Provider {
            private final AppComponent appComponent;

            LiveDataHolderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public LiveDataHolder get() {
                // Backs injectCityControllerProvider, so the member behind that setter reads
                // liveDataHolder().
                return Preconditions.checkNotNullFromComponent(appComponent.liveDataHolder());
            }
        }
        private static final class PushEventsProvider implements Provider {
            private final AppComponent appComponent;

            PushEventsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PushEvents get() {
                // Backs injectAppEventProvider in injectFeedbackFlowActivity.
                return Preconditions.checkNotNullFromComponent(appComponent.pushEvents());
            }
        }
        private static final class AccountRepositoryProvider implements Provider {
            private final AppComponent appComponent;

            AccountRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AccountRepository get() {
                // Backs injectMapFilesAnalyticsProvider, so the member behind that setter reads
                // accountRepository().
                return Preconditions.checkNotNullFromComponent(appComponent.accountRepository());
            }
        }
        private static final class MapProviderProvider implements Provider {
            private final AppComponent appComponent;

            MapProviderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public MapProvider get() {
                // Backs injectUserInfoAnalyticsProvider, so the member behind that setter reads
                // mapProvider().
                return Preconditions.checkNotNullFromComponent(appComponent.mapProvider());
            }
        }
        private static final class EventTrackerProvider implements Provider {
            private final AppComponent appComponent;

            EventTrackerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(appComponent.eventTracker());
            }
        }
        private static final class InAppReviewLauncherProvider implements Provider {
            private final AppComponent appComponent;

            InAppReviewLauncherProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public InAppReviewLauncher get() {
                // Backs injectInAppReviewDelegate, which receives the Provider itself and not a
                // resolved launcher.
                return Preconditions.checkNotNullFromComponent(appComponent.inAppReviewLauncher());
            }
        }
        private static final class AppConfigProvider implements Provider {
            private final AppComponent appComponent;

            AppConfigProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AppConfig get() {
                // Backs injectConfigurationApkProvider, so the member behind that setter reads
                // appConfig().
                return Preconditions.checkNotNullFromComponent(appComponent.appConfig());
            }
        }
        private static final class VoiceManagerProvider implements Provider {
            private final AppComponent appComponent;

            VoiceManagerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public VoiceManager get() {
                // Backs injectVoiceControllerProvider; this is the last Provider set during
                // injection, just before the eager activityHelper() call.
                return Preconditions.checkNotNullFromComponent(appComponent.voiceManager());
            }
        }
    }
}

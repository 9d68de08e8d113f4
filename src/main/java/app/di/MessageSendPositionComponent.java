/*
 * Builds an injector that fills the members of a MessageSendPositionActivity from a
 * MessageSendPositionDependencies object. The Builder requires that object, and build creates
 * MessageSendPositionComponentImpl, whose constructor runs two initialize methods in order. Most
 * fields are thin wrappers that forward get to one dependencies accessor with a null check. The
 * rest form a position chain over the cache store and a map dependencies factory that feeds the
 * view-model provider. At injection, the activity receives nineteen providers and two values
 * fetched from the dependencies right away.
 */
package app.di;

import android.app.Activity;

import account.AccountRepository;
import analytics.EventTracker;
import analytics.MapProvider;
import app.cache2.CacheStore;
import app.config.AppConfig;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.lanlanor.PushEvents;
import app.location.theme.LocationThemeController;
import app.location4.LocationFilter;
import app.main.DriverRepository;
import app.map.MapStyleRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.position.PositionProvider_Factory;
import app.position.PositionSourceFactory;
import app.providers.settings.ThemeRepository;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import com.priravik.driver.ui.activities.InjectorsKt;
import com.quararo.chat_list.ChatListFeatureProvider;
import com.quararo.chat_list.MessageSendPositionActivity;
import com.quararo.chat_list.MessageSendPositionActivityInjector;
import countdown.CountDownController;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import inappreview.InAppReviewLauncher;
import map.CanShowZoomButtons;
import map.MapDependencies;
import map.MapDependenciesFactory;
import navigation2.NavigationChoiceProvider;

/**
 * Dagger component that wires the dependencies of {@link MessageSendPositionActivity}.
 */
public abstract class MessageSendPositionComponent {

    /**
     * Each call returns a new Builder; builders share no state.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds the single required input. build does not clear it, so repeated build calls produce
     * separate injectors over the same dependencies object.
     */
    public static final class Builder {
        private MessageSendPositionDependencies dependencies;

        private Builder() {
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on null. A later call replaces
         * the stored value, and returning this allows chaining.
         */
        public Builder messageSendPositionDependencies(MessageSendPositionDependencies dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException if the dependencies were never set.
         * Callers see only the ActivityMembersInjector interface.
         */
        public ActivityMembersInjector build() {
            Preconditions.checkBuilderRequirement(dependencies, MessageSendPositionDependencies.class);
            return new MessageSendPositionComponentImpl(dependencies);
        }
    }

    /**
     * All provider fields are assigned once, in initializeFirst and initializeSecond. After that
     * they are read by later wiring lines or by injectMessageSendPosition.
     */
    private static final class MessageSendPositionComponentImpl implements ActivityMembersInjector {
        /**
         * Read by injectMessageSendPosition for the two values that are fetched directly at
         * injection time.
         */
        private final MessageSendPositionDependencies dependencies;

        private final MessageSendPositionComponentImpl self = this;

        /**
         * Returns the dependencies' DriverController; the activity receives it through
         * injectApplicationHolderProvider.
         */
        private Provider connectionMonitorProvider;

        /**
         * Returns the SessionTimer, injected as the user activity provider.
         */
        private Provider localeManagerProvider;

        /**
         * Returns the OfflineMapSourceInteractor, injected as the map source interactor provider.
         */
        private Provider soundPlayerProvider;

        /**
         * Returns the CommandScheduler, injected as the command invoker provider.
         */
        private Provider commandSchedulerProvider;

        /**
         * Returns the CountDownController, injected as the count-down controller provider.
         */
        private Provider dialogQueueProvider;

        /**
         * Returns the OfflineMapWatcher, injected as the current city map changes provider.
         */
        private Provider screenStateTrackerProvider;

        private Provider locationThemeControllerProvider;

        /**
         * Returns the DriverRepository, injected as the main screen router provider.
         */
        private Provider activationStatusRepositoryProvider;

        /**
         * Returns the CurrentNameHolder, injected as the current screen repository provider.
         */
        private Provider overlayControllerProvider;

        /**
         * Returns the DriveActionController, injected as the drive action controller provider.
         */
        private Provider backgroundTaskManagerProvider;

        /**
         * Returns the LiveDataHolder, injected as the city controller provider.
         */
        private Provider keepScreenOnControllerProvider;

        private Provider pushEventsProvider;

        /**
         * Returns the AccountRepository, injected as the map files analytics provider.
         */
        private Provider appUpdateCheckerProvider;

        /**
         * Returns the MapProvider, injected as the user info analytics provider.
         */
        private Provider mapProviderProvider;

        /**
         * Returns the EventTracker. It is injected as the analytics provider and is also wrapped
         * by the map-button analytics in analyticsReporterFactory.
         */
        private Provider eventTrackerProvider;

        /**
         * Returns the InAppReviewLauncher, injected as the in-app review delegate.
         */
        private Provider bannerControllerProvider;

        /**
         * Returns the AppConfig, injected through injectConfigurationApkProvider.
         */
        private Provider networkStatusMonitorProvider;

        /**
         * Returns the VoiceManager, injected as the voice controller provider.
         */
        private Provider rideTimerProvider;

        /**
         * Returns the MapStyleRepository. It is the first input of the map dependencies and is not
         * injected into the activity.
         */
        private Provider messageRouterProvider;

        /**
         * Returns the ThemeRepository, read only by the map dependencies.
         */
        private Provider themeRepositoryProvider;

        /**
         * Creates a new CanShowZoomButtons on every get, because it is a constructor reference
         * rather than a dependencies lookup.
         */
        private Provider positionRepositoryProvider;

        /**
         * Returns the dependencies' CacheStore, the start of the position chain.
         */
        private Provider cacheStoreProvider;

        /**
         * Holds the PositionSourceFactory built over the cache store.
         */
        private Provider configSourceFactory;

        /**
         * Holds the PositionProvider_Factory over the position source; the map dependencies take
         * it as their fourth input.
         */
        private Provider configRepositoryFactory;

        /**
         * Returns the LocationFilter, read only by the map dependencies.
         */
        private Provider appNavigatorProvider;

        /**
         * Holds the NavigationChoiceProvider over the event tracker.
         */
        private Provider analyticsReporterFactory;

        /**
         * Unlike the raw fields around it, this field is typed, so its get method reference yields
         * MapDependencies without a cast.
         */
        private Provider<MapDependencies> sendPositionInteractorFactory;

        /**
         * Holds what ChatListFeatureProvider.create returns; the activity receives it through
         * MessageSendPositionActivityInjector.
         */
        private Provider messageSendPositionViewModelProvider;

        /**
         * initializeSecond reads six fields set by initializeFirst, so the two calls must stay in
         * this order. If they were swapped, those fields would still be null when the map
         * dependencies factory is created.
         */
        private MessageSendPositionComponentImpl(MessageSendPositionDependencies dependenciesParam) {
            this.dependencies = dependenciesParam;
            initializeFirst(dependenciesParam);
            initializeSecond(dependenciesParam);
        }

        /**
         * The first twenty lines create wrappers that each forward to one dependencies accessor.
         * Then come the zoom-button provider, the position chain and the location filter wrapper.
         * Only the position chain reads fields set earlier in this method.
         */
        private void initializeFirst(MessageSendPositionDependencies dependenciesParam) {
            this.connectionMonitorProvider = new ConnectionMonitorProvider(dependenciesParam);
            this.localeManagerProvider = new LocaleManagerProvider(dependenciesParam);
            this.soundPlayerProvider = new SoundPlayerProvider(dependenciesParam);
            this.commandSchedulerProvider = new CommandSchedulerProvider(dependenciesParam);
            this.dialogQueueProvider = new DialogQueueProvider(dependenciesParam);
            this.screenStateTrackerProvider = new ScreenStateTrackerProvider(dependenciesParam);
            this.locationThemeControllerProvider = new LocationThemeControllerProvider(dependenciesParam);
            this.activationStatusRepositoryProvider = new ActivationStatusRepositoryProvider(dependenciesParam);
            this.overlayControllerProvider = new OverlayControllerProvider(dependenciesParam);
            this.backgroundTaskManagerProvider = new BackgroundTaskManagerProvider(dependenciesParam);
            this.keepScreenOnControllerProvider = new KeepScreenOnControllerProvider(dependenciesParam);
            this.pushEventsProvider = new PushEventsProvider(dependenciesParam);
            this.appUpdateCheckerProvider = new AppUpdateCheckerProvider(dependenciesParam);
            this.mapProviderProvider = new MapProviderProvider(dependenciesParam);
            this.eventTrackerProvider = new EventTrackerProvider(dependenciesParam);
            this.bannerControllerProvider = new BannerControllerProvider(dependenciesParam);
            this.networkStatusMonitorProvider = new NetworkStatusMonitorProvider(dependenciesParam);
            this.rideTimerProvider = new RideTimerProvider(dependenciesParam);
            this.messageRouterProvider = new MessageRouterProvider(dependenciesParam);
            this.themeRepositoryProvider = new ThemeRepositoryProvider(dependenciesParam);
            // The cast lets the constructor reference serve as a Provider. No dependencies
            // accessor is involved, so this value needs nothing from the Builder's input.
            this.positionRepositoryProvider = (Provider<CanShowZoomButtons>) CanShowZoomButtons::new;
            // Position chain: cache store, then position source, then the observed position. Each
            // line takes the provider created on the line before it.
            this.cacheStoreProvider = new CacheStoreProvider(dependenciesParam);
            this.configSourceFactory = PositionSourceFactory.create(cacheStoreProvider);
            this.configRepositoryFactory = PositionProvider_Factory.create(configSourceFactory);
            // Assigned last in initializeFirst but still before initializeSecond, which passes it
            // to the map dependencies (the location filter).
            this.appNavigatorProvider = new AppNavigatorProvider(dependenciesParam);
        }

        /**
         * Both steps here depend on initializeFirst: the analytics wrap its event tracker
         * provider, and the map dependencies take five of its fields.
         */
        private void initializeSecond(MessageSendPositionDependencies dependenciesParam) {
            // Must precede the map dependencies, which take these map-button analytics last.
            this.analyticsReporterFactory = NavigationChoiceProvider.create(eventTrackerProvider);
            // Argument order: map style repository, theme repository, zoom-button provider,
            // position provider, location filter, map-button analytics. The raw providers are
            // passed as they are, and the field's declared type holds the MapDependencies result.
            this.sendPositionInteractorFactory = MapDependenciesFactory.create(messageRouterProvider, themeRepositoryProvider, positionRepositoryProvider, configRepositoryFactory, appNavigatorProvider, analyticsReporterFactory);
            // The activity receives this provider, not a resolved view model. The map dependencies
            // are built only when the view model first reads them.
            this.messageSendPositionViewModelProvider = ChatListFeatureProvider.create((javax.inject.Provider<MapDependencies>) sendPositionInteractorFactory::get);
        }

        /**
         * Sets twenty-one members. Nineteen receive providers that the activity calls later.
         * Location access and the activity helper are fetched from the dependencies now, and a
         * null from either throws NullPointerException after the earlier setters have already run.
         */
        private MessageSendPositionActivity injectMessageSendPosition(MessageSendPositionActivity activity) {
            // Each setter here is paired with the wrapper noted on its field, whatever the
            // setter's name; this one gets the DriverController wrapper.
            InjectorsKt.injectApplicationHolderProvider(activity, connectionMonitorProvider);
            InjectorsKt.injectUserActivityProvider(activity, localeManagerProvider);
            InjectorsKt.injectMapSourceInteractorProvider(activity, soundPlayerProvider);
            InjectorsKt.injectCommandInvokerProvider(activity, commandSchedulerProvider);
            InjectorsKt.injectCountDownControllerProvider(activity, dialogQueueProvider);
            InjectorsKt.injectCurrentCityMapChangesProvider(activity, screenStateTrackerProvider);
            InjectorsKt.injectThemeControllerProvider(activity, locationThemeControllerProvider);
            InjectorsKt.injectMainScreenRouterProvider(activity, activationStatusRepositoryProvider);
            InjectorsKt.injectCurrentScreenRepositoryProvider(activity, overlayControllerProvider);
            InjectorsKt.injectDriveActionControllerProvider(activity, backgroundTaskManagerProvider);
            InjectorsKt.injectCityControllerProvider(activity, keepScreenOnControllerProvider);
            InjectorsKt.injectAppEventProvider(activity, pushEventsProvider);
            InjectorsKt.injectMapFilesAnalyticsProvider(activity, appUpdateCheckerProvider);
            InjectorsKt.injectUserInfoAnalyticsProvider(activity, mapProviderProvider);
            InjectorsKt.injectAnalyticsProvider(activity, eventTrackerProvider);
            InjectorsKt.injectInAppReviewDelegate(activity, bannerControllerProvider);
            // Fetched now, not wrapped: checkNotNullFromComponent throws NullPointerException if
            // the dependencies return null.
            InjectorsKt.injectLocationAccess(activity, Preconditions.checkNotNullFromComponent(dependencies.locationAccess()));
            InjectorsKt.injectConfigurationApkProvider(activity, networkStatusMonitorProvider);
            InjectorsKt.injectVoiceControllerProvider(activity, rideTimerProvider);
            // The voip feature member receives the dependencies' activityHelper value, also
            // fetched at injection time.
            InjectorsKt.injectVoipFeature(activity, Preconditions.checkNotNullFromComponent(dependencies.activityHelper()));
            // The only setter from MessageSendPositionActivityInjector; every other member goes
            // through InjectorsKt.
            MessageSendPositionActivityInjector.injectViewModelProvider(activity, messageSendPositionViewModelProvider);
            return activity;
        }

        /**
         * The cast throws ClassCastException for any Activity that is not a
         * MessageSendPositionActivity, before any member is set.
         */
        @Override
        public void inject(Activity activity) {
            injectMessageSendPositionActivity((MessageSendPositionActivity) activity);
        }

        /**
         * Typed entry point that skips the cast in inject.
         */
        public void injectMessageSendPositionActivity(MessageSendPositionActivity activity) {
            injectMessageSendPosition(activity);
        }

        /**
         * As with every wrapper below, get calls the dependencies accessor anew each time and
         * keeps nothing. A null result becomes a NullPointerException through
         * checkNotNullFromComponent.
         */
        private static final class ConnectionMonitorProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            ConnectionMonitorProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.driverController());
            }
        }

        private static final class LocaleManagerProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            LocaleManagerProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public SessionTimer get() {
                return Preconditions.checkNotNullFromComponent(dependencies.sessionTimer());
            }
        }

        private static final class SoundPlayerProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            SoundPlayerProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OfflineMapSourceInteractor get() {
                return Preconditions.checkNotNullFromComponent(dependencies.offlineMapSourceInteractor());
            }
        }

        private static final class CommandSchedulerProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            CommandSchedulerProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CommandScheduler get() {
                return Preconditions.checkNotNullFromComponent(dependencies.commandScheduler());
            }
        }

        private static final class DialogQueueProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            DialogQueueProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CountDownController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.countDownController());
            }
        }

        private static final class ScreenStateTrackerProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            ScreenStateTrackerProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OfflineMapWatcher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.offlineMapWatcher());
            }
        }

        private static final class LocationThemeControllerProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            LocationThemeControllerProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public LocationThemeController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.locationThemeController());
            }
        }

        private static final class ActivationStatusRepositoryProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            ActivationStatusRepositoryProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.driverRepository());
            }
        }

        private static final class OverlayControllerProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            OverlayControllerProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CurrentNameHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.currentNameHolder());
            }
        }

        private static final class BackgroundTaskManagerProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            BackgroundTaskManagerProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriveActionController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.driveActionController());
            }
        }

        private static final class KeepScreenOnControllerProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            KeepScreenOnControllerProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public LiveDataHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.liveDataHolder());
            }
        }

        private static final class PushEventsProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            PushEventsProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public PushEvents get() {
                return Preconditions.checkNotNullFromComponent(dependencies.pushEvents());
            }
        }

        private static final class AppUpdateCheckerProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            AppUpdateCheckerProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AccountRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.accountRepository());
            }
        }

        private static final class MapProviderProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            MapProviderProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public MapProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.mapProvider());
            }
        }

        /**
         * Backs eventTrackerProvider, which is read both by the activity and by the map-button
         * analytics.
         */
        private static final class EventTrackerProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            EventTrackerProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(dependencies.eventTracker());
            }
        }

        private static final class BannerControllerProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            BannerControllerProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public InAppReviewLauncher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.inAppReviewLauncher());
            }
        }

        private static final class NetworkStatusMonitorProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            NetworkStatusMonitorProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AppConfig get() {
                return Preconditions.checkNotNullFromComponent(dependencies.appConfig());
            }
        }

        private static final class RideTimerProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            RideTimerProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public VoiceManager get() {
                return Preconditions.checkNotNullFromComponent(dependencies.voiceManager());
            }
        }

        private static final class MessageRouterProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            MessageRouterProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public MapStyleRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.mapStyleRepository());
            }
        }

        private static final class ThemeRepositoryProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            ThemeRepositoryProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ThemeRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.themeRepository());
            }
        }

        /**
         * Backs cacheStoreProvider, whose only reader in the wiring is PositionSourceFactory.
         */
        private static final class CacheStoreProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            CacheStoreProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CacheStore get() {
                return Preconditions.checkNotNullFromComponent(dependencies.cacheStore());
            }
        }

        /**
         * Backs appNavigatorProvider; get returns the LocationFilter that the map dependencies
         * take as their fifth input.
         */
        private static final class AppNavigatorProvider implements Provider {
            private final MessageSendPositionDependencies dependencies;

            AppNavigatorProvider(MessageSendPositionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public LocationFilter get() {
                return Preconditions.checkNotNullFromComponent(dependencies.locationFilter());
            }
        }
    }
}

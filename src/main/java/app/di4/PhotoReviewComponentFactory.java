/*
 * Builds the dependency graph for PreviewPhotoActivity from one AppDependencies instance. Callers
 * go through builder(), must call setDependencies before build(), and get a PhotoReviewComponent
 * whose inject method fills the activity's fields. Construction wires one provider per needed
 * accessor and then composes several of them into use-case and presenter factories. Injection
 * hands the activity a mix of these providers and objects fetched on the spot. Every value taken
 * from AppDependencies is null-checked at the moment it is fetched, not when the component is
 * built.
 */
package app.di4;

import android.app.Activity;

import account.AccountRepository;
import app.order.actions.DriveActionController;
import analytics.EventTracker;
import analytics.MapProvider;
import app.camera.ScopeHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import com.quararo.photo_review.PhotoDelegateFactoryProvider;
import com.quararo.photo_review.PhotoReviewer;
import com.quararo.photo_review.PreviewPhotoActivity;
import com.quararo.photo_review.PreviewPhotoActivityInjector;
import com.priravik.driver.ui.activities.InjectorsKt;
import app.config.AppConfig;
import countdown.CountDownController;
import app.local.CounterLocalRepository;
import app.settings.country.MccProvider;
import app.driver2.DriverController;
import app.driverid.DriverIdProvider;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import inappreview.InAppReviewLauncher;
import app.location.LocationAccess;
import app.main.DriverRepository;
import app.ml.model.ImageClassifier;
import app.ml.model.UriHandler;
import app.ml.model.UriPicker;
import app.ml.model.UriResolverOne;
import app.notifications2.NotificationLocalStore;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.permission.analytics.CameraPermissionFeature;
import app.notifications.PreferenceSaveUseCaseFactory;
import app.notifications.PreferenceSyncUseCaseFactory;
import app.lanlanor.PushEvents;
import remote.RemoteRepository;
import app.remoteconfig.ImageVerificationRulesLoader;
import app.entrypoint.PhotoReviewFactory;
import app.scheduler.CommandScheduler;
import app.state.CurrentNameHolder;
import app.session2.SessionTimer;
import app.location.theme.LocationThemeController;
import app.photo.tracking.PhotoActionTracker;
import app.photo.tracking.PhotoActionTrackerProvider;
import app.upload.FileUploader;
import app.settings.usecase.UseCaseProvider;
import app.driver.location.VoiceManager;
import voip.ActivityHelper;

/**
 * Abstract holder for the builder entry point and the private component implementation.
 */
public abstract class PhotoReviewComponentFactory {
    /**
     * Each call returns a fresh builder, so separate builds never share a dependencies reference
     * or provider objects.
     */
    public static PhotoReviewComponentBuilder builder() {
        return new PhotoReviewComponentBuilder();
    }

    /**
     * Holds one required input. build() does not clear it, so repeated builds give independent
     * components over the same AppDependencies.
     */
    public static final class PhotoReviewComponentBuilder {
        /**
         * Stays null until setDependencies runs, and build() refuses to proceed while it is null.
         */
        private AppDependencies dependencies;

        private PhotoReviewComponentBuilder() {
        }

        /**
         * Rejects null at once with a NullPointerException, so a missing graph fails at setup
         * rather than at injection. A second call replaces the earlier value.
         */
        public PhotoReviewComponentBuilder setDependencies(AppDependencies dependencies) {
            this.dependencies = (AppDependencies) Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Throws IllegalStateException naming AppDependencies if setDependencies was never called.
         * The provider classes defined below only store the reference when created, so they fetch
         * nothing until get().
         */
        public PhotoReviewComponent build() {
            Preconditions.checkBuilderRequirement(this.dependencies, AppDependencies.class);
            return new PhotoReviewComponentImpl(this.dependencies);
        }
    }

    // Supplies PreviewPhotoActivity's dependencies from AppDependencies.
    private static final class PhotoReviewComponentImpl implements PhotoReviewComponent {
        /**
         * Shared source for every accessor call, including the eager fetches during injection that
         * bypass providers.
         */
        private final AppDependencies dependencies;
        private final PhotoReviewComponentImpl self;
        /**
         * Each provider field is created once per component. It either wraps one AppDependencies
         * accessor or composes other providers. The wrapper classes below do not cache, so each
         * get() reaches back into AppDependencies.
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
        private Provider imageVerificationRulesLoaderProvider;
        private Provider rulesUseCaseProvider;
        private Provider notificationLocalStoreProvider;
        private Provider counterLocalRepositoryProvider;
        /**
         * Built from the same notification-store and counter-repository providers as
         * combinedSaveProvider, and both are passed to PhotoReviewFactory.
         */
        private javax.inject.Provider combinedProvider;
        private javax.inject.Provider combinedSaveProvider;
        private Provider imageClassifierProvider;
        private Provider uriHandlerProvider;
        private Provider uriResolverOneProvider;
        private Provider uriPickerProvider;
        private Provider fileUploaderProvider;
        private Provider helperFactory;
        private Provider driverIdProviderProvider;
        private Provider mccProviderProvider;
        /**
         * Kept alongside presenterProvider, which wraps this same factory instance.
         */
        private PhotoReviewFactory presenterFactory;
        private javax.inject.Provider presenterProvider;

        private PhotoReviewComponentImpl(AppDependencies dependencies) {
            this.self = this;
            this.dependencies = dependencies;
            // Order matters because initializeSecond reads fields assigned here: the rules use
            // case, both preference providers, the image classifier and the event tracker
            // provider. Swapping the calls would hand null references to PhotoReviewFactory.create
            // and PhotoActionTrackerProvider.create.
            initializeFirst(dependencies);
            initializeSecond(dependencies);
        }

        /**
         * Creates the providers later handed to InjectorsKt and the inputs for PhotoReviewFactory.
         * It composes three derived ones: the rules use case over the verification rules loader,
         * and the sync and save preference use cases over the notification store and the counter
         * repository.
         */
        private void initializeFirst(AppDependencies dependencies) {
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
            this.mapProviderProvider = new MapProviderProvider(dependencies);
            this.eventTrackerProvider = new EventTrackerProvider(dependencies);
            this.inAppReviewLauncherProvider = new InAppReviewLauncherProvider(dependencies);
            this.appConfigProvider = new AppConfigProvider(dependencies);
            this.voiceManagerProvider = new VoiceManagerProvider(dependencies);
            this.imageVerificationRulesLoaderProvider = new ImageVerificationRulesLoaderProvider(dependencies);
            // Depends on the loader provider assigned just above, and must exist before
            // initializeSecond passes it to PhotoReviewFactory.
            this.rulesUseCaseProvider = UseCaseProvider.create(this.imageVerificationRulesLoaderProvider);
            // Kept in locals as well as fields, so both preference factories below receive these
            // exact instances.
            NotificationLocalStoreProvider notificationStoreProvider = new NotificationLocalStoreProvider(dependencies);
            this.notificationLocalStoreProvider = notificationStoreProvider;
            CounterLocalRepositoryProvider counterRepositoryProvider = new CounterLocalRepositoryProvider(dependencies);
            this.counterLocalRepositoryProvider = counterRepositoryProvider;
            this.combinedProvider = PreferenceSyncUseCaseFactory.create(notificationStoreProvider, counterRepositoryProvider);
            // Reads the fields set from the same locals, so sync and save share one
            // notification-store provider and one counter-repository provider.
            this.combinedSaveProvider = PreferenceSaveUseCaseFactory.create(this.notificationLocalStoreProvider, this.counterLocalRepositoryProvider);
            this.imageClassifierProvider = new ImageClassifierProvider(dependencies);
        }

        /**
         * Finishes the graph with the remaining accessor providers, a PhotoActionTracker provider
         * over the event tracker provider, and PhotoReviewFactory fed eleven providers.
         * PhotoDelegateFactoryProvider then wraps that factory as the presenter provider.
         */
        private void initializeSecond(AppDependencies dependencies) {
            this.uriHandlerProvider = new UriHandlerProvider(dependencies);
            this.uriResolverOneProvider = new UriResolverOneProvider(dependencies);
            this.uriPickerProvider = new UriPickerProvider(dependencies);
            this.fileUploaderProvider = new FileUploaderProvider(dependencies);
            // Uses eventTrackerProvider from initializeFirst. This tracker provider goes only into
            // PhotoReviewFactory; the activity's uploader tracker comes from createHelperFactory
            // instead.
            this.helperFactory = PhotoActionTrackerProvider.create(this.eventTrackerProvider);
            this.driverIdProviderProvider = new DriverIdProviderProvider(dependencies);
            Provider mccProvider = new MccProviderProvider(dependencies);
            this.mccProviderProvider = mccProvider;
            // Arguments are positional and must match PhotoReviewFactory.create's parameter order.
            // The last one, mccProvider, is the local just stored in mccProviderProvider.
            PhotoReviewFactory create = PhotoReviewFactory.create(this.rulesUseCaseProvider, this.combinedProvider, this.combinedSaveProvider, this.imageClassifierProvider, this.uriHandlerProvider, this.uriResolverOneProvider, this.uriPickerProvider, this.fileUploaderProvider, this.helperFactory, this.driverIdProviderProvider, mccProvider);
            this.presenterFactory = create;
            // Wraps the same factory stored in presenterFactory, and injection calls its get()
            // once per activity.
            this.presenterProvider = PhotoDelegateFactoryProvider.create(create);
        }

        /**
         * Entry point from ActivityInjector. The cast throws ClassCastException for any activity
         * that is not a PreviewPhotoActivity.
         */
        @Override
        public void inject(Activity activity) {
            inject((PreviewPhotoActivity) activity);
        }

        /**
         * Typed overload reached after the cast. It forwards to the member injector and discards
         * that method's return value.
         */
        public void inject(PreviewPhotoActivity previewPhotoActivity) {
            injectPreviewPhotoActivity(previewPhotoActivity);
        }

        /**
         * Fills fields in two groups: InjectorsKt setters and PreviewPhotoActivityInjector
         * setters. Most InjectorsKt setters receive providers, so their values are looked up only
         * when get() is called on them. LocationAccess, ActivityHelper, the photo cache, loader,
         * uploader, router and the reviewer factory are resolved now, so a null from
         * AppDependencies for any of them throws NullPointerException during injection.
         */
        private PreviewPhotoActivity injectPreviewPhotoActivity(PreviewPhotoActivity previewPhotoActivity) {
            InjectorsKt.injectApplicationHolderProvider(previewPhotoActivity, this.driverControllerProvider);
            InjectorsKt.injectUserActivityProvider(previewPhotoActivity, this.sessionTimerProvider);
            InjectorsKt.injectMapSourceInteractorProvider(previewPhotoActivity, this.offlineMapSourceInteractorProvider);
            InjectorsKt.injectCommandInvokerProvider(previewPhotoActivity, this.commandSchedulerProvider);
            InjectorsKt.injectCountDownControllerProvider(previewPhotoActivity, this.countDownControllerProvider);
            InjectorsKt.injectCurrentCityMapChangesProvider(previewPhotoActivity, this.offlineMapWatcherProvider);
            InjectorsKt.injectThemeControllerProvider(previewPhotoActivity, this.locationThemeControllerProvider);
            InjectorsKt.injectMainScreenRouterProvider(previewPhotoActivity, this.driverRepositoryProvider);
            InjectorsKt.injectCurrentScreenRepositoryProvider(previewPhotoActivity, this.currentNameHolderProvider);
            InjectorsKt.injectDriveActionControllerProvider(previewPhotoActivity, this.driveActionControllerProvider);
            InjectorsKt.injectCityControllerProvider(previewPhotoActivity, this.liveDataHolderProvider);
            InjectorsKt.injectAppEventProvider(previewPhotoActivity, this.pushEventsProvider);
            InjectorsKt.injectMapFilesAnalyticsProvider(previewPhotoActivity, this.accountRepositoryProvider);
            InjectorsKt.injectUserInfoAnalyticsProvider(previewPhotoActivity, this.mapProviderProvider);
            InjectorsKt.injectAnalyticsProvider(previewPhotoActivity, this.eventTrackerProvider);
            InjectorsKt.injectInAppReviewDelegate(previewPhotoActivity, this.inAppReviewLauncherProvider);
            // Fetched eagerly rather than through a provider, and checkNotNullFromComponent throws
            // if the accessor returns null.
            InjectorsKt.injectLocationAccess(previewPhotoActivity, (LocationAccess) Preconditions.checkNotNullFromComponent(this.dependencies.locationAccess()));
            InjectorsKt.injectConfigurationApkProvider(previewPhotoActivity, this.appConfigProvider);
            InjectorsKt.injectVoiceControllerProvider(previewPhotoActivity, this.voiceManagerProvider);
            InjectorsKt.injectVoipFeature(previewPhotoActivity, (ActivityHelper) Preconditions.checkNotNullFromComponent(this.dependencies.activityHelper()));
            // getPhotoStore feeds injectPhotoCache, and on the next line getSettingsStorage feeds
            // injectPhotoLoader; keep these pairings when editing.
            PreviewPhotoActivityInjector.injectPhotoCache(previewPhotoActivity, (CameraPermissionFeature) Preconditions.checkNotNullFromComponent(this.dependencies.getPhotoStore()));
            PreviewPhotoActivityInjector.injectPhotoLoader(previewPhotoActivity, (ScopeHolder) Preconditions.checkNotNullFromComponent(this.dependencies.getSettingsStorage()));
            // Receives a new PhotoActionTracker on every injection, built straight from
            // eventTracker() rather than from helperFactory.
            PreviewPhotoActivityInjector.injectPhotoUploader(previewPhotoActivity, createHelperFactory());
            PreviewPhotoActivityInjector.injectPhotoRouter(previewPhotoActivity, (RemoteRepository) Preconditions.checkNotNullFromComponent(this.dependencies.getAuthRepository()));
            // Resolved now through PhotoDelegateFactoryProvider over PhotoReviewFactory. The cast
            // assumes that provider yields a PhotoReviewer.PhotoReviewerFactory; any other type
            // throws ClassCastException here.
            PreviewPhotoActivityInjector.injectPhotoTracker(previewPhotoActivity, (PhotoReviewer.PhotoReviewerFactory) this.presenterProvider.get());
            // Returned only for chaining, and inject ignores it.
            return previewPhotoActivity;
        }

        /**
         * Each call constructs a new PhotoActionTracker around a null-checked EventTracker, so
         * repeated injections do not share one tracker object.
         */
        private PhotoActionTracker createHelperFactory() {
            return new PhotoActionTracker((EventTracker) Preconditions.checkNotNullFromComponent(this.dependencies.eventTracker()));
        }

        /**
         * Shared pattern for every nested provider below. Each holds the AppDependencies
         * reference, calls the matching accessor on each get() and null-checks the result. Nothing
         * is cached, so the instance returned is whatever AppDependencies hands back each time.
         */
        private static final class DriverControllerProvider implements Provider {
            private final AppDependencies dependencies;

            DriverControllerProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverController get() {
                return (DriverController) Preconditions.checkNotNullFromComponent(this.dependencies.driverController());
            }
        }

        /**
         * Backs injectUserActivityProvider, and each get() re-reads sessionTimer().
         */
        private static final class SessionTimerProvider implements Provider {
            private final AppDependencies dependencies;

            SessionTimerProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public SessionTimer get() {
                return (SessionTimer) Preconditions.checkNotNullFromComponent(this.dependencies.sessionTimer());
            }
        }

        /**
         * Passed to injectMapSourceInteractorProvider as a provider, so the interactor is looked
         * up only when get() is called.
         */
        private static final class OfflineMapSourceInteractorProvider implements Provider {
            private final AppDependencies dependencies;

            OfflineMapSourceInteractorProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OfflineMapSourceInteractor get() {
                return (OfflineMapSourceInteractor) Preconditions.checkNotNullFromComponent(this.dependencies.offlineMapSourceInteractor());
            }
        }

        /**
         * Supplies injectCommandInvokerProvider. A null from commandScheduler() surfaces on get(),
         * not when the component is built.
         */
        private static final class CommandSchedulerProvider implements Provider {
            private final AppDependencies dependencies;

            CommandSchedulerProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CommandScheduler get() {
                return (CommandScheduler) Preconditions.checkNotNullFromComponent(this.dependencies.commandScheduler());
            }
        }

        /**
         * Feeds injectCountDownControllerProvider and resolves lazily, like its siblings.
         */
        private static final class CountDownControllerProvider implements Provider {
            private final AppDependencies dependencies;

            CountDownControllerProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CountDownController get() {
                return (CountDownController) Preconditions.checkNotNullFromComponent(this.dependencies.countDownController());
            }
        }

        /**
         * Used for injectCurrentCityMapChangesProvider, and looks up offlineMapWatcher() on every
         * get().
         */
        private static final class OfflineMapWatcherProvider implements Provider {
            private final AppDependencies dependencies;

            OfflineMapWatcherProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OfflineMapWatcher get() {
                return (OfflineMapWatcher) Preconditions.checkNotNullFromComponent(this.dependencies.offlineMapWatcher());
            }
        }

        /**
         * Feeds injectThemeControllerProvider from the locationThemeController() accessor.
         */
        private static final class LocationThemeControllerProvider implements Provider {
            private final AppDependencies dependencies;

            LocationThemeControllerProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public LocationThemeController get() {
                return (LocationThemeController) Preconditions.checkNotNullFromComponent(this.dependencies.locationThemeController());
            }
        }

        /**
         * Paired with injectMainScreenRouterProvider, and get() returns driverRepository() after a
         * null check.
         */
        private static final class DriverRepositoryProvider implements Provider {
            private final AppDependencies dependencies;

            DriverRepositoryProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverRepository get() {
                return (DriverRepository) Preconditions.checkNotNullFromComponent(this.dependencies.driverRepository());
            }
        }

        /**
         * Paired with injectCurrentScreenRepositoryProvider, and reads currentNameHolder().
         */
        private static final class CurrentNameHolderProvider implements Provider {
            private final AppDependencies dependencies;

            CurrentNameHolderProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CurrentNameHolder get() {
                return (CurrentNameHolder) Preconditions.checkNotNullFromComponent(this.dependencies.currentNameHolder());
            }
        }

        /**
         * Feeds injectDriveActionControllerProvider from driveActionController().
         */
        private static final class DriveActionControllerProvider implements Provider {
            private final AppDependencies dependencies;

            DriveActionControllerProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriveActionController get() {
                return (DriveActionController) Preconditions.checkNotNullFromComponent(this.dependencies.driveActionController());
            }
        }

        /**
         * Paired with injectCityControllerProvider, and get() returns liveDataHolder().
         */
        private static final class LiveDataHolderProvider implements Provider {
            private final AppDependencies dependencies;

            LiveDataHolderProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public LiveDataHolder get() {
                return (LiveDataHolder) Preconditions.checkNotNullFromComponent(this.dependencies.liveDataHolder());
            }
        }

        /**
         * Feeds injectAppEventProvider from pushEvents().
         */
        private static final class PushEventsProvider implements Provider {
            private final AppDependencies dependencies;

            PushEventsProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public PushEvents get() {
                return (PushEvents) Preconditions.checkNotNullFromComponent(this.dependencies.pushEvents());
            }
        }

        /**
         * Paired with injectMapFilesAnalyticsProvider, and reads accountRepository().
         */
        private static final class AccountRepositoryProvider implements Provider {
            private final AppDependencies dependencies;

            AccountRepositoryProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AccountRepository get() {
                return (AccountRepository) Preconditions.checkNotNullFromComponent(this.dependencies.accountRepository());
            }
        }

        /**
         * Paired with injectUserInfoAnalyticsProvider, and reads mapProvider().
         */
        private static final class MapProviderProvider implements Provider {
            private final AppDependencies dependencies;

            MapProviderProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public MapProvider get() {
                return (MapProvider) Preconditions.checkNotNullFromComponent(this.dependencies.mapProvider());
            }
        }

        /**
         * Used twice: injected directly as the analytics provider, and wrapped by
         * PhotoActionTrackerProvider for PhotoReviewFactory. createHelperFactory bypasses it and
         * calls eventTracker() itself.
         */
        private static final class EventTrackerProvider implements Provider {
            private final AppDependencies dependencies;

            EventTrackerProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public EventTracker get() {
                return (EventTracker) Preconditions.checkNotNullFromComponent(this.dependencies.eventTracker());
            }
        }

        /**
         * Feeds injectInAppReviewDelegate from inAppReviewLauncher().
         */
        private static final class InAppReviewLauncherProvider implements Provider {
            private final AppDependencies dependencies;

            InAppReviewLauncherProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public InAppReviewLauncher get() {
                return (InAppReviewLauncher) Preconditions.checkNotNullFromComponent(this.dependencies.inAppReviewLauncher());
            }
        }

        /**
         * Feeds injectConfigurationApkProvider from appConfig().
         */
        private static final class AppConfigProvider implements Provider {
            private final AppDependencies dependencies;

            AppConfigProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AppConfig get() {
                return (AppConfig) Preconditions.checkNotNullFromComponent(this.dependencies.appConfig());
            }
        }

        /**
         * Feeds injectVoiceControllerProvider from voiceManager().
         */
        private static final class VoiceManagerProvider implements Provider {
            private final AppDependencies dependencies;

            VoiceManagerProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public VoiceManager get() {
                return (VoiceManager) Preconditions.checkNotNullFromComponent(this.dependencies.voiceManager());
            }
        }

        /**
         * Reads getNetworkModule(). Its only consumer here is UseCaseProvider, which builds the
         * rules use case, the first argument to PhotoReviewFactory.
         */
        private static final class ImageVerificationRulesLoaderProvider implements Provider {
            private final AppDependencies dependencies;

            ImageVerificationRulesLoaderProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ImageVerificationRulesLoader get() {
                return (ImageVerificationRulesLoader) Preconditions.checkNotNullFromComponent(this.dependencies.getNetworkModule());
            }
        }

        /**
         * Reads getTaximeterConfig(), and is the first input to both the sync and save preference
         * factories.
         */
        private static final class NotificationLocalStoreProvider implements Provider {
            private final AppDependencies dependencies;

            NotificationLocalStoreProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public NotificationLocalStore get() {
                return (NotificationLocalStore) Preconditions.checkNotNullFromComponent(this.dependencies.getTaximeterConfig());
            }
        }

        /**
         * Reads getResourceManager(), and is the second input to both preference factories, after
         * the notification store provider.
         */
        private static final class CounterLocalRepositoryProvider implements Provider {
            private final AppDependencies dependencies;

            CounterLocalRepositoryProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CounterLocalRepository get() {
                return (CounterLocalRepository) Preconditions.checkNotNullFromComponent(this.dependencies.getResourceManager());
            }
        }

        /**
         * Reads getImageClassifier(), and is the fourth argument to PhotoReviewFactory.create.
         */
        private static final class ImageClassifierProvider implements Provider {
            private final AppDependencies dependencies;

            ImageClassifierProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ImageClassifier get() {
                return (ImageClassifier) Preconditions.checkNotNullFromComponent(this.dependencies.getImageClassifier());
            }
        }

        /**
         * Reads getRoutingStore(), and is the fifth argument to PhotoReviewFactory.create.
         */
        private static final class UriHandlerProvider implements Provider {
            private final AppDependencies dependencies;

            UriHandlerProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public UriHandler get() {
                return (UriHandler) Preconditions.checkNotNullFromComponent(this.dependencies.getRoutingStore());
            }
        }

        /**
         * Reads getLocationRepository(), and is the sixth argument to PhotoReviewFactory.create.
         */
        private static final class UriResolverOneProvider implements Provider {
            private final AppDependencies dependencies;

            UriResolverOneProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public UriResolverOne get() {
                return (UriResolverOne) Preconditions.checkNotNullFromComponent(this.dependencies.getLocationRepository());
            }
        }

        /**
         * Reads getUriPicker(), and is the seventh argument to PhotoReviewFactory.create.
         */
        private static final class UriPickerProvider implements Provider {
            private final AppDependencies dependencies;

            UriPickerProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public UriPicker get() {
                return (UriPicker) Preconditions.checkNotNullFromComponent(this.dependencies.getUriPicker());
            }
        }

        /**
         * Reads getFileUploader(), and is the eighth argument to PhotoReviewFactory.create.
         */
        private static final class FileUploaderProvider implements Provider {
            private final AppDependencies dependencies;

            FileUploaderProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public FileUploader get() {
                return (FileUploader) Preconditions.checkNotNullFromComponent(this.dependencies.getFileUploader());
            }
        }

        /**
         * Reads getCoroutineDispatchers(), and is the tenth argument, right after the tracker
         * provider.
         */
        private static final class DriverIdProviderProvider implements Provider {
            private final AppDependencies dependencies;

            DriverIdProviderProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverIdProvider get() {
                return (DriverIdProvider) Preconditions.checkNotNullFromComponent(this.dependencies.getCoroutineDispatchers());
            }
        }

        /**
         * Reads getMccUseCase(), and is the eleventh and last argument to
         * PhotoReviewFactory.create.
         */
        private static final class MccProviderProvider implements Provider {
            private final AppDependencies dependencies;

            MccProviderProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            /**
             * Like its siblings, this throws NullPointerException if the accessor returns null,
             * rather than passing null into the review graph.
             */
            @Override
            public MccProvider get() {
                return (MccProvider) Preconditions.checkNotNullFromComponent(this.dependencies.getMccUseCase());
            }
        }
    }
}

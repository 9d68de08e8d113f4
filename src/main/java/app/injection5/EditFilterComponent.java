/*
 * Wires an EditFilterActivity with values taken from a CoreDependencies2, and build returns the
 * result as FilterDependencies. Besides the base set of per-dependency provider objects,
 * initialize chains a filter view model provider and an analytics provider built on the event
 * tracker provider into an AutoFilterEditProvider. DelegatingFactory then turns that into the
 * provider of AutoAssignFilterEditViewModel.Factory. During inject, the base InjectorsKt setters
 * run first, then EditFilterInjector receives a navigator and a factory taken from that provider.
 * Every value fetched from CoreDependencies2 is null-checked with checkNotNullFromComponent, so a
 * null throws at the moment of that fetch.
 */
package app.injection5;

import android.app.Activity;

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
import app.autofilter.AutoFilterAnalyticsProvider;
import app.autofilter.AutoFilterEditProvider;
import app.autoassign2.FilterViewModel;
import com.quararo.auto_assign_filters.edit.AutoAssignFilterEditViewModel;
import com.quararo.auto_assign_filters.edit.DelegatingFactory;
import com.quararo.auto_assign_filters.edit.EditFilterActivity;
import com.quararo.auto_assign_filters.edit.EditFilterInjector;
import com.priravik.driver.ui.activities.InjectorsKt;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Abstract and exposing only the static builder(), so this type is never instantiated; callers
 * hold the FilterDependencies that the builder returns.
 */
public abstract class EditFilterComponent {

    /**
     * Each call returns a new, empty Builder, so setDependencies must be called on it before
     * build.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Stays null until setDependencies succeeds, which is what build checks.
         */
        private CoreDependencies2 dependencies;

        private Builder() {
        }

        /**
         * Stores the value returned by Preconditions.checkNotNull. A later call replaces the earlier dependencies.
         */
        public Builder setDependencies(CoreDependencies2 dependencies) {
            // A null argument throws NullPointerException here, so this field can only become
            // non-null through this method.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Throws IllegalStateException naming CoreDependencies2 when setDependencies was never
         * called. Each call builds a separate component with its own providers and its own factory
         * chain over the same CoreDependencies2.
         */
        public FilterDependencies build() {
            Preconditions.checkBuilderRequirement(this.dependencies, CoreDependencies2.class);
            return new EditFilterComponentImpl(this.dependencies);
        }
    }

    /**
     * All provider objects and the edit view model factory chain are built once per instance and
     * reused for every EditFilterActivity injected through it.
     */
    private static final class EditFilterComponentImpl implements FilterDependencies {
        private final EditFilterComponentImpl selfRef = this;

        /**
         * Kept after construction because injectActivity calls locationAccess, activityHelper and
         * waypointNavigator on it directly.
         */
        private final CoreDependencies2 dependencies;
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
         * Unlike the base providers, this one is never handed to the activity; it is only the
         * first input of the edit view model factory chain.
         */
        private Provider filterViewModelProvider;
        /**
         * Holds the AutoFilterAnalyticsProvider created from the event tracker provider, stored
         * under the raw Provider type.
         */
        private Provider autoFilterAnalyticsProvider;
        /**
         * Combines the filter view model provider and the analytics provider; it is only used as
         * the input to DelegatingFactory.createFactory.
         */
        private AutoFilterEditProvider editViewModelFactory;
        /**
         * The only typed provider field; injectActivity calls get on it once per injected
         * activity.
         */
        private dagger.internal.Provider<AutoAssignFilterEditViewModel.Factory> editViewModelProvider;

        private EditFilterComponentImpl(CoreDependencies2 dependencies) {
            this.dependencies = dependencies;
            initialize(dependencies);
        }

        /**
         * The order matters: each create call receives field values, so eventTrackerProvider and
         * filterViewModelProvider must be assigned before the chain below uses them. Moving the
         * chain higher would pass null providers into it.
         */
        private void initialize(CoreDependencies2 dependencies) {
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
            this.filterViewModelProvider = new FilterViewModelProvider(dependencies);
            // The edit view model factory is built from the filter view model and the analytics built on the event tracker.
            AutoFilterAnalyticsProvider analyticsFactory = (AutoFilterAnalyticsProvider) (this.autoFilterAnalyticsProvider = AutoFilterAnalyticsProvider.create(eventTrackerProvider));
            // Both arguments are already assigned at this point: filterViewModelProvider just
            // above, and the analytics provider on the previous line.
            this.editViewModelFactory = AutoFilterEditProvider.create(filterViewModelProvider, analyticsFactory);
            // Must come after editViewModelFactory is set, since it receives that field's current
            // value.
            this.editViewModelProvider = DelegatingFactory.createFactory(editViewModelFactory);
        }

        /**
         * Runs the same setters in the same order as the base wiring, then the two
         * EditFilterInjector setters. If any immediate fetch returns null, injection stops there
         * and every earlier setter stays applied.
         */
        private EditFilterActivity injectActivity(EditFilterActivity instance) {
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
            // Unlike the provider arguments, locationAccess() is called during each injection, so
            // a null here throws before any later setter runs.
            InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(dependencies.locationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, appConfigProvider);
            InjectorsKt.injectVoiceControllerProvider(instance, voiceManagerProvider);
            // activityHelper() is also called right away and null-checked; its result goes to
            // injectVoipFeature.
            InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.activityHelper()));
            // waypointNavigator() is called once per injection and null-checked; it is the only
            // dependency here that goes to EditFilterInjector directly rather than through
            // InjectorsKt.
            EditFilterInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(dependencies.waypointNavigator()));
            // Calls get on the factory provider during each injection and casts the result to
            // AutoAssignFilterEditViewModel.Factory. Because this is the last step, it is only
            // reached when every earlier fetch succeeded.
            EditFilterInjector.injectViewModelFactory(instance, (AutoAssignFilterEditViewModel.Factory) editViewModelProvider.get());
            return instance;
        }

        @Override
        public void inject(Activity activity) {
            inject((EditFilterActivity) activity);
        }

        /**
         * Typed overload that the Activity version delegates to; it drops the returned instance
         * because injection changes it in place.
         */
        public void inject(EditFilterActivity editFilterActivity) {
            injectActivity(editFilterActivity);
        }

        /**
         * Each get calls driverController() on the stored CoreDependencies2 again and keeps no
         * result, so repeated calls return whatever that method returns each time.
         */
        private static final class DriverControllerProvider implements Provider {
            private final CoreDependencies2 dependencies;

            DriverControllerProvider(CoreDependencies2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverController get() {
                return Preconditions.checkNotNullFromComponent(dependencies.driverController());
            }
        }

        /**
         * Fetches sessionTimer() anew on every get; it is handed over through
         * injectUserActivityProvider.
         */
        private static final class SessionTimerProvider implements Provider {
            private final CoreDependencies2 dependencies;

            SessionTimerProvider(CoreDependencies2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public SessionTimer get() {
                return Preconditions.checkNotNullFromComponent(dependencies.sessionTimer());
            }
        }

        /**
         * Fetches offlineMapSourceInteractor() on every get; it is paired with
         * injectMapSourceInteractorProvider.
         */
        private static final class OfflineMapSourceInteractorProvider implements Provider {
            private final CoreDependencies2 dependencies;

            OfflineMapSourceInteractorProvider(CoreDependencies2 dependencies) {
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
            private final CoreDependencies2 dependencies;

            CommandSchedulerProvider(CoreDependencies2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CommandScheduler get() {
                return Preconditions.checkNotNullFromComponent(dependencies.commandScheduler());
            }
        }

        /**
         * Fetches countDownController() on every get; a null throws when get runs, not during
         * injection.
         */
        private static final class CountDownControllerProvider implements Provider {
            private final CoreDependencies2 dependencies;

            CountDownControllerProvider(CoreDependencies2 dependencies) {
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
            private final CoreDependencies2 dependencies;

            OfflineMapWatcherProvider(CoreDependencies2 dependencies) {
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
            private final CoreDependencies2 dependencies;

            LocationThemeControllerProvider(CoreDependencies2 dependencies) {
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
            private final CoreDependencies2 dependencies;

            DriverRepositoryProvider(CoreDependencies2 dependencies) {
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
            private final CoreDependencies2 dependencies;

            CurrentNameHolderProvider(CoreDependencies2 dependencies) {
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
            private final CoreDependencies2 dependencies;

            DriveActionControllerProvider(CoreDependencies2 dependencies) {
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
            private final CoreDependencies2 dependencies;

            LiveDataHolderProvider(CoreDependencies2 dependencies) {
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
            private final CoreDependencies2 dependencies;

            PushEventsProvider(CoreDependencies2 dependencies) {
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
            private final CoreDependencies2 dependencies;

            AccountRepositoryProvider(CoreDependencies2 dependencies) {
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
            private final CoreDependencies2 dependencies;

            MapProviderSource(CoreDependencies2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public MapProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.mapProvider());
            }
        }

        /**
         * Fetches eventTracker() on every get. It is used twice: it goes to
         * injectAnalyticsProvider, and it is also the input of the AutoFilterAnalyticsProvider in
         * the factory chain.
         */
        private static final class EventTrackerProvider implements Provider {
            private final CoreDependencies2 dependencies;

            EventTrackerProvider(CoreDependencies2 dependencies) {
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
            private final CoreDependencies2 dependencies;

            InAppReviewLauncherProvider(CoreDependencies2 dependencies) {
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
            private final CoreDependencies2 dependencies;

            AppConfigProvider(CoreDependencies2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AppConfig get() {
                return Preconditions.checkNotNullFromComponent(dependencies.appConfig());
            }
        }

        /**
         * Fetches voiceManager() on every get; it is paired with injectVoiceControllerProvider.
         */
        private static final class VoiceManagerProvider implements Provider {
            private final CoreDependencies2 dependencies;

            VoiceManagerProvider(CoreDependencies2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public VoiceManager get() {
                return Preconditions.checkNotNullFromComponent(dependencies.voiceManager());
            }
        }

        /**
         * Fetches filterViewModel() on every get and null-checks it. It is used only inside
         * AutoFilterEditProvider, so a null only throws once the edit view model factory chain
         * calls get.
         */
        private static final class FilterViewModelProvider implements Provider {
            private final CoreDependencies2 dependencies;

            FilterViewModelProvider(CoreDependencies2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public FilterViewModel get() {
                return Preconditions.checkNotNullFromComponent(dependencies.filterViewModel());
            }
        }
    }
}

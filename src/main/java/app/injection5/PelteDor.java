/*
 * Builds a component that injects FiltersListActivity from a SelectDependencies module. The
 * constructor assembles, once per component, a provider chain for the list's view-model factory
 * from lambdas over the module. Injection then passes the base members as method-reference
 * providers, reads the location access, voip feature and onboarding wizard at once, and takes one
 * factory from the chain. Module getters behind providers run only when the activity calls get(),
 * and again on each call.
 */
package app.injection5;

import android.app.Activity;

import air.FilterRepository;
import app.autoassign.tracking.AutoAssignFiltersListProvider;
import app.autoassign.tracking.AutoAssignTrackerProvider;
import app.autoassign2.AutoAssignFilterUseCaseProvider;
import app.lanlanor.PushEvents;
import app.onboarding2.TariffSource;
import app.provider2.OnboardingsAutoQueryProvider;
import app.remoteconfig.OnboardingsAutoLoader;
import app.timer2.DismissibleTimerState;
import analytics.EventTracker;
import com.priravik.driver.ui.activities.InjectorsKt;
import com.quararo.auto_assign_filters.list.AutoAssignFilterListViewModel;
import com.quararo.auto_assign_filters.list.AutoAssignFilterListViewModelFactoryImpl;
import com.quararo.auto_assign_filters.list.FiltersListActivity;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

/**
 * Builds the injector of FiltersListActivity (the auto-assign filter list) from a
 * SelectDependencies module: the BaseActivity members, the list's view-model factory (timer
 * state, filters, the filters use case, app events, tracker, onboardings query) and the
 * onboarding wizard, which the module hands out under getTariffs.
 */
public abstract class PelteDor {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private SelectDependencies module;

        private Builder() {
        }

        public Builder setModule(SelectDependencies module) {
            // A null module is refused here with NullPointerException; a later call replaces the
            // earlier module.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public ActivityModuleComponent build() {
            // Throws IllegalStateException when setModule was never called. Each build creates a
            // new component with a new provider chain.
            Preconditions.checkBuilderRequirement(this.module, SelectDependencies.class);
            return new PelteDorImpl(this.module);
        }
    }

    private static final class PelteDorImpl implements ActivityModuleComponent {
        private final SelectDependencies module;
        /**
         * Set once in the constructor and shared by every activity this component injects.
         */
        private Provider<AutoAssignFilterListViewModel.ListViewModelFactory> listViewModelFactoryProvider;

        private PelteDorImpl(SelectDependencies module) {
            this.module = module;
            initialize(module);
        }

        /** Each provider asks the module on every get(); nothing is cached at this level. */
        private void initialize(final SelectDependencies module) {
            // The module's getter names stand as given: DismissibleTimerState comes from
            // getOrders(), and OnboardingsAutoLoader below comes from getSessionSource().
            Provider<DismissibleTimerState> timerStateProvider = () -> Preconditions.checkNotNullFromComponent(module.getOrders());
            // Used twice, once passed directly for the list and once wrapped by the use-case
            // provider, so each path asks the module on its own.
            Provider<FilterRepository> filterRepositoryProvider = () -> Preconditions.checkNotNullFromComponent(module.getFilterSource());
            Provider<PushEvents> pushEventsProvider = () -> Preconditions.checkNotNullFromComponent(module.pushEvents());
            Provider<EventTracker> eventTrackerProvider = () -> Preconditions.checkNotNullFromComponent(module.eventTracker());
            Provider<OnboardingsAutoLoader> onboardingsLoaderProvider = () -> Preconditions.checkNotNullFromComponent(module.getSessionSource());
            // The lambdas above call no module getter when they are created; each runs only when
            // something in this chain calls its get().
            AutoAssignFiltersListProvider listProvider = AutoAssignFiltersListProvider.create(
                    timerStateProvider,
                    filterRepositoryProvider,
                    AutoAssignFilterUseCaseProvider.Companion.create(filterRepositoryProvider),
                    pushEventsProvider,
                    AutoAssignTrackerProvider.Companion.create(eventTrackerProvider),
                    OnboardingsAutoQueryProvider.create(onboardingsLoaderProvider));
            // Wraps the list provider once; createFactoryProvider decides what each get() returns.
            this.listViewModelFactoryProvider = AutoAssignFilterListViewModelFactoryImpl.createFactoryProvider(listProvider);
        }

        private FiltersListActivity injectActivity(FiltersListActivity instance) {
            // Each method reference is cast to the raw Provider type so it can serve as a dagger
            // Provider, and its get() calls the module getter on every call.
            InjectorsKt.injectApplicationHolderProvider(instance, (Provider) module::driverController);
            InjectorsKt.injectUserActivityProvider(instance, (Provider) module::sessionTimer);
            InjectorsKt.injectMapSourceInteractorProvider(instance, (Provider) module::offlineMapSourceInteractor);
            InjectorsKt.injectCommandInvokerProvider(instance, (Provider) module::commandScheduler);
            InjectorsKt.injectCountDownControllerProvider(instance, (Provider) module::countDownController);
            InjectorsKt.injectCurrentCityMapChangesProvider(instance, (Provider) module::offlineMapWatcher);
            InjectorsKt.injectThemeControllerProvider(instance, (Provider) module::locationThemeController);
            InjectorsKt.injectMainScreenRouterProvider(instance, (Provider) module::driverRepository);
            InjectorsKt.injectCurrentScreenRepositoryProvider(instance, (Provider) module::currentNameHolder);
            InjectorsKt.injectDriveActionControllerProvider(instance, (Provider) module::driveActionController);
            InjectorsKt.injectCityControllerProvider(instance, (Provider) module::liveDataHolder);
            InjectorsKt.injectAppEventProvider(instance, (Provider) module::pushEvents);
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, (Provider) module::accountRepository);
            // The user-info analytics member is served by module.mapProvider(), and the app-event
            // member above by pushEvents().
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, (Provider) module::mapProvider);
            InjectorsKt.injectAnalyticsProvider(instance, (Provider) module::eventTracker);
            InjectorsKt.injectInAppReviewDelegate(instance, (Provider) module::inAppReviewLauncher);
            // Read once here; a null from the module throws NullPointerException before the
            // remaining members are set.
            InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(module.locationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, (Provider) module::appConfig);
            InjectorsKt.injectVoiceControllerProvider(instance, (Provider) module::voiceManager);
            // The voip feature member comes from module.activityHelper(), also read once and
            // null-checked.
            InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(module.activityHelper()));
            // The activity stores the factory itself rather than a provider, so the chain runs
            // here, during injection.
            instance.viewModelFactory = listViewModelFactoryProvider.get();
            // getTariffs() supplies the onboarding wizard; a null throws here, after every other
            // member is already set.
            TariffSource onboardingWizard = Preconditions.checkNotNullFromComponent(module.getTariffs());
            instance.onboardingWizardFeature = onboardingWizard;
            return instance;
        }

        @Override
        public void inject(Activity activity) {
            // Any other Activity type fails here with ClassCastException.
            inject((FiltersListActivity) activity);
        }

        /**
         * Drops injectActivity's return value, since the activity is filled in place.
         */
        public void inject(FiltersListActivity activity) {
            injectActivity(activity);
        }
    }
}

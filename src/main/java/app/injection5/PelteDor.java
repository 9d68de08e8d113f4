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
import gh.g_2;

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
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public ActivityModuleComponent build() {
            Preconditions.checkBuilderRequirement(this.module, SelectDependencies.class);
            return new PelteDorImpl(this.module);
        }
    }

    private static final class PelteDorImpl implements ActivityModuleComponent {
        private final SelectDependencies module;
        private Provider<AutoAssignFilterListViewModel.ListViewModelFactory> listViewModelFactoryProvider;

        private PelteDorImpl(SelectDependencies module) {
            this.module = module;
            initialize(module);
        }

        /** Each provider asks the module on every get(); nothing is cached at this level. */
        private void initialize(final SelectDependencies module) {
            g_2<DismissibleTimerState> timerStateProvider = () -> Preconditions.checkNotNullFromComponent(module.getOrders());
            g_2<FilterRepository> filterRepositoryProvider = () -> Preconditions.checkNotNullFromComponent(module.getFilterSource());
            g_2<PushEvents> pushEventsProvider = () -> Preconditions.checkNotNullFromComponent(module.pushEvents());
            g_2<EventTracker> eventTrackerProvider = () -> Preconditions.checkNotNullFromComponent(module.eventTracker());
            g_2<OnboardingsAutoLoader> onboardingsLoaderProvider = () -> Preconditions.checkNotNullFromComponent(module.getSessionSource());
            AutoAssignFiltersListProvider listProvider = AutoAssignFiltersListProvider.create(
                    timerStateProvider,
                    filterRepositoryProvider,
                    AutoAssignFilterUseCaseProvider.Companion.create(filterRepositoryProvider),
                    pushEventsProvider,
                    AutoAssignTrackerProvider.Companion.create(eventTrackerProvider),
                    OnboardingsAutoQueryProvider.create(onboardingsLoaderProvider));
            this.listViewModelFactoryProvider = AutoAssignFilterListViewModelFactoryImpl.createFactoryProvider(listProvider);
        }

        private FiltersListActivity injectActivity(FiltersListActivity instance) {
            InjectorsKt.injectApplicationHolderProvider(instance, (g_2) module::driverController);
            InjectorsKt.injectUserActivityProvider(instance, (g_2) module::sessionTimer);
            InjectorsKt.injectMapSourceInteractorProvider(instance, (g_2) module::offlineMapSourceInteractor);
            InjectorsKt.injectCommandInvokerProvider(instance, (g_2) module::commandScheduler);
            InjectorsKt.injectCountDownControllerProvider(instance, (g_2) module::countDownController);
            InjectorsKt.injectCurrentCityMapChangesProvider(instance, (g_2) module::offlineMapWatcher);
            InjectorsKt.injectThemeControllerProvider(instance, (g_2) module::locationThemeController);
            InjectorsKt.injectMainScreenRouterProvider(instance, (g_2) module::driverRepository);
            InjectorsKt.injectCurrentScreenRepositoryProvider(instance, (g_2) module::currentNameHolder);
            InjectorsKt.injectDriveActionControllerProvider(instance, (g_2) module::driveActionController);
            InjectorsKt.injectCityControllerProvider(instance, (g_2) module::liveDataHolder);
            InjectorsKt.injectAppEventProvider(instance, (g_2) module::pushEvents);
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, (g_2) module::accountRepository);
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, (g_2) module::mapProvider);
            InjectorsKt.injectAnalyticsProvider(instance, (g_2) module::eventTracker);
            InjectorsKt.injectInAppReviewDelegate(instance, (g_2) module::inAppReviewLauncher);
            InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(module.locationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, (g_2) module::appConfig);
            InjectorsKt.injectVoiceControllerProvider(instance, (g_2) module::voiceManager);
            InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(module.activityHelper()));
            instance.viewModelFactory = listViewModelFactoryProvider.get();
            TariffSource onboardingWizard = Preconditions.checkNotNullFromComponent(module.getTariffs());
            instance.onboardingWizardFeature = onboardingWizard;
            return instance;
        }

        @Override
        public void inject(Activity activity) {
            // Any other Activity type fails here with ClassCastException.
            inject((FiltersListActivity) activity);
        }

        public void inject(FiltersListActivity activity) {
            injectActivity(activity);
        }
    }
}

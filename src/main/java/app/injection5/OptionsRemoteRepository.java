/*
 * Builds a component that injects SelectActiveFilterFragment from an AppDependencies module and
 * caches nothing. Injection sets the app-event field and a view-model factory, and each factory
 * call builds a fresh view model from whatever the module's getters return at that moment.
 */
package app.injection5;

import air.FilterRepository;
import analytics.AutoAssignAnalytics;
import androidx.fragment.app.Fragment;
import app.autoassign2.AutoAssignFilterUseCaseProvider;
import com.quararo.auto_assign_filters.select.SelectActiveFilterFragment;
import com.quararo.auto_assign_filters.select.SelectActiveFilterViewModel;
import dagger.internal.Preconditions;

/**
 * Builds the injector of SelectActiveFilterFragment (the sheet that picks the active auto-assign
 * filter) from an AppDependencies module; every dependency is asked of the module at injection.
 */
public abstract class OptionsRemoteRepository {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppDependencies module;

        private Builder() {
        }

        public Builder setModule(AppDependencies module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Throws IllegalStateException when no module was set; setModule has already refused a
         * null module.
         */
        public ScreenComponent build() {
            Preconditions.checkBuilderRequirement(module, AppDependencies.class);
            return new OptionsRemoteRepositoryImpl(module);
        }
    }

    private static final class OptionsRemoteRepositoryImpl implements ScreenComponent {
        private final AppDependencies module;

        private OptionsRemoteRepositoryImpl(AppDependencies module) {
            this.module = module;
        }

        @Override
        public void inject(Fragment fragment) {
            // Any other Fragment type fails here with ClassCastException.
            inject((SelectActiveFilterFragment) fragment);
        }

        public void inject(SelectActiveFilterFragment instance) {
            // sessionSource() is read now and again on every createViewModel call, so the fragment
            // and each view model get what the module returns at that time.
            instance.appEvent = Preconditions.checkNotNullFromComponent(module.sessionSource());
            // The factory is this method reference, so nothing is built until the fragment asks
            // for a view model with its name template.
            instance.viewModelFactory = this::createViewModel;
        }

        private SelectActiveFilterViewModel createViewModel(String filterNameTemplate) {
            // Each call builds its own use case and AutoAssignAnalytics. A null from any of the
            // four getters throws before the view model is constructed.
            FilterRepository filters = Preconditions.checkNotNullFromComponent(module.configSource());
            return new SelectActiveFilterViewModel(
                    filterNameTemplate,
                    AutoAssignFilterUseCaseProvider.Companion.createUseCase(filters),
                    Preconditions.checkNotNullFromComponent(module.sessionSource()),
                    Preconditions.checkNotNullFromComponent(module.settingsSource()),
                    new AutoAssignAnalytics(Preconditions.checkNotNullFromComponent(module.analyticsSource())));
        }
    }
}

/*
 * Builds the object graph that injects a SelectDefaultFilterFragment. A builder takes a
 * CoreDependencies, and the implementation wraps its configSource() and analyticsSource()
 * accessors as providers. It chains them into a filter use-case provider and an analytics
 * provider, pairs those two, and derives a DefaultFilterViewModel.ViewModelFactory provider from
 * the pair. Each inject call pulls one factory from that provider and hands it to
 * SelectFragmentInjector. setModule() must come before build(), and the graph is fixed once
 * constructed.
 */
package app.injection5;

import androidx.fragment.app.Fragment;

import air.FilterRepository;
import analytics.EventTracker;
import app.autoassign2.AutoAssignFilterUseCaseProvider;
import com.quararo.auto_assign_filters.select.DefaultFilterViewModel;
import com.quararo.auto_assign_filters.select.SelectDefaultFilterFragment;
import com.quararo.auto_assign_filters.select.SelectFragmentInjector;
import com.quararo.auto_assign_filters.select.ViewModelFactoryImpl;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import filterselect.DependencyPair;
import filterselect.ProviderInstance;

public abstract class FilterSelectComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private CoreDependencies module;

        /**
         * Throws when setModule() was never called, and the private constructor is reached only
         * from here, so a component never exists without a module.
         */
        public ScreenComponent build() {
            Preconditions.checkBuilderRequirement(module, CoreDependencies.class);
            return new FilterSelectComponentImpl(module);
        }


        public Builder setModule(CoreDependencies module) {
            // Null is rejected at once, so a missing module surfaces here rather than at build().
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        private Builder() {
        }
    }

    private static final class FilterSelectComponentImpl implements ScreenComponent {
        private final FilterSelectComponentImpl self = this;

        private FilterSelectComponentImpl(CoreDependencies module) {

            initialize(module);

        }

        private Provider<FilterRepository> searchProvider;

        private Provider<EventTracker> analyticsProvider;

        private javax.inject.Provider filterFactory;

        private Provider modelFactory;

        private DependencyPair combinedFactory;

        private Provider<DefaultFilterViewModel.ViewModelFactory> filtersProvider;

        /**
         * Order matters: each step passes a field assigned just above it, so moving a line earlier
         * would hand null to the next factory.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final CoreDependencies module) {
            this.searchProvider = new SearchProvider(module);
            this.filterFactory = AutoAssignFilterUseCaseProvider.create(searchProvider);
            this.analyticsProvider = new ModelProvider(module);
            this.modelFactory = ProviderInstance.create(analyticsProvider);
            // The cast relies on ProviderInstance.create returning a ProviderInstance, because the
            // field is declared as a raw Provider.
            this.combinedFactory = DependencyPair.create(filterFactory, (ProviderInstance) modelFactory);
            this.filtersProvider = ViewModelFactoryImpl.createFactoryProvider(combinedFactory);
        }

        private SelectDefaultFilterFragment injectFilters(SelectDefaultFilterFragment instance) {
            // A factory is requested from the provider on every injection rather than once at
            // build time.
            SelectFragmentInjector.inject(instance, filtersProvider.get());
            return instance;
        }

        @Override
        public void inject(Fragment fragment) {
            // Any Fragment that is not a SelectDefaultFilterFragment fails here with
            // ClassCastException.
            inject((SelectDefaultFilterFragment) fragment);
        }

        public void inject(SelectDefaultFilterFragment fragment) {
            injectFilters(fragment);
        }


        /**
         * Calls module.configSource() on every get() and throws NullPointerException if it returns
         * null; nothing is cached.
         */
        private static final class SearchProvider implements Provider<FilterRepository> {
            private final CoreDependencies module;

            SearchProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public FilterRepository get() {
                return Preconditions.checkNotNullFromComponent(module.configSource());
            }
        }

        /**
         * Same pattern over module.analyticsSource(): read on each get(), with null rejected
         * rather than returned.
         */
        private static final class ModelProvider implements Provider<EventTracker> {
            private final CoreDependencies module;

            ModelProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(module.analyticsSource());
            }
        }
    }
}

/*
 * Assembles the presenter factory Provider that FeedbacksContainerFragment uses, from services
 * exposed by FeedbacksContainerDependencies2. Seven local Provider classes each forward get() to
 * one accessor of that interface; initialize layers lookup, use-case and request wrappers over
 * them and combines seven inputs in FeedbackPresenterFactory.create. On inject, the fragment
 * receives webContext() resolved at once and the presenter factory Provider unresolved. build()
 * returns the FeedbacksContainerSubcomponentFactory type, which ComponentImpl implements through
 * inject(Fragment).
 */
package app.navigation.factory;

import androidx.fragment.app.Fragment;

import com.quararo.feedback.list.container.FeedbacksContainerFragment;
import app.data.wrapper.RepositoryHolder;
import app.feedback.presentation.FeedbackPresenterFactory;
import app.feedback.presentation.FeedbacksContainerInjector;
import app.notifications.LocalQueryUseCaseFactory;
import app.support.FeedbackRequestsProvider;
import analytics.EventTracker;
import air.DriverStatusRepository;
import app.local.CounterLocalRepository;
import feedback.FeedbackRepository;
import feedback.FeedbackTypeLookupProvider;
import feedback.FeedbackTypeRepository;
import feedback.FeedbackViewModelFactory;
import feedback.OrganizationLookupProvider;
import feedback.OrganizationRepository;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class FeedbacksContainerComponent {

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * dependencies() must be called before build(). Otherwise the field is still null when build()
     * hands it to Preconditions.checkBuilderRequirement together with the expected class.
     */
    public static final class Builder {
        /**
         * Typed as FeedbacksContainerDependencies2, the interface that has webContext() and the
         * repository accessors this graph reads; an object of type FeedbacksContainerDependencies
         * is not accepted.
         */
        private FeedbacksContainerDependencies2 dependencies;

        private Builder() {}

        /**
         * A null argument throws NullPointerException here rather than in build(); returns this
         * for chaining.
         */
        public Builder dependencies(FeedbacksContainerDependencies2 dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Each call returns a new ComponentImpl with its own Provider chain.
         */
        public FeedbacksContainerSubcomponentFactory build() {
            Preconditions.checkBuilderRequirement(dependencies, FeedbacksContainerDependencies2.class);
            return new ComponentImpl(dependencies);
        }
    }

    private static final class ComponentImpl implements FeedbacksContainerSubcomponentFactory {
        private final ComponentImpl component = this;

        /**
         * Kept so injectFeedbacksContainerFragment can call webContext() at injection time; the
         * Provider classes hold their own reference to the same object.
         */
        private final FeedbacksContainerDependencies2 dependencies;


        private ComponentImpl(FeedbacksContainerDependencies2 dependencies) {

            this.dependencies = dependencies;
            initialize(dependencies);
        }

        /**
         * Fields mix dagger.internal.Provider and javax.inject.Provider: the javax type holds the
         * values returned by the lookup, use-case, requests and presenter create calls.
         */
        private Provider feedbackRepositoryProvider;

        private Provider repositoryHolderProvider;

        private Provider feedbackViewModelFactoryProvider;

        private Provider organizationRepositoryProvider;

        private javax.inject.Provider organizationLookupProvider;

        private Provider feedbackTypeRepositoryProvider;

        private javax.inject.Provider feedbackTypeLookupProvider;

        private Provider counterLocalRepositoryProvider;

        private javax.inject.Provider localQueryUseCaseFactory;

        private Provider eventTrackerProvider;

        private javax.inject.Provider feedbackRequestsProvider;

        private Provider driverStatusRepositoryProvider;

        /**
         * The only Provider handed to the fragment; every other Provider field feeds into it
         * directly or through a wrapper.
         */
        private javax.inject.Provider feedbackPresenterFactoryProvider;

        /**
         * Order matters here. Each create call receives the current value of the provider fields,
         * so a provider must be assigned above every factory that takes it. Moving the
         * repositoryHolder line below the view model factory would pass null into
         * FeedbackViewModelFactory. repositoryHolderProvider feeds two consumers: the view
         * model factory and the presenter factory.
         */
        private void initialize(final FeedbacksContainerDependencies2 dependencies) {
            this.feedbackRepositoryProvider =
                    new FeedbackRepositoryProvider(dependencies);
            this.repositoryHolderProvider = new RepositoryHolderProvider(dependencies);
            // The view model factory reaches the presenter only as this Provider, passed as the
            // first argument to FeedbackPresenterFactory.create below.
            this.feedbackViewModelFactoryProvider =
                    FeedbackViewModelFactory.create(feedbackRepositoryProvider, repositoryHolderProvider);
            this.organizationRepositoryProvider =
                    new OrganizationRepositoryProvider(dependencies);
            this.organizationLookupProvider =
                    OrganizationLookupProvider.create(organizationRepositoryProvider);
            this.feedbackTypeRepositoryProvider =
                    new FeedbackTypeRepositoryProvider(dependencies);
            this.feedbackTypeLookupProvider =
                    FeedbackTypeLookupProvider.create(feedbackTypeRepositoryProvider);
            this.counterLocalRepositoryProvider =
                    new CounterLocalRepositoryProvider(dependencies);
            this.localQueryUseCaseFactory =
                    LocalQueryUseCaseFactory.create(counterLocalRepositoryProvider);
            this.eventTrackerProvider =
                    new EventTrackerProvider(dependencies);
            this.feedbackRequestsProvider =
                    FeedbackRequestsProvider.create(eventTrackerProvider);
            this.driverStatusRepositoryProvider =
                    new DriverStatusRepositoryProvider(dependencies);
            // Seven inputs in positional order; every one is assigned above this line, so none is
            // null at this call.
            this.feedbackPresenterFactoryProvider =
                    FeedbackPresenterFactory.create(feedbackViewModelFactoryProvider, organizationLookupProvider, feedbackTypeLookupProvider, repositoryHolderProvider, localQueryUseCaseFactory, feedbackRequestsProvider, driverStatusRepositoryProvider);
        }

        @Override
        public void inject(Fragment fragment) {
            // Casts to FeedbacksContainerFragment; any other Fragment type throws
            // ClassCastException.
            inject((FeedbacksContainerFragment) fragment);
        }

        public void inject(FeedbacksContainerFragment fragment) {
            injectFeedbacksContainerFragment(fragment);
        }

        private FeedbacksContainerFragment injectFeedbacksContainerFragment(FeedbacksContainerFragment instance) {
            // webContext() is resolved and null-checked now; a null throws NullPointerException
            // before the presenter Provider is set.
            FeedbacksContainerInjector.injectWebFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.webContext()));
            // Passes the presenter factory Provider unresolved, so the fragment decides when get()
            // runs.
            FeedbacksContainerInjector.injectViewModelProvider(instance, feedbackPresenterFactoryProvider);
            return instance;
        }
        private static final class FeedbackRepositoryProvider implements Provider {
            private final FeedbacksContainerDependencies2 dependencies;

            FeedbackRepositoryProvider(FeedbacksContainerDependencies2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public FeedbackRepository get() {
                // Calls feedbackRepository() on each get(); consumed only by
                // FeedbackViewModelFactory.
                return Preconditions.checkNotNullFromComponent(dependencies.feedbackRepository());
            }
        }
        private static final class CounterLocalRepositoryProvider implements Provider {
            private final FeedbacksContainerDependencies2 dependencies;

            CounterLocalRepositoryProvider(FeedbacksContainerDependencies2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CounterLocalRepository get() {
                // CounterLocalRepository is read from orderRepository(); LocalQueryUseCaseFactory
                // is its only consumer.
                return Preconditions.checkNotNullFromComponent(dependencies.orderRepository());
            }
        }
        private static final class EventTrackerProvider implements Provider {
            private final FeedbacksContainerDependencies2 dependencies;

            EventTrackerProvider(FeedbacksContainerDependencies2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public EventTracker get() {
                // EventTracker is read from networkComponent(); FeedbackRequestsProvider is its
                // only consumer.
                return Preconditions.checkNotNullFromComponent(dependencies.networkComponent());
            }
        }
        private static final class OrganizationRepositoryProvider implements Provider {
            private final FeedbacksContainerDependencies2 dependencies;

            OrganizationRepositoryProvider(FeedbacksContainerDependencies2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OrganizationRepository get() {
                // OrganizationRepository is read from feedbackTypesRepository() and feeds
                // OrganizationLookupProvider.
                return Preconditions.checkNotNullFromComponent(dependencies.feedbackTypesRepository());
            }
        }
        private static final class FeedbackTypeRepositoryProvider implements Provider {
            private final FeedbacksContainerDependencies2 dependencies;

            FeedbackTypeRepositoryProvider(FeedbacksContainerDependencies2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public FeedbackTypeRepository get() {
                // FeedbackTypeRepository is read from feedbackTypesUseCase() and feeds
                // FeedbackTypeLookupProvider.
                return Preconditions.checkNotNullFromComponent(dependencies.feedbackTypesUseCase());
            }
        }

        private static final class RepositoryHolderProvider implements Provider {
            private final FeedbacksContainerDependencies2 dependencies;

            RepositoryHolderProvider(FeedbacksContainerDependencies2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public RepositoryHolder get() {
                // Each get() calls analyticsSession() again, so the view model factory and
                // presenter factory see the same object only if that accessor returns one.
                return Preconditions.checkNotNullFromComponent(dependencies.analyticsSession());
            }
        }

        private static final class DriverStatusRepositoryProvider implements Provider {
            private final FeedbacksContainerDependencies2 dependencies;

            DriverStatusRepositoryProvider(FeedbacksContainerDependencies2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DriverStatusRepository get() {
                // DriverStatusRepository is read from resourceProvider() and goes to
                // FeedbackPresenterFactory with no wrapper in between.
                return Preconditions.checkNotNullFromComponent(dependencies.resourceProvider());
            }
        }
    }
}

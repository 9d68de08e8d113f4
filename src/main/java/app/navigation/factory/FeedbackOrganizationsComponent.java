/*
 * Supplies FeedbackOrganizationsFragment with a view model factory Provider assembled from
 * FeedbackOrganizationsDependencies. Three local Provider classes read the organization
 * repository, feedback type repository and event tracker from the dependencies object. initialize
 * wraps them in OrganizationLookupProvider, FeedbackTypeLookupProvider and
 * FeedbackRequestsProvider and passes those three to CreateFeedbackViewModel_Factory.create.
 * Injection hands the resulting Provider itself to the fragment instead of a resolved value.
 */
package app.navigation.factory;

import androidx.fragment.app.Fragment;

import analytics.EventTracker;
import feedbackcreate.CreateFeedbackInjector;
import app.feedback.create.CreateFeedbackViewModel_Factory;
import app.support.FeedbackRequestsProvider;
import com.quararo.feedback.organizations.FeedbackOrganizationsFragment;
import feedback.FeedbackTypeLookupProvider;
import feedback.FeedbackTypeRepository;
import feedback.OrganizationLookupProvider;
import feedback.OrganizationRepository;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class FeedbackOrganizationsComponent {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private FeedbackOrganizationsDependencies dependencies;

        private Builder() {}

        /**
         * A null argument throws NullPointerException at once; a repeated call overwrites the
         * stored value.
         */
        public Builder dependencies(FeedbackOrganizationsDependencies dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Throws IllegalStateException when dependencies() was skipped; each call builds a fresh
         * ComponentImpl with its own Provider chain.
         */
        public FeedbackOrganizationsSubcomponent build() {
            Preconditions.checkBuilderRequirement(dependencies, FeedbackOrganizationsDependencies.class);
            return new ComponentImpl(dependencies);
        }
    }

    private static final class ComponentImpl implements FeedbackOrganizationsSubcomponent {
        private final ComponentImpl component = this;


        /**
         * The dependencies object is not stored here; only the three local Provider classes keep
         * it.
         */
        private ComponentImpl(FeedbackOrganizationsDependencies dependencies) {

            initialize(dependencies);
        }

        private Provider organizationRepositoryProvider;

        private Provider organizationLookupProvider;

        private Provider feedbackTypeRepositoryProvider;

        private Provider feedbackTypeLookupProvider;

        private Provider eventTrackerProvider;

        private Provider feedbackRequestsProvider;

        /**
         * Held as javax.inject.Provider, the type passed to
         * CreateFeedbackInjector.injectViewModelFactory, while the other fields use
         * dagger.internal.Provider.
         */
        private javax.inject.Provider createFeedbackViewModelFactoryProvider;

        /**
         * Each wrapper is created after the Provider it wraps: OrganizationLookupProvider.create
         * receives organizationRepositoryProvider's current value, so swapping those two
         * assignments would hand it null; the same holds for each pair below and for the final
         * create call.
         */
        private void initialize(final FeedbackOrganizationsDependencies dependencies) {
            this.organizationRepositoryProvider =
                    new OrganizationRepositoryProvider(dependencies);
            this.organizationLookupProvider =
                    OrganizationLookupProvider.create(organizationRepositoryProvider);
            this.feedbackTypeRepositoryProvider =
                    new FeedbackTypeRepositoryProvider(dependencies);
            this.feedbackTypeLookupProvider =
                    FeedbackTypeLookupProvider.create(feedbackTypeRepositoryProvider);
            this.eventTrackerProvider =
                    new EventTrackerProvider(dependencies);
            this.feedbackRequestsProvider =
                    FeedbackRequestsProvider.create(eventTrackerProvider);
            this.createFeedbackViewModelFactoryProvider =
                    CreateFeedbackViewModel_Factory.create(organizationLookupProvider, feedbackTypeLookupProvider, feedbackRequestsProvider);
        }

        @Override
        public void inject(Fragment fragment) {
            // Casts to FeedbackOrganizationsFragment; any other Fragment type throws
            // ClassCastException.
            inject((FeedbackOrganizationsFragment) fragment);
        }

        public void inject(FeedbackOrganizationsFragment fragment) {
            injectFeedbackOrganizationsFragment(fragment);
        }

        private FeedbackOrganizationsFragment injectFeedbackOrganizationsFragment(FeedbackOrganizationsFragment instance) {
            // The fragment receives the Provider unresolved, unlike FeedbackTypesComponent, which
            // calls get() and stores the resulting factory.
            CreateFeedbackInjector.injectViewModelFactory(instance, createFeedbackViewModelFactoryProvider);
            return instance;
        }
        private static final class OrganizationRepositoryProvider implements Provider {
            private final FeedbackOrganizationsDependencies dependencies;

            OrganizationRepositoryProvider(FeedbackOrganizationsDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OrganizationRepository get() {
                // Returns the result of feedbackTypesRepository(), typed as
                // OrganizationRepository; this feeds the organization lookup, and a null throws
                // NullPointerException.
                return Preconditions.checkNotNullFromComponent(dependencies.feedbackTypesRepository());
            }
        }
        private static final class FeedbackTypeRepositoryProvider implements Provider {
            private final FeedbackOrganizationsDependencies dependencies;

            FeedbackTypeRepositoryProvider(FeedbackOrganizationsDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public FeedbackTypeRepository get() {
                // feedbackTypesUseCase() supplies the FeedbackTypeRepository used by the feedback
                // type lookup.
                return Preconditions.checkNotNullFromComponent(dependencies.feedbackTypesUseCase());
            }
        }
        private static final class EventTrackerProvider implements Provider {
            private final FeedbackOrganizationsDependencies dependencies;

            EventTrackerProvider(FeedbackOrganizationsDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public EventTracker get() {
                // networkComponent() is the accessor that yields the EventTracker for
                // FeedbackRequestsProvider.
                return Preconditions.checkNotNullFromComponent(dependencies.networkComponent());
            }
        }
    }
}

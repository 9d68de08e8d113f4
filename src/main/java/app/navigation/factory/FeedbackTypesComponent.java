/*
 * Builds the view model factory and web launcher for FeedbackTypesFragment from
 * FeedbackTypesDependencies. initialize chains Provider wrappers: one FeedbackTypeRepository
 * Provider feeds both FeedbackTypeLookupProvider and SettingsProvider, and an EventTracker
 * Provider feeds FeedbackRequestsProvider. The three results go into TypesViewModelFactory, which
 * FeedbackTypesViewModelFactoryImpl wraps as a Provider. Injection sets two members, reading
 * webContext() directly from the stored dependencies.
 */
package app.navigation.factory;

import androidx.fragment.app.Fragment;

import analytics.EventTracker;
import app.feedback.TypesViewModelFactory;
import app.settings2.SettingsProvider;
import app.support.FeedbackRequestsProvider;
import com.quararo.feedback.types.FeedbackTypesFragment;
import com.quararo.feedback.types.FeedbackTypesFragmentInjector;
import com.quararo.feedback.types.FeedbackTypesViewModel;
import com.quararo.feedback.types.FeedbackTypesViewModelFactoryImpl;
import feedback.FeedbackTypeLookupProvider;
import feedback.FeedbackTypeRepository;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class FeedbackTypesComponent {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private FeedbackTypesDependencies dependencies;

        private Builder() {}

        /**
         * A null argument throws NullPointerException; the Builder is returned for chaining.
         */
        public Builder dependencies(FeedbackTypesDependencies dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Throws IllegalStateException if no dependencies were set; returns a new component per
         * call.
         */
        public FeedbackTypesSubcomponent build() {
            Preconditions.checkBuilderRequirement(dependencies, FeedbackTypesDependencies.class);
            return new ComponentImpl(dependencies);
        }
    }

    private static final class ComponentImpl implements FeedbackTypesSubcomponent {
        private final ComponentImpl component = this;

        /**
         * Kept as a field because injectFeedbackTypesFragment calls webContext() on it at
         * injection time.
         */
        private final FeedbackTypesDependencies dependencies;


        private ComponentImpl(FeedbackTypesDependencies dependencies) {

            this.dependencies = dependencies;
            initialize(dependencies);
        }

        private Provider feedbackTypeRepositoryProvider;

        private Provider feedbackTypeLookupProvider;

        private Provider settingsProvider;

        private Provider eventTrackerProvider;

        private Provider feedbackRequestsProvider;

        /**
         * Plain factory field, not a Provider; it is created once per component in initialize and
         * then wrapped by FeedbackTypesViewModelFactoryImpl.
         */
        private TypesViewModelFactory typesViewModelFactory;

        private javax.inject.Provider feedbackTypesViewModelFactoryProvider;

        /**
         * feedbackTypeRepositoryProvider is assigned first because two create calls below take it;
         * moving it lower would pass null to both.
         */
        private void initialize(final FeedbackTypesDependencies dependencies) {
            this.feedbackTypeRepositoryProvider =
                    new FeedbackTypeRepositoryProvider(dependencies);
            this.feedbackTypeLookupProvider =
                    FeedbackTypeLookupProvider.create(feedbackTypeRepositoryProvider);
            // Built from the same FeedbackTypeRepository Provider as the lookup, so both read
            // feedbackTypesUseCase().
            this.settingsProvider =
                    SettingsProvider.create(feedbackTypeRepositoryProvider);
            this.eventTrackerProvider =
                    new EventTrackerProvider(dependencies);
            this.feedbackRequestsProvider =
                    FeedbackRequestsProvider.create(eventTrackerProvider);
            this.typesViewModelFactory =
                    TypesViewModelFactory.create(feedbackTypeLookupProvider, settingsProvider, feedbackRequestsProvider);
            this.feedbackTypesViewModelFactoryProvider =
                    FeedbackTypesViewModelFactoryImpl.create(typesViewModelFactory);
        }

        @Override
        public void inject(Fragment fragment) {
            // Casts to FeedbackTypesFragment; any other Fragment type throws ClassCastException.
            inject((FeedbackTypesFragment) fragment);
        }

        public void inject(FeedbackTypesFragment fragment) {
            injectFeedbackTypesFragment(fragment);
        }

        private FeedbackTypesFragment injectFeedbackTypesFragment(FeedbackTypesFragment instance) {
            // webContext() is called and null-checked during injection; a null throws
            // NullPointerException before the view model factory is set, leaving that member
            // unset.
            FeedbackTypesFragmentInjector.injectWebFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.webContext()));
            // get() runs here, so the fragment stores a resolved factory; the cast throws
            // ClassCastException if the value is not a FeedbackTypesViewModel.ViewModelFactory.
            FeedbackTypesFragmentInjector.injectViewModelFactory(instance, (FeedbackTypesViewModel.ViewModelFactory) feedbackTypesViewModelFactoryProvider.get());
            return instance;
        }
        private static final class FeedbackTypeRepositoryProvider implements Provider {
            private final FeedbackTypesDependencies dependencies;

            FeedbackTypeRepositoryProvider(FeedbackTypesDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public FeedbackTypeRepository get() {
                // Calls feedbackTypesUseCase() on every get(); a null result throws
                // NullPointerException.
                return Preconditions.checkNotNullFromComponent(dependencies.feedbackTypesUseCase());
            }
        }
        private static final class EventTrackerProvider implements Provider {
            private final FeedbackTypesDependencies dependencies;

            EventTrackerProvider(FeedbackTypesDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public EventTracker get() {
                // EventTracker is read through networkComponent() and consumed only by
                // FeedbackRequestsProvider.
                return Preconditions.checkNotNullFromComponent(dependencies.networkComponent());
            }
        }
    }
}

/*
 * Wires a one-fragment injector: the builder collects an ActivateCalsavoDependencies, build()
 * creates an implementation whose constructor assembles a chain of providers, and inject(Fragment)
 * casts to ActivateCalsavoFragment and hands it the view-model factory provider at the end of that
 * chain. Five small wrapper providers read the dependencies' accessors inside get(), and the
 * remaining providers come from create(...) factories that take earlier providers as inputs. The
 * calls go builder, then build(), then inject. The provider graph is fixed per built instance and
 * reused for every fragment injected through it.
 */
package app.di2;

import air.DriverSessionManager;
import analytics.EventTracker;
import androidx.fragment.app.Fragment;
import api.remote.CalsavoApi;
import app.di6.CodeFlowUseCaseProvider;
import app.di6.DriverProfileProvider;
import app.di6.CalsavoAccountRepositoryProvider;
import app.di6.CalsavoCodeRepositoryProvider;
import app.remoteconfig.CalsavoOnboardingRepository;
import app.onboarding2.OnboardingAnalyticsProvider;
import calsavo.viewmodel.CalsavoActivateBinder;
import com.quararo.calsavo.activatebase.ActivateCalsavoFragment;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import calsavo.viewmodel.CalsavoOnboardingViewModelFactory;
import premium.PremiumActivationController;

/**
 * Builds the injector for ActivateCalsavoFragment from ActivateCalsavoDependencies. It exposes the
 * result as ActivateDependencies.
 */
public abstract class ActivateCalsavoComponent {
    /**
     * Each call returns a fresh builder with no dependencies set, so build() on it fails until
     * appComponent(...) is called.
     */
    public static ActivateCalsavoComponentBuilder newBuilder() {
        return new ActivateCalsavoComponentBuilder();
    }

    public static final class ActivateCalsavoComponentBuilder {
        private ActivateCalsavoDependencies activateCalsavoDependencies;

        private ActivateCalsavoComponentBuilder() {
        }

        /**
         * The method is named appComponent but takes ActivateCalsavoDependencies. A second call
         * replaces the first value.
         */
        public ActivateCalsavoComponent.ActivateCalsavoComponentBuilder appComponent(ActivateCalsavoDependencies activateCalsavoDependenciesParam) {
            // A null argument throws NullPointerException here, at the setter, rather than later
            // in build().
            this.activateCalsavoDependencies = Preconditions.checkNotNull(activateCalsavoDependenciesParam);
            return this;
        }

        public ActivateDependencies build() {
            // If appComponent(...) was never called, the field is still null and this throws
            // IllegalStateException, so no half-wired implementation is created.
            Preconditions.checkBuilderRequirement(activateCalsavoDependencies, ActivateCalsavoDependencies.class);
            // Each build() creates a separate implementation with its own providers; two builds
            // from one builder share only the dependencies object.
            return new ActivateCalsavoComponentImpl(activateCalsavoDependencies);
        }
    }

    private static final class ActivateCalsavoComponentImpl implements ActivateDependencies {
        private final ActivateCalsavoComponentImpl self = this;

        /**
         * Fields typed dagger.internal.Provider hold the local wrappers, while
         * javax.inject.Provider fields hold what the create(...) factories return. Each is
         * assigned once, in initialize.
         */
        private Provider calsavoApiProvider;

        private javax.inject.Provider calsavoCodeRepositoryProvider;

        private javax.inject.Provider calsavoAccountRepositoryProvider;

        private Provider driverSessionManagerProvider;

        private javax.inject.Provider driverProfileProvider;

        private Provider eventTrackerProvider;

        private javax.inject.Provider analyticsProvider;

        private Provider calsavoOnboardingRepositoryProvider;

        private Provider premiumActivationControllerProvider;

        private javax.inject.Provider codeFlowUseCaseProvider;

        private javax.inject.Provider onboardingViewModelFactory;

        @SuppressWarnings("unchecked")
        private ActivateCalsavoComponentImpl(ActivateCalsavoDependencies activateCalsavoDependencies) {
            // Runs inside the constructor, so every provider field is set before build() returns
            // and before inject can be called.
            initialize(activateCalsavoDependencies);
        }

        /**
         * Order matters because each create(...) reads provider fields assigned earlier.
         * calsavoApiProvider comes first because both repositories are built from it.
         * driverProfileProvider needs those two plus the session manager. The view-model factory
         * goes last since it needs the profile, analytics and code-flow providers.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ActivateCalsavoDependencies activateCalsavoDependencies) {
            // The wrapper only stores the dependencies; calsavoApi() is not called until its get()
            // runs.
            this.calsavoApiProvider = new CalsavoApiProvider(activateCalsavoDependencies);
            // This line and the next receive the same calsavoApiProvider object, so both
            // repositories reach CalsavoApi through one provider.
            this.calsavoCodeRepositoryProvider = CalsavoCodeRepositoryProvider.create(calsavoApiProvider);
            this.calsavoAccountRepositoryProvider = CalsavoAccountRepositoryProvider.create(calsavoApiProvider);
            this.driverSessionManagerProvider = new DriverSessionManagerProvider(activateCalsavoDependencies);
            // Takes three earlier providers, so it must follow the two repository lines and the
            // session manager line above.
            this.driverProfileProvider = DriverProfileProvider.create(calsavoCodeRepositoryProvider, calsavoAccountRepositoryProvider, driverSessionManagerProvider);
            this.eventTrackerProvider = new EventTrackerProvider(activateCalsavoDependencies);
            // Depends only on the event tracker wrapper built on the previous line.
            this.analyticsProvider = OnboardingAnalyticsProvider.create(eventTrackerProvider);
            this.calsavoOnboardingRepositoryProvider = new CalsavoOnboardingRepositoryProvider(activateCalsavoDependencies);
            this.premiumActivationControllerProvider = new PremiumActivationControllerProvider(activateCalsavoDependencies);
            // Combines the onboarding repository and premium controller wrappers created on the
            // two lines above.
            this.codeFlowUseCaseProvider = CodeFlowUseCaseProvider.create(calsavoOnboardingRepositoryProvider, premiumActivationControllerProvider);
            // This is the only provider field read after initialize: injectFragment passes it on,
            // and the others are held only to feed it.
            this.onboardingViewModelFactory = CalsavoOnboardingViewModelFactory.create(driverProfileProvider, analyticsProvider, codeFlowUseCaseProvider);
        }

        /**
         * Any Fragment other than ActivateCalsavoFragment throws ClassCastException here.
         */
        @Override
        public void inject(Fragment fragment) {
            injectMembers((ActivateCalsavoFragment) fragment);
        }

        /**
         * Typed entry point that skips the cast done in inject(Fragment).
         */
        public void injectMembers(ActivateCalsavoFragment fragment) {
            injectFragment(fragment);
        }

        private ActivateCalsavoFragment injectFragment(ActivateCalsavoFragment instance) {
            // Passes the provider object, not a view model; this method calls no get() itself.
            CalsavoActivateBinder.setViewModelProvider(instance, onboardingViewModelFactory);
            return instance;
        }

        /**
         * Each wrapper keeps the dependencies object and asks its accessor again on every get();
         * nothing in these classes caches the result.
         */
        private static final class CalsavoApiProvider implements Provider {
            private final ActivateCalsavoDependencies activateCalsavoDependencies;

            CalsavoApiProvider(ActivateCalsavoDependencies activateCalsavoDependencies) {
                this.activateCalsavoDependencies = activateCalsavoDependencies;
            }

            @Override
            public CalsavoApi get() {
                // A null from calsavoApi() throws NullPointerException at this get() call, so the
                // failure shows at first use, not at build().
                return Preconditions.checkNotNullFromComponent(activateCalsavoDependencies.calsavoApi());
            }
        }

        private static final class DriverSessionManagerProvider implements Provider {
            private final ActivateCalsavoDependencies activateCalsavoDependencies;

            DriverSessionManagerProvider(ActivateCalsavoDependencies activateCalsavoDependencies) {
                this.activateCalsavoDependencies = activateCalsavoDependencies;
            }

            @Override
            public DriverSessionManager get() {
                // Same lazy read as the API wrapper, reaching driverSessionManager() on each
                // get().
                return Preconditions.checkNotNullFromComponent(activateCalsavoDependencies.driverSessionManager());
            }
        }

        private static final class EventTrackerProvider implements Provider {
            private final ActivateCalsavoDependencies activateCalsavoDependencies;

            EventTrackerProvider(ActivateCalsavoDependencies activateCalsavoDependencies) {
                this.activateCalsavoDependencies = activateCalsavoDependencies;
            }

            @Override
            public EventTracker get() {
                // Feeds OnboardingAnalyticsProvider; a null event tracker fails here when that
                // chain asks for it.
                return Preconditions.checkNotNullFromComponent(activateCalsavoDependencies.eventTracker());
            }
        }

        private static final class CalsavoOnboardingRepositoryProvider implements Provider {
            private final ActivateCalsavoDependencies activateCalsavoDependencies;

            CalsavoOnboardingRepositoryProvider(ActivateCalsavoDependencies activateCalsavoDependencies) {
                this.activateCalsavoDependencies = activateCalsavoDependencies;
            }

            @Override
            public CalsavoOnboardingRepository get() {
                // Used only as an input to CodeFlowUseCaseProvider in initialize.
                return Preconditions.checkNotNullFromComponent(activateCalsavoDependencies.calsavoOnboardingRepository());
            }
        }

        private static final class PremiumActivationControllerProvider implements Provider {
            private final ActivateCalsavoDependencies activateCalsavoDependencies;

            PremiumActivationControllerProvider(ActivateCalsavoDependencies activateCalsavoDependencies) {
                this.activateCalsavoDependencies = activateCalsavoDependencies;
            }

            @Override
            public PremiumActivationController get() {
                // Second input to CodeFlowUseCaseProvider; a null from
                // premiumActivationController() throws NullPointerException here.
                return Preconditions.checkNotNullFromComponent(activateCalsavoDependencies.premiumActivationController());
            }
        }
    }
}

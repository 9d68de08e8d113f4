/*
 * Wires an injector for ActivateCalsavoPremiumFragment from a PremiumSubcomponentDependencies.
 * build() creates an implementation whose constructor stores the dependencies and chains two
 * wrapper providers into a code-flow provider and then a view-model factory provider.
 * inject(Fragment) casts and then sets two members in order: first the factory provider, then a
 * freshly made Analytics. The dependencies are kept as a field because the Analytics value is
 * built at each injection rather than through a provider.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import app.di6.CodeFlowUseCaseProvider;
import app.calsavo.navargs.ActivateCalsavoPremiumFragmentInjector;
import app.calsavo.navargs.CalsavoOnboardingViewModelFactory;
import app.remoteconfig.CalsavoOnboardingRepository;
import calsavo.analytics.Analytics;
import com.quararo.calsavo.activatepremium.ActivateCalsavoPremiumFragment;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import premium.PremiumActivationController;

/**
 * Builds the injector for ActivateCalsavoPremiumFragment from PremiumSubcomponentDependencies. It
 * exposes the result as PremiumDependencies.
 */
abstract public class ActivateCalsavoPremiumComponent {

    /**
     * Returns a new builder with no dependencies set; build() fails until appComponent(...)
     * supplies them.
     */
    public static ActivateCalsavoPremiumComponent.ActivateCalsavoPremiumComponentBuilder newBuilder() {
        return new ActivateCalsavoPremiumComponent.ActivateCalsavoPremiumComponentBuilder();
    }


    public static final class ActivateCalsavoPremiumComponentBuilder {
        private PremiumSubcomponentDependencies premiumSubcomponentDependencies;

        private ActivateCalsavoPremiumComponentBuilder() {
        }
        public ActivateCalsavoPremiumComponentBuilder appComponent(PremiumSubcomponentDependencies premiumSubcomponentDependenciesParam) {
            // A null argument throws NullPointerException here; a second call overwrites the
            // earlier value.
            this.premiumSubcomponentDependencies = Preconditions.checkNotNull(premiumSubcomponentDependenciesParam);
            return this;
        }

        public PremiumDependencies build() {
            // Throws IllegalStateException when appComponent(...) was never called.
            Preconditions.checkBuilderRequirement(premiumSubcomponentDependencies, PremiumSubcomponentDependencies.class);
            // Each build yields an independent implementation with its own providers.
            return new ActivateCalsavoPremiumComponentImpl(premiumSubcomponentDependencies);
        }
    }

    private static final class ActivateCalsavoPremiumComponentImpl implements PremiumDependencies {
        /**
         * Read again on every injection by createPremiumModule, unlike the wrappers, which hold
         * their own copy of the reference.
         */
        private final PremiumSubcomponentDependencies premiumSubcomponentDependencies;

        private final ActivateCalsavoPremiumComponentImpl self = this;

        /**
         * Set once in initialize. Only onboardingViewModelFactory is read afterwards; the other
         * three exist to build it.
         */
        private Provider calsavoOnboardingRepositoryProvider;

        private Provider premiumActivationControllerProvider;

        private javax.inject.Provider codeFlowUseCaseProvider;

        private javax.inject.Provider onboardingViewModelFactory;


        @SuppressWarnings("unchecked")
        private ActivateCalsavoPremiumComponentImpl(
                PremiumSubcomponentDependencies premiumSubcomponentDependenciesParam) {
            // Stored before initialize so the field is ready for later injections; initialize
            // itself uses the parameter.
            this.premiumSubcomponentDependencies = premiumSubcomponentDependenciesParam;
            initialize(premiumSubcomponentDependenciesParam);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final PremiumSubcomponentDependencies premiumSubcomponentDependenciesParam) {
            this.calsavoOnboardingRepositoryProvider = new CalsavoOnboardingRepositoryProvider(premiumSubcomponentDependenciesParam);
            this.premiumActivationControllerProvider = new PremiumActivationControllerProvider(premiumSubcomponentDependenciesParam);
            // Must come after the two wrapper lines above, which it takes as inputs.
            this.codeFlowUseCaseProvider = CodeFlowUseCaseProvider.create(calsavoOnboardingRepositoryProvider, premiumActivationControllerProvider);
            // Built from the code-flow provider alone, unlike ActivateCalsavoComponent, whose
            // factory also takes driver-profile and analytics providers.
            this.onboardingViewModelFactory = CalsavoOnboardingViewModelFactory.create(codeFlowUseCaseProvider);
        }

        /**
         * Any Fragment other than ActivateCalsavoPremiumFragment throws ClassCastException here.
         */
        @Override
        public void inject(Fragment fragment) {
            injectMembers((ActivateCalsavoPremiumFragment) fragment);
        }

        public void injectMembers(ActivateCalsavoPremiumFragment fragment) {
            injectFragment(fragment);
        }

        private ActivateCalsavoPremiumFragment injectFragment(
                ActivateCalsavoPremiumFragment instance) {
            // Sets the factory provider first, so if the Analytics step below throws, the fragment
            // keeps this member set.
            ActivateCalsavoPremiumFragmentInjector.injectViewModelFactory(instance, onboardingViewModelFactory);
            // A new Analytics is made for each injected fragment, so two fragments never share one
            // through this component.
            ActivateCalsavoPremiumFragmentInjector.injectAnalytics(instance, createPremiumModule());
            return instance;
        }

        private Analytics createPremiumModule() {
            // eventTracker() is read at injection time; a null throws NullPointerException before
            // injectAnalytics runs.
            return new Analytics(Preconditions.checkNotNullFromComponent(this.premiumSubcomponentDependencies.eventTracker()));
        }

        /**
         * get() calls calsavoOnboardingRepository() on the dependencies each time it is invoked.
         */
        private static final class CalsavoOnboardingRepositoryProvider implements Provider {
            private final PremiumSubcomponentDependencies premiumSubcomponentDependencies;

            CalsavoOnboardingRepositoryProvider(
                    PremiumSubcomponentDependencies premiumSubcomponentDependencies) {
                this.premiumSubcomponentDependencies = premiumSubcomponentDependencies;
            }

            @Override
            public CalsavoOnboardingRepository get() {
                // A null repository throws NullPointerException from this get(), not during
                // build().
                return Preconditions.checkNotNullFromComponent(premiumSubcomponentDependencies.calsavoOnboardingRepository());
            }
        }

        private static final class PremiumActivationControllerProvider implements Provider {
            private final PremiumSubcomponentDependencies premiumSubcomponentDependencies;

            PremiumActivationControllerProvider(
                    PremiumSubcomponentDependencies premiumSubcomponentDependencies) {
                this.premiumSubcomponentDependencies = premiumSubcomponentDependencies;
            }

            @Override
            public PremiumActivationController get() {
                // Called each time the code-flow chain asks for the controller; a null throws
                // NullPointerException here.
                return Preconditions.checkNotNullFromComponent(premiumSubcomponentDependencies.premiumActivationController());
            }
        }
    }
}

/*
 * Wires FeedbackOrdersFragment to a FeedbackOrdersViewModel.Factory built from three services
 * taken from FeedbackOrdersDependencies. The Builder stores the dependencies object, and
 * ComponentImpl's constructor builds three Provider wrappers, feeds them to
 * feedback.factory.FeedbackOrdersViewModelFactory.create, then wraps that factory with
 * com.quararo's FeedbackOrdersViewModelFactory.createProvider. On inject, the outer Provider's
 * get() yields the factory that FeedbackOrdersFragmentInjector stores in the fragment.
 */
package app.navigation.factory;

import androidx.fragment.app.Fragment;

import app.data.wrapper.RepositoryHolder;
import app.driver.location.OrdersCompactUpdater;
import app.orders2.OrdersCompactChecker;
import com.quararo.feedback.orders.FeedbackOrdersFragment;
import com.quararo.feedback.orders.FeedbackOrdersFragmentInjector;
import com.quararo.feedback.orders.FeedbackOrdersViewModel;
import feedback.factory.FeedbackOrdersViewModelFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class FeedbackOrdersComponent {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private FeedbackOrdersDependencies dependencies;

        private Builder() {}

        /**
         * A null argument throws NullPointerException here; a second call replaces the first
         * value.
         */
        public Builder dependencies(FeedbackOrdersDependencies dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Throws IllegalStateException if dependencies() was never called; every call returns a
         * new ComponentImpl.
         */
        public FeedbackOrdersSubcomponent build() {
            Preconditions.checkBuilderRequirement(dependencies, FeedbackOrdersDependencies.class);
            return new ComponentImpl(dependencies);
        }
    }

    private static final class ComponentImpl implements FeedbackOrdersSubcomponent {
        private final ComponentImpl component = this;


        /**
         * Keeps no field for the dependencies object; only the Provider wrappers built in
         * initialize hold it, since injection never reads it directly.
         */
        private ComponentImpl(FeedbackOrdersDependencies dependencies) {

            initialize(dependencies);
        }

        private Provider ordersCompactCheckerProvider;

        private Provider ordersCompactUpdaterProvider;

        private Provider repositoryHolderProvider;

        /**
         * Two classes share the FeedbackOrdersViewModelFactory simple name: this field is the
         * imported feedback.factory one, while the fully qualified call in initialize is the
         * com.quararo.feedback.orders one.
         */
        private FeedbackOrdersViewModelFactory feedbackOrdersViewModelFactory;

        private Provider feedbackOrdersFactoryProvider;

        /**
         * Order matters: the three Provider fields must be set before the factory create call
         * reads them, and the factory must exist before createProvider wraps it, or null is
         * passed.
         */
        private void initialize(final FeedbackOrdersDependencies dependencies) {
            this.ordersCompactCheckerProvider =
                    new OrdersCompactCheckerProvider(dependencies);
            this.ordersCompactUpdaterProvider =
                    new OrdersCompactUpdaterProvider(dependencies);
            this.repositoryHolderProvider = new RepositoryHolderProvider(dependencies);
            this.feedbackOrdersViewModelFactory =
                    FeedbackOrdersViewModelFactory.create(ordersCompactCheckerProvider, ordersCompactUpdaterProvider, repositoryHolderProvider);
            this.feedbackOrdersFactoryProvider =
                    com.quararo.feedback.orders.FeedbackOrdersViewModelFactory.createProvider(feedbackOrdersViewModelFactory);
        }

        @Override
        public void inject(Fragment fragment) {
            // Casts to FeedbackOrdersFragment; any other Fragment type throws ClassCastException.
            inject((FeedbackOrdersFragment) fragment);
        }

        public void inject(FeedbackOrdersFragment fragment) {
            injectFeedbackOrdersFragment(fragment);
        }

        private FeedbackOrdersFragment injectFeedbackOrdersFragment(FeedbackOrdersFragment instance) {
            // get() runs on every injection, so whether two fragments share a factory depends on
            // what createProvider returns; the cast is needed because the raw Provider returns
            // Object.
            FeedbackOrdersFragmentInjector.inject(instance, (FeedbackOrdersViewModel.Factory) feedbackOrdersFactoryProvider.get());
            return instance;
        }
        private static final class OrdersCompactCheckerProvider implements Provider {
            private final FeedbackOrdersDependencies dependencies;

            OrdersCompactCheckerProvider(FeedbackOrdersDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OrdersCompactChecker get() {
                return Preconditions.checkNotNullFromComponent(dependencies.ordersCompactChecker());
            }
        }
        private static final class OrdersCompactUpdaterProvider implements Provider {
            private final FeedbackOrdersDependencies dependencies;

            OrdersCompactUpdaterProvider(FeedbackOrdersDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OrdersCompactUpdater get() {
                return Preconditions.checkNotNullFromComponent(dependencies.ordersCompactUpdater());
            }
        }
        private static final class RepositoryHolderProvider implements Provider {
            private final FeedbackOrdersDependencies dependencies;

            RepositoryHolderProvider(FeedbackOrdersDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public RepositoryHolder get() {
                // RepositoryHolder comes from the analyticsSession() accessor, called again on
                // every get().
                return Preconditions.checkNotNullFromComponent(dependencies.analyticsSession());
            }
        }
    }
}

/*
 * Builds a dependency-injection component that fills a CallToClientFragment with its view model
 * factory. A caller sets a CallToClientDependencies on the builder and then calls build. The
 * implementation wraps each needed object in a provider that reads it from those dependencies,
 * passes those providers through static create factories, and ends with a provider of
 * OrderCallViewModel.ViewModelFactory. inject casts its Fragment argument and calls that provider
 * once per injection.
 */
package app.navigation4;

import air.OrderInfoStore;

import analytics.EventTracker;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.calls.OrderViewModelFactory;

import com.priravik.driver.feature.order.CallToClientFragment;
import com.priravik.driver.feature.order.CallToClientFragmentInjector;
import com.priravik.driver.feature.order.OrderCallViewModel;

import sim.SimManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.provider2.SettingsQueryProvider;
import app.provider2.SuspendForwarderProvider;
import app.provider2.TripFlowSourceProvider;

import app.lanlanor.PushEvents;

import app.remote.api.OrderApi;

import app.remoteconfig.SimVerificationInteractorProvider;

import app.timer2.StateHolder;

import app.analytics.CallClientTrackerProvider;

public abstract class CallToClientComponents {
    /**
     * Returns a new builder on each call; the builder's constructor is private, so this is the
     * only way to get one.
     */
    public static CallToClientComponentBuilder builder(){
        return new CallToClientComponentBuilder();
    }

    public static final class CallToClientComponentBuilder {
        /**
         * Stays null until setDependencies is called; build refuses to run without it.
         */
        private CallToClientDependencies dependencies;

        private CallToClientComponentBuilder() {
        }

        @NonNull
        public CallToClientComponent build() {
            // Throws IllegalStateException naming CallToClientDependencies when setDependencies
            // was never called.
            Preconditions.checkBuilderRequirement(
                    dependencies,
                    CallToClientDependencies.class
            );
            // Each build creates a new component with its own provider graph, all wired in the
            // constructor.
            return new CallToClientComponentImpl(dependencies);
        }

        @NonNull
        public CallToClientComponentBuilder setDependencies(@NonNull CallToClientDependencies dependencies) {
            // A null argument fails here with NullPointerException, not later at build; returning
            // this allows chained calls.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }

    private static final class CallToClientComponentImpl implements CallToClientComponent {
        private final CallToClientComponentImpl component = this;

        /**
         * Raw Provider types make every get return Object, which is why the injected factory is
         * cast where it is used.
         */
        private Provider orderApiProvider;

        private Provider configProvider;

        private Provider factory;

        private Provider wrappedFactory;

        private Provider orderInfoStoreProvider;

        private Provider stateHolderProvider;

        private Provider settingsQueryProvider;

        private Provider eventTrackerProvider;

        private Provider callClientTrackerProvider;

        private Provider pushEventsProvider;

        private Provider filterFactory;

        /**
         * Built from six providers; unlike the other fields it is held as its concrete factory
         * type.
         */
        private OrderViewModelFactory presenterFactory;

        /**
         * Yields the object that each injected fragment receives as its view model factory.
         */
        private dagger.internal.Provider injectorProvider;

        private CallToClientComponentImpl(CallToClientDependencies dependencies) {
            initialize(dependencies);
        }

        /**
         * The assignments follow dependency order: each create call receives the field's current
         * value, so a provider used before its field is assigned would be passed as null.
         */
        private void initialize(CallToClientDependencies dependencies) {
            this.orderApiProvider = new OrderApiProvider(dependencies);
            this.configProvider = new ConfigProvider(dependencies);

            // Built from the order API and SIM manager providers; wrappedFactory and filterFactory
            // both take this same provider.
            this.factory = SimVerificationInteractorProvider.create(orderApiProvider,configProvider);
            this.wrappedFactory = SuspendForwarderProvider.create(factory);

            this.orderInfoStoreProvider = new OrderInfoStoreProvider(dependencies);

            this.stateHolderProvider = new StateHolderProvider(dependencies);
            this.settingsQueryProvider = SettingsQueryProvider.create(stateHolderProvider);

            this.eventTrackerProvider =  new EventTrackerProvider(dependencies);
            this.callClientTrackerProvider = CallClientTrackerProvider.create(eventTrackerProvider);

            this.pushEventsProvider = new PushEventsProvider(dependencies);

            // Takes the unwrapped factory, not wrappedFactory.
            this.filterFactory = TripFlowSourceProvider.create(factory);

            // Combines the wrapped factory with the order store, settings query, call tracker,
            // push events and filter providers into one factory.
            this.presenterFactory = OrderViewModelFactory.create(wrappedFactory,orderInfoStoreProvider, settingsQueryProvider,callClientTrackerProvider,pushEventsProvider,filterFactory);
            // Fully qualified on purpose: this OrderViewModelFactory is the feature-package class,
            // separate from the imported app.calls one whose result it takes.
            this.injectorProvider = com.priravik.driver.feature.order.OrderViewModelFactory.createOrderViewModelFactory(presenterFactory);
        }

        private CallToClientFragment injectFields(CallToClientFragment fragment) {
            // get runs on every injection, so each fragment gets whatever the provider returns at
            // that moment; a result of another type fails this cast with ClassCastException.
            CallToClientFragmentInjector.injectViewModelFactory(fragment, (OrderCallViewModel.ViewModelFactory) injectorProvider.get());
            return fragment;
        }

        @Override
        public void inject(Fragment fragment) {
            // Takes any Fragment but works only for CallToClientFragment; any other fragment type
            // throws ClassCastException here.
            injectCallToClient((CallToClientFragment) fragment);
        }

        public void injectCallToClient(CallToClientFragment fragment) {
            injectFields(fragment);
        }

        /**
         * Each nested provider reads one object from the dependencies on every get, keeps no copy,
         * and turns a null result into a NullPointerException through checkNotNullFromComponent.
         */
        private static final class OrderApiProvider implements Provider {
            private final CallToClientDependencies dependencies;

            OrderApiProvider(CallToClientDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OrderApi get() {
                // The OrderApi comes from getSettingsApi.
                return Preconditions.checkNotNullFromComponent(dependencies.getSettingsApi());
            }
        }

        private static final class ConfigProvider implements Provider {
            private final CallToClientDependencies dependencies;

            ConfigProvider(CallToClientDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public SimManager get() {
                // The SimManager comes from getConfig.
                return Preconditions.checkNotNullFromComponent(dependencies.getConfig());
            }
        }

        private static final class OrderInfoStoreProvider implements Provider {
            private final CallToClientDependencies dependencies;

            OrderInfoStoreProvider(CallToClientDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OrderInfoStore get() {
                // The OrderInfoStore is read through getDispatchers.
                return Preconditions.checkNotNullFromComponent(dependencies.getDispatchers());
            }
        }

        private static final class StateHolderProvider implements Provider {
            private final CallToClientDependencies dependencies;

            StateHolderProvider(CallToClientDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public StateHolder get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getStateHolder());
            }
        }

        private static final class EventTrackerProvider implements Provider {
            private final CallToClientDependencies dependencies;

            EventTrackerProvider(CallToClientDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public EventTracker get() {
                // The EventTracker is read through getNetworkApi.
                return Preconditions.checkNotNullFromComponent(dependencies.getNetworkApi());
            }
        }

        private static final class PushEventsProvider implements Provider {
            private final CallToClientDependencies dependencies;

            PushEventsProvider(CallToClientDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public PushEvents get() {
                // The PushEvents instance is read through getCacheApi.
                return Preconditions.checkNotNullFromComponent(dependencies.getCacheApi());
            }
        }
    }
}

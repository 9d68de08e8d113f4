/*
 * Builds the injector for OrganizationFragment from an OrganizationDependencies host. The builder
 * takes the host, build() creates the implementation, and its constructor runs initialize once.
 * initialize wraps each host getter in a small adapter provider and composes several of them into
 * the view model factory. inject later hands those providers and the factory to the fragment. The
 * adapters hold only the host reference and call its getter on every get(), so the host alone
 * decides whether repeated calls return the same object.
 */
package app.inject.organization;

import androidx.fragment.app.Fragment;

import analytics.EventTracker;
import app.car.model.MemoryOrganizationSource;
import app.car.model.OrganizationSync;
import app.currency.CurrencySymbolReader;
import app.injection3.OrganizationViewModelProvider;
import app.organization2.DriverInfoQueryRefresher;
import app.organization2.DriverInfoRefresher;
import app.organization2.OrganizationObserverProvider;
import app.organization2.PairedRefresher;
import app.organization2.RepositoryRefresher;
import app.replenish.ReplenishFeature;
import com.quararo.services.OrganizationFragment;
import com.quararo.services.OrganizationFragmentInjector;
import com.quararo.services.OrganizationServicesViewModel;
import com.quararo.services.PriorityOrganizationsViewModelFactory;
import com.quararo.web.WebViewLauncher;
import dagger.internal.Preconditions;
import services.analytics.ServicesAnalyticsProvider;
import javax.inject.Provider;

public abstract class OrganizationComponent {

    /**
     * Each call returns a fresh builder; setDependencies must run before build().
     */
    public static OrganizationComponentBuilder builder() {
        return new OrganizationComponentBuilder();
    }

    public static final class OrganizationComponentBuilder {
        private OrganizationDependencies dependencies;

        private OrganizationComponentBuilder() {
        }

        /**
         * Rejects null at once through checkNotNull, so a missing host fails here rather than at
         * first injection; calling it again replaces the earlier host.
         */
        public OrganizationComponentBuilder setDependencies(OrganizationDependencies organizationDependencies) {
            this.dependencies = (OrganizationDependencies) Preconditions.checkNotNull(organizationDependencies);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException when setDependencies was never
         * called. Each build() returns a new implementation with its own provider graph, even for
         * the same host.
         */
        public OrganizationFragmentComponent build() {
            Preconditions.checkBuilderRequirement(this.dependencies, OrganizationDependencies.class);
            return new OrganizationComponentImpl(this.dependencies);
        }
    }

    /**
     * Provider fields are written only in initialize, so all of them are set before the
     * constructor returns and before any inject call.
     */
    private static final class OrganizationComponentImpl implements OrganizationFragmentComponent {
        private dagger.internal.Provider webProvider;
        private dagger.internal.Provider replenishProvider;
        private dagger.internal.Provider getCurrencySymbolProvider;
        private dagger.internal.Provider configProvider;
        private dagger.internal.Provider scopedConfigProvider;
        private dagger.internal.Provider getLocationProvider;
        private dagger.internal.Provider featureFlagsProvider;
        private dagger.internal.Provider orderRepositoryProvider;
        private dagger.internal.Provider orderProvider;
        private dagger.internal.Provider driverRepositoryProvider;
        private dagger.internal.Provider scopedResourceProvider;
        /**
         * Holds the result of ServicesAnalyticsProvider.create, which is built on
         * scopedResourceProvider and therefore on the host's event tracker.
         */
        private javax.inject.Provider servicesAnalyticsProvider;
        /**
         * Combines seven providers into the view model provider; the factory provider below is
         * built only from it.
         */
        private OrganizationViewModelProvider fragmentProvider;
        private javax.inject.Provider getViewModelFactoryProvider;
        private final OrganizationComponentImpl self = this;

        private OrganizationComponentImpl(OrganizationDependencies organizationDependencies) {
            initialize(organizationDependencies);
        }

        /**
         * Order matters: scopedConfigProvider, servicesAnalyticsProvider, fragmentProvider and
         * getViewModelFactoryProvider each read fields assigned earlier in this method, so moving
         * one above its inputs would pass null into the create or fromProvider call.
         */
        private void initialize(OrganizationDependencies organizationDependencies) {
            this.webProvider = new WebProvider(organizationDependencies);
            this.replenishProvider = new ReplenishProvider(organizationDependencies);
            this.getCurrencySymbolProvider = new GetCurrencySymbolProvider(organizationDependencies);
            this.configProvider = new ConfigProvider(organizationDependencies);
            // The view model provider receives this wrapped config provider, never configProvider
            // itself.
            this.scopedConfigProvider = OrganizationObserverProvider.fromProvider(this.configProvider);
            this.getLocationProvider = new GetLocationProvider(organizationDependencies);
            this.featureFlagsProvider = new FeatureFlagsProvider(organizationDependencies);
            this.orderRepositoryProvider = new OrderRepositoryProvider(organizationDependencies);
            this.orderProvider = new OrderProvider(organizationDependencies);
            this.driverRepositoryProvider = new DriverRepositoryProvider(organizationDependencies);
            this.scopedResourceProvider = new ResourceProvider(organizationDependencies);
            // Analytics for this screen are built on the event tracker read through
            // scopedResourceProvider.
            this.servicesAnalyticsProvider = ServicesAnalyticsProvider.create(this.scopedResourceProvider);
            ServicesAnalyticsProvider servicesAnalytics = (ServicesAnalyticsProvider) this.servicesAnalyticsProvider;
            // The method reference adapts the analytics provider to javax.inject.Provider for the
            // create call; each get on the adapter calls servicesAnalytics.get again. Arguments
            // are, in order, config, OrganizationSync, DriverInfoRefresher, PairedRefresher,
            // RepositoryRefresher, DriverInfoQueryRefresher and analytics.
            this.fragmentProvider = OrganizationViewModelProvider.create(this.scopedConfigProvider, this.getLocationProvider, this.featureFlagsProvider, this.orderRepositoryProvider, this.orderProvider, this.driverRepositoryProvider, (Provider) servicesAnalytics::get);
            // The factory provider depends only on fragmentProvider, so every host object the view
            // model needs reaches it through that one provider.
            this.getViewModelFactoryProvider = PriorityOrganizationsViewModelFactory.create(this.fragmentProvider);
        }

        /**
         * The first three injections hand over providers, so the host getters behind them run only
         * when the fragment calls get. The view model factory, by contrast, is resolved here and
         * handed over as an instance.
         */
        private OrganizationFragment injectMembers(OrganizationFragment organizationFragment) {
            OrganizationFragmentInjector.injectWebFeatureProvider(organizationFragment, this.webProvider);
            OrganizationFragmentInjector.injectReplenishFeatureProvider(organizationFragment, this.replenishProvider);
            OrganizationFragmentInjector.injectCurrencySymbol(organizationFragment, this.getCurrencySymbolProvider);
            // get() runs on every injection, so two fragments injected by this component receive
            // factories from two separate get calls.
            OrganizationFragmentInjector.injectViewModelFactory(organizationFragment, (OrganizationServicesViewModel.ViewModelFactory) this.getViewModelFactoryProvider.get());
            return organizationFragment;
        }

        @Override
        public void inject(Fragment fragment) {
            inject((OrganizationFragment) fragment);
        }

        public void inject(OrganizationFragment organizationFragment) {
            injectMembers(organizationFragment);
        }

        /**
         * Reads the tracker from getEventTracker(), the getter OrganizationDependencies declares for
         * EventTracker.
         */
        private static final class ResourceProvider implements dagger.internal.Provider {
            private final OrganizationDependencies component;

            ResourceProvider(OrganizationDependencies organizationDependencies) {
                this.component = organizationDependencies;
            }

            @Override
            public EventTracker get() {
                return (EventTracker) Preconditions.checkNotNullFromComponent(this.component.getEventTracker());
            }
        }

        /**
         * Like every adapter in this class, keeps only the host reference and calls its getter on
         * each get(); a null result throws NullPointerException from checkNotNullFromComponent
         * instead of reaching the fragment.
         */
        private static final class WebProvider implements dagger.internal.Provider {
            private final OrganizationDependencies component;

            WebProvider(OrganizationDependencies organizationDependencies) {
                this.component = organizationDependencies;
            }

            @Override
            public WebViewLauncher get() {
                return (WebViewLauncher) Preconditions.checkNotNullFromComponent(this.component.getWebApi());
            }
        }

        /**
         * Passed to the fragment as a provider, so getReplenishFeature is called only when the
         * fragment asks for the feature.
         */
        private static final class ReplenishProvider implements dagger.internal.Provider {
            private final OrganizationDependencies component;

            ReplenishProvider(OrganizationDependencies organizationDependencies) {
                this.component = organizationDependencies;
            }

            @Override
            public ReplenishFeature get() {
                return (ReplenishFeature) Preconditions.checkNotNullFromComponent(this.component.getReplenishFeature());
            }
        }

        /**
         * Wraps the host getter whose return type is CurrencySymbolReader; it is injected as a
         * provider, not as a resolved reader.
         */
        private static final class GetCurrencySymbolProvider implements dagger.internal.Provider {
            private final OrganizationDependencies component;

            GetCurrencySymbolProvider(OrganizationDependencies organizationDependencies) {
                this.component = organizationDependencies;
            }

            @Override
            public CurrencySymbolReader get() {
                return (CurrencySymbolReader) Preconditions.checkNotNullFromComponent(this.component.getUserProfile());
            }
        }

        /**
         * Feeds scopedConfigProvider only; nothing in this class passes it to the fragment
         * directly.
         */
        private static final class ConfigProvider implements dagger.internal.Provider {
            private final OrganizationDependencies component;

            ConfigProvider(OrganizationDependencies organizationDependencies) {
                this.component = organizationDependencies;
            }

            @Override
            public MemoryOrganizationSource get() {
                return (MemoryOrganizationSource) Preconditions.checkNotNullFromComponent(this.component.getConfigProvider());
            }
        }

        /**
         * Despite its name, yields the OrganizationSync from getLocationProvider, the second input
         * of the view model provider.
         */
        private static final class GetLocationProvider implements dagger.internal.Provider {
            private final OrganizationDependencies component;

            GetLocationProvider(OrganizationDependencies organizationDependencies) {
                this.component = organizationDependencies;
            }

            @Override
            public OrganizationSync get() {
                return (OrganizationSync) Preconditions.checkNotNullFromComponent(this.component.getLocationProvider());
            }
        }

        /**
         * Yields a DriverInfoRefresher, passed to the view model provider as its third argument.
         */
        private static final class FeatureFlagsProvider implements dagger.internal.Provider {
            private final OrganizationDependencies component;

            FeatureFlagsProvider(OrganizationDependencies organizationDependencies) {
                this.component = organizationDependencies;
            }

            @Override
            public DriverInfoRefresher get() {
                return (DriverInfoRefresher) Preconditions.checkNotNullFromComponent(this.component.getFeatureFlags());
            }
        }

        /**
         * Reads getSendRequestToOrganization(), which returns the PairedRefresher.
         */
        private static final class OrderRepositoryProvider implements dagger.internal.Provider {
            private final OrganizationDependencies component;

            OrderRepositoryProvider(OrganizationDependencies organizationDependencies) {
                this.component = organizationDependencies;
            }

            @Override
            public PairedRefresher get() {
                return (PairedRefresher) Preconditions.checkNotNullFromComponent(this.component.getSendRequestToOrganization());
            }
        }

        /**
         * Reads getSendRequestAllAutoToOrganization(), which returns the RepositoryRefresher.
         */
        private static final class OrderProvider implements dagger.internal.Provider {
            private final OrganizationDependencies component;

            OrderProvider(OrganizationDependencies organizationDependencies) {
                this.component = organizationDependencies;
            }

            @Override
            public RepositoryRefresher get() {
                return (RepositoryRefresher) Preconditions.checkNotNullFromComponent(this.component.getSendRequestAllAutoToOrganization());
            }
        }

        /**
         * Reads getRefuseOfWorkWithOrganization, whose type is DriverInfoQueryRefresher, and feeds
         * the sixth argument of the view model provider.
         */
        private static final class DriverRepositoryProvider implements dagger.internal.Provider {
            private final OrganizationDependencies component;

            DriverRepositoryProvider(OrganizationDependencies organizationDependencies) {
                this.component = organizationDependencies;
            }

            @Override
            public DriverInfoQueryRefresher get() {
                return (DriverInfoQueryRefresher) Preconditions.checkNotNullFromComponent(this.component.getRefuseOfWorkWithOrganization());
            }
        }
    }
}

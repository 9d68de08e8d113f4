/*
 * Builds the injector for OrganizationListFragment from an OrganizationListDependencies host.
 * initialize wraps four host getters in adapters, builds menu analytics on the event tracker, and
 * composes config, location, the remote refresher and analytics into one view model provider.
 * injectMembers then gives the fragment that provider plus two lazies, for analytics and the
 * currency symbol.
 */
package app.inject.organization;

import androidx.fragment.app.Fragment;

import analytics.EventTracker;
import app.car.model.MemoryOrganizationSource;
import app.car.model.OrganizationSync;
import app.currency.CurrencySymbolReader;
import app.injection3.DriverRequestProvider;
import app.injection3.OrganizationListFragmentInjector;
import app.organization2.RemoteRefresher;
import com.quararo.services.OrganizationListFragment;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import services.analytics.ServicesMenuAnalyticsProvider;
import javax.inject.Provider;

public abstract class OrganizationListComponent {

    /**
     * Each call returns a new builder; build() throws IllegalStateException until setDependencies
     * has supplied a host.
     */
    public static OrganizationListComponentBuilder builder() {
        return new OrganizationListComponentBuilder();
    }

    public static final class OrganizationListComponentBuilder {
        private OrganizationListDependencies dependencies;

        private OrganizationListComponentBuilder() {
        }

        /**
         * Rejects null at once; a later call replaces the stored host.
         */
        public OrganizationListComponentBuilder setDependencies(OrganizationListDependencies organizationListDependencies) {
            this.dependencies = (OrganizationListDependencies) Preconditions.checkNotNull(organizationListDependencies);
            return this;
        }

        public OrganizationListFragmentComponent build() {
            Preconditions.checkBuilderRequirement(this.dependencies, OrganizationListDependencies.class);
            return new OrganizationListComponentImpl(this.dependencies);
        }
    }

    /**
     * No host reference is kept here; each adapter holds its own, and all fields are set once in
     * initialize.
     */
    private static final class OrganizationListComponentImpl implements OrganizationListFragmentComponent {
        private dagger.internal.Provider scopedResourceProvider;
        /**
         * A javax.inject.Provider from ServicesMenuAnalyticsProvider.create, built on the
         * event-tracker adapter.
         */
        private javax.inject.Provider fieldProvider;
        private dagger.internal.Provider getCurrencySymbolProvider;
        private dagger.internal.Provider configProvider;
        private dagger.internal.Provider getLocationProvider;
        private dagger.internal.Provider optionalOrganizationListRepositoryProvider;
        /**
         * Despite its name, holds the view model provider from DriverRequestProvider.create; it is
         * passed to the fragment as a provider.
         */
        private dagger.internal.Provider membersInjector;
        private final OrganizationListComponentImpl dependencies = this;

        private OrganizationListComponentImpl(OrganizationListDependencies organizationListDependencies) {
            initialize(organizationListDependencies);
        }

        /**
         * The analytics provider must be created after the event-tracker adapter, and the view
         * model provider last, since each takes earlier results as inputs; reordering the field
         * assignments would pass null.
         */
        private void initialize(OrganizationListDependencies organizationListDependencies) {
            ResourceProvider resourceProvider = new ResourceProvider(organizationListDependencies);
            this.scopedResourceProvider = resourceProvider;
            this.fieldProvider = ServicesMenuAnalyticsProvider.create(resourceProvider);
            this.getCurrencySymbolProvider = new GetCurrencySymbolProvider(organizationListDependencies);
            this.configProvider = new ConfigProvider(organizationListDependencies);
            this.getLocationProvider = new GetLocationProvider(organizationListDependencies);
            OptionalOrganizationListRepositoryProvider organizationListRepositoryProvider = new OptionalOrganizationListRepositoryProvider(organizationListDependencies);
            this.optionalOrganizationListRepositoryProvider = organizationListRepositoryProvider;
            // The method reference adapts the analytics provider to javax.inject.Provider; its get
            // calls fieldProvider.get each time.
            this.membersInjector = DriverRequestProvider.create(this.configProvider, this.getLocationProvider, organizationListRepositoryProvider, (Provider) this.fieldProvider::get);
        }

        /**
         * Analytics and currency symbol pass through DoubleCheck.lazy. The view model provider is passed as
         * it is.
         */
        private OrganizationListFragment injectMembers(OrganizationListFragment organizationListFragment) {
            // Each injection wraps a new Lazy, so the first get on it calls the underlying
            // provider and later gets by the same fragment return that cached value; a second
            // fragment gets its own Lazy and its own call.
            OrganizationListFragmentInjector.injectAnalytics(organizationListFragment, DoubleCheck.lazy(this.fieldProvider));
            OrganizationListFragmentInjector.injectCurrencySymbol(organizationListFragment, DoubleCheck.lazy(this.getCurrencySymbolProvider));
            // Handed over as a provider, so this class builds no view model during injection.
            OrganizationListFragmentInjector.injectViewModel(organizationListFragment, this.membersInjector);
            return organizationListFragment;
        }

        @Override
        public void inject(Fragment fragment) {
            inject((OrganizationListFragment) fragment);
        }

        public void inject(OrganizationListFragment organizationListFragment) {
            injectMembers(organizationListFragment);
        }

        /**
         * Reads getEventTracker(), as OrganizationComponent does.
         */
        private static final class ResourceProvider implements dagger.internal.Provider {
            private final OrganizationListDependencies component;

            ResourceProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public EventTracker get() {
                // checkNotNullFromComponent throws NullPointerException when the host returns
                // null; the same holds for every adapter in this class.
                return (EventTracker) Preconditions.checkNotNullFromComponent(this.component.getEventTracker());
            }
        }

        /**
         * Reads getCurrencySymbolReader() from OrganizationListDependencies.
         */
        private static final class GetCurrencySymbolProvider implements dagger.internal.Provider {
            private final OrganizationListDependencies component;

            GetCurrencySymbolProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public CurrencySymbolReader get() {
                // Called at most once per fragment injection, through the Lazy created in
                // injectMembers.
                return (CurrencySymbolReader) Preconditions.checkNotNullFromComponent(this.component.getCurrencySymbolReader());
            }
        }

        /**
         * Feeds the first argument of DriverRequestProvider.create.
         */
        private static final class ConfigProvider implements dagger.internal.Provider {
            private final OrganizationListDependencies component;

            ConfigProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public MemoryOrganizationSource get() {
                return (MemoryOrganizationSource) Preconditions.checkNotNullFromComponent(this.component.getConfigProvider());
            }
        }

        /**
         * Yields the OrganizationSync from getLocationProvider, the second view model input.
         */
        private static final class GetLocationProvider implements dagger.internal.Provider {
            private final OrganizationListDependencies component;

            GetLocationProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public OrganizationSync get() {
                return (OrganizationSync) Preconditions.checkNotNullFromComponent(this.component.getLocationProvider());
            }
        }

        /**
         * Reads getSettingsRepository(), which returns the RemoteRefresher.
         */
        private static final class OptionalOrganizationListRepositoryProvider implements dagger.internal.Provider {
            private final OrganizationListDependencies component;

            OptionalOrganizationListRepositoryProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public RemoteRefresher get() {
                // Called whenever the view model provider asks for its third input.
                return (RemoteRefresher) Preconditions.checkNotNullFromComponent(this.component.getSettingsRepository());
            }
        }
    }
}

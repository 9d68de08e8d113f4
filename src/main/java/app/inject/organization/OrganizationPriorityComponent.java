/*
 * Builds the injector for OrganizationPriorityFragment from an OrganizationListDependencies host.
 * initialize wraps four host getters in adapters, turns the event-tracker adapter into menu
 * analytics, and combines config, the priority list refresher, analytics and push events into one
 * view model provider. injectMembers hands the fragment only that provider, so this class calls no
 * host getter during injection itself.
 */
package app.inject.organization;

import androidx.fragment.app.Fragment;

import analytics.EventTracker;
import app.car.model.MemoryOrganizationSource;
import app.injection3.OrganizationPriorityFragmentInjector;
import app.injection3.PriorityOrganizationsProvider;
import app.organization2.ListRefresher;
import app.lanlanor.PushEvents;
import com.quararo.services.OrganizationPriorityFragment;
import dagger.internal.Preconditions;
import services.analytics.ServicesMenuAnalyticsProvider;
import javax.inject.Provider;

public abstract class OrganizationPriorityComponent {

    /**
     * Returns a new builder each time; build() throws IllegalStateException until a host is set.
     */
    public static OrganizationPriorityComponentBuilder builder() {
        return new OrganizationPriorityComponentBuilder();
    }

    public static final class OrganizationPriorityComponentBuilder {
        private OrganizationListDependencies dependencies;

        private OrganizationPriorityComponentBuilder() {
        }

        /**
         * A null host throws NullPointerException here; a later call replaces the stored host.
         */
        public OrganizationPriorityComponentBuilder setDependencies(OrganizationListDependencies organizationListDependencies) {
            this.dependencies = (OrganizationListDependencies) Preconditions.checkNotNull(organizationListDependencies);
            return this;
        }

        public OrganizationPriorityFragmentComponent build() {
            Preconditions.checkBuilderRequirement(this.dependencies, OrganizationListDependencies.class);
            return new OrganizationPriorityComponentImpl(this.dependencies);
        }
    }

    /**
     * All provider fields are set in initialize and not changed after.
     */
    private static final class OrganizationPriorityComponentImpl implements OrganizationPriorityFragmentComponent {
        private dagger.internal.Provider configProvider;
        private dagger.internal.Provider priorityRepositoryProvider;
        private dagger.internal.Provider resourceProvider;
        private javax.inject.Provider analyticsProvider;
        private dagger.internal.Provider priorityProvider;
        /**
         * Despite its name, holds the view model provider from
         * PriorityOrganizationsProvider.create.
         */
        private dagger.internal.Provider membersInjector;
        private final OrganizationPriorityComponentImpl self = this;

        private OrganizationPriorityComponentImpl(OrganizationListDependencies organizationListDependencies) {
            initialize(organizationListDependencies);
        }

        /**
         * Inputs must exist before the create calls that take them: analytics after the
         * event-tracker adapter, and the view model provider after all four inputs, or null would
         * be passed.
         */
        private void initialize(OrganizationListDependencies organizationListDependencies) {
            this.configProvider = new ConfigProvider(organizationListDependencies);
            this.priorityRepositoryProvider = new PriorityRepositoryProvider(organizationListDependencies);
            this.resourceProvider = new ResourceProvider(organizationListDependencies);
            this.analyticsProvider = ServicesMenuAnalyticsProvider.create(this.resourceProvider);
            PriorityProvider pushEventsProvider = new PriorityProvider(organizationListDependencies);
            this.priorityProvider = pushEventsProvider;
            // The analytics provider is adapted to javax.inject.Provider through a method
            // reference; the other three inputs are the adapters themselves.
            this.membersInjector = PriorityOrganizationsProvider.create(this.configProvider, this.priorityRepositoryProvider, (Provider) this.analyticsProvider::get, pushEventsProvider);
        }

        private OrganizationPriorityFragment injectMembers(OrganizationPriorityFragment organizationPriorityFragment) {
            // Only the view model provider is injected into this fragment.
            OrganizationPriorityFragmentInjector.injectViewModel(organizationPriorityFragment, this.membersInjector);
            return organizationPriorityFragment;
        }

        @Override
        public void inject(Fragment fragment) {
            inject((OrganizationPriorityFragment) fragment);
        }

        public void inject(OrganizationPriorityFragment organizationPriorityFragment) {
            injectMembers(organizationPriorityFragment);
        }

        /**
         * checkNotNullFromComponent throws NullPointerException when the host returns null, here
         * and in the three adapters below.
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
         * Yields the ListRefresher from getPriorityRepository, the second view model input.
         */
        private static final class PriorityRepositoryProvider implements dagger.internal.Provider {
            private final OrganizationListDependencies component;

            PriorityRepositoryProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public ListRefresher get() {
                return (ListRefresher) Preconditions.checkNotNullFromComponent(this.component.getPriorityRepository());
            }
        }

        /**
         * Wraps getEventTracker; its output reaches the view model only through the menu analytics
         * built on it.
         */
        private static final class ResourceProvider implements dagger.internal.Provider {
            private final OrganizationListDependencies component;

            ResourceProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public EventTracker get() {
                return (EventTracker) Preconditions.checkNotNullFromComponent(this.component.getEventTracker());
            }
        }

        /**
         * Despite its name, yields PushEvents from getPushEvents, the fourth view model input.
         */
        private static final class PriorityProvider implements dagger.internal.Provider {
            private final OrganizationListDependencies component;

            PriorityProvider(OrganizationListDependencies organizationListDependencies) {
                this.component = organizationListDependencies;
            }

            @Override
            public PushEvents get() {
                return (PushEvents) Preconditions.checkNotNullFromComponent(this.component.getPushEvents());
            }
        }
    }
}

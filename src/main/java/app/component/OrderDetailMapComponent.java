/*
 * Builds the injector for the order detail map fragment from an ApplicationComponent: the
 * component wraps each accessor it needs in a small Provider and chains them through library
 * factories into map dependencies, order tracking, an intercity order interactor and finally
 * OrderDetailFactory, which OrderDetailMapViewModelFactory wraps. injectMembers sets the
 * fragment's members in order; some are new objects built on each injection, some come straight
 * from module accessors, and the view model factory comes from presenterProvider. The final module
 * field is the state that every factory and helper shares, and initializeProviders must run before
 * initializeRest, which reads its fields.
 */
package app.component;

import analytics.EventTracker;
import androidx.fragment.app.Fragment;
import app.remote.api.OrderApi;
import app.remote.api.SharedIntercityApi;
import app.cache2.CacheStore;
import com.priravik.driver.feature.notifications.PushNotificationBuilder;
import com.priravik.driver.feature.order.detail.OrderDetailMapFragment;
import com.priravik.driver.feature.order.detail.OrderDetailMapFragmentInjector;
import com.priravik.driver.feature.order.detail.OrderDetailViewModel2;
import com.priravik.driver.feature.order.detail.OrderDetailMapViewModelFactory;
import app.driver.location.LegacyCoreContract;
import app.driver.location.SoundManager;
import app.currency.CurrencySymbolReader;
import app.currency.CurrencySymbolRepository;
import app.lanlanor.PushEvents;
import app.factory3.ParamsFactory;
import app.factory3.PresenterFactory;
import app.factory3.ServiceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.location4.LocationFilter;
import map.CanShowZoomButtons;
import map.ContextProvider;
import map.MapDependenciesFactory;
import app.map.MapStyleRepository;
import navigation2.NavigationChoiceProvider;
import app.order.detail.OrderActionMapper;
import app.order.detail.OrderDetailFactory;
import app.order.detail.PriceDetailsCache;
import app.position.PositionProvider_Factory;
import app.position.PositionSourceFactory;
import app.push.DriverProfileRepositoryProvider;
import app.push.IntercityOrderInteractorProvider;
import app.push.NavigatorLookup;
import app.push.OrderCancelRepository;
import air.DriverSessionManager;
import air.OrderRepository;
import app.providers.settings.ThemeRepository;
import supportcache.SupportCache;
import app.analytics.OrderTracker;
import app.analytics.OrderTrackerProvider;
import app.data.wrapper.RepositoryHolderProvider;

public abstract class OrderDetailMapComponent {

    /**
     * Each call returns a new builder whose module is unset until module(...) is called.
     */
    public static MapComponentBuilder builder() {
        return new MapComponentBuilder();
    }

    public static final class MapComponentBuilder {
        private ApplicationComponent module;

        private MapComponentBuilder() {
        }

        /**
         * module is passed through Preconditions.checkBuilderRequirement before construction. The constructor only stores module
         * in the factories and never calls it, so a bad module would otherwise show up only at the
         * first injection.
         */
        public OrderDetailMapSubcomponent build() {
            // Throws IllegalStateException naming ApplicationComponent if module(...) was never
            // called.
            Preconditions.checkBuilderRequirement(module, ApplicationComponent.class);
            return new MapComponentImpl(module);
        }

        public MapComponentBuilder module(ApplicationComponent module) {
            // A null argument throws NullPointerException here; a later call replaces the earlier
            // module.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * One provider graph per instance, built in the constructor and afterwards read by
     * injectMembers.
     */
    private static final class MapComponentImpl implements OrderDetailMapSubcomponent {
        private final MapComponentImpl self = this;

        /**
         * Shared by every factory and by the create* helpers, which call accessors on it at
         * injection time.
         */
        private final ApplicationComponent module;

        /**
         * Field letters do not follow the factory classes: gbProvider holds the OrderActionMapper
         * factory and laProvider the driver profile provider. Follow the assignments, not the
         * names.
         */
        private Provider xdCombined;
        private Provider xdProvider;
        private Provider gbOrderDetail;
        /**
         * Typed concretely and passed only to OrderDetailMapViewModelFactory.create.
         */
        private OrderDetailFactory orderDetailFactory;
        private Provider presenterProvider;
        private Provider dataProvider;
        private Provider jdProvider;
        private Provider r9Factor;
        private Provider r9Provider;
        private Provider pbProvider;
        private Provider ubProvider;
        private Provider jdCombined;
        private Provider n2Provider;
        private Provider ebProvider;
        private Provider seProvider;
        private Provider seSecondProvider;
        private Provider haProvider;
        private Provider haSecondProvider;
        private Provider laProvider;
        private Provider taProvider;
        private Provider laCombined;
        private Provider laFactory;
        private Provider naProvider;
        private Provider iaProvider;
        private Provider jbProvider;
        private Provider notificationsProvider;
        private Provider gbProvider;
        private Provider taSecondProvider;
        private Provider gbSecondProvider;
        private Provider mdProvider;
        private Provider edProvider;

        private MapComponentImpl(ApplicationComponent module) {
            this.module = module;
            // initializeRest reads dataProvider, jdCombined, ebProvider, n2Provider, laCombined
            // and more from this call; swapping the two would pass nulls into
            // OrderDetailFactory.create.
            initializeProviders(module);
            initializeRest(module);
        }

        /**
         * Creates a new CurrencySymbolRepository around the module's CacheStore on every call;
         * nothing from it is kept in this component.
         */
        private CurrencySymbolRepository createDataHelper() {
            return new CurrencySymbolRepository(Preconditions.checkNotNullFromComponent(module.cacheStore()));
        }

        private CurrencySymbolReader createDataSource() {
            // Called once per injection, so each fragment gets its own reader and repository; a
            // null cacheStore() throws NullPointerException at that point.
            return new CurrencySymbolReader(createDataHelper());
        }

        private void initializeProviders(ApplicationComponent module) {
            mdProvider = new MdFactory(module);
            edProvider = new EdFactory(module);
            jdProvider = new JdFactory(module);
            dataProvider = new DataFactory(module);
            // dataProvider (CacheStore) feeds this position chain and, in initializeRest,
            // ParamsFactory, so both draw on one CacheStore provider.
            r9Factor = PositionSourceFactory.create(dataProvider);
            r9Provider = PositionProvider_Factory.create(r9Factor);
            pbProvider = new PbFactory(module);
            n2Provider = new N2Factory(module);
            // n2Provider (EventTracker) is used three times: here, by OrderTrackerProvider, and as
            // the third OrderDetailFactory argument.
            ubProvider = NavigationChoiceProvider.create(n2Provider);
            // Arguments are positional and all have static type Provider, so swapping two still
            // compiles but wires the wrong dependency. Third is the map's zoom-button rule, as
            // MapDependencies takes it and the other map screens build it.
            jdCombined = MapDependenciesFactory.create(mdProvider, edProvider, (Provider<CanShowZoomButtons>) CanShowZoomButtons::new, r9Provider, pbProvider, ubProvider)::get;
            // createAuthHelper builds its own OrderTracker for the fragment rather than asking
            // this provider.
            ebProvider = OrderTrackerProvider.create(n2Provider);
            seProvider = new SeFactory(module);
            seSecondProvider = new SeSecondFactory(module);
            haProvider = new HaFactory(module);
            haSecondProvider = new HaSecondFactory(module);
            // As in the activity component, the driver profile provider is built from the
            // DriverSessionManager provider, here haSecondProvider.
            laProvider = DriverProfileRepositoryProvider.createFactory(haSecondProvider);
            taProvider = new TaFactory(module);
            // Positional order: OrderApi, SharedIntercityApi, OrderRepository, the driver profile
            // provider, LegacyCoreContract; all are Provider, so a swap still compiles.
            laCombined = IntercityOrderInteractorProvider.create(seProvider, seSecondProvider, haProvider, laProvider, taProvider);
            laFactory = new LaFactory(module);
            iaProvider = new IaFactory(module);
            // iaProvider (SupportCache) is used only here, through naProvider.
            naProvider = RepositoryHolderProvider.create(iaProvider);
            jbProvider = new JbFactory(module);
            notificationsProvider = new NotificationsFactory(module);
            gbProvider = new GbFactory(module);
            taSecondProvider = new TaSecondFactory(module);
        }

        /**
         * Builds the presenter side from dataProvider, gathers every provider into
         * OrderDetailFactory and wraps that as presenterProvider.
         */
        private void initializeRest(ApplicationComponent module) {
            // Created here rather than in initializeProviders; the only order it needs is to exist
            // before OrderDetailFactory.create below.
            gbSecondProvider = new GbSecondFactory(module);
            xdProvider = ParamsFactory.create(dataProvider);
            // xdCombined and gbOrderDetail both take this same xdProvider; ServiceFactory.create
            // runs once here as the receiver of the bound reference, and later get() calls
            // delegate to that one object.
            xdCombined = ServiceFactory.create(xdProvider)::get;
            gbOrderDetail = PresenterFactory.create(xdProvider);
            // These are fourteen positional Provider arguments, and any reordering still type-checks.
            // Keep this order in step with what OrderDetailFactory.create expects.
            orderDetailFactory = OrderDetailFactory.create(
                    jdCombined,
                    ebProvider,
                    n2Provider,
                    laCombined,
                    laProvider,
                    laFactory,
                    naProvider,
                    jbProvider,
                    notificationsProvider,
                    gbProvider,
                    taSecondProvider,
                    gbSecondProvider,
                    xdCombined,
                    gbOrderDetail
            );
            // Source of the fragment's view model factory; injectMembers calls get() on it once
            // per injection.
            presenterProvider = OrderDetailMapViewModelFactory.create(orderDetailFactory);
        }

        private NavigatorLookup createInteractor() {
            // A new NavigatorLookup on each injection over driverStateRepository(); a null result
            // throws NullPointerException.
            return new NavigatorLookup(Preconditions.checkNotNullFromComponent(module.driverStateRepository()));
        }

        private OrderTracker createAuthHelper() {
            // A new OrderTracker on each injection, built directly over eventTracker() and not
            // through ebProvider.
            return new OrderTracker(Preconditions.checkNotNullFromComponent(module.eventTracker()));
        }

        @Override
        public void inject(Fragment fragment) {
            // Any Fragment other than an OrderDetailMapFragment throws ClassCastException before
            // any member is set.
            injectFragment((OrderDetailMapFragment) fragment);
        }

        public void injectFragment(OrderDetailMapFragment fragment) {
            injectMembers(fragment);
        }

        private OrderDetailMapFragment injectMembers(OrderDetailMapFragment fragment) {
            // Each line resolves its value now, and none is handed over as a Provider; an
            // exception on any line leaves the earlier members already set.
            OrderDetailMapFragmentInjector.injectOrderAnalytics(fragment, createAuthHelper());
            OrderDetailMapFragmentInjector.injectWebFeature(fragment, Preconditions.checkNotNullFromComponent(module.webViewLauncher()));
            OrderDetailMapFragmentInjector.injectNavigatorsInteractor(fragment, createInteractor());
            // The fragment gets this PushEvents value directly, while OrderDetailFactory receives
            // it lazily through jbProvider.
            OrderDetailMapFragmentInjector.injectAppEvent(fragment, Preconditions.checkNotNullFromComponent(module.pushEvents()));
            OrderDetailMapFragmentInjector.injectConfigurationApk(fragment, Preconditions.checkNotNullFromComponent(module.appConfig()));
            OrderDetailMapFragmentInjector.injectCurrencySymbol(fragment, createDataSource());
            // The cast throws ClassCastException if presenterProvider yields anything other than
            // OrderDetailViewModel2.OrderDetailViewModelFactory.
            OrderDetailMapFragmentInjector.injectViewModelFactory(fragment,
                    (OrderDetailViewModel2.OrderDetailViewModelFactory) presenterProvider.get());
            // Set last, so a null orderReviewFeature() fails only after every other member is in
            // place.
            OrderDetailMapFragmentInjector.injectOrderReviewFeature(fragment, Preconditions.checkNotNullFromComponent(module.orderReviewFeature()));
            return fragment;
        }

        private static final class MdFactory implements Provider {
            /**
             * Every factory below has this shape: get() calls one accessor on each call, with no
             * caching here, and checkNotNullFromComponent throws NullPointerException on a null
             * result.
             */
            private final ApplicationComponent module;

            MdFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public MapStyleRepository get() {
                // First argument of MapDependenciesFactory.create.
                return Preconditions.checkNotNullFromComponent(module.mapStyleRepository());
            }
        }

        private static final class EdFactory implements Provider {
            private final ApplicationComponent module;

            EdFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public ThemeRepository get() {
                // Second argument of MapDependenciesFactory.create.
                return Preconditions.checkNotNullFromComponent(module.themeRepository());
            }
        }

        private static final class JdFactory implements Provider {
            private final ApplicationComponent module;

            JdFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public ContextProvider get() {
                return Preconditions.checkNotNullFromComponent(module.contextProvider());
            }
        }

        private static final class DataFactory implements Provider {
            private final ApplicationComponent module;

            DataFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public CacheStore get() {
                // Stored as dataProvider; createDataHelper calls the same accessor directly,
                // outside any provider.
                return Preconditions.checkNotNullFromComponent(module.cacheStore());
            }
        }

        private static final class PbFactory implements Provider {
            private final ApplicationComponent module;

            PbFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public LocationFilter get() {
                // Stored as pbProvider, the fifth argument of MapDependenciesFactory.create.
                return Preconditions.checkNotNullFromComponent(module.locationFilter());
            }
        }

        private static final class N2Factory implements Provider {
            private final ApplicationComponent module;

            N2Factory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public EventTracker get() {
                // Stored as n2Provider, the EventTracker source shared by three consumers.
                return Preconditions.checkNotNullFromComponent(module.eventTracker());
            }
        }

        private static final class SeFactory implements Provider {
            private final ApplicationComponent module;

            SeFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public OrderApi get() {
                return Preconditions.checkNotNullFromComponent(module.getOrderApi());
            }
        }

        private static final class SeSecondFactory implements Provider {
            private final ApplicationComponent module;

            SeSecondFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public SharedIntercityApi get() {
                return Preconditions.checkNotNullFromComponent(module.sharedIntercityApi());
            }
        }

        private static final class HaFactory implements Provider {
            private final ApplicationComponent module;

            HaFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public OrderRepository get() {
                // Third argument of IntercityOrderInteractorProvider.create, stored as haProvider.
                return Preconditions.checkNotNullFromComponent(module.getOrderRepository());
            }
        }

        private static final class HaSecondFactory implements Provider {
            private final ApplicationComponent module;

            HaSecondFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public DriverSessionManager get() {
                // Feeds only the driver profile provider (laProvider).
                return Preconditions.checkNotNullFromComponent(module.driverSessionManager());
            }
        }

        private static final class TaFactory implements Provider {
            private final ApplicationComponent module;

            TaFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public LegacyCoreContract get() {
                // Fifth interactor argument, stored as taProvider.
                return Preconditions.checkNotNullFromComponent(module.getLegacyCoreContract());
            }
        }

        private static final class LaFactory implements Provider {
            private final ApplicationComponent module;

            LaFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public OrderCancelRepository get() {
                // Stored as laFactory, the sixth OrderDetailFactory argument.
                return Preconditions.checkNotNullFromComponent(module.getOrderCancelRepository());
            }
        }

        private static final class IaFactory implements Provider {
            private final ApplicationComponent module;

            IaFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public SupportCache get() {
                // Reaches OrderDetailFactory only as naProvider, its seventh argument.
                return Preconditions.checkNotNullFromComponent(module.supportCache());
            }
        }

        private static final class JbFactory implements Provider {
            private final ApplicationComponent module;

            JbFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public PushEvents get() {
                // Stored as jbProvider, the eighth OrderDetailFactory argument.
                return Preconditions.checkNotNullFromComponent(module.pushEvents());
            }
        }

        private static final class NotificationsFactory implements Provider {
            private final ApplicationComponent module;

            NotificationsFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public PushNotificationBuilder get() {
                // Ninth OrderDetailFactory argument.
                return Preconditions.checkNotNullFromComponent(module.pushNotificationBuilder());
            }
        }

        private static final class GbFactory implements Provider {
            private final ApplicationComponent module;

            GbFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public OrderActionMapper get() {
                // Tenth OrderDetailFactory argument, stored as gbProvider.
                return Preconditions.checkNotNullFromComponent(module.orderActionMapper());
            }
        }

        private static final class TaSecondFactory implements Provider {
            private final ApplicationComponent module;

            TaSecondFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public SoundManager get() {
                // Eleventh OrderDetailFactory argument.
                return Preconditions.checkNotNullFromComponent(module.soundManager());
            }
        }

        private static final class GbSecondFactory implements Provider {
            private final ApplicationComponent module;

            GbSecondFactory(ApplicationComponent module) {
                this.module = module;
            }

            @Override
            public PriceDetailsCache get() {
                // Twelfth OrderDetailFactory argument, stored as gbSecondProvider.
                return Preconditions.checkNotNullFromComponent(module.priceDetailsCache());
            }
        }
    }
}

/*
 * Builds the injector for the order detail activity: a builder takes one ActivityComponentModule,
 * and the component wraps each module accessor it needs in a small Provider, then chains some of
 * them through library factories into an intercity order interactor and, from there, a view model
 * factory. inject casts the activity and runs injectActivity, which hands most dependencies over
 * as Providers that call the module only when get() runs, while a few accessors and the view model
 * factory are resolved on the spot. The final module field is the one piece of state all the
 * factories share. initializeProviders must fill its fields before initializeRest reads them.
 */
package app.component;

import android.app.Activity;

import account.AccountRepository;
import app.order.actions.DriveActionController;
import analytics.EventTracker;
import analytics.MapProvider;
import app.remote.api.OrderApi;
import app.remote.api.SharedIntercityApi;
import app.cache2.CacheStore;
import com.priravik.driver.feature.order.detail.OrderDetailActivity;
import com.priravik.driver.feature.order.detail.OrderDetailActivityInjector;
import com.priravik.driver.feature.order.detail.OrderDetailViewModel;
import com.priravik.driver.feature.order.detail.OrderDetailViewModelFactory;
import com.priravik.driver.ui.activities.InjectorsKt;
import app.config.AppConfig;
import app.driver.location.LegacyCoreContract;
import app.driver.location.VoiceManager;
import countdown.CountDownController;
import app.driver2.DriverController;
import app.lanlanor.PushEvents;
import app.factory3.ParamsFactory;
import app.factory3.PresenterFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import inappreview.InAppReviewLauncher;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.state.CurrentNameHolder;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.detail.OrderDetailViewModelFactoryProvider;
import app.push.DriverProfileRepositoryProvider;
import app.push.IntercityOrderInteractorProvider;
import air.DriverSessionManager;
import air.OrderRepository;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;

/**
 * Factory for creating OrderDetailActivitySubcomponents.
 */
public abstract class OrderDetailActivityComponent {

    /**
     * Each call returns a new builder with no module set, so build() on it fails until module(...)
     * has been called.
     */
    public static ActivityComponentBuilder builder() {
        return new ActivityComponentBuilder();
    }

    public static final class ActivityComponentBuilder {
        private ActivityComponentModule module;

        private ActivityComponentBuilder() {
        }

        /**
         * module is passed through Preconditions.checkBuilderRequirement first. The constructor only hands module to the
         * factories, so the first call into it happens when some factory's get() runs.
         */
        public OrderDetailActivitySubcomponent build() {
            // Throws IllegalStateException naming ActivityComponentModule when module(...) was
            // never called; module(...) already rejects null, so this catches only the unset case.
            Preconditions.checkBuilderRequirement(module, ActivityComponentModule.class);
            // Each build() makes a new component with its own providers; two components built from
            // one builder share only the module.
            return new ActivityComponentImpl(module);
        }

        public ActivityComponentBuilder module(ActivityComponentModule module) {
            // checkNotNull throws NullPointerException on null, so a null module fails here rather
            // than at build() or injection; calling module(...) again replaces the earlier value.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * One provider graph per instance; the fields are set once by the constructor and afterwards
     * only read, by injectActivity.
     */
    private static final class ActivityComponentImpl implements OrderDetailActivitySubcomponent {
        private final ActivityComponentImpl self = this;

        /**
         * Every factory below keeps this same reference, and the factory constructors only store
         * it; accessors on it run when a factory's get() runs, or directly inside injectActivity.
         */
        private final ActivityComponentModule module;

        /**
         * Field letters are not paired with factory class letters: ipProvider holds a PbFactory
         * (OfflineMapWatcher) and qbProvider a YaFactory (LocationThemeController). Go by the
         * assignments in initializeProviders, not the names, before reusing a field.
         */
        private Provider cbSecondProvider;
        private Provider ccProvider;
        private Provider ybProvider;
        private Provider maProvider;
        private Provider l9Provider;
        private Provider gbProvider;
        private Provider ipProvider;
        private Provider waProvider;
        private Provider dbProvider;
        private Provider cbProvider;
        private Provider qbProvider;
        private Provider pbProvider;
        private Provider n2Provider;
        private Provider bProvider;
        private Provider wProvider;
        private Provider bcProvider;
        private Provider seProvider;
        private Provider haProvider;
        private Provider taProvider;
        private Provider seSecondProvider;
        private Provider haSecondProvider;
        private Provider laProvider;
        private Provider taSecondProvider;
        private Provider laCombined;
        private Provider laFactory;
        private Provider jbFactory;
        private Provider xdProvider;
        private Provider xdCombined;
        /**
         * Typed concretely and passed only to OrderDetailViewModelFactory.create; it combines the
         * intercity interactor (laFactory) with the presenter chain (xdCombined).
         */
        private OrderDetailViewModelFactoryProvider gbCombined;
        /**
         * Yields the object that injectActivity casts to OrderDetailViewModel.Factory.
         */
        private Provider presenterProvider;


        private ActivityComponentImpl(ActivityComponentModule module) {
            this.module = module;
            // initializeRest reads laFactory, which this call sets; swapping the two calls would
            // pass a null laFactory into OrderDetailViewModelFactoryProvider.create.
            initializeProviders(module);
            initializeRest(module);
        }

        /**
         * Wraps each module accessor in its own factory, then builds the two derived providers:
         * the driver profile provider from the DriverSessionManager provider, and the intercity
         * interactor from five providers.
         */
        private void initializeProviders(ActivityComponentModule module) {
            ccProvider = new CcFactory(module);
            ybProvider = new YbFactory(module);
            maProvider = new MaFactory(module);
            l9Provider = new L9Factory(module);
            gbProvider = new GbFactory(module);
            ipProvider = new PbFactory(module);
            qbProvider = new YaFactory(module);
            pbProvider = new QbFactory(module);
            waProvider = new WaFactory(module);
            dbProvider = new DbFactory(module);
            cbProvider = new CbFactory(module);
            cbSecondProvider = new JbFactory(module);
            bProvider = new BFactory(module);
            wProvider = new WFactory(module);
            bcProvider = new N2Factory(module);
            n2Provider = new BcFactory(module);
            haProvider = new L2Factory(module);
            taProvider = new TaFactory(module);
            seProvider = new SeFactory(module);
            seSecondProvider = new SeSecondFactory(module);
            haSecondProvider = new HaSecondFactory(module);
            taSecondProvider = new LaFactory(module);
            // Takes the DriverSessionManager provider (LaFactory, stored as taSecondProvider), the
            // same kind of input the map component passes in this position.
            laProvider = DriverProfileRepositoryProvider.createFactory(taSecondProvider);
            // TaSecondFactory yields LegacyCoreContract and becomes the fifth argument just below.
            laCombined = new TaSecondFactory(module);
            // Same argument sequence as in OrderDetailMapComponent: OrderApi, SharedIntercityApi,
            // OrderRepository (haSecondProvider here), the driver profile provider, then
            // LegacyCoreContract (laCombined here). All are Provider, so a swap still compiles.
            laFactory = IntercityOrderInteractorProvider.create(
                    seProvider,
                    seSecondProvider,
                    haSecondProvider,
                    laProvider,
                    laCombined
            );
        }

        /**
         * Builds the view model chain: the CacheStore provider goes into ParamsFactory, that into
         * PresenterFactory, the result is paired with laFactory and then handed to
         * OrderDetailViewModelFactory. Each step takes the previous provider as input, and
         * presenterProvider.get() in injectActivity is the shown code's only entry into the chain.
         */
        private void initializeRest(ActivityComponentModule module) {
            jbFactory = new F9Factory(module);
            xdProvider = ParamsFactory.create(jbFactory);
            xdCombined = PresenterFactory.create(xdProvider);
            gbCombined = OrderDetailViewModelFactoryProvider.create(laFactory, xdCombined);
            presenterProvider = OrderDetailViewModelFactory.create(gbCombined);
        }

        @Override
        public void inject(Activity activity) {
            // The cast throws ClassCastException for any Activity that is not an
            // OrderDetailActivity, before any member is set.
            injectOrderDetailActivity((OrderDetailActivity) activity);
        }

        public void injectOrderDetailActivity(OrderDetailActivity activity) {
            // Typed entry point; the returned activity is discarded.
            injectActivity(activity);
        }

        /**
         * Main setter injection block.
         */
        private OrderDetailActivity injectActivity(OrderDetailActivity activity) {
            // Members are set one at a time in this order, so an exception on a later line leaves
            // the earlier members of the activity already set.
            InjectorsKt.injectApplicationHolderProvider(activity, ccProvider);
            InjectorsKt.injectUserActivityProvider(activity, ybProvider);
            InjectorsKt.injectMapSourceInteractorProvider(activity, maProvider);
            InjectorsKt.injectCommandInvokerProvider(activity, l9Provider);
            InjectorsKt.injectCountDownControllerProvider(activity, gbProvider);
            InjectorsKt.injectCurrentCityMapChangesProvider(activity, ipProvider);
            InjectorsKt.injectThemeControllerProvider(activity, qbProvider);
            InjectorsKt.injectMainScreenRouterProvider(activity, pbProvider);
            InjectorsKt.injectCurrentScreenRepositoryProvider(activity, waProvider);
            InjectorsKt.injectDriveActionControllerProvider(activity, dbProvider);
            InjectorsKt.injectCityControllerProvider(activity, cbProvider);
            InjectorsKt.injectAppEventProvider(activity, cbSecondProvider);
            InjectorsKt.injectMapFilesAnalyticsProvider(activity, bProvider);
            InjectorsKt.injectUserInfoAnalyticsProvider(activity, wProvider);
            InjectorsKt.injectAnalyticsProvider(activity, bcProvider);
            InjectorsKt.injectInAppReviewDelegate(activity, n2Provider);
            // Unlike the provider lines around it, this runs module.baseActivityDependency() now;
            // a null result throws NullPointerException during injection.
            InjectorsKt.injectLocationAccess(activity, Preconditions.checkNotNullFromComponent(module.baseActivityDependency()));
            InjectorsKt.injectConfigurationApkProvider(activity, haProvider);
            InjectorsKt.injectVoiceControllerProvider(activity, taProvider);
            // Also resolved immediately, so a null baseActivityService() stops injection here.
            InjectorsKt.injectVoipFeature(activity, Preconditions.checkNotNullFromComponent(module.baseActivityService()));
            // The same eventTracker accessor that bcProvider (N2Factory) calls lazily for
            // injectAnalyticsProvider; here it is read once, at injection time.
            OrderDetailActivityInjector.injectAnalytics(activity, Preconditions.checkNotNullFromComponent(module.eventTracker()));
            OrderDetailActivityInjector.injectNotificationManager(activity, Preconditions.checkNotNullFromComponent(module.pushNotificationBuilder()));
            // Asks the chain built in initializeRest for its result during injection; the cast
            // throws ClassCastException if it yields anything other than an
            // OrderDetailViewModel.Factory.
            OrderDetailActivityInjector.injectViewModelFactory(activity,
                    (OrderDetailViewModel.Factory) presenterProvider.get());
            return activity;
        }

        // Providers that read from the component dependency

        private static final class CcFactory implements Provider {
            /**
             * Every factory below has this shape: the module reference is fixed at construction,
             * and get() calls one accessor on each call with no caching, so whether callers share
             * an instance is up to the module; a null result throws NullPointerException from
             * checkNotNullFromComponent.
             */
            private final ActivityComponentModule module;

            CcFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public DriverController get() {
                // Stored as ccProvider and injected with injectApplicationHolderProvider.
                return Preconditions.checkNotNullFromComponent(module.driverController());
            }
        }

        private static final class YbFactory implements Provider {
            private final ActivityComponentModule module;

            YbFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public SessionTimer get() {
                // Stored as ybProvider and injected with injectUserActivityProvider.
                return Preconditions.checkNotNullFromComponent(module.sessionTimer());
            }
        }

        private static final class MaFactory implements Provider {
            private final ActivityComponentModule module;

            MaFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public OfflineMapSourceInteractor get() {
                // Stored as maProvider and injected with injectMapSourceInteractorProvider.
                return Preconditions.checkNotNullFromComponent(module.offlineMapSourceInteractor());
            }
        }

        private static final class L9Factory implements Provider {
            private final ActivityComponentModule module;

            L9Factory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public CommandScheduler get() {
                // Stored as l9Provider and injected with injectCommandInvokerProvider.
                return Preconditions.checkNotNullFromComponent(module.commandScheduler());
            }
        }

        private static final class GbFactory implements Provider {
            private final ActivityComponentModule module;

            GbFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public CountDownController get() {
                // Stored as gbProvider and injected with injectCountDownControllerProvider.
                return Preconditions.checkNotNullFromComponent(module.countDownController());
            }
        }

        private static final class PbFactory implements Provider {
            private final ActivityComponentModule module;

            PbFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public OfflineMapWatcher get() {
                // Stored as ipProvider and injected with injectCurrentCityMapChangesProvider.
                return Preconditions.checkNotNullFromComponent(module.offlineMapWatcher());
            }
        }

        private static final class YaFactory implements Provider {
            private final ActivityComponentModule module;

            YaFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public LocationThemeController get() {
                // Stored as qbProvider and injected with injectThemeControllerProvider.
                return Preconditions.checkNotNullFromComponent(module.locationThemeController());
            }
        }

        private static final class QbFactory implements Provider {
            private final ActivityComponentModule module;

            QbFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public DriverRepository get() {
                // Stored as pbProvider and injected with injectMainScreenRouterProvider.
                return Preconditions.checkNotNullFromComponent(module.driverRepository());
            }
        }

        private static final class WaFactory implements Provider {
            private final ActivityComponentModule module;

            WaFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public CurrentNameHolder get() {
                return Preconditions.checkNotNullFromComponent(module.currentNameHolder());
            }
        }

        private static final class DbFactory implements Provider {
            private final ActivityComponentModule module;

            DbFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public DriveActionController get() {
                return Preconditions.checkNotNullFromComponent(module.driveActionController());
            }
        }

        private static final class CbFactory implements Provider {
            private final ActivityComponentModule module;

            CbFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public LiveDataHolder get() {
                // Stored as cbProvider and injected with injectCityControllerProvider.
                return Preconditions.checkNotNullFromComponent(module.liveDataHolder());
            }
        }

        private static final class JbFactory implements Provider {
            private final ActivityComponentModule module;

            JbFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public PushEvents get() {
                // Stored as cbSecondProvider and injected with injectAppEventProvider.
                return Preconditions.checkNotNullFromComponent(module.pushEvents());
            }
        }

        private static final class BFactory implements Provider {
            private final ActivityComponentModule module;

            BFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public AccountRepository get() {
                return Preconditions.checkNotNullFromComponent(module.accountRepository());
            }
        }

        private static final class WFactory implements Provider {
            private final ActivityComponentModule module;

            WFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public MapProvider get() {
                return Preconditions.checkNotNullFromComponent(module.mapProvider());
            }
        }

        private static final class N2Factory implements Provider {
            private final ActivityComponentModule module;

            N2Factory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public EventTracker get() {
                // Stored as bcProvider; the same accessor is also called directly for
                // injectAnalytics.
                return Preconditions.checkNotNullFromComponent(module.eventTracker());
            }
        }

        private static final class BcFactory implements Provider {
            private final ActivityComponentModule module;

            BcFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public InAppReviewLauncher get() {
                // Stored as n2Provider and injected with injectInAppReviewDelegate.
                return Preconditions.checkNotNullFromComponent(module.inAppReviewLauncher());
            }
        }

        private static final class L2Factory implements Provider {
            private final ActivityComponentModule module;

            L2Factory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public AppConfig get() {
                // Stored as haProvider and injected with injectConfigurationApkProvider.
                return Preconditions.checkNotNullFromComponent(module.appConfig());
            }
        }

        private static final class TaFactory implements Provider {
            private final ActivityComponentModule module;

            TaFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public VoiceManager get() {
                return Preconditions.checkNotNullFromComponent(module.voiceManager());
            }
        }

        private static final class SeFactory implements Provider {
            private final ActivityComponentModule module;

            SeFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public OrderApi get() {
                // Not injected directly; it is the first argument of
                // IntercityOrderInteractorProvider.create.
                return Preconditions.checkNotNullFromComponent(module.orderApi());
            }
        }

        private static final class SeSecondFactory implements Provider {
            private final ActivityComponentModule module;

            SeSecondFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public SharedIntercityApi get() {
                // Second argument of IntercityOrderInteractorProvider.create.
                return Preconditions.checkNotNullFromComponent(module.sharedIntercityApi());
            }
        }

        private static final class HaSecondFactory implements Provider {
            private final ActivityComponentModule module;

            HaSecondFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public OrderRepository get() {
                // Third argument of IntercityOrderInteractorProvider.create, stored as
                // haSecondProvider.
                return Preconditions.checkNotNullFromComponent(module.getOrderRepository());
            }
        }

        private static final class LaFactory implements Provider {
            private final ActivityComponentModule module;

            LaFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public DriverSessionManager get() {
                // Reaches the activity only through DriverProfileRepositoryProvider, which becomes
                // the fourth interactor argument.
                return Preconditions.checkNotNullFromComponent(module.driverSessionManager());
            }
        }

        private static final class TaSecondFactory implements Provider {
            private final ActivityComponentModule module;

            TaSecondFactory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public LegacyCoreContract get() {
                // Fifth interactor argument, stored as laCombined.
                return Preconditions.checkNotNullFromComponent(module.legacyCoreContract());
            }
        }

        private static final class F9Factory implements Provider {
            private final ActivityComponentModule module;

            F9Factory(ActivityComponentModule module) {
                this.module = module;
            }

            @Override
            public CacheStore get() {
                // Root of the view model chain: stored as jbFactory, it is the only factory that
                // initializeRest creates.
                return Preconditions.checkNotNullFromComponent(module.cacheStore());
            }
        }
    }
}

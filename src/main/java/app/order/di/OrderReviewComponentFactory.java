/*
 * Wires the order review screen's dependencies into an OrderReviewActivity. The builder takes one
 * OrderReviewDependencies, and the component wraps each needed accessor of it in a small nested
 * Provider. It chains the OrderReviewApi through ReviewRepositoryProvider,
 * SubmitReviewUseCaseProvider, OrderReviewViewModelFactory and
 * DelegatingOrderReviewViewModelFactory into a view-model factory provider. inject then hands the
 * providers, some direct instances and that view-model factory to the activity. The required order
 * is setDependencies, then build, then inject; the constructor runs initialize, so a built
 * component is always ready to inject.
 */
package app.order.di;

import android.app.Activity;

import com.quararo.order_review_impl.DelegatingOrderReviewViewModelFactory;
import com.quararo.order_review_impl.OrderReviewActivity;
import com.quararo.order_review_impl.OrderReviewActivityInjector;
import com.quararo.order_review_impl.OrderReviewViewModel;
import com.priravik.driver.ui.activities.InjectorsKt;

import account.AccountRepository;
import analytics.EventTracker;
import app.config.AppConfig;
import app.di.provider.OrderReviewTypesProvider;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.location.LocationAccess;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.orderreview.di.OrderReviewViewModelFactory;
import app.orderreview.di.ReviewFormatterFactory;
import app.orderreview.di.ReviewMapperFactory;
import app.lanlanor.PushEvents;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import countdown.CountDownController;
import inappreview.InAppReviewLauncher;
import order.review.OrderReviewApi;
import order.review.ReviewRepositoryProvider;
import order.review.SubmitReviewUseCaseProvider;
import voip.ActivityHelper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Abstract holder for the builder() entry point; the component implementation is a private nested
 * class with a private constructor, reachable only through build().
 */
public abstract class OrderReviewComponentFactory {

    /**
     * Each call returns an independent builder with no dependencies set yet.
     */
    public static OrderReviewComponentBuilder builder() {
        return new OrderReviewComponentBuilder();
    }

    /**
     * Collects the single required OrderReviewDependencies; its private constructor leaves
     * builder() as the way to obtain one.
     */
    public static final class OrderReviewComponentBuilder {
        /**
         * Stays null until setDependencies is called; build() checks it.
         */
        private OrderReviewDependencies dependencies;

        private OrderReviewComponentBuilder() {
        }

        /**
         * Stores the value returned from Preconditions.checkNotNull, not necessarily the argument itself.
         */
        public OrderReviewComponentBuilder setDependencies(OrderReviewDependencies orderReviewDependencies) {
            // A null argument throws NullPointerException here, at set time, instead of being
            // deferred to build().
            this.dependencies = (OrderReviewDependencies) Preconditions.checkNotNull(orderReviewDependencies);
            return this;
        }

        public OrderReviewComponent build() {
            // Throws IllegalStateException if setDependencies was never called; calling build()
            // twice gives two separate components over the same dependencies object.
            Preconditions.checkBuilderRequirement(this.dependencies, OrderReviewDependencies.class);
            return new OrderReviewComponentImpl(this.dependencies);
        }
    }

    /**
     * All provider fields are assigned once, in initialize during construction, and are not
     * reassigned afterwards.
     */
    private static final class OrderReviewComponentImpl implements OrderReviewComponent {
        private Provider ccEventsProvider;
        /**
         * Also read directly in injectMembers for the four values that are passed to the activity
         * as instances rather than providers.
         */
        private final OrderReviewDependencies component;
        private Provider settingsProvider;
        private OrderReviewViewModelFactory dispatcherFactory;
        private Provider mapProvider;
        private Provider locationProvider;
        private Provider paymentProvider;
        private Provider cardProvider;
        private Provider profileProvider;
        private Provider orderProvider;
        private Provider addressProvider;
        private Provider tariffProvider;
        private Provider balanceProvider;
        private Provider networkProvider;
        private Provider navigationProvider;
        private Provider dispatchProvider;
        private Provider resourceProvider;
        private Provider stateProvider;
        private Provider stateSource;
        private Provider stateStore;
        private Provider reviewProvider;
        private Provider clockProvider;
        private Provider chatProvider;
        private Provider routeProvider;

        private final OrderReviewComponentImpl selfRef = this;
        /**
         * End of the chain built in initialize; its get() must yield the
         * OrderReviewViewModel.OrderReviewViewModelFactory that injectMembers casts to.
         */
        private Provider viewModelProvider;

        private OrderReviewComponentImpl(OrderReviewDependencies orderReviewDependencies) {
            // Stored before initialize runs; initialize only uses its parameter, but injectMembers
            // later reads this field.
            this.component = orderReviewDependencies;
            initialize(orderReviewDependencies);
        }

        /**
         * The simple provider assignments can come in any order, but the last five form a chain.
         * stateSource reads stateProvider, stateStore reads stateSource, dispatcherFactory reads
         * routeProvider and stateStore, and viewModelProvider reads dispatcherFactory. Moving any
         * of these above the assignment it reads would pass a still-null field into its factory.
         */
        private void initialize(OrderReviewDependencies orderReviewDependencies) {
            this.ccEventsProvider = new CcEventsProvider(orderReviewDependencies);
            this.settingsProvider = new SettingsProvider(orderReviewDependencies);
            this.mapProvider = new MapProvider(orderReviewDependencies);
            this.locationProvider = new LocationProvider(orderReviewDependencies);
            this.paymentProvider = new PaymentProvider(orderReviewDependencies);
            this.cardProvider = new CardProvider(orderReviewDependencies);
            this.profileProvider = new ProfileProvider(orderReviewDependencies);
            this.orderProvider = new OrderProvider(orderReviewDependencies);
            this.addressProvider = new AddressProvider(orderReviewDependencies);
            this.tariffProvider = new TariffProvider(orderReviewDependencies);
            this.balanceProvider = new BalanceProvider(orderReviewDependencies);
            this.networkProvider = new NetworkProvider(orderReviewDependencies);
            this.navigationProvider = new NavigationProvider(orderReviewDependencies);
            this.dispatchProvider = new DispatchProvider(orderReviewDependencies);
            this.resourceProvider = new ResourceProvider(orderReviewDependencies);
            this.clockProvider = new ClockProvider(orderReviewDependencies);
            this.chatProvider = new ChatProvider(orderReviewDependencies);
            this.reviewProvider = new ReviewProvider(orderReviewDependencies);
            this.routeProvider = new RouteProvider(orderReviewDependencies);
            this.stateProvider = new StateProvider(orderReviewDependencies);
            // Needs stateProvider from the line above; the data path runs OrderReviewApi, then
            // stateSource, then stateStore.
            this.stateSource = ReviewRepositoryProvider.provide(stateProvider);
            this.stateStore = SubmitReviewUseCaseProvider.provide(
                    stateSource);
            // Combines the route types provider, a fresh mapper factory and formatter factory, and
            // the submit-review chain in stateStore; routeProvider and stateStore must both be
            // assigned already.
            this.dispatcherFactory = OrderReviewViewModelFactory.create(routeProvider, ReviewMapperFactory.create(), ReviewFormatterFactory.create(), stateStore);
            // Wraps dispatcherFactory so that viewModelProvider.get() yields the activity-facing
            // view-model factory type.
            this.viewModelProvider = DelegatingOrderReviewViewModelFactory.create(
                    dispatcherFactory);
        }

        /**
         * Sets every member on the activity and returns the same object. Most setters receive a
         * Provider, so the activity pulls those values later. locationAccess, activityHelper,
         * pushEvents and eventTracker are read from the dependencies now, and
         * viewModelProvider.get() is called here once per injection. A null or a failure in any of
         * those therefore surfaces during injection rather than on first use.
         */
        private OrderReviewActivity injectMembers(OrderReviewActivity orderReviewActivity) {
            // Setter names differ from the field names; what the activity receives is whatever the
            // field's get() returns, here DriverController from ccEventsProvider.
            InjectorsKt.injectApplicationHolderProvider(orderReviewActivity, ccEventsProvider);
            InjectorsKt.injectUserActivityProvider(orderReviewActivity, settingsProvider);
            InjectorsKt.injectMapSourceInteractorProvider(orderReviewActivity, mapProvider);
            InjectorsKt.injectCommandInvokerProvider(orderReviewActivity, locationProvider);
            InjectorsKt.injectCountDownControllerProvider(orderReviewActivity, paymentProvider);
            InjectorsKt.injectCurrentCityMapChangesProvider(orderReviewActivity, cardProvider);
            InjectorsKt.injectThemeControllerProvider(orderReviewActivity, profileProvider);
            InjectorsKt.injectMainScreenRouterProvider(orderReviewActivity, orderProvider);
            InjectorsKt.injectCurrentScreenRepositoryProvider(orderReviewActivity, addressProvider);
            InjectorsKt.injectDriveActionControllerProvider(orderReviewActivity, tariffProvider);
            InjectorsKt.injectCityControllerProvider(orderReviewActivity, balanceProvider);
            InjectorsKt.injectAppEventProvider(orderReviewActivity, networkProvider);
            InjectorsKt.injectMapFilesAnalyticsProvider(orderReviewActivity, navigationProvider);
            InjectorsKt.injectUserInfoAnalyticsProvider(orderReviewActivity, dispatchProvider);
            InjectorsKt.injectAnalyticsProvider(orderReviewActivity, resourceProvider);
            InjectorsKt.injectInAppReviewDelegate(orderReviewActivity, clockProvider);
            // Fetched once; checkNotNullFromComponent throws NullPointerException if
            // locationAccess() returns null, and the same check applies to the other three direct
            // values below.
            InjectorsKt.injectLocationAccess(orderReviewActivity,
                    (LocationAccess) Preconditions.checkNotNullFromComponent(this.component.locationAccess()));
            InjectorsKt.injectConfigurationApkProvider(orderReviewActivity, chatProvider);
            InjectorsKt.injectVoiceControllerProvider(orderReviewActivity, reviewProvider);
            InjectorsKt.injectVoipFeature(orderReviewActivity,
                    (ActivityHelper) Preconditions.checkNotNullFromComponent(this.component.activityHelper()));
            // The cast throws ClassCastException unless the DelegatingOrderReviewViewModelFactory
            // chain yields OrderReviewViewModel.OrderReviewViewModelFactory.
            OrderReviewActivityInjector.injectOrderCache(orderReviewActivity,
                    (OrderReviewViewModel.OrderReviewViewModelFactory) this.viewModelProvider.get());
            // pushEvents and, on the next call, eventTracker are also reachable through
            // networkProvider and resourceProvider; these two setters receive direct instances
            // instead.
            OrderReviewActivityInjector.injectOrderPresenter(orderReviewActivity,
                    (PushEvents) Preconditions.checkNotNullFromComponent(this.component.pushEvents()));
            OrderReviewActivityInjector.injectOrderRepository(orderReviewActivity,
                    (EventTracker) Preconditions.checkNotNullFromComponent(this.component.eventTracker()));
            return orderReviewActivity;
        }

        @Override
        public void inject(Activity activity) {
            // Throws ClassCastException for any Activity that is not an OrderReviewActivity, since
            // this component injects only that one type.
            injectOrderReviewActivity((OrderReviewActivity) activity);
        }

        /**
         * Typed entry point that skips the cast in inject(Activity) but has the same effect.
         */
        public void injectOrderReviewActivity(OrderReviewActivity orderReviewActivity) {
            injectMembers(orderReviewActivity);
        }

        /**
         * Like each nested provider below, it holds only the dependencies object and calls one
         * accessor per get(), throwing NullPointerException if that accessor returns null. This
         * one yields DriverRepository, passed to the activity as its main-screen router provider.
         */
        private static final class OrderProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            OrderProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public DriverRepository get() {
                return (DriverRepository) Preconditions.checkNotNullFromComponent(this.dependencies.driverRepository());
            }
        }

        /**
         * Yields CurrentNameHolder; passed to the activity as its current-screen repository
         * provider.
         */
        private static final class AddressProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            AddressProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public CurrentNameHolder get() {
                return (CurrentNameHolder) Preconditions.checkNotNullFromComponent(this.dependencies.currentNameHolder());
            }
        }

        /**
         * Yields VoiceManager; passed to the activity as its voice controller provider.
         */
        private static final class ReviewProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            ReviewProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public VoiceManager get() {
                return (VoiceManager) Preconditions.checkNotNullFromComponent(this.dependencies.voiceManager());
            }
        }

        /**
         * Yields SessionTimer; passed to the activity as its user activity provider.
         */
        private static final class SettingsProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            SettingsProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public SessionTimer get() {
                return (SessionTimer) Preconditions.checkNotNullFromComponent(this.dependencies.sessionTimer());
            }
        }

        /**
         * Yields the OrderReviewApi from getOrderReviewApi. Its output is the input of stateSource.
         */
        private static final class StateProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            StateProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public OrderReviewApi get() {
                // Reaches getOrderReviewApi(), which is declared on OrderReviewDependencies itself
                // rather than inherited from AppComponent.
                return (OrderReviewApi) Preconditions.checkNotNullFromComponent(this.dependencies.getOrderReviewApi());
            }
        }

        /**
         * Yields DriveActionController; passed to the activity as its drive action controller
         * provider.
         */
        private static final class TariffProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            TariffProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public DriveActionController get() {
                return (DriveActionController) Preconditions.checkNotNullFromComponent(this.dependencies.driveActionController());
            }
        }

        /**
         * Yields LiveDataHolder; passed to the activity as its city controller provider.
         */
        private static final class BalanceProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            BalanceProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public LiveDataHolder get() {
                return (LiveDataHolder) Preconditions.checkNotNullFromComponent(this.dependencies.liveDataHolder());
            }
        }

        /**
         * Yields CommandScheduler; passed to the activity as its command invoker provider.
         */
        private static final class LocationProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            LocationProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public CommandScheduler get() {
                return (CommandScheduler) Preconditions.checkNotNullFromComponent(this.dependencies.commandScheduler());
            }
        }

        /**
         * Yields OfflineMapSourceInteractor; passed to the activity as its map source interactor
         * provider.
         */
        private static final class MapProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            MapProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public OfflineMapSourceInteractor get() {
                return (OfflineMapSourceInteractor) Preconditions.checkNotNullFromComponent(this.dependencies.offlineMapSourceInteractor());
            }
        }

        /**
         * Yields OrderReviewTypesProvider from getRouteProvider(); it is never injected directly
         * and only feeds dispatcherFactory in initialize.
         */
        private static final class RouteProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            RouteProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public OrderReviewTypesProvider get() {
                return (OrderReviewTypesProvider) Preconditions.checkNotNullFromComponent(this.dependencies.getRouteProvider());
            }
        }

        /**
         * Yields LocationThemeController; passed to the activity as its theme controller provider.
         */
        private static final class ProfileProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            ProfileProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public LocationThemeController get() {
                return (LocationThemeController) Preconditions.checkNotNullFromComponent(this.dependencies.locationThemeController());
            }
        }

        /**
         * Yields EventTracker; passed to the activity as its analytics provider, alongside the
         * direct EventTracker instance given to injectOrderRepository.
         */
        private static final class ResourceProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            ResourceProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public EventTracker get() {
                return (EventTracker) Preconditions.checkNotNullFromComponent(this.dependencies.eventTracker());
            }
        }

        /**
         * Yields DriverController; passed to the activity as its application holder provider.
         */
        private static final class CcEventsProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            CcEventsProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public DriverController get() {
                return (DriverController) Preconditions.checkNotNullFromComponent(this.dependencies.driverController());
            }
        }

        /**
         * Yields InAppReviewLauncher; passed to the activity as its in-app review delegate.
         */
        private static final class ClockProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            ClockProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public InAppReviewLauncher get() {
                return (InAppReviewLauncher) Preconditions.checkNotNullFromComponent(this.dependencies.inAppReviewLauncher());
            }
        }

        /**
         * Yields the user-info analytics (a MapProvider). Each get() asks the dependencies again.
         */
        private static final class DispatchProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            DispatchProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            /**
             * Passed to the activity as its user-info analytics provider.
             */
            @Override
            public analytics.MapProvider get() {
                return (analytics.MapProvider) Preconditions.checkNotNullFromComponent(this.dependencies.getUserInfoAnalytics());
            }
        }

        /**
         * Yields AppConfig; passed to the activity as its configuration APK provider.
         */
        private static final class ChatProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            ChatProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public AppConfig get() {
                return (AppConfig) Preconditions.checkNotNullFromComponent(this.dependencies.appConfig());
            }
        }

        /**
         * Yields PushEvents; passed to the activity as its app event provider, alongside the
         * direct PushEvents instance given to injectOrderPresenter.
         */
        private static final class NetworkProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            NetworkProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public PushEvents get() {
                return (PushEvents) Preconditions.checkNotNullFromComponent(this.dependencies.pushEvents());
            }
        }

        /**
         * Yields AccountRepository; passed to the activity as its map files analytics provider.
         */
        private static final class NavigationProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            NavigationProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public AccountRepository get() {
                return (AccountRepository) Preconditions.checkNotNullFromComponent(this.dependencies.accountRepository());
            }
        }

        /**
         * Yields OfflineMapWatcher; passed to the activity as its current-city map changes
         * provider.
         */
        private static final class CardProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            CardProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public OfflineMapWatcher get() {
                return (OfflineMapWatcher) Preconditions.checkNotNullFromComponent(this.dependencies.offlineMapWatcher());
            }
        }

        /**
         * Yields CountDownController; passed to the activity as its countdown controller provider.
         */
        private static final class PaymentProvider implements Provider {
            private final OrderReviewDependencies dependencies;

            PaymentProvider(OrderReviewDependencies orderReviewDependencies) {
                this.dependencies = orderReviewDependencies;
            }

            @Override
            public CountDownController get() {
                return (CountDownController) Preconditions.checkNotNullFromComponent(this.dependencies.countDownController());
            }
        }
    }
}

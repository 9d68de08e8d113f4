/*
 * Builds a menu-screen injector from an AppComponent and uses it to fill a MenuActivity with its
 * dependencies. Builder receives the AppComponent, and build() checks that it was set before
 * creating MenuComponentImpl. That constructor wraps each needed AppComponent getter in a small
 * Provider object. inject() casts the activity and passes each provider to static InjectorsKt and
 * MenuActivityInjector setters; for a few dependencies it passes a value fetched right away
 * instead. The AppComponent is the only shared state: providers keep a reference to it and call
 * its getter on every get(), and Preconditions.checkNotNullFromComponent rejects null results.
 */
package app.di.menu;

import android.app.Activity;

import account.AccountRepository;
import app.order.actions.DriveActionController;
import analytics.EventTracker;
import app.state2.OfflineMapWatcher;
import com.quararo.menu.MenuActivity;
import com.quararo.menu.MenuActivityInjector;
import com.priravik.driver.ui.activities.InjectorsKt;
import app.scheduler.CommandScheduler;
import app.config.AppConfig;
import core.AppComponent;
import countdown.CountDownController;
import app.driver2.DriverController;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.main.DriverRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.analytics3.CalsavoUpgradeAnalytics;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.lanlanor.PushEvents;
import inappreview.InAppReviewLauncher;
import app.location.theme.LocationThemeController;
import app.state2.LiveDataHolder;
import app.driver.location.VoiceManager;

/**
 * Being abstract, the class cannot itself be instantiated; builder() is its entry point.
 */
public abstract class DaggerMenuComponent {
    /**
     * Each call returns a fresh Builder, so separate builders never share a stored component.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;

        /**
         * Private so that builders come only from DaggerMenuComponent.builder().
         */
        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // The component goes through Preconditions.checkNotNull before it is stored. Calling this again replaces
            // the stored component.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The stored component is still null if appComponent() was never called. It is handed to
         * Preconditions.checkBuilderRequirement with AppComponent.class before the implementation is built.
         */
        public MenuComponentBuilder build() {
            // Throws IllegalStateException naming AppComponent when appComponent() was skipped, so
            // a half-configured implementation is never created.
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            // The builder keeps its reference after build(), so calling build() twice yields two
            // independent implementations over the same AppComponent.
            return new MenuComponentImpl(this.appComponent);
        }
    }

    /**
     * Callers see only MenuComponentBuilder. Field names do not match the types they hold; for
     * example, profileProvider holds OfflineMapSourceInteractor. injectMenuActivity pairs them by type,
     * so go by the generic type, not the name.
     */
    private static final class MenuComponentImpl implements MenuComponentBuilder {
        private Provider<DriverController> driverProvider;
        private Provider<OfflineMapSourceInteractor> profileProvider;
        private Provider<AppConfig> authProvider;
        private Provider<LiveDataHolder> orderProvider;
        private Provider<OfflineMapWatcher> notificationProvider;
        private Provider<DriveActionController> tariffProvider;
        private Provider<VoiceManager> chatProvider;
        private Provider<AccountRepository> dispatchProvider;
        private Provider<DriverRepository> routeProvider;
        private Provider<PushEvents> clientProvider;
        private Provider<EventTracker> sessionProvider;
        private Provider<InAppReviewLauncher> reportProvider;
        private Provider<analytics.MapProvider> paymentProvider;
        private Provider<CommandScheduler> walletProvider;
        private Provider<LocationThemeController> localeProvider;
        private Provider<CountDownController> settingsProvider;
        /**
         * The single source that every provider and every direct lookup reads from; it is set once
         * in the constructor and never replaced.
         */
        private final AppComponent appComponent;
        private final MenuComponentImpl self = this;
        private Provider<CurrentNameHolder> mapProvider;
        private Provider<SessionTimer> ratingProvider;

        private MenuComponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
            // All providers are created here, once per component, so later injections reuse the
            // same provider objects.
            initialize(appComponent);
        }

        /**
         * The creation order here does not matter. Each provider only stores the component and
         * does no lookup until get() is called, so no provider depends on another.
         */
        private void initialize(AppComponent appComponent) {
            this.driverProvider = new DriverProvider(appComponent);
            this.ratingProvider = new RatingProvider(appComponent);
            this.profileProvider = new ProfileProvider(appComponent);
            this.walletProvider = new WalletProvider(appComponent);
            this.settingsProvider = new SettingsProvider(appComponent);
            this.notificationProvider = new NotificationProvider(appComponent);
            this.localeProvider = new LocaleProvider(appComponent);
            this.routeProvider = new RouteProvider(appComponent);
            this.mapProvider = new MapProvider(appComponent);
            this.tariffProvider = new TariffProvider(appComponent);
            this.orderProvider = new OrderProvider(appComponent);
            this.clientProvider = new ClientProvider(appComponent);
            this.dispatchProvider = new DispatchProvider(appComponent);
            this.paymentProvider = new PaymentProvider(appComponent);
            this.sessionProvider = new SessionProvider(appComponent);
            this.reportProvider = new ReportProvider(appComponent);
            this.authProvider = new AuthProvider(appComponent);
            this.chatProvider = new ChatProvider(appComponent);
        }

        /**
         * Each InjectorsKt setter is paired with the field whose generic type fits the activity's
         * slot; for example, the map-source slot takes profileProvider. Passing providers rather
         * than values delays each lookup until the activity calls get().
         */
        private MenuActivity injectMenuActivity(MenuActivity instance) {
            InjectorsKt.injectApplicationHolderProvider(instance, this.driverProvider);
            InjectorsKt.injectUserActivityProvider(instance, this.ratingProvider);
            InjectorsKt.injectMapSourceInteractorProvider(instance, this.profileProvider);
            InjectorsKt.injectCommandInvokerProvider(instance, this.walletProvider);
            InjectorsKt.injectCountDownControllerProvider(instance, this.settingsProvider);
            InjectorsKt.injectCurrentCityMapChangesProvider(instance, this.notificationProvider);
            InjectorsKt.injectThemeControllerProvider(instance, this.localeProvider);
            InjectorsKt.injectMainScreenRouterProvider(instance, this.routeProvider);
            InjectorsKt.injectCurrentScreenRepositoryProvider(instance, this.mapProvider);
            InjectorsKt.injectDriveActionControllerProvider(instance, this.tariffProvider);
            InjectorsKt.injectCityControllerProvider(instance, this.orderProvider);
            InjectorsKt.injectAppEventProvider(instance, this.clientProvider);
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, this.dispatchProvider);
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, this.paymentProvider);
            InjectorsKt.injectAnalyticsProvider(instance, this.sessionProvider);
            InjectorsKt.injectInAppReviewDelegate(instance, this.reportProvider);
            // Location access here, and the VoIP feature below, are fetched once and injected as
            // values. A null from the component throws NullPointerException during injection
            // rather than later.
            InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(this.appComponent.getLocationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, this.authProvider);
            InjectorsKt.injectVoiceControllerProvider(instance, this.chatProvider);
            InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(this.appComponent.getVoipFeature()));
            // The presenter slot gets a new object on every injection, so two injected activities
            // never share it.
            MenuActivityInjector.injectMenuPresenter(instance, createPresenterFactory());
            return instance;
        }

        /**
         * Builds the presenter dependency from the event tracker taken straight from the component
         * rather than through sessionProvider, although both end up calling getEventTracker().
         */
        private CalsavoUpgradeAnalytics createPresenterFactory() {
            return new CalsavoUpgradeAnalytics(Preconditions.checkNotNullFromComponent(this.appComponent.getEventTracker()));
        }

        /**
         * The cast throws ClassCastException for any Activity that is not a MenuActivity, so only
         * menu activities may be passed here.
         */
        @Override
        public void inject(Activity activity) {
            injectMenu((MenuActivity) activity);
        }

        /**
         * Typed entry point that skips the cast; the instance returned by injectMenuActivity is
         * discarded.
         */
        public void injectMenu(MenuActivity instance) {
            injectMenuActivity(instance);
        }

        /**
         * Every provider class below has the same shape. It stores the component and forwards
         * get() to the matching getter through Preconditions.checkNotNullFromComponent. Nothing is cached, so each get() repeats the
         * lookup.
         */
        private static final class DriverProvider implements Provider<DriverController> {
            private final AppComponent appComponent;

            DriverProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DriverController get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getDriverController());
            }
        }

        /**
         * This class supplies SessionTimer, whatever its name suggests.
         */
        private static final class RatingProvider implements Provider<SessionTimer> {
            private final AppComponent appComponent;

            RatingProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SessionTimer get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getSessionTimer());
            }
        }

        /**
         * Supplies OfflineMapSourceInteractor, which the activity receives through its
         * map-source-interactor setter.
         */
        private static final class ProfileProvider implements Provider<OfflineMapSourceInteractor> {
            private final AppComponent appComponent;

            ProfileProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OfflineMapSourceInteractor get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getOfflineMapSourceInteractor());
            }
        }

        /**
         * Supplies the component's command invoker, typed as CommandScheduler, for the
         * command-invoker slot.
         */
        private static final class WalletProvider implements Provider<CommandScheduler> {
            private final AppComponent appComponent;

            WalletProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CommandScheduler get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getCommandInvoker());
            }
        }

        /**
         * Supplies CountDownController for the countdown-controller slot.
         */
        private static final class SettingsProvider implements Provider<CountDownController> {
            private final AppComponent appComponent;

            SettingsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CountDownController get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getCountDownController());
            }
        }

        /**
         * Supplies OfflineMapWatcher, which the activity takes as its current-city-map-changes
         * provider.
         */
        private static final class NotificationProvider implements Provider<OfflineMapWatcher> {
            private final AppComponent appComponent;

            NotificationProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OfflineMapWatcher get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getOfflineMapWatcher());
            }
        }

        /**
         * Supplies LocationThemeController for the theme-controller slot.
         */
        private static final class LocaleProvider implements Provider<LocationThemeController> {
            private final AppComponent appComponent;

            LocaleProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public LocationThemeController get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getLocationThemeController());
            }
        }

        /**
         * Supplies DriverRepository, which is injected as the main-screen router provider.
         */
        private static final class RouteProvider implements Provider<DriverRepository> {
            private final AppComponent appComponent;

            RouteProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DriverRepository get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getDriverRepository());
            }
        }

        /**
         * This nested class supplies CurrentNameHolder from getCurrentScreenRepository(). Its
         * simple name matches analytics.MapProvider, which is why that type is written with its
         * package elsewhere in this class.
         */
        private static final class MapProvider implements Provider<CurrentNameHolder> {
            private final AppComponent appComponent;

            MapProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CurrentNameHolder get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getCurrentScreenRepository());
            }
        }

        /**
         * Supplies DriveActionController for the drive-action slot.
         */
        private static final class TariffProvider implements Provider<DriveActionController> {
            private final AppComponent appComponent;

            TariffProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DriveActionController get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getDriveActionController());
            }
        }

        /**
         * Supplies LiveDataHolder from getCityController(); the activity uses it as its
         * city-controller provider.
         */
        private static final class OrderProvider implements Provider<LiveDataHolder> {
            private final AppComponent appComponent;

            OrderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public LiveDataHolder get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getCityController());
            }
        }

        /**
         * Supplies PushEvents, which is injected as the app-event provider.
         */
        private static final class ClientProvider implements Provider<PushEvents> {
            private final AppComponent appComponent;

            ClientProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PushEvents get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getPushEvents());
            }
        }

        /**
         * Supplies AccountRepository from getMapFilesAnalytics(), which is injected as the
         * map-files analytics provider.
         */
        private static final class DispatchProvider implements Provider<AccountRepository> {
            private final AppComponent appComponent;

            DispatchProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AccountRepository get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getMapFilesAnalytics());
            }
        }

        /**
         * Supplies analytics.MapProvider from getUserInfoAnalytics(). The package-qualified type
         * keeps it apart from the nested MapProvider class.
         */
        private static final class PaymentProvider implements Provider<analytics.MapProvider> {
            private final AppComponent appComponent;

            PaymentProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public analytics.MapProvider get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getUserInfoAnalytics());
            }
        }

        /**
         * Supplies EventTracker; createPresenterFactory reads the same getter directly.
         */
        private static final class SessionProvider implements Provider<EventTracker> {
            private final AppComponent appComponent;

            SessionProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getEventTracker());
            }
        }

        /**
         * Supplies InAppReviewLauncher to the in-app-review delegate slot.
         */
        private static final class ReportProvider implements Provider<InAppReviewLauncher> {
            private final AppComponent appComponent;

            ReportProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public InAppReviewLauncher get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getInAppReviewLauncher());
            }
        }

        /**
         * Supplies AppConfig from getApkConfiguration() for the configuration-APK slot.
         */
        private static final class AuthProvider implements Provider<AppConfig> {
            private final AppComponent appComponent;

            AuthProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AppConfig get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getApkConfiguration());
            }
        }

        /**
         * Supplies VoiceManager from getVoiceController() for the voice-controller slot.
         */
        private static final class ChatProvider implements Provider<VoiceManager> {
            private final AppComponent appComponent;

            ChatProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public VoiceManager get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getVoiceController());
            }
        }
    }
}

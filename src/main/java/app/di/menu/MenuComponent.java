/*
 * Wires a MenuFragment's dependencies from a parent AppComponentContract, using Dagger's runtime
 * helpers. A caller gets a Builder, gives it the parent through setDependencies and calls build,
 * which creates MenuComponentImpl. Its constructor runs three initialize methods in a fixed order.
 * They turn parent getters into Provider wrappers and combine them into factories for the menu
 * presenter and for the toolbar, notification icon, auto-assign icon and auto-assign timer view
 * models. inject then casts the fragment and pushes those providers, plus a few objects built or
 * fetched on the spot, into it through MenuFragmentInjector. Apart from the DoubleCheck.lazy
 * around the web view launcher, nothing here keeps an instance: each wrapper's get asks the parent
 * again.
 */
package app.di.menu;

import android.content.Context;

import androidx.fragment.app.Fragment;

import air.DriverStateUseCase;
import air.DriverStatusRepository;
import air.FilterRepository;
import air.OrderInfoStore;
import analytics.AnalyticsStore;
import analytics.EventTracker;
import api.remote.CommissionApi;
import app.analytics3.MenuActionHandler;
import app.analytics3.MenuAnalytics;
import app.analytics3.MenuAnalyticsProvider;
import app.auth.session.GetSession;
import app.autoassign.AutoAssignSettingsFactory;
import autoassign.AutoAssignFiltersFeature;
import app.cache2.CacheStore;
import app.currency.ConfigProviderFactory;
import app.currency.SourceProviderFactory;
import app.organization.DisplayFlagFetcherFactory;
import app.organization.MemoryDisplayFlagCacheFactory;
import app.push.MenuBannerInjector;
import app.orders.events.ExitTrackerProvider;
import app.support.FeedbackFeature;
import gasstations.GasStationsFeature;
import coil.ImageLoader;
import app.sharedintercity.SharedIntercityFeature;
import calsavo.CalsavoFeature;
import app.location.theme.LocationThemeController;
import app.driver2.SessionController;
import app.main.HideOrderListFlag;
import app.store.ItemStore;
import app.organization.OrganizationPreferences;
import sound.PreferencesFeature;
import app.profile.ProfileFeature;
import app.lanlanor.PushEvents;
import app.providers.settings.ThemeRepository;
import app.replenish.ReplenishFeature;
import app.injection3.OrganizationListFeature;
import app.settings4.LocalFlowProvider;
import app.talmedor.TalmeDorFeature;
import app.social_pages.SocialPagesFeature;
import app.storage.PreferencesManager;
import app.support.SupportFeature;
import app.system_notifications.SystemNotificationsFeature;
import app.flags.OrderViewModelProvider;
import app.timer2.AutoAssignTimerRepository;
import app.timer2.DismissibleTimerState;
import app.timer2.TimerModeHolder;
import app.toolbar.AutoAssignViewModelFactory;
import app.toolbar.NotificationIconViewModelProvider;
import app.toolbar.OrganizationLabelFlowProvider;
import app.toolbar.OrganizationLabelFlow;
import drivertransfer.MoneyTransferToDriverFeature;
import com.quararo.menu.MenuFragment;
import com.quararo.menu.MenuFragmentInjector;
import com.quararo.menu.MenuPresenterFactory;
import com.quararo.menu.MenuPresenterProvider;
import com.quararo.menu.MenuViewModel;
import com.quararo.web.WebViewLauncher;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import menu.MenuRepositoryProvider;

/**
 * Holds only the static builder entry point; the working component is the nested
 * MenuComponentImpl, reached through the MenuComponentContract that build returns.
 */
public abstract class MenuComponent {
   /**
    * Each call returns a fresh Builder with no parent set, so setDependencies must be called on it
    * before build.
    */
   public static Builder builder() {
      return new Builder();
   }

   /**
    * Collects the single required input, the parent component. The builder keeps its last
    * setDependencies value, so calling build twice on one builder yields two independent
    * components over the same parent.
    */
   public static final class Builder {
      private AppComponentContract dependencies;

      /**
       * Private, so builder() is the only way to obtain an instance.
       */
      private Builder() {
      }

      /**
       * Fails with IllegalStateException from checkBuilderRequirement if setDependencies was never
       * called. Otherwise each call constructs a new MenuComponentImpl, which does all provider
       * wiring eagerly in its constructor.
       */
      public MenuComponentContract build() {
         Preconditions.checkBuilderRequirement(this.dependencies, AppComponentContract.class);
         return new MenuComponentImpl(this.dependencies);
      }

      /**
       * Rejects null at once with NullPointerException from checkNotNull, so the check in build
       * only catches a skipped call. Returns this for chaining, e.g.
       * MenuComponent.builder().setDependencies(parent).build().
       */
      public Builder setDependencies(AppComponentContract appComponentContract) {
         this.dependencies = (AppComponentContract)Preconditions.checkNotNull(appComponentContract);
         return this;
      }
   }

   /**
    * Fields are filled by the constructor and not reassigned afterwards. Fields typed as raw
    * Provider hold results of factory create methods whose element type is not spelled out here,
    * which is why injectMenu casts viewModelFactoryProvider.get().
    */
   private static final class MenuComponentImpl implements MenuComponentContract {
      /**
       * Built from eventTrackerProvider by ExitTrackerProvider.create and handed to the fragment
       * as a provider, not as an instance.
       */
      private Provider appExitDialogAnalyticsProvider;
      private Provider<SessionController> logoutHolderProvider;
      private Provider<ProfileFeature> profileFeatureProvider;
      private Provider<WebViewLauncher> webViewLauncherProvider;
      private Provider<SharedIntercityFeature> sharedIntercityFeatureProvider;
      private Provider<OrganizationListFeature> servicesFeatureProvider;
      private Provider<ReplenishFeature> replenishFeatureProvider;
      private Provider<MoneyTransferToDriverFeature> moneyTransferFeatureProvider;
      private Provider<TalmeDorFeature> talmeDorFeatureProvider;
      private Provider<GasStationsFeature> gasStationsFeatureProvider;
      private Provider<CalsavoFeature> calsavoFeatureProvider;
      private Provider<SupportFeature> supportFeatureProvider;
      private Provider<FeedbackFeature> feedbackFeatureProvider;
      private Provider<SystemNotificationsFeature> systemNotificationsFeatureProvider;
      private Provider<PreferencesFeature> preferencesFeatureProvider;
      private Provider<com.quararo.menu.MenuActionHandler> menuFeatureProvider;
      private Provider<AutoAssignFiltersFeature> autoAssignFiltersFeatureProvider;
      private Provider<OrderInfoStore> orderInfoStoreProvider;
      private Provider<OrganizationPreferences> organizationPreferencesProvider;
      private Provider<LocationThemeController> locationThemeControllerProvider;
      private Provider<HideOrderListFlag> hideOrderListFlagSourceProvider;
      /**
       * Uses the same parent getter, getOrganizationPreferences, as
       * organizationPreferencesProvider but through a separate wrapper; this one feeds
       * DisplayFlagFetcherFactory.
       */
      private Provider<OrganizationPreferences> displayFlagRepositoryProvider;
      private Provider<CacheStore> cacheStoreProvider;
      private Provider memoryDisplayFlagCacheProvider;
      private Provider displayFlagFetcherProvider;
      private Provider sourceProvider;
      private Provider configProvider;
      private Provider<OrganizationLabelFlow> organizationLabelFlowProvider;
      private Provider<Context> contextProvider;
      private Provider tabToolbarViewModelProvider;
      /**
       * Yields the parent's MenuBannerInjector and feeds the menu presenter factory.
       */
      private Provider<MenuBannerInjector> driverPayVisibilityFlagManagerProvider;
      private Provider<SocialPagesFeature> socialPagesFeatureProvider;
      private Provider<CommissionApi> commissionApiProvider;
      private Provider menuRepositoryProvider;
      private Provider<PushEvents> pushEventsProvider;
      private Provider<EventTracker> eventTrackerProvider;
      private Provider menuAnalyticsProvider;
      private Provider<ImageLoader> imageLoaderProvider;
      private Provider<GetSession> getSessionProvider;
      /**
       * Kept as a field and also wrapped by viewModelFactoryProvider, which is what the fragment
       * actually receives.
       */
      private MenuPresenterFactory menuPresenterFactory;
      private Provider viewModelFactoryProvider;
      /**
       * Yields the parent's ItemStore; it is the only input of remoteDataSourceProvider.
       */
      private Provider<ItemStore> driverApiServiceProvider;
      /**
       * One LocalFlowProvider object shared by the notification icon and auto-assign timer view
       * model factories, and aliased by localFlowProvider.
       */
      private Provider remoteDataSourceProvider;
      private Provider notificationIconViewModelProvider;
      private Provider<DriverStatusRepository> driverStatusRepositoryProvider;
      private Provider<DriverStateUseCase> driverStateUseCaseProvider;
      private Provider<FilterRepository> filterRepositoryProvider;
      private Provider<PreferencesManager> preferencesManagerProvider;
      private Provider localFlowProvider;
      private Provider autoIconViewModelProvider;
      private Provider<AutoAssignTimerRepository> autoAssignTimerRepositoryProvider;
      private Provider<TimerModeHolder> timerModeHolderProvider;
      private Provider<DismissibleTimerState> dismissibleTimerStateProvider;
      private Provider autoAssignTimerViewModelProvider;
      private final MenuComponentImpl self = this;
      /**
       * The parent given to setDependencies. Every nested wrapper keeps its own reference to this
       * same object and reads from it on each get; injectMenu and the create helpers read from it
       * directly.
       */
      private final AppComponentContract component;

      /**
       * The order matters because initializeThird reads fields set by both earlier methods. It
       * uses sourceProvider and displayFlagFetcherProvider from initializeSecond, and
       * driverStatusRepositoryProvider, eventTrackerProvider and pushEventsProvider from
       * initializeFirst. A field read before assignment would reach a factory as null.
       * initializeSecond reads nothing from initializeFirst.
       */
      private MenuComponentImpl(AppComponentContract component) {
         this.component = component;
         this.initializeFirst(component);
         this.initializeSecond(component);
         this.initializeThird(component);
      }

      /**
       * Builds the parent wrappers and the factories for the presenter and for the icon and timer
       * view models. Several lines assign a field inside an argument list. Java evaluates
       * arguments left to right before the call, so commissionApiProvider, for example, is set
       * before MenuRepositoryProvider.create receives it.
       */
      private void initializeFirst(AppComponentContract component) {
         this.contextProvider = new ContextProvider(component);
         this.driverPayVisibilityFlagManagerProvider = new LifecycleProvider(component);
         // CommissionApi wrapper into the menu repository factory, which then becomes the third
         // argument of MenuPresenterFactory.create below.
         this.menuRepositoryProvider = MenuRepositoryProvider.create(this.commissionApiProvider = new RequestProvider(component));
         this.pushEventsProvider = new HttpClientProvider(component);
         // eventTrackerProvider is set here and reused later by the auto-assign icon, timer, exit
         // dialog and tab toolbar factories.
         this.menuAnalyticsProvider = MenuAnalyticsProvider.create(this.eventTrackerProvider = new AppStateProvider(component));
         this.imageLoaderProvider = new CredentialsProvider(component);
         this.getSessionProvider = new AuthProvider(component);
         // The presenter factory receives context, banner injector, menu repository, push events,
         // menu analytics, image loader and session providers, in that order.
         // createFactoryProvider wraps it, and injectMenu calls get on the wrapper once per
         // injection.
         this.viewModelFactoryProvider = MenuPresenterProvider.createFactoryProvider(this.menuPresenterFactory = MenuPresenterFactory.create(this.contextProvider, this.driverPayVisibilityFlagManagerProvider, this.menuRepositoryProvider, this.pushEventsProvider, this.menuAnalyticsProvider, this.imageLoaderProvider, this.getSessionProvider));
         // Chain of ItemStore wrapper, then LocalFlowProvider, then the notification icon view
         // model provider. The middle link is kept in remoteDataSourceProvider so the timer view
         // model reuses the same object.
         this.notificationIconViewModelProvider = NotificationIconViewModelProvider.create(this.remoteDataSourceProvider = LocalFlowProvider.create(this.driverApiServiceProvider = new ServiceProvider(component)));
         this.driverStatusRepositoryProvider = new DriverStatusRepositoryProvider(component);
         this.driverStateUseCaseProvider = new DriverStateUseCaseProvider(component);
         this.filterRepositoryProvider = new FilterRepositoryProvider(component);
         // preferencesManagerProvider is the tab toolbar's; localFlowProvider is the notification
         // icon's LocalFlowSource.
         this.preferencesManagerProvider = new PreferencesManagerProvider(component);
         // An alias, not a new provider: both fields now hold the object built on the
         // LocalFlowProvider line above.
         this.localFlowProvider = this.remoteDataSourceProvider;
         // Inputs are push events, event tracker, filter repository, driver state use case, driver
         // status repository and the hide-order-list flag. The last is created and stored inline,
         // so it is assigned before the factory runs.
         this.autoIconViewModelProvider = AutoAssignViewModelFactory.create(this.pushEventsProvider, this.eventTrackerProvider, this.filterRepositoryProvider, this.driverStateUseCaseProvider, this.driverStatusRepositoryProvider, this.hideOrderListFlagSourceProvider = new HideOrderListFlagSourceProvider(component));
         this.autoAssignTimerRepositoryProvider = new AutoAssignTimerRepositoryProvider(component);
         this.timerModeHolderProvider = new TimerModeHolderProvider(component);
         this.dismissibleTimerStateProvider = new DismissibleTimerStateProvider(component);
         // Takes seven providers: the three timer providers just above, plus
         // remoteDataSourceProvider, pushEventsProvider, filterRepositoryProvider and
         // eventTrackerProvider from earlier in this method.
         this.autoAssignTimerViewModelProvider = AutoAssignSettingsFactory.create(this.timerModeHolderProvider, this.autoAssignTimerRepositoryProvider, this.remoteDataSourceProvider, this.dismissibleTimerStateProvider, this.pushEventsProvider, this.filterRepositoryProvider, this.eventTrackerProvider);
         // Comes after eventTrackerProvider is set, since it is its only input; the fragment
         // receives this provider itself.
         this.appExitDialogAnalyticsProvider = ExitTrackerProvider.create(this.eventTrackerProvider);
      }

      /**
       * First creates plain parent wrappers that injectMenu hands straight to the fragment, then
       * builds the display flag chain. The CacheStore wrapper feeds both the memory cache factory
       * and the source factory, and the fetcher combines the repository wrapper with the memory
       * cache.
       */
      private void initializeSecond(AppComponentContract component) {
         this.logoutHolderProvider = new LogoutHolderProvider(component);
         this.profileFeatureProvider = new ProfileFeatureProvider(component);
         this.webViewLauncherProvider = new WebViewLauncherProvider(component);
         this.sharedIntercityFeatureProvider = new CacheProvider(component);
         this.servicesFeatureProvider = new ServicesFeatureProvider(component);
         this.replenishFeatureProvider = new ReplenishFeatureProvider(component);
         this.moneyTransferFeatureProvider = new TransferProvider(component);
         this.talmeDorFeatureProvider = new PrefsProvider(component);
         this.gasStationsFeatureProvider = new CollectorProvider(component);
         this.calsavoFeatureProvider = new LogProvider(component);
         this.supportFeatureProvider = new ThemeProvider(component);
         this.feedbackFeatureProvider = new DbProvider(component);
         this.systemNotificationsFeatureProvider = new ResourcesProvider(component);
         this.preferencesFeatureProvider = new DialogProvider(component);
         this.menuFeatureProvider = new MenuFeatureProvider(component);
         this.autoAssignFiltersFeatureProvider = new AutoAssignFiltersFeatureProvider(component);
         this.orderInfoStoreProvider = new OrderInfoStoreProvider(component);
         this.organizationPreferencesProvider = new OrganizationPreferencesProvider(component);
         this.locationThemeControllerProvider = new LocationThemeControllerProvider(component);
         this.displayFlagRepositoryProvider = new DisplayFlagRepositoryProvider(component);
         // cacheStoreProvider is assigned inline here and read again two lines below by
         // SourceProviderFactory, so this line must stay ahead of that one.
         this.memoryDisplayFlagCacheProvider = MemoryDisplayFlagCacheFactory.create(this.cacheStoreProvider = new CacheStoreProvider(component));
         // Depends on both fields assigned on the two lines above.
         this.displayFlagFetcherProvider = DisplayFlagFetcherFactory.create(this.displayFlagRepositoryProvider, this.memoryDisplayFlagCacheProvider);
         this.sourceProvider = SourceProviderFactory.create(this.cacheStoreProvider);
      }

      /**
       * Finishes the toolbar chain. It makes the config provider from sourceProvider, then the
       * organization label flow from the display flag fetcher, driver status and config, then the
       * tab toolbar view model provider, and last the social pages wrapper.
       */
      private void initializeThird(AppComponentContract component) {
         this.configProvider = ConfigProviderFactory.create(this.sourceProvider);
         this.organizationLabelFlowProvider = OrganizationLabelFlowProvider.create(this.displayFlagFetcherProvider, this.driverStatusRepositoryProvider, this.configProvider);
         // organizationLabelFlowProvider::get is a method reference, so each call forwards to that
         // provider's get at call time. The ThemeRepositoryProvider is created here and not kept
         // in a field.
         this.tabToolbarViewModelProvider = OrderViewModelProvider.create(this.orderInfoStoreProvider, this.eventTrackerProvider, this.locationThemeControllerProvider, this.preferencesManagerProvider, new ThemeRepositoryProvider(component), this.organizationLabelFlowProvider::get, this.pushEventsProvider);
         this.socialPagesFeatureProvider = new SocialPagesFeatureProvider(component);
      }

      /**
       * Sets each injectable member of the fragment and returns the same fragment. Only the menu
       * view model factory is resolved now, by one get. The other view model and feature members
       * receive Providers that the fragment resolves later. Analytics store and push events are
       * fetched now and throw NullPointerException if the parent returns null.
       */
      private MenuFragment injectMenu(MenuFragment fragment) {
         MenuFragmentInjector.injectViewModelFactory(fragment, (MenuViewModel.ViewModelFactory)this.viewModelFactoryProvider.get());
         MenuFragmentInjector.injectSystemNotificationIconViewModelProvider(fragment, this.notificationIconViewModelProvider);
         MenuFragmentInjector.injectAutoIconViewModelProvider(fragment, this.autoIconViewModelProvider);
         MenuFragmentInjector.injectAutoAssignTimerViewModelProvider(fragment, this.autoAssignTimerViewModelProvider);
         // createPresenterDeps builds a MenuActionHandler with its own new MenuAnalytics, and the
         // injectMenuAnalytics call below builds another. Each injection therefore creates two
         // distinct MenuAnalytics objects, each from a separate getEventTracker call.
         MenuFragmentInjector.injectAnalytics(fragment, this.createPresenterDeps());
         MenuFragmentInjector.injectAnalyticsStore(fragment, (AnalyticsStore)Preconditions.checkNotNullFromComponent(this.component.getAnalyticsStore()));
         MenuFragmentInjector.injectMenuAnalytics(fragment, this.createPresenterOptions());
         MenuFragmentInjector.injectAppExitDialogAnalyticsProvider(fragment, this.appExitDialogAnalyticsProvider);
         // Reads getPushEvents directly, the same parent getter that pushEventsProvider wraps.
         MenuFragmentInjector.injectAppEvent(fragment, (PushEvents)Preconditions.checkNotNullFromComponent(this.component.getPushEvents()));
         MenuFragmentInjector.injectLogoutHolderProvider(fragment, this.logoutHolderProvider);
         MenuFragmentInjector.injectProfileFeatureProvider(fragment, this.profileFeatureProvider);
         // DoubleCheck.lazy defers the parent call until the fragment first asks for the launcher,
         // then returns that same instance afterwards. A new Lazy is made on each injection.
         MenuFragmentInjector.injectWebFeatureLazy(fragment, DoubleCheck.lazy(this.webViewLauncherProvider));
         MenuFragmentInjector.injectSharedIntercityFeatureProvider(fragment, this.sharedIntercityFeatureProvider);
         MenuFragmentInjector.injectServicesFeatureProvider(fragment, this.servicesFeatureProvider);
         MenuFragmentInjector.injectReplenishFeatureProvider(fragment, this.replenishFeatureProvider);
         MenuFragmentInjector.injectMoneyTransferToDriverFeatureProvider(fragment, this.moneyTransferFeatureProvider);
         MenuFragmentInjector.injectTalmeDorFeatureProvider(fragment, this.talmeDorFeatureProvider);
         MenuFragmentInjector.injectGasStationsFeatureProvider(fragment, this.gasStationsFeatureProvider);
         MenuFragmentInjector.injectCalsavoFeatureProvider(fragment, this.calsavoFeatureProvider);
         MenuFragmentInjector.injectSupportFeatureProvider(fragment, this.supportFeatureProvider);
         MenuFragmentInjector.injectFeedbackFeatureProvider(fragment, this.feedbackFeatureProvider);
         MenuFragmentInjector.injectSystemNotificationsFeatureProvider(fragment, this.systemNotificationsFeatureProvider);
         MenuFragmentInjector.injectPreferencesFeatureProvider(fragment, this.preferencesFeatureProvider);
         MenuFragmentInjector.injectMenuFeatureProvider(fragment, this.menuFeatureProvider);
         MenuFragmentInjector.injectAutoAssignFiltersFeatureProvider(fragment, this.autoAssignFiltersFeatureProvider);
         MenuFragmentInjector.injectTabToolbarViewModelProvider(fragment, this.tabToolbarViewModelProvider);
         MenuFragmentInjector.injectSocialPagesFeatureProvider(fragment, this.socialPagesFeatureProvider);
         return fragment;
      }

      /**
       * Builds a new MenuAnalytics on every call around the parent's EventTracker; a null tracker
       * from the parent throws NullPointerException.
       */
      private MenuAnalytics createPresenterOptions() {
         return new MenuAnalytics((EventTracker)Preconditions.checkNotNullFromComponent(this.component.getEventTracker()));
      }

      /**
       * Pairs a fresh MenuAnalytics with the parent's OrderInfoStore in a new MenuActionHandler.
       * This is the imported app.analytics3 MenuActionHandler, not the com.quararo.menu type
       * behind menuFeatureProvider.
       */
      private MenuActionHandler createPresenterDeps() {
         return new MenuActionHandler(this.createPresenterOptions(), (OrderInfoStore)Preconditions.checkNotNullFromComponent(this.component.getOrderInfoStore()));
      }

      /**
       * Accepts any Fragment but casts it to MenuFragment, so another Fragment type throws
       * ClassCastException before any member is set.
       */
      @Override
      public void inject(Fragment fragment) {
         this.injectMenuFragment((MenuFragment)fragment);
      }

      /**
       * Typed entry point without the cast; the result of injectMenu is dropped because the
       * fragment is changed in place.
       */
      public void injectMenuFragment(MenuFragment fragment) {
         this.injectMenu(fragment);
      }

      /**
       * Wraps the parent's getContext and is one of the presenter factory inputs; it keeps no
       * Context itself.
       */
      private static final class ContextProvider implements Provider<Context> {
         private final AppComponentContract component;

         ContextProvider(AppComponentContract component) {
            this.component = component;
         }

         /**
          * Throws NullPointerException through checkNotNullFromComponent when the parent returns
          * null. Each wrapper below repeats this pattern with a different parent getter.
          */
         @Override
         public Context get() {
            return (Context)Preconditions.checkNotNullFromComponent(this.component.getContext());
         }
      }

      /**
       * Yields the parent's MenuBannerInjector.
       */
      private static final class LifecycleProvider implements Provider<MenuBannerInjector> {
         private final AppComponentContract component;

         LifecycleProvider(AppComponentContract component) {
            this.component = component;
         }

         /**
          * Consumed only by MenuPresenterFactory.create in initializeFirst.
          */
         @Override
         public MenuBannerInjector get() {
            return (MenuBannerInjector)Preconditions.checkNotNullFromComponent(this.component.getMenuBannerInjector());
         }
      }

      /**
       * Supplies the parent's CommissionApi to the menu repository factory rather than to the
       * fragment.
       */
      private static final class RequestProvider implements Provider<CommissionApi> {
         private final AppComponentContract component;

         RequestProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public CommissionApi get() {
            return (CommissionApi)Preconditions.checkNotNullFromComponent(this.component.getCommissionApi());
         }
      }

      /**
       * Yields the parent's PushEvents. The same wrapper object feeds the presenter, auto-assign
       * icon, timer and tab toolbar factories.
       */
      private static final class HttpClientProvider implements Provider<PushEvents> {
         private final AppComponentContract component;

         HttpClientProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public PushEvents get() {
            return (PushEvents)Preconditions.checkNotNullFromComponent(this.component.getPushEvents());
         }
      }

      /**
       * Yields the parent's EventTracker for the menu analytics, auto-assign icon, timer, exit
       * dialog and tab toolbar factories. createPresenterOptions calls the parent getter directly
       * instead.
       */
      private static final class AppStateProvider implements Provider<EventTracker> {
         private final AppComponentContract component;

         AppStateProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public EventTracker get() {
            return (EventTracker)Preconditions.checkNotNullFromComponent(this.component.getEventTracker());
         }
      }

      /**
       * Yields the parent's ImageLoader for the presenter factory.
       */
      private static final class CredentialsProvider implements Provider<ImageLoader> {
         private final AppComponentContract component;

         CredentialsProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public ImageLoader get() {
            return (ImageLoader)Preconditions.checkNotNullFromComponent(this.component.getImageLoader());
         }
      }

      /**
       * Yields the parent's GetSession for the presenter factory.
       */
      private static final class AuthProvider implements Provider<GetSession> {
         private final AppComponentContract component;

         AuthProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public GetSession get() {
            return (GetSession)Preconditions.checkNotNullFromComponent(this.component.getGetSession());
         }
      }

      /**
       * Yields the parent's ItemStore, the sole input of the shared LocalFlowProvider.
       */
      private static final class ServiceProvider implements Provider<ItemStore> {
         private final AppComponentContract component;

         ServiceProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public ItemStore get() {
            return (ItemStore)Preconditions.checkNotNullFromComponent(this.component.getItemStore());
         }
      }

      /**
       * Read by both the auto-assign icon factory and OrganizationLabelFlowProvider; the latter is
       * why initializeThird must run after initializeFirst.
       */
      private static final class DriverStatusRepositoryProvider implements Provider<DriverStatusRepository> {
         private final AppComponentContract component;

         DriverStatusRepositoryProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public DriverStatusRepository get() {
            return (DriverStatusRepository)Preconditions.checkNotNullFromComponent(this.component.getDriverStatusRepository());
         }
      }

      /**
       * Used only by the auto-assign icon view model factory.
       */
      private static final class DriverStateUseCaseProvider implements Provider<DriverStateUseCase> {
         private final AppComponentContract component;

         DriverStateUseCaseProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public DriverStateUseCase get() {
            return (DriverStateUseCase)Preconditions.checkNotNullFromComponent(this.component.getDriverStateUseCase());
         }
      }

      /**
       * Shared by the auto-assign icon and auto-assign timer view model factories.
       */
      private static final class FilterRepositoryProvider implements Provider<FilterRepository> {
         private final AppComponentContract component;

         FilterRepositoryProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public FilterRepository get() {
            return (FilterRepository)Preconditions.checkNotNullFromComponent(this.component.getFilterRepository());
         }
      }

      /**
       * Assigned in initializeFirst but read only in initializeThird, so that ordering must hold.
       */
      private static final class PreferencesManagerProvider implements Provider<PreferencesManager> {
         private final AppComponentContract component;

         PreferencesManagerProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public PreferencesManager get() {
            return (PreferencesManager)Preconditions.checkNotNullFromComponent(this.component.getPreferencesManager());
         }
      }

      /**
       * This and the next two wrappers feed only AutoAssignSettingsFactory.create, as its second,
       * first and fourth arguments respectively.
       */
      private static final class AutoAssignTimerRepositoryProvider implements Provider<AutoAssignTimerRepository> {
         private final AppComponentContract component;

         AutoAssignTimerRepositoryProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public AutoAssignTimerRepository get() {
            return (AutoAssignTimerRepository)Preconditions.checkNotNullFromComponent(this.component.getAutoAssignTimerRepository());
         }
      }

      private static final class TimerModeHolderProvider implements Provider<TimerModeHolder> {
         private final AppComponentContract component;

         TimerModeHolderProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public TimerModeHolder get() {
            return (TimerModeHolder)Preconditions.checkNotNullFromComponent(this.component.getTimerModeHolder());
         }
      }

      private static final class DismissibleTimerStateProvider implements Provider<DismissibleTimerState> {
         private final AppComponentContract component;

         DismissibleTimerStateProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public DismissibleTimerState get() {
            return (DismissibleTimerState)Preconditions.checkNotNullFromComponent(this.component.getDismissibleTimerState());
         }
      }

      /**
       * Injected unchanged as the fragment's logout holder provider, so the SessionController is
       * looked up only when the fragment calls get.
       */
      private static final class LogoutHolderProvider implements Provider<SessionController> {
         private final AppComponentContract component;

         LogoutHolderProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public SessionController get() {
            return (SessionController)Preconditions.checkNotNullFromComponent(this.component.getSessionController());
         }
      }

      /**
       * Passed to the fragment as a Provider; the parent getter runs on each get the fragment
       * makes.
       */
      private static final class ProfileFeatureProvider implements Provider<ProfileFeature> {
         private final AppComponentContract component;

         ProfileFeatureProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public ProfileFeature get() {
            return (ProfileFeature)Preconditions.checkNotNullFromComponent(this.component.getProfileFeature());
         }
      }

      /**
       * Wrapped per injection in DoubleCheck.lazy rather than injected as a plain Provider, so
       * repeated use within one Lazy reaches the parent once.
       */
      private static final class WebViewLauncherProvider implements Provider<WebViewLauncher> {
         private final AppComponentContract component;

         WebViewLauncherProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public WebViewLauncher get() {
            return (WebViewLauncher)Preconditions.checkNotNullFromComponent(this.component.getWebViewLauncher());
         }
      }

      /**
       * Yields the parent's SharedIntercityFeature, injected as the shared intercity feature
       * provider.
       */
      private static final class CacheProvider implements Provider<SharedIntercityFeature> {
         private final AppComponentContract component;

         CacheProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public SharedIntercityFeature get() {
            return (SharedIntercityFeature)Preconditions.checkNotNullFromComponent(this.component.getSharedIntercityFeature());
         }
      }

      /**
       * Reads getServicesFeature and returns it as an OrganizationListFeature; the fragment
       * receives it as its services feature provider.
       */
      private static final class ServicesFeatureProvider implements Provider<OrganizationListFeature> {
         private final AppComponentContract component;

         ServicesFeatureProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public OrganizationListFeature get() {
            return (OrganizationListFeature)Preconditions.checkNotNullFromComponent(this.component.getServicesFeature());
         }
      }

      /**
       * Yields the parent's ReplenishFeature for the fragment.
       */
      private static final class ReplenishFeatureProvider implements Provider<ReplenishFeature> {
         private final AppComponentContract component;

         ReplenishFeatureProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public ReplenishFeature get() {
            return (ReplenishFeature)Preconditions.checkNotNullFromComponent(this.component.getReplenishFeature());
         }
      }

      /**
       * Yields the parent's MoneyTransferToDriverFeature.
       */
      private static final class TransferProvider implements Provider<MoneyTransferToDriverFeature> {
         private final AppComponentContract component;

         TransferProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public MoneyTransferToDriverFeature get() {
            // The parent getter here is getMoneyTransferFeature; the result becomes the fragment's
            // money transfer to driver feature provider.
            return (MoneyTransferToDriverFeature)Preconditions.checkNotNullFromComponent(this.component.getMoneyTransferFeature());
         }
      }

      /**
       * Yields the parent's TalmeDorFeature.
       */
      private static final class PrefsProvider implements Provider<TalmeDorFeature> {
         private final AppComponentContract component;

         PrefsProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public TalmeDorFeature get() {
            // Injected as the fragment's TalmeDor feature provider.
            return (TalmeDorFeature)Preconditions.checkNotNullFromComponent(this.component.getTalmeDorFeature());
         }
      }

      /**
       * Yields the parent's GasStationsFeature for the fragment.
       */
      private static final class CollectorProvider implements Provider<GasStationsFeature> {
         private final AppComponentContract component;

         CollectorProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public GasStationsFeature get() {
            return (GasStationsFeature)Preconditions.checkNotNullFromComponent(this.component.getGasStationsFeature());
         }
      }

      /**
       * Yields the parent's CalsavoFeature.
       */
      private static final class LogProvider implements Provider<CalsavoFeature> {
         private final AppComponentContract component;

         LogProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public CalsavoFeature get() {
            // Reads getWalletFeature, not a getter named after CalsavoFeature, and casts that
            // result to CalsavoFeature.
            return (CalsavoFeature)Preconditions.checkNotNullFromComponent(this.component.getWalletFeature());
         }
      }

      /**
       * Yields the parent's SupportFeature for the fragment.
       */
      private static final class ThemeProvider implements Provider<SupportFeature> {
         private final AppComponentContract component;

         ThemeProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public SupportFeature get() {
            return (SupportFeature)Preconditions.checkNotNullFromComponent(this.component.getSupportFeature());
         }
      }

      /**
       * Yields the parent's FeedbackFeature for the fragment.
       */
      private static final class DbProvider implements Provider<FeedbackFeature> {
         private final AppComponentContract component;

         DbProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public FeedbackFeature get() {
            return (FeedbackFeature)Preconditions.checkNotNullFromComponent(this.component.getFeedbackFeature());
         }
      }

      /**
       * Yields the parent's SystemNotificationsFeature for the fragment.
       */
      private static final class ResourcesProvider implements Provider<SystemNotificationsFeature> {
         private final AppComponentContract component;

         ResourcesProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public SystemNotificationsFeature get() {
            return (SystemNotificationsFeature)Preconditions.checkNotNullFromComponent(this.component.getSystemNotificationsFeature());
         }
      }

      /**
       * Yields the parent's PreferencesFeature for the fragment.
       */
      private static final class DialogProvider implements Provider<PreferencesFeature> {
         private final AppComponentContract component;

         DialogProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public PreferencesFeature get() {
            return (PreferencesFeature)Preconditions.checkNotNullFromComponent(this.component.getPreferencesFeature());
         }
      }

      /**
       * Yields the com.quararo.menu MenuActionHandler from getMenuActionHandler. The fully
       * qualified name is needed because the simple name is already imported from app.analytics3.
       */
      private static final class MenuFeatureProvider implements Provider<com.quararo.menu.MenuActionHandler> {
         private final AppComponentContract component;

         MenuFeatureProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public com.quararo.menu.MenuActionHandler get() {
            return (com.quararo.menu.MenuActionHandler)Preconditions.checkNotNullFromComponent(this.component.getMenuActionHandler());
         }
      }

      /**
       * Injected into the fragment as its auto-assign filters feature provider.
       */
      private static final class AutoAssignFiltersFeatureProvider implements Provider<AutoAssignFiltersFeature> {
         private final AppComponentContract component;

         AutoAssignFiltersFeatureProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public AutoAssignFiltersFeature get() {
            return (AutoAssignFiltersFeature)Preconditions.checkNotNullFromComponent(this.component.getAutoAssignFiltersFeature());
         }
      }

      /**
       * Feeds the tab toolbar view model; createPresenterDeps fetches OrderInfoStore from the
       * parent directly instead.
       */
      private static final class OrderInfoStoreProvider implements Provider<OrderInfoStore> {
         private final AppComponentContract component;

         OrderInfoStoreProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public OrderInfoStore get() {
            return (OrderInfoStore)Preconditions.checkNotNullFromComponent(this.component.getOrderInfoStore());
         }
      }

      /**
       * Reads the same getOrganizationPreferences getter as DisplayFlagRepositoryProvider below.
       */
      private static final class OrganizationPreferencesProvider implements Provider<OrganizationPreferences> {
         private final AppComponentContract component;

         OrganizationPreferencesProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public OrganizationPreferences get() {
            return (OrganizationPreferences)Preconditions.checkNotNullFromComponent(this.component.getOrganizationPreferences());
         }
      }

      /**
       * Yields the parent's LocationThemeController for the tab toolbar view model.
       */
      private static final class LocationThemeControllerProvider implements Provider<LocationThemeController> {
         private final AppComponentContract component;

         LocationThemeControllerProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public LocationThemeController get() {
            return (LocationThemeController)Preconditions.checkNotNullFromComponent(this.component.getLocationThemeController());
         }
      }

      /**
       * Yields the parent's HideOrderListFlag for the auto-assign icon view model factory.
       */
      private static final class HideOrderListFlagSourceProvider implements Provider<HideOrderListFlag> {
         private final AppComponentContract component;

         HideOrderListFlagSourceProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public HideOrderListFlag get() {
            return (HideOrderListFlag)Preconditions.checkNotNullFromComponent(this.component.getHideOrderListFlag());
         }
      }

      /**
       * Same body as OrganizationPreferencesProvider; this object is the repository input to
       * DisplayFlagFetcherFactory.
       */
      private static final class DisplayFlagRepositoryProvider implements Provider<OrganizationPreferences> {
         private final AppComponentContract component;

         DisplayFlagRepositoryProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public OrganizationPreferences get() {
            return (OrganizationPreferences)Preconditions.checkNotNullFromComponent(this.component.getOrganizationPreferences());
         }
      }

      /**
       * One object shared by the memory display flag cache factory and the source provider
       * factory.
       */
      private static final class CacheStoreProvider implements Provider<CacheStore> {
         private final AppComponentContract component;

         CacheStoreProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public CacheStore get() {
            return (CacheStore)Preconditions.checkNotNullFromComponent(this.component.getCacheStore());
         }
      }

      /**
       * Yields the parent's ThemeRepository (the tab toolbar's app theme).
       */
      private static final class ThemeRepositoryProvider implements Provider<ThemeRepository> {
         private final AppComponentContract component;

         ThemeRepositoryProvider(AppComponentContract component) {
            this.component = component;
         }

         /**
          * Created once per component inside initializeThird and handed straight to
          * OrderViewModelProvider.
          */
         @Override
         public ThemeRepository get() {
            return (ThemeRepository)Preconditions.checkNotNullFromComponent(this.component.getThemeRepository());
         }
      }

      /**
       * Assigned last in initializeThird and injected last in injectMenu.
       */
      private static final class SocialPagesFeatureProvider implements Provider<SocialPagesFeature> {
         private final AppComponentContract component;

         SocialPagesFeatureProvider(AppComponentContract component) {
            this.component = component;
         }

         @Override
         public SocialPagesFeature get() {
            return (SocialPagesFeature)Preconditions.checkNotNullFromComponent(this.component.getSocialPagesFeature());
         }
      }
   }
}

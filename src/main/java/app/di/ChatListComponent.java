/*
 * Builds an injector that fills the members of a ChatFragment from an AppComponent. The Builder
 * takes the AppComponent, and build creates ChatListComponentImpl. Its constructor runs three
 * initialize methods in a fixed order, and each one assigns provider fields. Later steps hand
 * earlier fields to factory create calls, so the order of the fields is a dependency order. The
 * nested provider classes each forward get to one AppComponent accessor with a null check. At
 * injection, injectChatList passes some providers to the fragment to be read later and resolves
 * other values from the AppComponent right away.
 */
package app.di;

import android.content.Context;

import androidx.fragment.app.Fragment;

import air.DriverStateUseCase;
import air.DriverStatusRepository;
import air.FilterRepository;
import air.OrderInfoStore;
import analytics.EventTracker;
import api.remote.AnnouncementChatApi;
import app.cache.baseid.SuspendAction;
import app.cache2.CacheStore;
import app.callsign.CallsignGetter;
import com.quararo.chat_list.ChatFragment;
import com.quararo.chat_list.ChatListFragmentInjector;
import com.quararo.chat_list.ChatListViewModel;
import com.quararo.chat_list.ChatListViewModelFactory;
import com.quararo.chat_list.ChatListViewModelFactoryImpl;
import contact.ChatContactPreferencesFactory;
import contact.ChatContactRepositoryFactory;
import contact.ChatContactStorageFactory;
import contact.ChatContactUseCaseFactory;
import app.local.CounterLocalRepository;
import app.currency.ConfigProviderFactory;
import app.currency.SourceProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.factory3.ParamsFactory;
import app.factory3.ViewModelFactory;
import app.flags.OrderViewModelProvider;
import app.driver.home.DriverHomeFactory;
import app.location.theme.LocationThemeController;
import app.main.ActivationFlowProvider;
import app.main.HideOrderListFlagProvider;
import app.memory.SystemParameterSource;
import app.notifications.LocalQueryUseCaseFactory;
import app.driver.orders.ObserveOrdersRecommendationProvider;
import app.driver.orders.ObserveRequestedOrdersWithMemoryProvider;
import app.driver.orders.OrdersRecommendationCacheProvider;
import app.driver.orders.OrdersRecommendationSettingProvider;
import app.organization.DisplayFlagFetcherFactory;
import app.organization.MemoryDisplayFlagCacheFactory;
import app.organization.OrganizationPreferences;
import app.preferences.PreferenceMigrationStore;
import app.provider.ChatRepositoryProvider;
import app.provider.MessageMemoryRepository;
import app.provider.RemoteChatRepositoryProvider;
import app.lanlanor.PushEvents;
import app.scheduler.CommandScheduler;
import app.auth.session.GetSessionFactory;
import app.auth.session.SessionFlow;
import app.auth.session.SessionRepositoryFactory;
import app.auth.session.TokenStorageProvider;
import app.settings4.LocalFlowProvider;
import app.storage.PreferencesManager;
import app.store.ItemStore;
import app.providers.settings.ThemeRepository;
import app.toolbar.AutoAssignViewModelFactory;
import app.toolbar.NotificationIconViewModelProvider;
import app.toolbar.OrganizationLabelFlowProvider;

/**
 * Dagger component that wires the dependencies of {@link ChatFragment}.
 */
public abstract class ChatListComponent {

    /**
     * Each call returns a new, empty Builder. Builders share no state, so two callers can build
     * independent injectors.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds the one required input until build. build does not reset the Builder, so calling build
     * twice gives two separate injectors over the same AppComponent, each with its own provider
     * objects.
     */
    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on a null argument, so this
         * method never stores null. A second call replaces the first value. Returns this so calls
         * can be chained before build.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Preconditions.checkBuilderRequirement throws IllegalStateException when appComponent was
         * never set, so build fails before any wiring starts. The result is typed as
         * FragmentMembersInjector, so callers reach the implementation only through inject.
         */
        public FragmentMembersInjector build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ChatListComponentImpl(appComponent);
        }
    }

    /**
     * Every provider field below is assigned once, inside the three initialize methods that the
     * constructor runs. After that the fields are only read, by later wiring steps or by
     * injectChatList.
     */
    private static final class ChatListComponentImpl implements FragmentMembersInjector {
        /**
         * Kept for injectChatList, which asks the component directly for six values on each
         * injection instead of going through a provider field.
         */
        private final AppComponent appComponent;

        private final ChatListComponentImpl self = this;

        /**
         * No factory in the wiring reads this. It is only handed to the fragment, which calls get
         * itself when it needs the scheduler.
         */
        private Provider commandSchedulerProvider;

        private Provider orderInfoStoreProvider;

        private Provider eventTrackerProvider;

        private Provider locationThemeControllerProvider;

        private Provider preferencesManagerProvider;

        private Provider themeRepositoryProvider;

        private Provider organizationPreferencesProvider;

        /**
         * Shared input of seven factories: the memory display flag cache, source provider, session
         * repository, params, orders recommendation cache, orders recommendation setting and chat
         * contact storage.
         */
        private Provider cacheStoreProvider;

        private Provider memoryDisplayFlagCacheFactory;

        private Provider displayFlagFetcherFactory;

        /**
         * Read by four factories: the organization label flow, the auto-assign view model factory,
         * the activation flow and the driver home factory.
         */
        private Provider driverStatusRepositoryProvider;

        private Provider sourceProviderFactory;

        private Provider configProviderFactory;

        private Provider organizationLabelFlowProvider;

        private Provider pushEventsProvider;

        /**
         * Built from seven providers in initializeFirst and passed to the fragment as its tab
         * toolbar view-model provider.
         */
        private Provider orderViewModelProvider;

        private Provider contextProvider;

        private Provider announcementChatApiProvider;

        private Provider counterLocalRepositoryProvider;

        private Provider localQueryUseCaseFactory;

        private Provider sessionFlowProvider;

        private Provider sessionRepositoryFactory;

        private Provider preferenceMigrationStoreProvider;

        private Provider tokenStorageProvider;

        /**
         * Holds the ViewModelFactory built over chatApiProvider. Its only reader is the
         * requested-orders provider held in chatRepositoryProvider.
         */
        private Provider viewModelFactory;

        /**
         * Holds the ObserveRequestedOrdersWithMemoryProvider built from viewModelFactory and
         * chatPrefsProvider. DriverHomeFactory receives it.
         */
        private Provider chatRepositoryProvider;

        /**
         * Holds the OrdersRecommendationSettingProvider over the cache store; chatHandlerProvider
         * wraps it.
         */
        private Provider chatServiceProvider;

        /**
         * Holds the ParamsFactory over the cache store, the first step of the chain that ends in
         * chatRepositoryProvider.
         */
        private Provider chatApiProvider;

        /**
         * This field holds the view-model factory object itself rather than a Provider.
         * ChatListViewModelFactoryImpl.createFactoryProvider wraps it into the provider that the fragment
         * reads at injection.
         */
        private ChatListViewModelFactory chatModuleProvider;

        /**
         * Holds the ChatRepositoryProvider, which combines the message memory repository with the
         * remote repository held in chatPresenterProvider.
         */
        private Provider chatUseCaseProvider;

        /**
         * Holds the RemoteChatRepositoryProvider built from the announcement chat API and the
         * callsign getter.
         */
        private Provider chatPresenterProvider;

        /**
         * Wraps the component's CallsignGetter. Both the remote repository and the chat list
         * view-model factory read it.
         */
        private Provider chatSettingsProvider;

        /**
         * Holds the GetSessionFactory from initializeFirst, which combines the session repository
         * and token storage. It is one of the nine inputs of the chat list view-model factory.
         */
        private Provider chatDialogsProvider;

        /**
         * Wraps the component's SuspendAction and is passed to the chat list view-model factory.
         */
        private Provider chatRouterProvider;

        /**
         * Read once per injection: injectChatList calls get on it and casts the result to
         * ChatListViewModel.Factory.
         */
        private Provider chatViewModelProvider;

        /**
         * Wraps the component's MessageMemoryRepository, the first input of the chat repository
         * provider.
         */
        private Provider chatMessagesProvider;

        /**
         * Holds the NotificationIconViewModelProvider over chatEventsProvider. The fragment
         * receives it as its system notification icon view-model provider.
         */
        private Provider chatFeedProvider;

        /**
         * Holds the LocalFlowProvider over the item store. It feeds both the notification icon
         * provider and the driver home factory.
         */
        private Provider chatEventsProvider;

        /**
         * Wraps the component's ItemStore, the only input of chatEventsProvider.
         */
        private Provider chatSocketProvider;

        /**
         * Wraps the component's FilterRepository for the auto-assign view model factory.
         */
        private Provider chatCacheProvider;

        /**
         * Wraps the component's DriverStateUseCase. Both the auto-assign view model factory and
         * the driver home factory read it.
         */
        private Provider chatNetworkProvider;

        /**
         * Holds the AutoAssignViewModelFactory built from six providers. The fragment receives it
         * as its auto icon view-model provider.
         */
        private Provider chatPresenterFactory;

        /**
         * Wraps the component's SystemParameterSource, the only input of chatMapperProvider.
         */
        private Provider chatStorageProvider;

        /**
         * Holds the HideOrderListFlagProvider. Both the auto-assign factory and the activation
         * flow read it.
         */
        private Provider chatMapperProvider;

        /**
         * Holds the ActivationFlowProvider built from the hide-order-list flag, driver status and
         * order info store.
         */
        private Provider chatBinderProvider;

        /**
         * Holds the factory from DriverHomeFactory.createFactory. The fragment receives it as its
         * orders recommendation view-model provider.
         */
        private Provider chatFragmentProvider;

        /**
         * Holds the ObserveOrdersRecommendationProvider over chatServiceProvider.
         */
        private Provider chatHandlerProvider;

        /**
         * Holds the OrdersRecommendationCacheProvider over the cache store, the second input of
         * chatRepositoryProvider.
         */
        private Provider chatPrefsProvider;

        /**
         * Holds the ChatContactPreferencesFactory over the preference migration store.
         * initializeThird passes it to both chat contact factories.
         */
        private Provider chatTimerProvider;

        /**
         * Holds the ChatContactStorageFactory over the cache store. It is the second input of both
         * chat contact factories.
         */
        private Provider chatClockProvider;

        /**
         * Holds the ChatContactRepositoryFactory, injected as the fragment's get-chat-contact
         * method provider.
         */
        private Provider chatCombinedProvider;

        /**
         * Holds the ChatContactUseCaseFactory, injected as the fragment's set-chat-contact method
         * provider.
         */
        private Provider chatSharedProvider;

        /**
         * The three initialize calls must run in this order because each later method reads fields
         * set by an earlier one. For example, initializeSecond passes typed(contextProvider) to
         * the view-model factory. If initializeSecond ran first, contextProvider would still be
         * null and building that method reference would throw NullPointerException.
         */
        private ChatListComponentImpl(AppComponent appComponentParam) {
            // The field is set before wiring, but the initialize methods read the parameter; only
            // injectChatList reads this field.
            this.appComponent = appComponentParam;
            initializeFirst(appComponentParam);
            initializeSecond(appComponentParam);
            initializeThird(appComponentParam);
        }

        /**
         * Each line here may read only fields assigned above it, so the line order is the
         * dependency order. The wrapper classes created here only store the component and fetch
         * nothing until get is called.
         */
        private void initializeFirst(AppComponent appComponentParam) {
            this.commandSchedulerProvider = new CommandSchedulerProvider(appComponentParam);
            this.orderInfoStoreProvider = new OrderInfoStoreProvider(appComponentParam);
            this.eventTrackerProvider = new EventTrackerProvider(appComponentParam);
            this.locationThemeControllerProvider = new LocationThemeControllerProvider(appComponentParam);
            this.preferencesManagerProvider = new PreferencesManagerProvider(appComponentParam);
            this.themeRepositoryProvider = new ThemeRepositoryProvider(appComponentParam);
            this.organizationPreferencesProvider = new OrganizationPreferencesProvider(appComponentParam);
            this.cacheStoreProvider = new CacheStoreProvider(appComponentParam);
            // Must follow the cache store wrapper on the line above, because typed builds a method
            // reference on cacheStoreProvider, which must already be non-null.
            this.memoryDisplayFlagCacheFactory = MemoryDisplayFlagCacheFactory.create(typed(cacheStoreProvider));
            // Reads organizationPreferencesProvider and memoryDisplayFlagCacheFactory, so it must
            // come after both.
            this.displayFlagFetcherFactory = DisplayFlagFetcherFactory.create(typed(organizationPreferencesProvider), typed(memoryDisplayFlagCacheFactory));
            this.driverStatusRepositoryProvider = new DriverStatusRepositoryProvider(appComponentParam);
            // A second branch over the same cache store: the source provider here, then the config
            // provider built from it on the next line.
            this.sourceProviderFactory = SourceProviderFactory.create(typed(cacheStoreProvider));
            this.configProviderFactory = ConfigProviderFactory.create(typed(sourceProviderFactory));
            // Combines the display flag fetcher, driver status and config providers. Unlike the
            // typed calls around it, these fields are passed directly.
            this.organizationLabelFlowProvider = OrganizationLabelFlowProvider.create(displayFlagFetcherFactory, driverStatusRepositoryProvider, configProviderFactory);
            this.pushEventsProvider = new PushEventsProvider(appComponentParam);
            // Seven inputs. The theme repository, organization label flow and push events come
            // from the lines just above, so moving this call up would hand typed a null field.
            this.orderViewModelProvider = OrderViewModelProvider.create(typed(orderInfoStoreProvider), typed(eventTrackerProvider), typed(locationThemeControllerProvider), typed(preferencesManagerProvider), typed(themeRepositoryProvider), typed(organizationLabelFlowProvider), typed(pushEventsProvider));
            this.contextProvider = new ContextProvider(appComponentParam);
            this.announcementChatApiProvider = new AnnouncementChatApiProvider(appComponentParam);
            this.counterLocalRepositoryProvider = new CounterLocalRepositoryProvider(appComponentParam);
            // The local query use case reads only the counter repository wrapper created on the
            // line before.
            this.localQueryUseCaseFactory = LocalQueryUseCaseFactory.create(counterLocalRepositoryProvider);
            this.sessionFlowProvider = new SessionFlowProvider(appComponentParam);
            // Session chain: a session repository over the cache store, then token storage over
            // the preference migration store, then GetSessionFactory combines the two into
            // chatDialogsProvider.
            this.sessionRepositoryFactory = SessionRepositoryFactory.create(typed(cacheStoreProvider));
            this.preferenceMigrationStoreProvider = new PreferenceMigrationStoreProvider(appComponentParam);
            this.tokenStorageProvider = TokenStorageProvider.create(preferenceMigrationStoreProvider);
            this.chatDialogsProvider = GetSessionFactory.create(sessionRepositoryFactory, tokenStorageProvider);
        }

        /**
         * Reads eleven fields set by initializeFirst, so it must run after it. It also sets
         * chatTimerProvider and chatClockProvider for initializeThird.
         */
        private void initializeSecond(AppComponent appComponentParam) {
            this.chatMessagesProvider = new MessageMemoryRepositoryProvider(appComponentParam);
            this.chatSettingsProvider = new CallsignGetterProvider(appComponentParam);
            // The remote repository needs the callsign getter from the line above, and the chat
            // repository on the next line needs this one.
            this.chatPresenterProvider = RemoteChatRepositoryProvider.create(announcementChatApiProvider, chatSettingsProvider);
            this.chatUseCaseProvider = ChatRepositoryProvider.create(chatMessagesProvider, chatPresenterProvider);
            this.chatRouterProvider = new SuspendActionProvider(appComponentParam);
            // Nine typed inputs. Six of them come from initializeFirst: context, announcement API,
            // event tracker, local query use case, session flow and the session provider in
            // chatDialogsProvider. The other three come from the lines just above. The result is
            // the factory object kept in chatModuleProvider, not a provider.
            this.chatModuleProvider = ChatListViewModelFactory.create(typed(contextProvider), typed(announcementChatApiProvider), typed(eventTrackerProvider), typed(localQueryUseCaseFactory), typed(sessionFlowProvider), typed(chatDialogsProvider), typed(chatUseCaseProvider), typed(chatRouterProvider), typed(chatSettingsProvider));
            // Must come after the line above, which sets chatModuleProvider; the wrapped result is
            // what injectChatList reads.
            this.chatViewModelProvider = ChatListViewModelFactoryImpl.createFactoryProvider(chatModuleProvider);
            this.chatSocketProvider = new ItemStoreProvider(appComponentParam);
            // Item store, then local flow, then the notification icon provider. chatEventsProvider
            // is also reused by the driver home factory further down.
            this.chatEventsProvider = LocalFlowProvider.create(typed(chatSocketProvider));
            this.chatFeedProvider = NotificationIconViewModelProvider.create(chatEventsProvider);
            this.chatCacheProvider = new FilterRepositoryProvider(appComponentParam);
            this.chatNetworkProvider = new DriverStateUseCaseProvider(appComponentParam);
            this.chatStorageProvider = new SystemParameterSourceProvider(appComponentParam);
            // The hide-order-list flag is built over the system parameter source and shared by the
            // auto-assign factory and the activation flow.
            this.chatMapperProvider = HideOrderListFlagProvider.create(typed(chatStorageProvider));
            // Six raw providers, including push events, event tracker and driver status from
            // initializeFirst; all of them must be assigned before this line.
            this.chatPresenterFactory = AutoAssignViewModelFactory.create(pushEventsProvider, eventTrackerProvider, chatCacheProvider, chatNetworkProvider, driverStatusRepositoryProvider, chatMapperProvider);
            // Params, then the view model factory, then the requested-orders provider two lines
            // down, which also needs the recommendation cache.
            this.chatApiProvider = ParamsFactory.create(cacheStoreProvider);
            this.viewModelFactory = ViewModelFactory.create(chatApiProvider);
            this.chatPrefsProvider = OrdersRecommendationCacheProvider.create(cacheStoreProvider);
            this.chatRepositoryProvider = ObserveRequestedOrdersWithMemoryProvider.create(viewModelFactory, chatPrefsProvider);
            // The recommendation setting over the cache store, then the observe-recommendation
            // provider over it.
            this.chatServiceProvider = OrdersRecommendationSettingProvider.create(cacheStoreProvider);
            this.chatHandlerProvider = ObserveOrdersRecommendationProvider.create(chatServiceProvider);
            this.chatBinderProvider = ActivationFlowProvider.create(chatMapperProvider, driverStatusRepositoryProvider, orderInfoStoreProvider);
            // Eight typed inputs gathered from both initialize methods. The activation flow and
            // recommendation providers on the lines above must already be set.
            this.chatFragmentProvider = DriverHomeFactory.createFactory(typed(chatNetworkProvider), typed(eventTrackerProvider), typed(chatRepositoryProvider), typed(orderInfoStoreProvider), typed(driverStatusRepositoryProvider), typed(chatEventsProvider), typed(chatHandlerProvider), typed(chatBinderProvider));
            // Only initializeThird reads these two, which is why that method must run last.
            this.chatTimerProvider = ChatContactPreferencesFactory.create(preferenceMigrationStoreProvider);
            this.chatClockProvider = ChatContactStorageFactory.create(cacheStoreProvider);
        }

        /**
         * Both chat contact factories take the same preferences and storage providers. One result
         * is injected as the get method provider and the other as the set method provider.
         */
        private void initializeThird(AppComponent appComponentParam) {
            this.chatCombinedProvider = ChatContactRepositoryFactory.create(chatTimerProvider, chatClockProvider);
            this.chatSharedProvider = ChatContactUseCaseFactory.create(chatTimerProvider, chatClockProvider);
        }

        /**
         * Sets fourteen members. Seven setters receive a provider that the fragment calls later,
         * six receive a value fetched from the component now, and one receives the view-model
         * factory resolved from chatViewModelProvider now. If any fetch throws, the setters before
         * it have already run, so the fragment is left partly injected.
         */
        private ChatFragment injectChatList(ChatFragment chatListFragment) {
            ChatListFragmentInjector.setCommandInvokerProvider(chatListFragment, commandSchedulerProvider);
            // checkNotNullFromComponent throws NullPointerException if the component returns null.
            // The tracker is fetched directly here with the same component call that
            // EventTrackerProvider makes.
            ChatListFragmentInjector.setAnalytics(chatListFragment, Preconditions.checkNotNullFromComponent(appComponent.eventTracker()));
            ChatListFragmentInjector.setAutoAssignFiltersFeature(chatListFragment, Preconditions.checkNotNullFromComponent(appComponent.autoAssignFiltersFeature()));
            // The system notifications member receives the component's appNavigator value.
            ChatListFragmentInjector.setSystemNotificationsFeature(chatListFragment, Preconditions.checkNotNullFromComponent(appComponent.appNavigator()));
            ChatListFragmentInjector.setTabToolbarViewModelProvider(chatListFragment, orderViewModelProvider);
            // Calling get builds the factory at injection time. The cast throws ClassCastException
            // if the provider yields any other type.
            ChatListFragmentInjector.setViewModelFactory(chatListFragment, (ChatListViewModel.Factory) chatViewModelProvider.get());
            ChatListFragmentInjector.setSystemNotificationIconViewModelProvider(chatListFragment, chatFeedProvider);
            ChatListFragmentInjector.setAutoIconViewModelProvider(chatListFragment, chatPresenterFactory);
            // The orders recommendation feature receives uiPreferences, the driver repository
            // receives driverSessionManager and the location validator receives permissionManager;
            // all three are fetched now.
            ChatListFragmentInjector.setOrdersRecommendationFeature(chatListFragment, Preconditions.checkNotNullFromComponent(appComponent.uiPreferences()));
            ChatListFragmentInjector.setDriverRepository(chatListFragment, Preconditions.checkNotNullFromComponent(appComponent.driverSessionManager()));
            ChatListFragmentInjector.setLocationValidator(chatListFragment, Preconditions.checkNotNullFromComponent(appComponent.permissionManager()));
            ChatListFragmentInjector.setOrdersRecommendationViewModelProvider(chatListFragment, chatFragmentProvider);
            // Both chat contact providers come from initializeThird, so injection needs the whole
            // constructor to have finished.
            ChatListFragmentInjector.setGetChatContactMethodProvider(chatListFragment, chatCombinedProvider);
            ChatListFragmentInjector.setSetChatContactMethodProvider(chatListFragment, chatSharedProvider);
            return chatListFragment;
        }

        /**
         * The factories that take javax.inject.Provider (the project's javax.inject Provider type) get each
         * provider field through this view of it; get() still asks the field every time.
         */
        private static <T> javax.inject.Provider<T> typed(javax.inject.Provider<T> provider) {
            // The method reference binds the provider object passed in at call time. A null
            // argument throws NullPointerException right here, and a later reassignment of the
            // field would not reach this view.
            return provider::get;
        }

        /**
         * The cast throws ClassCastException for any Fragment that is not a ChatFragment, before
         * any member is set.
         */
        @Override
        public void inject(Fragment instance) {
            injectChatFragment((ChatFragment) instance);
        }

        /**
         * Typed entry point for callers that already hold a ChatFragment; it skips the cast in
         * inject.
         */
        public void injectChatFragment(ChatFragment chatListFragment) {
            injectChatList(chatListFragment);
        }

        /**
         * Like every nested wrapper here, get asks the component again on each call and keeps no
         * result. Whether the same instance comes back depends on the component.
         */
        private static final class CommandSchedulerProvider implements Provider {
            private final AppComponent appComponent;

            CommandSchedulerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CommandScheduler get() {
                // checkNotNullFromComponent turns a null from the component into a
                // NullPointerException instead of returning it.
                return Preconditions.checkNotNullFromComponent(appComponent.commandScheduler());
            }
        }

        /**
         * Backs sessionFlowProvider, one of the chat list view-model factory inputs.
         */
        private static final class SessionFlowProvider implements Provider {
            private final AppComponent appComponent;

            SessionFlowProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SessionFlow get() {
                return Preconditions.checkNotNullFromComponent(appComponent.sessionFlow());
            }
        }

        /**
         * Backs chatSocketProvider, the input of the local flow provider.
         */
        private static final class ItemStoreProvider implements Provider {
            private final AppComponent appComponent;

            ItemStoreProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ItemStore get() {
                return Preconditions.checkNotNullFromComponent(appComponent.itemStore());
            }
        }

        /**
         * Backs cacheStoreProvider, the shared input of seven factories.
         */
        private static final class CacheStoreProvider implements Provider {
            private final AppComponent appComponent;

            CacheStoreProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CacheStore get() {
                return Preconditions.checkNotNullFromComponent(appComponent.cacheStore());
            }
        }

        /**
         * Backs themeRepositoryProvider, read only by the order view-model provider.
         */
        private static final class ThemeRepositoryProvider implements Provider {
            private final AppComponent appComponent;

            ThemeRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ThemeRepository get() {
                return Preconditions.checkNotNullFromComponent(appComponent.themeRepository());
            }
        }

        /**
         * Backs orderInfoStoreProvider, read by the order view-model provider, the activation flow
         * and the driver home factory.
         */
        private static final class OrderInfoStoreProvider implements Provider {
            private final AppComponent appComponent;

            OrderInfoStoreProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OrderInfoStore get() {
                return Preconditions.checkNotNullFromComponent(appComponent.orderInfoStore());
            }
        }

        private static final class DriverStatusRepositoryProvider implements Provider {
            private final AppComponent appComponent;

            DriverStatusRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DriverStatusRepository get() {
                return Preconditions.checkNotNullFromComponent(appComponent.driverStatusRepository());
            }
        }

        /**
         * Backs preferencesManagerProvider, read only by the order view-model provider.
         */
        private static final class PreferencesManagerProvider implements Provider {
            private final AppComponent appComponent;

            PreferencesManagerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PreferencesManager get() {
                return Preconditions.checkNotNullFromComponent(appComponent.preferencesManager());
            }
        }

        /**
         * Backs locationThemeControllerProvider, read only by the order view-model provider.
         */
        private static final class LocationThemeControllerProvider implements Provider {
            private final AppComponent appComponent;

            LocationThemeControllerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public LocationThemeController get() {
                return Preconditions.checkNotNullFromComponent(appComponent.locationThemeController());
            }
        }

        /**
         * Backs pushEventsProvider, read by the order view-model provider and the auto-assign
         * factory.
         */
        private static final class PushEventsProvider implements Provider {
            private final AppComponent appComponent;

            PushEventsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PushEvents get() {
                return Preconditions.checkNotNullFromComponent(appComponent.pushEvents());
            }
        }

        /**
         * Backs contextProvider, the first input of the chat list view-model factory.
         */
        private static final class ContextProvider implements Provider {
            private final AppComponent appComponent;

            ContextProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Context get() {
                return Preconditions.checkNotNullFromComponent(appComponent.context());
            }
        }

        /**
         * Backs announcementChatApiProvider, read by the remote repository and by the chat list
         * view-model factory.
         */
        private static final class AnnouncementChatApiProvider implements Provider {
            private final AppComponent appComponent;

            AnnouncementChatApiProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AnnouncementChatApi get() {
                return Preconditions.checkNotNullFromComponent(appComponent.announcementChatApi());
            }
        }

        /**
         * Backs counterLocalRepositoryProvider, the input of the local query use case.
         */
        private static final class CounterLocalRepositoryProvider implements Provider {
            private final AppComponent appComponent;

            CounterLocalRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CounterLocalRepository get() {
                return Preconditions.checkNotNullFromComponent(appComponent.counterLocalRepository());
            }
        }

        /**
         * Backs eventTrackerProvider, read by four factories. injectChatList fetches the tracker
         * with the same component call.
         */
        private static final class EventTrackerProvider implements Provider {
            private final AppComponent appComponent;

            EventTrackerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(appComponent.eventTracker());
            }
        }

        /**
         * Backs preferenceMigrationStoreProvider, read by token storage and the chat contact
         * preferences factory.
         */
        private static final class PreferenceMigrationStoreProvider implements Provider {
            private final AppComponent appComponent;

            PreferenceMigrationStoreProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PreferenceMigrationStore get() {
                return Preconditions.checkNotNullFromComponent(appComponent.preferenceMigrationStore());
            }
        }

        private static final class CallsignGetterProvider implements Provider {
            private final AppComponent appComponent;

            CallsignGetterProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CallsignGetter get() {
                return Preconditions.checkNotNullFromComponent(appComponent.callsignGetter());
            }
        }

        /**
         * Backs organizationPreferencesProvider, the first input of the display flag fetcher.
         */
        private static final class OrganizationPreferencesProvider implements Provider {
            private final AppComponent appComponent;

            OrganizationPreferencesProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OrganizationPreferences get() {
                return Preconditions.checkNotNullFromComponent(appComponent.organizationPreferences());
            }
        }

        private static final class MessageMemoryRepositoryProvider implements Provider {
            private final AppComponent appComponent;

            MessageMemoryRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public MessageMemoryRepository get() {
                return Preconditions.checkNotNullFromComponent(appComponent.messageMemoryRepository());
            }
        }

        private static final class SuspendActionProvider implements Provider {
            private final AppComponent appComponent;

            SuspendActionProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SuspendAction get() {
                return Preconditions.checkNotNullFromComponent(appComponent.suspendAction());
            }
        }

        private static final class FilterRepositoryProvider implements Provider {
            private final AppComponent appComponent;

            FilterRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public FilterRepository get() {
                return Preconditions.checkNotNullFromComponent(appComponent.filterRepository());
            }
        }

        private static final class DriverStateUseCaseProvider implements Provider {
            private final AppComponent appComponent;

            DriverStateUseCaseProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DriverStateUseCase get() {
                return Preconditions.checkNotNullFromComponent(appComponent.driverStateUseCase());
            }
        }

        private static final class SystemParameterSourceProvider implements Provider {
            private final AppComponent appComponent;

            SystemParameterSourceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SystemParameterSource get() {
                return Preconditions.checkNotNullFromComponent(appComponent.systemParameterSource());
            }
        }
    }
}

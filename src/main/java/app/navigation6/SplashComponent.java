/*
 * Builds the splash screen's fragment injector from one SplashDependencies object. The builder
 * insists that this object is set. The implementation wraps each accessor in a small provider that
 * calls it afresh and null-checks the result on every get(), then composes those providers through
 * factory create calls. The cache store feeds the position chain, the log buffer and, through it,
 * the log writer and sender, and also the client factory. The client factory feeds the caller,
 * holder and mapper factories. Many of these meet in an app-state exception handler behind the
 * state-sender factory, and everything ends in one SplashPresenterProvider that inject hands to
 * the SplashFragment.
 */
package app.navigation6;

import android.content.Context;

import androidx.fragment.app.Fragment;

import analytics.EventTracker;
import app.analytics4.AbTestsReporter;
import app.auth.session.GetSession;
import app.cache2.CacheStore;
import app.callsign.CallsignGetter;
import app.config.AppConfig;
import app.connection.HostConnector;
import app.driver2.NotificationChannels;
import app.factory2.CallerFactory;
import app.factory2.ClientFactory;
import app.factory2.HolderFactory;
import app.factory2.MapperFactory;
import app.hosts.HostRemover;
import app.hosts.MemoryUrlReader;
import app.password.SessionFetcher;
import app.position.PositionProvider;
import app.position.PositionSourceFactory;
import app.providers.settings.ThemeRepository;
import app.scheduler.CommandScheduler;
import app.settings.country.MccProvider;
import app.settings5.GetDefaultSettings;
import app.upload.FileUploader;
import app.userid.GetUserId;
import com.quararo.login.splash.SplashFragment;
import com.priravik.background.app_state_sender.AppStateExceptionHandler;
import com.priravik.background.app_state_sender.AppStateSenderFactory;
import com.priravik.current_language.LanguageLoader;
import com.priravik.current_language.LanguageUpdater;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.logs.LogBufferProvider;
import network.logs.LogSenderFactory;
import network.logs.LogWriterProvider;
import remoteconfig.ConfigRefresher;
import remoteconfig.RemoteConfig;
import splash.auth.AuthByPhoneChecker;
import splash.auth.SplashFragmentInjector;
import splash.auth.SplashPresenterProvider;

/**
 * Holds only the static builder entry point; the working graph lives in the private
 * SplashComponentImpl.
 */
public abstract class SplashComponent {

    /**
     * Each call returns an independent builder, so two builds produce separate SplashComponentImpl
     * instances with their own provider objects.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Stays null until dependencies(...) is called; build() rejects that null case.
         */
        private SplashDependencies dependencies;

        private Builder() {}

        /**
         * Returns the implementation typed as SplashFragmentComponent, so outside callers can
         * reach only the inherited injection method.
         */
        public SplashFragmentComponent build() {
            // Throws IllegalStateException when dependencies(...) was skipped, before any provider
            // is created.
            Preconditions.checkBuilderRequirement(dependencies, SplashDependencies.class);
            return new SplashComponentImpl(dependencies);
        }

        public Builder dependencies(SplashDependencies dependencies) {
            // A null argument throws NullPointerException at once; calling again replaces the
            // earlier value, and build() uses the last one.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }

    /**
     * All wiring happens once, in the constructor; afterwards the object only answers inject
     * calls, and no provider field is reassigned.
     */
    private static final class SplashComponentImpl implements SplashFragmentComponent {
        /**
         * Raw provider fields, each filled by initialize or initialize2; until then they are null,
         * which is why the order of those two calls matters.
         */
        private Provider callsignGetterProvider;
        private Provider sessionFetcherProvider;
        private Provider authByPhoneCheckerProvider;
        private Provider themeRepositoryProvider;
        private Provider languageLoaderProvider;
        private Provider languageUpdaterProvider;
        private Provider commandSchedulerProvider;
        private Provider getSessionProvider;
        private Provider mapperFactoryProvider;
        private Provider splashPresenterProvider;
        private Provider contextProvider;
        private Provider eventTrackerProvider;
        private Provider appConfigProvider;
        private Provider mccProviderProvider;
        private Provider memoryUrlReaderProvider;
        private Provider getUserIdProvider;
        private Provider cacheStoreProvider;
        private Provider positionSourceFactoryProvider;
        private Provider positionProviderProvider;
        private Provider hostConnectorProvider;
        private Provider configRefresherProvider;
        private Provider remoteConfigProvider;
        private Provider logBufferProviderProvider;
        private Provider logWriterProviderProvider;
        private Provider logSenderFactoryProvider;
        private Provider clientFactoryProvider;
        private Provider callerFactoryProvider;
        private Provider holderFactoryProvider;
        /**
         * Unlike its neighbours this holds the handler object itself, built in initialize from
         * twelve providers plus the holder factory and then passed to the state-sender factory.
         */
        private AppStateExceptionHandler appStateExceptionHandler;
        private Provider appStateSenderFactoryProvider;
        private Provider hostRemoverProvider;
        private Provider notificationChannelsProvider;
        private Provider abTestsReporterProvider;
        private Provider fileUploaderProvider;
        private Provider getDefaultSettingsProvider;
        private final SplashComponentImpl splashComponentImpl = this;

        /**
         * Receives the dependencies object that build() has already checked; it is not kept as a
         * field here, only captured by each nested provider.
         */
        private SplashComponentImpl(SplashDependencies dependencies) {
            // initialize must come first, because initialize2 reads fields it assigns. These
            // include clientFactoryProvider, the state-sender factory and the host, config,
            // notification and log providers. Reversing the order would pass null fields into the
            // factory create calls.
            initialize(dependencies);
            initialize2(dependencies);
        }

        /**
         * Builds the providers that come straight from dependencies plus the chains derived from
         * the cache store; each field is assigned before the first line that reads it.
         */
        private void initialize(SplashDependencies dependencies) {
            // Context, app config, MCC, memory URL reader and user id providers feed the exception
            // handler built later in this method; the event tracker goes only to the presenter.
            contextProvider = new ApplicationContextProvider(dependencies);
            eventTrackerProvider = new EventTrackerProvider(dependencies);
            appConfigProvider = new AppConfigProvider(dependencies);
            mccProviderProvider = new MccProviderProvider(dependencies);
            memoryUrlReaderProvider = new MemoryUrlReaderProvider(dependencies);
            getUserIdProvider = new GetUserIdProvider(dependencies);
            // Assigns cacheStoreProvider inside the expression so it is ready for the log buffer
            // and client factory lines below; the chain runs cache store, then position source
            // factory, then position provider.
            positionProviderProvider = PositionProvider.create(positionSourceFactoryProvider = PositionSourceFactory.create(cacheStoreProvider = new CacheStoreProvider(dependencies)));
            // The host connector provider is shared by the exception handler and the presenter.
            hostConnectorProvider = new HostConnectorProvider(dependencies);
            // Config refresher and remote config both go to the exception handler; only the
            // refresher is also passed to the presenter.
            configRefresherProvider = new ConfigRefresherProvider(dependencies);
            remoteConfigProvider = new RemoteConfigProvider(dependencies);
            // The log buffer provider gets its own field because the sender factory on the next
            // line needs the same provider object as the writer.
            logWriterProviderProvider = LogWriterProvider.create(logBufferProviderProvider = LogBufferProvider.create(cacheStoreProvider));
            // The sender factory goes to the exception handler and also to the presenter, so both
            // receive this one provider object.
            logSenderFactoryProvider = LogSenderFactory.create(logBufferProviderProvider);
            // The cast to javax.inject.Provider works for cacheStoreProvider because
            // CacheStoreProvider implements both provider interfaces; the client factory built
            // here also feeds the holder and mapper factories.
            callerFactoryProvider = CallerFactory.create((javax.inject.Provider) (clientFactoryProvider = ClientFactory.create((javax.inject.Provider) cacheStoreProvider)));
            // the same factory is kept as a provider and also handed to the state sender directly
            HolderFactory holderFactory = (HolderFactory) (holderFactoryProvider = HolderFactory.create((javax.inject.Provider) clientFactoryProvider));
            // The handler is stored in a field and also given to createFactoryProvider, whose
            // result is the only form of it that the presenter receives.
            appStateSenderFactoryProvider = AppStateSenderFactory.createFactoryProvider(appStateExceptionHandler = AppStateExceptionHandler.create(contextProvider, appConfigProvider, mccProviderProvider,
                    memoryUrlReaderProvider, getUserIdProvider, positionProviderProvider, hostConnectorProvider, configRefresherProvider, remoteConfigProvider, logWriterProviderProvider, logSenderFactoryProvider, callerFactoryProvider, holderFactory));
            // The hostRemover, notificationChannels, abTestsReporter and getDefaultSettings
            // providers created here are read later by the presenter wiring in initialize2.
            hostRemoverProvider = new HostRemoverProvider(dependencies);
            notificationChannelsProvider = new NotificationChannelsProvider(dependencies);
            abTestsReporterProvider = new AbTestsReporterProvider(dependencies);
            fileUploaderProvider = new FileUploaderProvider(dependencies);
            getDefaultSettingsProvider = new GetDefaultSettingsProvider(dependencies);
        }

        /**
         * Creates the remaining dependency providers and then the presenter provider, which takes
         * twenty-one arguments drawn from both initialize steps.
         */
        private void initialize2(SplashDependencies dependencies) {
            // These eight providers only wrap dependencies accessors, so their order among
            // themselves is free; they just must precede the presenter line.
            callsignGetterProvider = new CallsignGetterProvider(dependencies);
            sessionFetcherProvider = new SessionFetcherProvider(dependencies);
            authByPhoneCheckerProvider = new AuthByPhoneCheckerProvider(dependencies);
            themeRepositoryProvider = new ThemeRepositoryProvider(dependencies);
            languageLoaderProvider = new LanguageLoaderProvider(dependencies);
            languageUpdaterProvider = new LanguageUpdaterProvider(dependencies);
            commandSchedulerProvider = new CommandSchedulerProvider(dependencies);
            getSessionProvider = new GetSessionProvider(dependencies);
            // MapperFactory.create's result is stored as mapperFactoryProvider and also kept in a
            // local, so the presenter receives the factory object rather than a provider.
            MapperFactory mapperFactory;
            mapperFactoryProvider = mapperFactory = MapperFactory.create((javax.inject.Provider) clientFactoryProvider);
            // Argument order must match SplashPresenterProvider.create's parameters; most
            // arguments are providers, but mapperFactory is the built factory, while
            // holderFactoryProvider goes in as a provider even though the exception handler got
            // the HolderFactory directly.
            splashPresenterProvider = SplashPresenterProvider.create(contextProvider, eventTrackerProvider, appStateSenderFactoryProvider, appConfigProvider, configRefresherProvider,
                    notificationChannelsProvider, commandSchedulerProvider, hostConnectorProvider, getDefaultSettingsProvider, callsignGetterProvider, sessionFetcherProvider,
                    authByPhoneCheckerProvider, abTestsReporterProvider, languageLoaderProvider, languageUpdaterProvider, themeRepositoryProvider, getSessionProvider,
                    mapperFactory, holderFactoryProvider, hostRemoverProvider, logSenderFactoryProvider);
        }

        /**
         * Passes the presenter provider itself rather than calling get() here, and returns the
         * fragment it was given.
         */
        private SplashFragment injectSplashFragment(SplashFragment fragment) {
            SplashFragmentInjector.inject(fragment, splashPresenterProvider);
            return fragment;
        }

        @Override
        public void inject(Fragment fragment) {
            // Any fragment that is not a SplashFragment fails this cast with ClassCastException
            // before injection starts.
            injectFragment((SplashFragment) fragment);
        }

        public void injectFragment(SplashFragment fragment) {
            injectSplashFragment(fragment);
        }

        /**
         * Each nested provider has this shape: it holds the dependencies object and on every get()
         * calls one accessor, with no caching, so repeated gets return whatever that accessor
         * returns at that moment.
         */
        private static final class ApplicationContextProvider implements Provider<Context> {
            private final SplashDependencies dependencies;

            ApplicationContextProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Context get() {
                // checkNotNullFromComponent throws NullPointerException when the accessor returns
                // null; the check happens on get(), not when this provider is constructed.
                return Preconditions.checkNotNullFromComponent(dependencies.applicationContext());
            }
        }

        private static final class EventTrackerProvider implements Provider<EventTracker> {
            private final SplashDependencies dependencies;

            EventTrackerProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(dependencies.eventTracker());
            }
        }

        private static final class AppConfigProvider implements Provider<AppConfig> {
            private final SplashDependencies dependencies;

            AppConfigProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AppConfig get() {
                return Preconditions.checkNotNullFromComponent(dependencies.appConfig());
            }
        }

        private static final class MccProviderProvider implements Provider<MccProvider> {
            private final SplashDependencies dependencies;

            MccProviderProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public MccProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.mccProvider());
            }
        }

        private static final class MemoryUrlReaderProvider implements Provider<MemoryUrlReader> {
            private final SplashDependencies dependencies;

            MemoryUrlReaderProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public MemoryUrlReader get() {
                return Preconditions.checkNotNullFromComponent(dependencies.memoryUrlReader());
            }
        }

        private static final class GetUserIdProvider implements Provider<GetUserId> {
            private final SplashDependencies dependencies;

            GetUserIdProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public GetUserId get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getUserId());
            }
        }

        /**
         * The only provider here that also implements javax.inject.Provider, which lets it be
         * passed to ClientFactory.create through the cast in initialize.
         */
        private static final class CacheStoreProvider implements Provider<CacheStore>, javax.inject.Provider<CacheStore> {
            private final SplashDependencies dependencies;

            CacheStoreProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CacheStore get() {
                return Preconditions.checkNotNullFromComponent(dependencies.cacheStore());
            }
        }

        private static final class HostConnectorProvider implements Provider<HostConnector> {
            private final SplashDependencies dependencies;

            HostConnectorProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public HostConnector get() {
                return Preconditions.checkNotNullFromComponent(dependencies.hostConnector());
            }
        }

        private static final class ConfigRefresherProvider implements Provider<ConfigRefresher> {
            private final SplashDependencies dependencies;

            ConfigRefresherProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ConfigRefresher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.configRefresher());
            }
        }

        private static final class RemoteConfigProvider implements Provider<RemoteConfig> {
            private final SplashDependencies dependencies;

            RemoteConfigProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public RemoteConfig get() {
                return Preconditions.checkNotNullFromComponent(dependencies.remoteConfig());
            }
        }

        private static final class HostRemoverProvider implements Provider<HostRemover> {
            private final SplashDependencies dependencies;

            HostRemoverProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public HostRemover get() {
                return Preconditions.checkNotNullFromComponent(dependencies.hostRemover());
            }
        }

        private static final class NotificationChannelsProvider implements Provider<NotificationChannels> {
            private final SplashDependencies dependencies;

            NotificationChannelsProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public NotificationChannels get() {
                return Preconditions.checkNotNullFromComponent(dependencies.notificationChannels());
            }
        }

        private static final class AbTestsReporterProvider implements Provider<AbTestsReporter> {
            private final SplashDependencies dependencies;

            AbTestsReporterProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AbTestsReporter get() {
                return Preconditions.checkNotNullFromComponent(dependencies.abTestsReporter());
            }
        }

        private static final class FileUploaderProvider implements Provider<FileUploader> {
            private final SplashDependencies dependencies;

            FileUploaderProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public FileUploader get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getFileUploader());
            }
        }

        private static final class GetDefaultSettingsProvider implements Provider<GetDefaultSettings> {
            private final SplashDependencies dependencies;

            GetDefaultSettingsProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public GetDefaultSettings get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDefaultSettings());
            }
        }

        private static final class CallsignGetterProvider implements Provider<CallsignGetter> {
            private final SplashDependencies dependencies;

            CallsignGetterProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CallsignGetter get() {
                return Preconditions.checkNotNullFromComponent(dependencies.callsignGetter());
            }
        }

        private static final class SessionFetcherProvider implements Provider<SessionFetcher> {
            private final SplashDependencies dependencies;

            SessionFetcherProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public SessionFetcher get() {
                return Preconditions.checkNotNullFromComponent(dependencies.sessionFetcher());
            }
        }

        private static final class AuthByPhoneCheckerProvider implements Provider<AuthByPhoneChecker> {
            private final SplashDependencies dependencies;

            AuthByPhoneCheckerProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AuthByPhoneChecker get() {
                // AuthByPhoneChecker comes from dependencies rather than being built here, unlike
                // the factory-created log, client and position objects.
                return Preconditions.checkNotNullFromComponent(dependencies.authByPhoneChecker());
            }
        }

        private static final class ThemeRepositoryProvider implements Provider<ThemeRepository> {
            private final SplashDependencies dependencies;

            ThemeRepositoryProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ThemeRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.themeRepository());
            }
        }

        private static final class LanguageLoaderProvider implements Provider<LanguageLoader> {
            private final SplashDependencies dependencies;

            LanguageLoaderProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public LanguageLoader get() {
                return Preconditions.checkNotNullFromComponent(dependencies.languageLoader());
            }
        }

        private static final class LanguageUpdaterProvider implements Provider<LanguageUpdater> {
            private final SplashDependencies dependencies;

            LanguageUpdaterProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public LanguageUpdater get() {
                return Preconditions.checkNotNullFromComponent(dependencies.languageUpdater());
            }
        }

        private static final class CommandSchedulerProvider implements Provider<CommandScheduler> {
            private final SplashDependencies dependencies;

            CommandSchedulerProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CommandScheduler get() {
                return Preconditions.checkNotNullFromComponent(dependencies.commandScheduler());
            }
        }

        private static final class GetSessionProvider implements Provider<GetSession> {
            private final SplashDependencies dependencies;

            GetSessionProvider(SplashDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public GetSession get() {
                // Last wrapped accessor; the getSessionProvider built around it is read only by
                // the presenter wiring.
                return Preconditions.checkNotNullFromComponent(dependencies.getSession());
            }
        }
    }
}

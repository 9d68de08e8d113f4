/*
 * Builds the AlertDialogComponent that injects an AlertDialogManager activity, using objects
 * exposed by an outside AppComponent. The Builder takes that AppComponent and passes it to
 * AlertDialogComponentImpl, whose constructor sets up one provider per dependency in initialize
 * before any injection can run. Each small provider class forwards get() to one AppComponent
 * getter and rejects a null result, and the push, dialog and PelteDor factories are built from
 * those providers. At injection time injectAlertDialogManager fills the manager's fields. Some are
 * set eagerly, and others go through DoubleCheck lazies that put off the provider call until first
 * use.
 */
package app.injection4;

import android.app.Activity;

import kotlinx.coroutines.CoroutineScope;

import app.memory.SystemParameterSource;

import app.push.IntercityOrderInteractor;
import app.push.PushMessageInteractor;

import app.push2.PushAnalyticsTrackerProvider;

import app.notifications.offer.DialogStrategyResolver;
import app.notifications.offer.OrderOfferPushHandlerFactory;
import app.notifications.offer.PushDialogHandlerFactory;
import app.notifications.offer.PushesFactory;

import app.driver.location.SoundManager;

import app.driver2.DriverController;

import app.deeplink.DeeplinkFeature;

import app.handlers.MessageChannels;

import app.peltedor.PelteDorPushHandlerFactory;
import app.peltedor.PelteDorStore;

import app.state.CurrentNameHolder;

import app.lanlanor.PushEvents;

import analytics.EventTracker;

import com.quararo.chat_list.AddressActionListener;

import com.quararo.pushes.AlertDialogManager;
import com.quararo.pushes.AlertDialogManagerInjector;
import com.quararo.pushes.DelegatingPushMessageDecoratorFactory;
import com.quararo.pushes.PushMessageDecorator;

import com.quararo.web.WebViewLauncher;

import com.priravik.driver.feature.notifications.PushNotificationBuilder;

import featureflags.PelteDorFlagProvider;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.Factory;

public abstract class DaggerAppComponent {

    /**
     * Returns a new Builder on each call; the Builder constructor and the component class are
     * private, so builder().appComponent(...).build() is how a component is obtained from this
     * class.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Stays null until appComponent(...) is called, and build() checks it.
         */
        private AppComponent appComponent;

        private Builder() {}

        public Builder appComponent(AppComponent instance) {
            // Rejects null at once, so the error appears at this call and not later at build();
            // calling again replaces the earlier instance.
            this.appComponent = Preconditions.checkNotNull(instance);
            return this;
        }

        public AlertDialogComponent build() {
            // Fails when appComponent(...) was never called, so no component can exist without its
            // source of dependencies.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            // Each build() creates a new component with its own provider objects; two built
            // components share nothing but the AppComponent they were given.
            return new AlertDialogComponentImpl(appComponent);
        }
    }

    private static final class AlertDialogComponentImpl implements AlertDialogComponent {
        /**
         * Kept for the getters that injectAlertDialogManager calls directly rather than through a
         * provider.
         */
        private final AppComponent appComponent;
        private final AlertDialogComponentImpl self = this;
        /**
         * The provider fields are assigned once in initialize and use the raw Provider type, so
         * get() returns Object and results are cast where a typed value is needed.
         */
        private Provider addressActionListenerProvider;
        /**
         * Built in initialize from twelve providers, and in this class used only as the input to
         * pushMessageHandlerFactoryProvider.
         */
        private PushesFactory pushesFactory;
        private Provider coroutineScopeProvider;
        private Provider currentNameHolderProvider;
        private Provider deeplinkFeatureProvider;
        private Provider messageChannelsProvider;
        private Provider eventTrackerProvider;
        private Provider pushEventsProvider;
        private Provider pushAnalyticsTrackerProvider;
        private Provider intercityOrderInteractorProvider;
        private Provider driverControllerProvider;
        private Provider webViewLauncherProvider;
        private Provider pushMessageInteractorProvider;
        private Provider pushMessageHandlerFactoryProvider;
        private Provider pushDialogHandlerFactoryProvider;
        private Provider orderOfferPushHandlerFactoryProvider;
        private Provider pushNotificationBuilderProvider;
        private Provider soundManagerProvider;
        private Provider pelteDorStoreProvider;
        private Provider systemParameterSourceProvider;
        private Provider pelteDorFlagProvider;
        private Provider pelteDorPushHandlerFactoryProvider;

        private AlertDialogComponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
            // Runs in the constructor so every provider field is assigned before inject can be
            // reached.
            initialize(appComponent);
        }

        private DialogStrategyResolver createFactoryArgs() {
            // Each call creates a new resolver. Each DoubleCheck.lazy wraps its provider so that
            // the order-offer and dialog handler factories are only obtained when the resolver
            // first asks, and that Lazy then keeps the first result.
            return new DialogStrategyResolver(DoubleCheck.lazy(orderOfferPushHandlerFactoryProvider), DoubleCheck.lazy(pushDialogHandlerFactoryProvider));
        }

        /** The same provider as a Factory, the type that OrderOfferPushHandlerFactory takes. */
        @SuppressWarnings({"rawtypes", "unchecked"})
        private static Factory asDiProvider(Provider provider) {
            // The returned Factory caches nothing: each of its get() calls runs provider.get()
            // again.
            return provider::get;
        }

        private void initialize(final AppComponent appComponent) {
            // Order matters in this method. Factories further down receive provider fields as
            // arguments when they are created, so each field they take must be assigned above
            // them, or they would get null.
            pushMessageInteractorProvider = new PushMessageInteractorProvider(appComponent);
            coroutineScopeProvider = new CoroutineScopeProvider(appComponent);
            pushEventsProvider = new PushEventsProvider(appComponent);
            eventTrackerProvider = new EventTrackerProvider(appComponent);
            // The ::get reference is bound to the object that create(...) returns here, so that
            // object is built once and receives the eventTrackerProvider assigned on the line
            // above.
            pushAnalyticsTrackerProvider = PushAnalyticsTrackerProvider.create(eventTrackerProvider)::get;
            intercityOrderInteractorProvider = new IntercityOrderInteractorProvider(appComponent);
            currentNameHolderProvider = new CurrentNameHolderProvider(appComponent);
            driverControllerProvider = new DriverControllerProvider(appComponent);
            webViewLauncherProvider = new WebViewLauncherProvider(appComponent);
            addressActionListenerProvider = new AddressActionListenerProvider(appComponent);
            deeplinkFeatureProvider = new DeeplinkFeatureProvider(appComponent);
            messageChannelsProvider = new MessageChannelsProvider(appComponent);
            pushNotificationBuilderProvider = new PushNotificationBuilderProvider(appComponent);
            soundManagerProvider = new SoundManagerProvider(appComponent);
            // All twelve provider arguments must already be set; the lines above assign every one
            // of them.
            pushesFactory = PushesFactory.create(coroutineScopeProvider, pushEventsProvider, pushAnalyticsTrackerProvider, pushMessageInteractorProvider, intercityOrderInteractorProvider, currentNameHolderProvider, driverControllerProvider, eventTrackerProvider, webViewLauncherProvider, addressActionListenerProvider, deeplinkFeatureProvider, messageChannelsProvider);
            // The factory from createFactory is made once here, and injectAlertDialogManager calls
            // its get() on every injection and casts the result to PushMessageDecorator.Factory.
            pushMessageHandlerFactoryProvider = DelegatingPushMessageDecoratorFactory.createFactory(pushesFactory)::get;
            // Each argument goes through asDiProvider because OrderOfferPushHandlerFactory takes
            // Factory arguments, and all six providers must be assigned before this line.
            orderOfferPushHandlerFactoryProvider = OrderOfferPushHandlerFactory.newFactory(asDiProvider(pushNotificationBuilderProvider), asDiProvider(intercityOrderInteractorProvider), asDiProvider(coroutineScopeProvider), asDiProvider(eventTrackerProvider), asDiProvider(soundManagerProvider), asDiProvider(messageChannelsProvider))::get;
            // Reads eventTrackerProvider and soundManagerProvider, both already assigned above.
            pushDialogHandlerFactoryProvider = PushDialogHandlerFactory.create(eventTrackerProvider, soundManagerProvider);
            systemParameterSourceProvider = new SystemParameterSourceProvider(appComponent);
            // Takes systemParameterSourceProvider, so it has to come after the line above.
            pelteDorFlagProvider = PelteDorFlagProvider.create(systemParameterSourceProvider);
            pelteDorStoreProvider = new PelteDorStoreProvider(appComponent);
            // Uses pelteDorFlagProvider and pelteDorStoreProvider, so both must
            // already be set.
            pelteDorPushHandlerFactoryProvider = PelteDorPushHandlerFactory.create(coroutineScopeProvider, pelteDorStoreProvider, intercityOrderInteractorProvider, pelteDorFlagProvider)::get;
        }

        private AlertDialogManager injectAlertDialogManager(AlertDialogManager managerImpl) {
            // driverController() returns the DriverController, and that object is set as the
            // application holder.
            AlertDialogManagerInjector.setApplicationHolder(managerImpl, Preconditions.checkNotNullFromComponent(appComponent.driverController()));
            // DoubleCheck.lazy delays the provider call until the manager first reads the
            // interactor, and keeps that first result for this Lazy.
            AlertDialogManagerInjector.setMessagesInteractorLazy(managerImpl, DoubleCheck.lazy(pushMessageInteractorProvider));
            // Called eagerly, so the decorator factory is created during injection; the raw
            // provider returns Object, which is why the cast is needed.
            AlertDialogManagerInjector.setPushMessageDecoratorFactory(managerImpl, (PushMessageDecorator.Factory) pushMessageHandlerFactoryProvider.get());
            // Read straight from the AppComponent rather than through
            // pushNotificationBuilderProvider; a null from getNotificationsNavigator() makes
            // checkNotNullFromComponent throw during injection.
            AlertDialogManagerInjector.setNotificationManager(managerImpl, Preconditions.checkNotNullFromComponent(appComponent.getNotificationsNavigator()));
            // Every injection gets its own DialogStrategyResolver with new lazies, so nothing
            // cached in one manager carries over to another.
            AlertDialogManagerInjector.setDialogStrategyFactory(managerImpl, createFactoryArgs());
            // voiceMessagePlayer() returns the VoiceMessagePlayer, which is used as the push sound
            // controller.
            AlertDialogManagerInjector.setPushSoundController(managerImpl, Preconditions.checkNotNullFromComponent(appComponent.voiceMessagePlayer()));
            // The flag and the PelteDor handler factory are both deferred with DoubleCheck.lazy,
            // so their providers are not invoked during injection itself.
            AlertDialogManagerInjector.setPelteDorFlagLazy(managerImpl, DoubleCheck.lazy(pelteDorFlagProvider));
            AlertDialogManagerInjector.setPelteDorLazy(managerImpl, DoubleCheck.lazy(pelteDorPushHandlerFactoryProvider));
            // Returns the same instance it was given, now filled in.
            return managerImpl;
        }

        @Override
        public void inject(Activity activity) {
            // The activity must be an AlertDialogManager; any other Activity fails this cast with
            // ClassCastException before any field is set.
            injectManager((AlertDialogManager) activity);
        }

        public void injectManager(AlertDialogManager manager) {
            // The return value is dropped because the fields are set on the instance passed in.
            injectAlertDialogManager(manager);
        }

        /**
         * Each get() calls pushMessageInteractor() again and caches nothing, so whether the same
         * instance comes back is up to the AppComponent.
         */
        private static final class PushMessageInteractorProvider implements Provider {
            private final AppComponent appComponent;

            PushMessageInteractorProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PushMessageInteractor get() {
                // checkNotNullFromComponent throws when the AppComponent returns null, so a null
                // never reaches a consumer through this provider.
                return Preconditions.checkNotNullFromComponent(appComponent.pushMessageInteractor());
            }
        }

        /**
         * Forwards coroutineScope().
         */
        private static final class CoroutineScopeProvider implements Provider {
            /**
             * Read on every get(), so a change in what the AppComponent returns is seen on the
             * next call.
             */
            private final AppComponent appComponent;

            CoroutineScopeProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CoroutineScope get() {
                return Preconditions.checkNotNullFromComponent(appComponent.coroutineScope());
            }
        }

        /**
         * pushesFactory is the only consumer; each get() forwards pushEvents().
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
         * EventTracker comes from the getter named getAccountStore(), and this one provider feeds
         * pushAnalyticsTrackerProvider, pushesFactory, the order-offer factory and
         * PushDialogHandlerFactory.
         */
        private static final class EventTrackerProvider implements Provider {
            private final AppComponent appComponent;

            EventTrackerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getAccountStore());
            }
        }

        /**
         * Shared by pushesFactory, the order-offer factory and the PelteDor handler factory; each
         * get() asks intercityOrderInteractor() again.
         */
        private static final class IntercityOrderInteractorProvider implements Provider {
            private final AppComponent appComponent;

            IntercityOrderInteractorProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public IntercityOrderInteractor get() {
                return Preconditions.checkNotNullFromComponent(appComponent.intercityOrderInteractor());
            }
        }

        /**
         * Feeds only pushesFactory and forwards currentNameHolder().
         */
        private static final class CurrentNameHolderProvider implements Provider {
            private final AppComponent appComponent;

            CurrentNameHolderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CurrentNameHolder get() {
                return Preconditions.checkNotNullFromComponent(appComponent.currentNameHolder());
            }
        }

        /**
         * Feeds pushesFactory, while injectAlertDialogManager calls driverController() directly
         * instead of using this provider.
         */
        private static final class DriverControllerProvider implements Provider {
            private final AppComponent appComponent;

            DriverControllerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DriverController get() {
                return Preconditions.checkNotNullFromComponent(appComponent.driverController());
            }
        }

        /**
         * WebViewLauncher comes from the getter named getWebNavigator(), and only pushesFactory
         * uses it.
         */
        private static final class WebViewLauncherProvider implements Provider {
            private final AppComponent appComponent;

            WebViewLauncherProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public WebViewLauncher get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getWebNavigator());
            }
        }

        /**
         * AddressActionListener comes from the getter named getChatListRouter(), and only
         * pushesFactory uses it.
         */
        private static final class AddressActionListenerProvider implements Provider {
            private final AppComponent appComponent;

            AddressActionListenerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AddressActionListener get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getChatListRouter());
            }
        }

        /**
         * Forwards getDeeplinkFeature(), and only pushesFactory uses it.
         */
        private static final class DeeplinkFeatureProvider implements Provider {
            private final AppComponent appComponent;

            DeeplinkFeatureProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DeeplinkFeature get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getDeeplinkFeature());
            }
        }

        /**
         * MessageChannels comes from the getter named getSocketManager(), and both pushesFactory
         * and the order-offer factory read it.
         */
        private static final class MessageChannelsProvider implements Provider {
            private final AppComponent appComponent;

            MessageChannelsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public MessageChannels get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getSocketManager());
            }
        }

        /**
         * Wraps getNotificationsNavigator(), the same getter injectAlertDialogManager calls
         * directly for setNotificationManager; this provider only reaches the order-offer factory.
         */
        private static final class PushNotificationBuilderProvider implements Provider {
            private final AppComponent appComponent;

            PushNotificationBuilderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PushNotificationBuilder get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getNotificationsNavigator());
            }
        }

        /**
         * SoundManager comes from the getter named getPushDispatcher(), and the order-offer and
         * push dialog factories share it.
         */
        private static final class SoundManagerProvider implements Provider {
            private final AppComponent appComponent;

            SoundManagerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SoundManager get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getPushDispatcher());
            }
        }

        /**
         * Its only consumer is pelteDorFlagProvider.
         */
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

        /**
         * PelteDorStore comes from the getter named getChatRepository(), and only the PelteDor
         * handler factory reads it.
         */
        private static final class PelteDorStoreProvider implements Provider {
            private final AppComponent appComponent;

            PelteDorStoreProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PelteDorStore get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getChatRepository());
            }
        }
    }
}

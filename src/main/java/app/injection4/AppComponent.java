package app.injection4;

import kotlinx.coroutines.CoroutineScope;

import app.memory.SystemParameterSource;

import app.push.IntercityOrderInteractor;
import app.push.PushMessageInteractor;

import app.push2.VoiceMessagePlayer;

import app.lanlanor.PushEvents;

import app.state.CurrentNameHolder;

import app.deeplink.DeeplinkFeature;

import app.driver2.DriverController;

import app.handlers.MessageChannels;

import analytics.EventTracker;

import com.quararo.chat_list.AddressActionListener;

import com.quararo.web.WebViewLauncher;

import com.priravik.driver.feature.notifications.PushNotificationBuilder;

import app.peltedor.PelteDorStore;

import app.driver.location.SoundManager;

/**
 * Dependencies supplied from outside to DaggerAppComponent. Getter names do not match their return
 * types, for example getPushDispatcher() returns SoundManager. The nested providers depend on each exact
 * getter-to-type pairing, so renaming a getter means updating its provider.
 */
public interface AppComponent {
    PushMessageInteractor pushMessageInteractor();

    CurrentNameHolder currentNameHolder();

    PushNotificationBuilder getNotificationsNavigator();

    DeeplinkFeature getDeeplinkFeature();

    EventTracker getAccountStore();

    DriverController driverController();

    PushEvents pushEvents();

    WebViewLauncher getWebNavigator();

    AddressActionListener getChatListRouter();

    SystemParameterSource systemParameterSource();

    IntercityOrderInteractor intercityOrderInteractor();

    VoiceMessagePlayer voiceMessagePlayer();

    CoroutineScope coroutineScope();

    MessageChannels getSocketManager();

    SoundManager getPushDispatcher();

    PelteDorStore getChatRepository();
}

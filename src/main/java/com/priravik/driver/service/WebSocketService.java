/*
 * Android bound service that keeps at most one OkHttp WebSocket, opened by connect() and closed by
 * disconnect(), both synchronized on the service. Callbacks on the socket forward traffic to a
 * ToolingInterceptor, set AppState.isAuthorized, and report events as package-scoped broadcasts.
 * When the current socket fails, the field is cleared and connect() is retried. Retries are capped
 * by static counters: at most three attempts until more than a minute passes since the last one.
 * Clients reach the instance through the binder returned by onBind.
 */
package com.priravik.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import app.AppState;
import app.PriravikApplication;
import app.callsign.CallsignGetter;
import app.di11.ComponentLookup;
import app.network.doh.DohHttpClient;
import logging.Log;
import network.NetworkArguments;
import network.ChatListFragmentInjector;
import tooling.ToolingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class WebSocketService extends Service {

    /**
     * Current socket, or null when none is open; callbacks compare their socket to this field to
     * ignore events from sockets that were already replaced.
     */
    private WebSocket socket;

    /**
     * Static, so the attempt count and its timestamp outlive any one service instance.
     */
    private static int reconnectAttempts = 0;

    private static long lastAttemptTime = 0L;

    public WebSocketService() {
    }

    private class SocketListener extends WebSocketListener {

        private final ToolingInterceptor messageHandler;

        private SocketListener(ToolingInterceptor messageHandler) {
            this.messageHandler = messageHandler;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);

            Log.d("ws is open");
            messageHandler.onResponse(response);
            AppState.isAuthorized = true;
            WebSocketService.this.resetAttemptsIfStale();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);

            Log.d("ws received message: %s", text);
            messageHandler.onResponseText(text);
            // This literal closes the current socket, but the text is still broadcast afterwards.
            if ("&CLOSE_SOCKET".equals(text)) {
                disconnect();
            }
            broadcastMessage(text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);

            Log.d("ws received data: %s", bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);

            // For the current socket, closes with code 1000 and clears the field, so a later
            // connect() can open a fresh socket.
            synchronized (WebSocketService.this) {
                if (webSocket == socket) {
                    disconnect();
                }
            }
            broadcastMessage("websocket_closes");

            Log.d("ws closing");
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
            super.onFailure(webSocket, throwable, response);

            Log.e(throwable, "ws failure. Exception message");
            messageHandler.onFailure(throwable);

            synchronized (WebSocketService.this) {
                // A failure from an old socket must not clear a newer socket or start a second
                // reconnect.
                if (webSocket != socket) {
                    return;
                }
                socket = null;
            }
            AppState.isAuthorized = false;
            // With attempts at 0s, 10s and 20s the counter is 3; a failure at 30s sees a 10s gap,
            // so no reset happens and no socket opens. A call at 90s sees a 70s gap and connects.
            connect();
            broadcastMessage("update");
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return new WebSocketBinder();
    }

    public synchronized void disconnect() {
        WebSocket socket = this.socket;
        // No-op without a socket; the counters are left untouched.
        if (socket != null) {
            socket.close(1_000, "disconnect");
            this.socket = null;

            AppState.isAuthorized = false;

            resetAttemptsIfStale();
        }
    }

    public synchronized void connect() {
        // Keeps a single socket; a second call while one exists does nothing.
        if (socket != null) {
            return;
        }

        resetAttemptsIfStale();

        String sessionToken = WebSocketServiceUtilsKt.readSessionString(this);
        String websocketUrl = AppState.webSocketHost;
        // At most three attempts until a minute has passed since the last one
        if (!TextUtils.isEmpty(websocketUrl) && (reconnectAttempts <= 2) && !TextUtils.isEmpty(sessionToken)) {
            Log.d("ws create connection");
            NetworkArguments result = WebSocketServiceUtilsKt.fetchServiceResult(this);
            // The same token value is sent both as the query parameter t and as the token header.
            websocketUrl += ("?t=" + result.getToken().getValue());

            ServiceDependencies dependencies = ComponentLookup.getComponent(this);
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(0, TimeUnit.MILLISECONDS)
                    .pingInterval(AppState.getRefreshIntervalMs(), TimeUnit.MILLISECONDS)
                    .dns(dependencies.getDnsProvider().getDohMultiply())
                    .build();
            socket = client.newWebSocket(new Request.Builder()
                            .url(websocketUrl)
                            .addHeader("token", result.getToken().getValue())
                            .build(),
                    new SocketListener(dependencies.getMessageHandler()));

            // Counted when the socket is created, whether or not it later opens.
            recordAttempt();

            // Each connect builds its own client; shutting its executor down stops it from taking
            // new tasks, so its threads can end once current work finishes.
            client.dispatcher().executorService().shutdown();
        }
    }

    /**
     * Without a socket the message is dropped silently; otherwise the outgoing text is reported to
     * the message handler first.
     */
    public void sendMessage(String message) {
        WebSocket socket = this.socket;
        if (socket != null) {
            ServiceDependencies dependencies = ComponentLookup.getComponent(this);
            dependencies.getMessageHandler().onRequestText(message);

            socket.send(message);
        }
    }

    private synchronized void recordAttempt() {
        ++reconnectAttempts;
        lastAttemptTime = SystemClock.elapsedRealtime();
    }

    /**
     * The reset needs strictly more than one minute since the last recorded attempt.
     */
    private synchronized void resetAttemptsIfStale() {
        long duration = SystemClock.elapsedRealtime() - lastAttemptTime;
        if (duration > TimeUnit.MINUTES.toMillis(1)) {
            reconnectAttempts = 0;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created while the app is not in the foreground, the service stops itself at once.
        if (!PriravikApplication.isForeground) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        Log.d("ws service destroy");

        super.onDestroy();

        // Closes any open socket, which also marks the app as unauthorized.
        disconnect();
    }

    private void broadcastMessage(String message) {
        // setPackage limits delivery to receivers in this app for the action built from the
        // package name.
        Intent intent = new Intent(getPackageName() + ".action_websocket");
        intent.putExtra("websocket_message", message);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Lets bound clients call connect, disconnect and sendMessage on this instance directly.
     */
    public class WebSocketBinder extends Binder {

        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    /**
     * Obtained through ComponentLookup.getComponent; this class itself calls only
     * getMessageHandler and getDnsProvider.
     */
    public interface ServiceDependencies {

        CallsignGetter getApiClient();

        ToolingInterceptor getMessageHandler();

        DohHttpClient getDnsProvider();

        ChatListFragmentInjector getSessionStore();

    }
}

/*
 * Keeps a bound foreground service that polls the server with an "UpdateEx" request, copies each
 * response into the shared AppState statics and the current-order repository, and keeps one
 * foreground notification (id 8) current. Binding schedules a repeating update command. Router
 * LiveData streams can force an immediate update, deliver pushes, clear caches or show messages. A
 * screen registers through addListener and removeListener and is held weakly; removing it arms a
 * one-second delayed notification guarded by a generation counter. The statics lastOrderId and
 * lastStatus outlive instances and detect order and status changes between responses.
 */
package com.priravik.driver.service;

import app.AppState;
import app.PriravikApplication;
import app.config.AppConfig;
import app.driver.location.SoundManager;
import app.driver2.DriverServiceBinder;
import app.driver2.LocaleContextHelper;
import app.handlers.OrderSyncController;
import app.di11.ComponentLookup;
import app.coroutines3.NamedScope;
import app.coroutines3.ScopeExtensionsKt;
import app.main.StatusBannerPresenter;
import app.media.StrategyCatalog;
import app.messages.MessagePresenter;
import app.netinfo.MainThreadExecutor;
import app.ordertimer2.TimeSliderView;
import app.push2.OrderPushHandler;
import app.push2.PushMessageHandler;
import app.push2.PushNotifier;
import app.resources3.StringIds;
import app.scheduler.Command;
import app.scheduler.Schedule;
import app.scheduler.TimeInfo;
import app.ui.helpers.ActivityUiKt;
import app.ui.helpers.IntentExtensionsKt;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.quararo.permission_wizard.Permission;
import com.priravik.driver.feature.commandinvoker.command.UpdateParamsFactory;
import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs;
import com.priravik.driver.feature.commandinvoker.command.common.request.RequestCommand;
import com.priravik.driver.feature.commandinvoker.command.order.actions.AcceptOrderCommand;
import com.priravik.driver.ui.controls.OrderWaitView;
import com.priravik.remote.dto.UpdateExResponse;
import com.priravik.remote.dto.push.PushMessage;
import com.priravik.remote.dto.push.PushMessageParams;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Implements ServiceController through start, addListener, removeListener and getStatus; the
 * providers and factories it uses are fields it does not declare itself.
 */
public class DriverService extends DriverServiceBase implements ServiceController {

    /**
     * onCreate casts the looked-up component to this interface and calls inject before
     * super.onCreate, so injected members exist before anything else in onCreate uses them.
     */
    public interface ServiceInjector {
        void inject(DriverService service);
    }

    /**
     * Set in onDestroy; onRequested returns at once when it is true, so a response arriving after
     * destruction changes no state.
     */
    protected boolean destroyed;

    /**
     * The class that createServiceIntent targets, set to DriverService by the static initializer;
     * it is public and non-final, so any later assignment changes what bindConnection binds.
     */
    public static Class serviceClass;
    /**
     * Built in onCreate from the order push handler and the notifier; receives router pushes,
     * response dialogs and assigned-order pushes, and getStatus returns it.
     */
    private PushMessageHandler messageDispatcher;
    /**
     * Created with the instance, started in onCreate before the controller factory receives it,
     * and cancelled in onDestroy.
     */
    private final NamedScope lifecycleScope = ScopeExtensionsKt.createScope(this, null);
    /**
     * Вид текста + дополнительный текст в заглушке
     */
    private boolean notifyOnResume, hasCustomText;
    /**
     * Текст в заглушке с предыдущей итерации
     */
    private String lastAppBarText;
    /**
     * Ссылка на текущий экран, чтобы не обновлять текст в заглушке, когда приложение открыто
     */
    private WeakReference foregroundScreenRef;
    /**
     * Последний ид. заказа для отслеживания изменения и показа уведомления о новом заказе
     */
    private static String lastOrderId;
    /**
     * Последний статус для отслеживания его изменения и звукового оповещения
     */
    private static String lastStatus;
    /**
     * Created in onCreate before the foreground check, so onDestroy can call cancelAll even when
     * onCreate stopped the service early.
     */
    private com.priravik.driver.feature.notifications.NotificationHelper notificationController;
    /**
     * Номер итерации для отложенного обновления
     */
    private int generation = 1;
    /**
     * Period of the repeating update. requestUpdate sets it to 0 so the next response counts as a
     * period change; scheduleUpdateCommand never uses less than 1000.
     */
    private int updatePeriodMs = 15000;
    /**
     * Set by requestForcedUpdate. A failed response while it is set calls stopWithCleanup, and it
     * blocks rescheduling in that pass; onRequested clears it on every response.
     */
    private boolean forceUpdate = false;

    /**
     * instanceId is new per onCreate and tags one-off commands so cancelByTag in onDestroy removes
     * them; updateCommandId holds the repeating command, which is cancelled by id instead.
     */
    private UUID instanceId, updateCommandId;

    /**
     * Immutable content for one notification; fields that a shorter constructor does not set stay
     * null.
     */
    private static class NotificationPayload {
        private final String text;
        private final String subtitle;

        private final String header;

        /**
         * Header null; the first argument becomes the main text and the second the subtitle.
         */
        NotificationPayload(String text, String subtitle) {
            this(null, text, subtitle);
        }

        /**
         * Only showServerNotification uses this form, putting the server title into the header.
         */
        NotificationPayload(String header, String text, String subtitle) {
            this.header = header;
            this.text = text;
            this.subtitle = subtitle;
        }

        String getSubtitle() {
            return subtitle;
        }

        /**
         * Header and subtitle both null.
         */
        NotificationPayload(String text) {
            this(text, null);
        }

        String getText() {
            return text;
        }

        String getHeader() {
            return header;
        }
    }

    static {
        // Runs at class load so lastOrderId is "0" and lastStatus is "IN_HOME" before any response
        // is compared with them.
        resetStaticState();
        serviceClass = DriverService.class;
    }

    /**
     * Unbinds through the application context, the same context bindConnection binds through; any
     * exception, such as unbinding a connection that was never bound, is swallowed.
     */
    public static void unbindConnection(Context context, ServiceConnection connection) {
        try {
            context.getApplicationContext().unbindService(connection);
        } catch (Exception ignored) {
        }
    }

    /**
     * isForeground becomes true only when bindService does not throw; onCreate reads it and stops
     * the service when it is false.
     */
    public static void bindConnection(Context context, ServiceConnection connection) {
        try {
            context.getApplicationContext().bindService(createServiceIntent(context), connection, Context.BIND_AUTO_CREATE);
            PriravikApplication.isForeground = true;
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears the id after cancelling so a second call does nothing.
     */
    private void cancelUpdateCommand() {
        if(updateCommandId != null) {
            commandInvokerProvider.get().cancel(updateCommandId);
            updateCommandId = null;
        }
    }

    /**
     * notifyOnResume records fromApp so addListener restores the default notification when a
     * screen returns.
     */
    private void showPayloadNotification(NotificationPayload payload, boolean fromApp) {
        notifyOnResume = fromApp;

        // On API 34 and above nothing is shown without coarse location permission; start applies
        // the same check.
        Permission fgServicePermission = Permission.getCoarseLocation();
        if (Build.VERSION.SDK_INT >= 34 && !fgServicePermission.isGranted(this))
            return;

        // A non-empty payload text is passed as the sub text as well as being returned by
        // resolveNotificationText as the content text.
        String subText = null;
        if (!TextUtils.isEmpty(payload.getText())) {
            subText = payload.getText();
        }

        // Uses the same id 8 as start, so each call replaces the one notification rather than
        // adding another.
        notificationController.startForegroundNotification(
                this, 8,
                resolveNotificationText(payload),
                subText,
                createContentIntent(),
                payload.getSubtitle(),
                payload.getHeader()
        );
    }

    /**
     * Показываем уведомление с сервера
     * @param serverText данные с сервера (заголовок + текст)
     */
    private void showServerNotification(UpdateExResponse.Notification serverText) {
        // Needs both title and content non-empty; otherwise start restores the default
        // notification. Every successful response passes through here, so a server notification
        // lasts only until a response without one.
        if (serverText != null && !TextUtils.isEmpty(serverText.title) && !TextUtils.isEmpty(serverText.content))
            showPayloadNotification(new NotificationPayload(serverText.title, serverText.content, null), false);
        else
            start();
    }

    /**
     * Tagged with instanceId so onDestroy's cancelByTag removes commands still queued.
     */
    private void enqueueCommand(Command command) {
        commandInvokerProvider.get().scheduleCommand(command, instanceId.toString());
    }

    /**
     * Drops the repeating command and runs a one-off update with msg as the params argument; the
     * period of 0 makes refreshPollPeriod report a change so a successful response reschedules
     * polling.
     */
    private void requestUpdate(String msg) {
        updatePeriodMs = 0;
        cancelUpdateCommand();
        enqueueCommand(new UpdateRequestCommand(msg));
    }

    /**
     * Same as requestUpdate with no argument, but a failed response then triggers stopWithCleanup
     * instead of a reschedule.
     */
    private void requestForcedUpdate() {
        forceUpdate = true;
        requestUpdate(null);
    }

    /**
     * Вычисление текста в заглушке
     */
    private String resolveNotificationText(NotificationPayload payload) {
        // Precedence is payload text, then AppState.cancelText, then the default string.
        // hasCustomText stops onRequested from replacing a custom text, and lastAppBarText
        // remembers which cancelText is shown so later changes are detected.
        if (!TextUtils.isEmpty(payload.getText())) {
            hasCustomText = true;
            lastAppBarText = null;
            return payload.getText();
        }

        hasCustomText = false;
        // Example: payload text empty and cancelText "X" returns "X" and stores it; if a later
        // response brings "Y", onRequested sees it differs and calls start.
        if (TextUtils.isEmpty(AppState.cancelText)) {
            lastAppBarText = null;
            return getString(StringIds.serviceRunning);
        }

        lastAppBarText = AppState.cancelText;
        return AppState.cancelText;
    }

    private PendingIntent createContentIntent() {
        // Shared by both notification paths as the tap action.
        return IntentExtensionsKt.createPendingIntent(this, null, 1);
    }

    /**
     * Called at class load and in onDestroy. lastEventId -1 means no accept command is pending,
     * since updateOrderAcceptState acts only on values of 0 or more.
     */
    private static void resetStaticState() {
        lastOrderId = "0";
        AppState.isOnline = false;
        AppState.isTracking = false;
        AppState.lastEventId = -1;
        lastStatus = "IN_HOME";
    }

    private void resetCachedData() {
        // Triggered by the router's close LiveData through onCacheCleared.
        applicationHolderProvider.get().shutdownAndKill(getApplicationContext());
    }

    private void dispatchPush(PushMessage data) {
        // Null LiveData values are ignored.
        if (data != null) {
            messageDispatcher.receivePushMessage(data);
        }
    }

    /**
     * The LiveData value is ignored; any emission forces an update.
     */
    private void onUpdateTrigger(String msg) {
        requestForcedUpdate();
    }

    private void onCacheCleared(Unit unused) {
        resetCachedData();
    }

    private void showOrSendMessage(String text) {
        // The cast requires the registered listener to be an Activity. A snackbar is used only
        // with the app in the foreground and a screen registered; otherwise the text goes to the
        // message dialog.
        Activity activity = (Activity) getForegroundScreen();
        // праверка на активность прилоения, активность экрана
        if (PriravikApplication.isAppInForeground() && activity != null)
            ActivityUiKt.showSnackbar(activity, text);
        else
            showMessageDialog(text, true);
    }

    private void scheduleDelayedMessage(String text) {
        // Posted 150 ms later on the main thread.
        MainThreadExecutor.postDelayed(() -> DriverService.this.showOrSendMessage(text), 150);
    }

    private void onRefreshRequested(Unit unused) {
        // Emissions from the foreground notification controller restore the default notification.
        this.start();
    }

    private static Intent createServiceIntent(Context context) {
        return new Intent(context, serviceClass);
    }

    /**
     * Replaces any earlier repeating command. Example from onBind: with a period of 15000 and a
     * delay of 500, the first run comes after 500 ms and then every 15000 ms. The "update_command"
     * tag differs from instanceId, so this command is cancelled only through updateCommandId.
     */
    private void scheduleUpdateCommand(long delay) {
        cancelUpdateCommand();

        Command command = new UpdateRequestCommand(null);
        long repeatInterval = Math.max(updatePeriodMs, 1000);
        Schedule.TimeRepeat timeRepeat = new Schedule.TimeRepeat(
                new TimeInfo(repeatInterval, TimeUnit.MILLISECONDS),
                new TimeInfo(delay, TimeUnit.MILLISECONDS)
        );
        updateCommandId = commandInvokerProvider.get().scheduleWithMode(command, "update_command", timeRepeat, true);
    }

    private void showMessageDialog(String msg, boolean update) {
        // Nothing is shown while AppState.hasAlarm() is true. A non-empty title is prefixed, so
        // title "T" and msg "m" give "T:\n\nm".
        if (!AppState.hasAlarm()) {
            String title = getTitleText();
            if (!TextUtils.isEmpty(title))
                msg = title + ":\n\n" + msg;

            MessagePresenter.show(this, msg, update);
        }
    }

    /**
     * Стандартное уведомление сервиса
     */
    @Override
    public void start() {

        // Same API 34 permission gate as showPayloadNotification.
        Permission fgServicePermission = Permission.getCoarseLocation();
        if (Build.VERSION.SDK_INT >= 34 && !fgServicePermission.isGranted(this))
            return;

        // Clearing both flags lets later cancelText changes trigger start again and stops
        // addListener restarting this notification needlessly.
        notifyOnResume = false;
        hasCustomText = false;

        String contentText;
        if (TextUtils.isEmpty(AppState.cancelText)) {
            lastAppBarText = null;
            contentText = getString(StringIds.serviceRunning);
        } else {
            contentText = AppState.cancelText;
            lastAppBarText = AppState.cancelText;
        }

        // Shows only content text and the tap intent, with no sub text, subtitle or header.
        notificationController.startForeground(this, 8, contentText, null, createContentIntent());
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the app locale, so getString in this service returns
        // localized strings.
        super.attachBaseContext(LocaleContextHelper.applyLocale(base));
    }

    @Override
    public void removeListener(ConnectionListener ConnectionListener) {
        // Only the currently registered listener can unregister, compared by identity; any other
        // call is ignored.
        if (ConnectionListener == null || getForegroundScreen() != ConnectionListener) {
            return;
        }
        foregroundScreenRef = null;

        // Every removal increments generation, and onDestroy does too. A task fires only if no
        // later removal or destroy happened and no screen is registered. Example: a removal makes
        // it 2, another listener is added and removed within the second making it 3, so the first
        // task skips and only the second may notify.
        if (!PriravikApplication.isBackgroundRestricted) {
            final int current = ++generation;
            MainThreadExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (current == DriverService.this.generation && getForegroundScreen() == null) {
                        // Only while the status from the last response was "IN_HOME".
                        // isLocationReady makes preRequest return false until addListener or
                        // onCreate clears it.
                        if ("IN_HOME".equals(AppState.paymentNote)) {
                            PriravikApplication.isLocationReady = true;
                            String text;
                            if (TextUtils.isEmpty(AppState.cancelText)) {
                                text = getString(StringIds.appClosedWhileOnline);
                            } else {
                                // With cancelText "X" the text becomes the closed-while-online
                                // string followed by " (X)".
                                text = getString(StringIds.appClosedWhileOnline) + " (" + AppState.cancelText + ')';
                            }
                            NotificationPayload payload = new NotificationPayload(text);
                            showPayloadNotification(payload, false);
                        }
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void addListener(ConnectionListener ConnectionListener) {
        // A null listener only clears the reference.
        if (ConnectionListener == null) {
            foregroundScreenRef = null;
            return;
        }

        // Clears the flag set by the delayed removal task and restores the default notification.
        if (PriravikApplication.isLocationReady) {
            PriravikApplication.isLocationReady = false;
            this.start();
        }

        // Set when a notification was shown with fromApp true, such as the new-messages summary;
        // returning to a screen replaces it with the default one.
        if (notifyOnResume) {
            this.start();
        }
        foregroundScreenRef = new WeakReference(ConnectionListener);


        // Asks the router to refresh once the screen is registered.
        mainScreenRouterProvider.get().postRefresh();
    }

    @Override
    public PushMessageHandler getStatus() {
        // Returns null before onCreate has built the dispatcher.
        return messageDispatcher;
    }

    public NamedScope getLifecycleScope() {
        return lifecycleScope;
    }

    public ConnectionListener getForegroundScreen() {
        // Null when nothing is registered, the listener was cleared, or it has been garbage
        // collected.
        return foregroundScreenRef == null ? null : (ConnectionListener) foregroundScreenRef.get();
    }

    protected String getTitleText() {
        // A title only when location is enabled in the config, preferring pendingOrderId over the
        // default title; null leaves the dialog text unprefixed.
        if (AppConfig.getConfig().isLocationEnabled())
            return TextUtils.isEmpty(AppState.pendingOrderId) ? getString(StringIds.messageTitle) : AppState.pendingOrderId;
        else
            return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind replaces the repeating update with one starting in 500 ms and returns a new
        // binder wrapping this service.
        super.onBind(intent);
        scheduleUpdateCommand(500);
        return new DriverServiceBinder(this);
    }

    @Override
    public void onCreate() {
        ((ServiceInjector) ComponentLookup.getComponent(this)).inject(this);
        // Called after injection, then the scope is started before the controller factory receives
        // it.
        super.onCreate();
        lifecycleScope.start();

        // Nulled in onDestroy; onRequested reads it into a local and checks for null.
        configProvider = controllerFactoryProvider.get().create(lifecycleScope);
        OrderPushHandler orderPushHandler = sydeVelFactory.create(this);
        PushNotifier pushNotifier = pushShowTypeFactory.create(this);
        messageDispatcher = pushControllerFactory.create(this, orderPushHandler, pushNotifier);

        // Observers are tied to the service's own lifecycle. Host-name values run a one-off update
        // with that value, messages become pushes, host values force an update, close clears
        // caches, and text shows a delayed message.
        mainScreenRouterProvider.get().getHostNameLiveData().observe(this, this::requestUpdate);
        mainScreenRouterProvider.get().getMessageLiveData().observe(this, this::dispatchPush);
        mainScreenRouterProvider.get().getHostLiveData().observe(this, this::onUpdateTrigger);
        mainScreenRouterProvider.get().getCloseLiveData().observe(this, this::onCacheCleared);
        mainScreenRouterProvider.get().getTextLiveData().observe(this, this::scheduleDelayedMessage);

        foregroundNotificationControllerProvider.get().getLiveData().observe(this, this::onRefreshRequested);
        // Set before the early-exit branch, so onDestroy's cancelByTag has a tag even when
        // onCreate stops the service.
        instanceId = UUID.randomUUID();

        notificationController = new com.priravik.driver.feature.notifications.NotificationHelper(this);
        // A service not started through bindConnection cancels its notifications and stops itself
        // without calling start.
        if (!PriravikApplication.isForeground) {
            notificationController.cancelAll();
            stopForeground(true);
            stopSelf();
            return;
        }
        start();
        // Cleared after start so a stale flag from an earlier instance does not block polling
        // through preRequest.
        PriravikApplication.isLocationReady = false;
    }

    @Override
    public void onDestroy() {
        // Nulling the controller and setting destroyed first means responses arriving during
        // teardown do nothing.
        configProvider = null;
        lifecycleScope.cancel();
        destroyed = true;
        // Resets the shared statics so a new instance starts with no remembered order or status.
        resetStaticState();
        stopForeground(true);
        notificationController.cancelAll();
        hasCustomText = false;
        lastAppBarText = null;
        foregroundScreenRef = null;
        PriravikApplication.isLocationReady = false;

        //Отмена отложенного показа уведомления
        generation++;

        // The repeating command is cancelled by id here; one-off commands tagged with instanceId
        // are cancelled next.
        cancelUpdateCommand();
        //Отмены команд через инвокер, у которых есть такие теги
        commandInvokerProvider.get().cancelByTag(instanceId.toString());
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is not restarted after being killed; it runs through binding.
        return START_NOT_STICKY;
    }

    /**
     * Inner class so each response can read and update this service's fields; argument is null for
     * periodic polls and the LiveData value for one-off ones.
     */
    private class UpdateRequestCommand extends RequestCommand<UpdateExResponse> {

        private String argument;

        UpdateRequestCommand(String arg) {
            super("UpdateEx");
            this.argument = arg;
        }

        @Override
        public Map getParams() {
            // Params are rebuilt by the factory on each request.
            return updateParamsFactoryProvider.get().create(DriverService.this, argument);
        }

        @Override
        public boolean preRequest() {
            // Runs the controller's location check first, then returns false while isLocationReady
            // is set.
            DriverService.this.configProvider.checkLocationTrigger();
            return !PriravikApplication.isLocationReady;
        }

        @Override
        public void onRequested(UpdateExResponse info, EventArgs eventArgs) {
            if (destroyed) return;

            // Failure or a null body skips all state updates and goes to the forceUpdate branch.
            if (eventArgs.Success && info != null) {

                showServerNotification(info.notification);

                forceUpdate = false;
                // The accumulated distance is zeroed after each successful update.
                AppState.distanceAccumulated = 0;

                if (info.dialogs != null) {
                    ConnectionListener ConnectionListener = getForegroundScreen();
                    // More than one dialog with no screen registered gives one summary
                    // notification plus the batch sound; fromApp true makes addListener restore
                    // the default notification later.
                    if (info.dialogs.size() > 1 && ConnectionListener == null) {
                        String title = getString(StringIds.newMessagesTitle);
                        String text = getString(StringIds.newMessagesText);
                        // With this constructor the title string becomes the main text and the
                        // message string the subtitle, with no header.
                        NotificationPayload payload = new NotificationPayload(title, text);
                        showPayloadNotification(payload, true);
                        soundsControllerProvider.get().playSoundIfAllowed(StrategyCatalog.BatchStrategy.INSTANCE, false);
                    }
                    for (PushMessage message : info.dialogs) {
                        // OFFER messages with an order id other than "0" and non-empty text get a
                        // TTL of 30 and the offer title; params are created when missing. Every
                        // dialog is dispatched, changed or not.
                        if ("OFFER".equals(message.getType())) {
                            String id = message.getOrderId();
                            String text = message.getMessage();
                            if (!"0".equals(id) && !TextUtils.isEmpty(text)) {
                                PushMessageParams params = message.getParams();
                                if (params == null)
                                    params = new PushMessageParams();
                                params.setTtl(30);
                                message.setParams(params);

                                message.setTitle(getString(StringIds.offerTitle));
                            }
                        }
                        messageDispatcher.receivePushMessage(message);
                    }
                }

                boolean hasStatusSound = false;
                boolean hasOrder = false;
                boolean resetUiState = false;

                UpdateExResponse.Status status = info.status;
                if (status != null) {
                    AppState.updateStatus = status;
                    AppState.paymentNote = status.status;

                    AppState.cancelText = status.appBarString;
                    AppState.initStatusText(DriverService.this);
                    // Swaps the ASCII hyphen for a Unicode minus sign, so "-150" becomes "−150".
                    AppState.fareAmount = status.balance != null ? status.balance.replace('-', '−') : null;
                    AppState.useGpsTracking = status.panicState;
                    AppState.isGpsEnabled = status.notificationState > 0;

                    AppState.maxOrders = status.autoSetStatus;
                    // This server interval decides whether polling is rescheduled at the end of
                    // the pass.
                    AppState.setRetryIntervalMs(status.updatePeriod);

                    // Compared with the static lastStatus, which is "IN_HOME" after a reset. A
                    // change re-enables sound, clears the zone flags and plays the lazy sound.
                    if (status.status != null && !status.status.equals(lastStatus)) {
                        hasStatusSound = true;
                        AppState.isSoundEnabled = true;
                        if (AppState.completeZoneEntered || AppState.inplaceZoneEntered) {
                            AppState.completeZoneEntered = false;
                            AppState.inplaceZoneEntered = false;
                            resetUiState = true;
                        }
                        lastStatus = status.status;
                        soundsControllerProvider.get().playSoundIfAllowed(StrategyCatalog.LazyStrategy.INSTANCE, false);
                    }

                    AppState.progressStatusPanel = status.progressStatusPanel;
                    // Runs after progressStatusPanel is stored, only when this response cleared a
                    // zone flag.
                    if (resetUiState)
                        PriravikApplication.updateZoneIfFiltered(currentOrderRepository, locationValidator);
                    // dateStart is blanked before the order info is stored below.
                    if (status.isMissionDo() || status.isMissionDoWaiting()) {
                        if (info.orderInfo != null)
                            info.orderInfo.dateStart = "";
                    }
                }

                UpdateExResponse.OrderInfo data = info.orderInfo;
                // Stored even when null, so the repository is cleared when there is no order.
                currentOrderRepository.setOrderInfo(data);
                if (data != null) {
                    hasOrder = true;
                    AppState.isVibrationEnabled = true;
                    AppState.statusText = String.valueOf(data.orderId);
                    AppState.currentOrderId = AppState.statusText;
                    AppState.carNumber = data.tariffTypeCode;
                    // Trims and replaces "->" with an arrow, so "A -> B " becomes "A ➞ B".
                    AppState.carModel = data.orderText.trim().replace("->", "➞");
                    AppState.carColor = data.orderPrice;
                    AppState.startTime = data.orderDriverSetDate;
                    AppState.stopTime = data.orderDeadline;
                    AppState.isConnected = data.disableEditFeedTime > 0;
                    AppState.pauseTime = data.orderWaitStartDate;
                    // With pause start 1000: end 0 gives 1600, end 1500 gives 1500, end 900 gives
                    // 1600. The 600 is added in the same units as the server fields compared with
                    // getServerTimeSec below.
                    if (AppState.pauseTime == 0) {
                        AppState.resumeTime = 0;
                    } else {
                        if (data.orderWaitEndTime != 0 && data.orderWaitEndTime >= AppState.pauseTime) {
                            AppState.resumeTime = data.orderWaitEndTime;
                        } else {
                            AppState.resumeTime = AppState.pauseTime + 600L;
                        }
                    }
                    // Resetting lastEventId before updateOrderAcceptState prevents an accept
                    // command with an event id from the previous order.
                    if (!AppState.statusText.equals(lastOrderId))
                        AppState.lastEventId = -1;
                    updateOrderAcceptState(data);
                    AppState.paymentType = data.clientInfo;
                    AppState.orderId = data.orderType;
                    // The old name is kept so a change in it also refreshes pendingActions.
                    String oldDriverName = AppState.driverName;
                    AppState.driverName = data.orderVersion;
                    AppState.driverPhone = data.orderDateStart;
                    AppState.isDeliveryMode = data.enableWaitingClient == 0;
                    AppState.isCancelled = data.enableMoneyTransferClient == 0;
                    AppState.isLocationGranted = 1 == data.orderPlayer;
                    AppState.isNetworkAvailable = 1 == data.orderChatAvailable;
                    AppState.pollCount = data.minRadius;
                    AppState.errorCount = data.minWindow;
                    if (data.clientLocation != null) {
                        // clientLocation holds latitude at index 0 and longitude at index 1; the
                        // provider name is left empty.
                        Location tmp = new Location("");
                        tmp.setLatitude(data.clientLocation[0]);
                        tmp.setLongitude(data.clientLocation[1]);
                        AppState.currentLocation = tmp;
                    } else {
                        AppState.currentLocation = null;
                    }
                    AppState.inplaceRadiusState = data.offroadError;
                    AppState.isNotificationEnabled = data.isOperatorChatAvailable();
                    AppState.isSoundOn = data.isCallMeAvailable();
                    AppState.isBusy = data.isFiscalizationAvailable();
                    AppState.isFirstLaunch = data.disableChangingArrivalTime != 1;
                    AppState.lastAccuracyCheck = data.arrivalTimeIsLong;
                    // pendingActions is replaced only for a new order or a changed driverName, and
                    // kept when structInfo or its addresses are null.
                    if (!AppState.statusText.equals(lastOrderId) || !AppState.driverName.equals(oldDriverName)) {
                        if (data.structInfo != null) {
                            if (data.structInfo.addresses != null) {
                                AppState.pendingActions = Arrays.asList(data.structInfo.addresses);
                            }
                        }
                    }

                    // First response for a new order id: records it, resets per-order tracking and
                    // zone state, signals the app if in the foreground, and dispatches an
                    // assigned-order push unless the id is empty or "0".
                    if (!AppState.statusText.equals(lastOrderId)) {
                        lastOrderId = AppState.statusText;
                        AppState.lastEventId = -1;
                        AppState.lastInplaceTime = Long.MIN_VALUE;
                        AppState.isTracking = false;
                        AppState.inplaceZoneEntered = false;
                        AppState.completeZoneEntered = false;
                        AppState.isSoundEnabled = true;
                        PriravikApplication.updateZoneIfFiltered(currentOrderRepository, locationValidator);
                        AppState.isOnline = false;
                        if (AppState.statusText.length() > 0 && !AppState.statusText.equals("0")) {
                            if (PriravikApplication.isAppInForeground())
                                appEventProvider.get().signal();
                            messageDispatcher.receivePushMessage(pushMessageCreator.createAssignedOrderPush(AppState.statusText));
                        }
                    }
                } else {
                    // No order: clears UI statics and all order fields. lastOrderId becomes null
                    // so the next order counts as new, and four sounds are stopped.
                    StatusBannerPresenter.INSTANCE.reset();
                    TimeSliderView.lastSliderValue = -1;
                    OrderWaitView.firstShow = true;
                    lastOrderId = null;
                    AppState.isVibrationEnabled = false;
                    AppState.statusText = "0";
                    AppState.currentOrderId = AppState.statusText;
                    AppState.carNumber = "";
                    AppState.carModel = "";
                    AppState.carColor = "";
                    AppState.startTime = 0;
                    AppState.stopTime = 0;
                    AppState.paymentType = "";
                    AppState.driverActive = false;
                    AppState.lastEventId = -1;
                    AppState.orderId = null;
                    AppState.driverName = null;
                    AppState.driverPhone = "";
                    AppState.inplaceZoneEntered = false;
                    AppState.completeZoneEntered = false;
                    AppState.isDeliveryMode = false;
                    AppState.isCancelled = false;
                    AppState.isLocationGranted = false;
                    AppState.isNetworkAvailable = false;
                    AppState.pollCount = 0;
                    AppState.errorCount = 0;
                    AppState.currentLocation = null;
                    AppState.inplaceRadiusState = -1;
                    AppState.pendingActions = null;
                    AppState.isLocationFresh = true;
                    AppState.isFirstLaunch = true;
                    AppState.isSearchActive = false;
                    AppState.lastAccuracyCheck = Long.MAX_VALUE;

                    SoundManager soundManager = soundsControllerProvider.get();
                    soundManager.stopSound(StrategyCatalog.CachedStrategy.INSTANCE);
                    soundManager.stopSound(StrategyCatalog.RetryStrategy.INSTANCE);
                    soundManager.stopSound(StrategyCatalog.ThrottledStrategy.INSTANCE);
                    soundManager.stopSound(StrategyCatalog.FallbackStrategy.INSTANCE);
                }
                if (hasStatusSound && status != null) {
                    // Reported only when the status changed in this response.
                    driverStatusEvents.reportDriveStatus(status.status);
                }
                int stringId;
                UpdateExResponse.Status updateStatus = AppState.updateStatus;
                // Expiry checks need an order and a status that is not a shared intercity order.
                // The sound check runs only after the time tests pass because && short-circuits,
                // and the screen check runs last.
                if (hasOrder && updateStatus != null && !updateStatus.isSharedIntercityOrder()) {
                    if ("MISSION_START".equals(updateStatus.status) ||
                            "MISSION_START_A".equals(updateStatus.status) ||
                            "COURIER_SET".equals(updateStatus.status)) {
                        long currentTime = AppState.getServerTimeSec();
                        if (currentTime != 0 && AppState.stopTime != 0 &&
                                currentTime > AppState.stopTime &&
                                alertSettingsProvider.get().playThrottledSound() &&
                                DriverService.this.getForegroundScreen() == null) {
                            stringId = StringIds.arrivalTimeExpired;
                            if (updateStatus.isDeliveryStatus() || updateStatus.isDeliveryOrderStart()) {
                                stringId = StringIds.deliveryArrivalTimeExpired;
                            }
                            // The arrival warning is skipped when the order has automatic arrival
                            // time enabled.
                            if (data != null && !data.isAutoArrivalTimeEnabled()) {
                                NotificationPayload payload = new NotificationPayload(getString(stringId));
                                showPayloadNotification(payload, true);
                            }
                        }
                    }
                    // For "MISSION_PAUSE_1", a warning appears once server time passes resumeTime,
                    // under the same sound and screen conditions.
                    if ("MISSION_PAUSE_1".equals(updateStatus.status)) {
                        long currentTime = AppState.getServerTimeSec();
                        if (currentTime != 0 && AppState.resumeTime != 0 &&
                                currentTime > AppState.resumeTime &&
                                alertSettingsProvider.get().playOnceSound() &&
                                DriverService.this.getForegroundScreen() == null) {
                            stringId = StringIds.waitingTimeExpired;
                            NotificationPayload payload = new NotificationPayload(getString(stringId));
                            showPayloadNotification(payload, true);
                        }
                    }
                }
            } else if (forceUpdate) {
                // A forced update that failed or returned no body stops the app with cleanup.
                applicationHolderProvider.get().stopWithCleanup(DriverService.this.getApplicationContext(), true);
            }

            // Runs after success or failure. If no custom text is shown and cancelText differs
            // from the one shown, the default notification is rebuilt.
            if (!hasCustomText && AppState.cancelText != null && !AppState.cancelText.equals(lastAppBarText))
                DriverService.this.start();

            // Reschedules only when not forced and the period changed. Example: period 15000 and
            // server interval 30000 give scheduleUpdateCommand(30000), used as both delay and
            // repeat. A forced pass skips refreshPollPeriod, so the period stays 0.
            if (!forceUpdate && this.refreshPollPeriod())
                scheduleUpdateCommand(AppState.getRetryIntervalMs());
            forceUpdate = false;

            // A local copy, because onDestroy can null the field; the controller receives every
            // response, including failures.
            OrderSyncController controller = configProvider;
            if (controller != null)
                controller.handleUpdate(info, eventArgs);
        }

        private boolean refreshPollPeriod() {
            // Side effect: stores the new interval, so the next call compares against it.
            int currentMs = updatePeriodMs;
            updatePeriodMs = AppState.getRetryIntervalMs();
            return currentMs != updatePeriodMs;
        }

        private void updateOrderAcceptState(UpdateExResponse.OrderInfo orderInfo) {

            // Accepted when orderAccept is 1 or the status is none of the three start statuses;
            // for example, status "MISSION_START" with orderAccept 0 is not accepted.
            boolean isOrderAccepted = 1 == orderInfo.orderAccept || (!"MISSION_START".equals(AppState.paymentNote) &&
                    !"MISSION_START_A".equals(AppState.paymentNote) &&
                    !"COURIER_SET".equals(AppState.paymentNote));
            // Only the change from not accepted to accepted stops the fallback sound.
            if (AppState.driverActive != isOrderAccepted && isOrderAccepted) {
                soundsControllerProvider.get().stopSound(StrategyCatalog.FallbackStrategy.INSTANCE);
            }
            AppState.driverActive = isOrderAccepted;

            long eventId = AppState.lastEventId;
            // An unaccepted order with a known event id queues an accept request for the current
            // order id; on success with the app in the foreground the app event is signalled.
            if (!isOrderAccepted && eventId >= 0) {
                orderActionsInvokerProvider.get().enqueue(new AcceptOrderCommand(AppState.statusText, eventId) {
                    @Override
                    public void onRequested(String tag, EventArgs eventArgs) {
                        super.onRequested(tag, eventArgs);
                        if (eventArgs.Success && PriravikApplication.isAppInForeground()) {
                            appEventProvider.get().signal();
                        }
                    }
                });
            }
        }
    }
}

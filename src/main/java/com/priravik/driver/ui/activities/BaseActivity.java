/*
 * Base screen for the driver app that links an activity to the driver service, a tagged command
 * queue and shared AppState values. initActivity creates a per-screen requestId that tags every
 * command passed to executeCommand, and onStop cancels all commands with that tag. onStart/onStop
 * and onResume/onStop add and remove the screen as service callback and listener. The drive flow
 * runs from drive through calcPauseTime to either a wait dialog or a StartDrive request, whose
 * reply may start requestAddPrices and then UpdatePricesCommand. Three busy flags feed one
 * progress indicator through isBusy, and onCreate observes countdown, offline-map, start-screen,
 * drive and exit streams.
 */
package com.priravik.driver.ui.activities;

import logging.Log;

import appcomponent.AppComponent;

import hooks.ContextInstaller;

import app.PriravikApplication;

import app.AppState;

import analytics.EventParams;

import app.analytics.orders.MessageDialog;

import app.contracts.UiEvent;

import app.deeplink2.DeeplinkRouter;

import app.di11.ComponentLookup;

import app.di11.HostNotifier;

import app.driver2.DriverController;

import app.driver2.DriverServiceConnection;

import app.driver2.LocaleContextHelper;

import app.location6.LocationParams;

import app.main.StartScreenChoice;

import app.netinfo.DeviceInfo;

import app.netinfo.ViewUtils;

import app.offlinemaps.OfflineMapSourceInteractor;

import app.orderdetail.IdIds;

import app.orderdetail.LayoutIds;

import app.orderdetail.XmlIds;

import app.push2.PushMessageHandler;

import app.resources3.StringIds;

import app.scheduler.Command;

import app.ui.helpers.ActivityUiKt;

import app.ui.helpers.ContextUtilsKt;

import countdown.CountDown;

import countdown.CountDownController;

import countdown.CountDownSnackbar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs;
import com.priravik.driver.feature.commandinvoker.command.common.request.RequestCommand;
import com.priravik.driver.feature.commandinvoker.command.order.complete.UpdatePricesCommand;
import com.priravik.driver.feature.networkstate.ErrorsWidget;
import com.priravik.driver.service.ConnectionListener;
import com.priravik.driver.service.DriverService;
import com.priravik.driver.service.ServiceController;
import com.priravik.remote.dto.ResponseWithVoiceUrl;
import com.priravik.remote.dto.ixlezo.OfflineMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Subclasses get an errors widget only when content is set through setContentViewSafe with
 * addErrorsWidget true; otherwise getErrorsWidget returns null and onPause/onResume skip location
 * listening.
 */
abstract public class BaseActivity extends BaseProviderActivity implements ConnectionListener, DriverServiceConnection.ConnectionCallback {
    /**
     * Set in onDestroy; command callbacks check it and return early so no UI work runs on a
     * destroyed screen.
     */
    protected boolean destroyed;
    /**
     * Cleared in onStart and set in onStop; onConnected applies the service state only while this
     * is false.
     */
    protected boolean stopped;
    /**
     * True only after setContentViewSafe inflated a layout, and reset to false after a failed
     * attempt.
     */
    protected boolean contentReady;
    /**
     * Raw list read by cancelPendingTasks, which casts each entry to a WeakReference to a
     * MessageDialog, so anything added must have exactly that shape.
     */
    protected final List weakTasks = new ArrayList();
    /**
     * Status object from the connected service; null before connection and after onDisconnected,
     * and onUpdate does nothing while it is null.
     */
    protected PushMessageHandler driverState;
    /**
     * autoSaveEnabled gates onUpdate, which sets pendingSave before processing pending messages.
     */
    protected boolean autoSaveEnabled = true;
    protected boolean pendingSave = false;

    /**
     * Orientation last reported to analytics; restored from the saved bundle and compared on each
     * configuration change so that only a real change sends an event.
     */
    private Integer lastOrientation = null;

    private DriverServiceConnection serviceController;

    private ErrorsWidget errorsWidget;

    private LinearProgressIndicator progressIndicator;

    /**
     * Each busy flag is set in a command's preRequest and cleared when its reply arrives; isBusy
     * ORs all three, so the indicator hides only when none is running.
     */
    private boolean driveInProgress = false;
    private boolean pricesLoading = false;
    private boolean pricesUpdating = false;

    /**
     * Random tag for this instance's commands, created in initActivity.
     */
    private UUID requestId;

    /**
     * Created on the first countdown value and reused afterwards.
     */
    private CountDownSnackbar waitDialogHelper = null;
    /**
     * Non-null while the offline-map dialog is showing, which stops onCityMapLoaded opening a
     * second one.
     */
    private MessageDialog pendingDialog;

    final void enableView(View view) {
        if (view != null)
            view.setEnabled(true);
    }

    /**
     * Two-step flow: GetAddPrices returns four strings read in order as payment sum, time,
     * distance and air prices, then UpdatePricesCommand sends the payment sum plus extraPrice with
     * the other three. Example: reply ["200","50","30","0"] and extraPrice "5" give resultSum 205,
     * distPrice 30, timePrice 50, airPrice 0.
     */
    final void requestAddPrices(final String extraPrice, final String orderId, final View view) {
        // Without an order id nothing is requested; only the loading flag is cleared and the
        // indicator refreshed.
        if (TextUtils.isEmpty(orderId)) {
            pricesLoading = false;
            setProgressVisible(isBusy());
            return;
        }

        analyticsProvider.get().logEvent("bPayWaitinGo");

        executeCommand(new RequestCommand<List<String>>("GetAddPrices") {
            @Override
            public Map getParams() {
                Map map = new HashMap();
                map.put("ID", orderId);
                return map;
            }

            @Override
            public boolean preRequest() {
                // Flag raised before the request is sent so the indicator is visible for the whole
                // round trip.
                pricesLoading = true;
                setProgressVisible(true);
                return super.preRequest();
            }

            @Override
            public void onRequested(List list, EventArgs result) {
                // A destroyed screen skips all UI work and the second request.
                if (destroyed) {
                    return;
                }
                // On failure or an empty reply the loading flag is cleared, the view re-enabled
                // and the error shown.
                if (!result.Success || list == null) {
                    pricesLoading = false;
                    setProgressVisible(isBusy());
                    enableView(view);
                    showErrorArgs(result);
                    return;
                }
                // Cleared before the update; startDriveCommand reads this flag when deciding
                // whether a pause of a minute or more shows the pay-waiting dialog.
                AppState.isSoundEnabled = false;
                // parseIntSafe maps null or non-numeric entries to 0, so a bad value zeroes that
                // price instead of throwing.
                int paymentSum = parseIntSafe((String) list.get(0));
                int timePrice = parseIntSafe((String) list.get(1));
                int distPrice = parseIntSafe((String) list.get(2));
                int airPrice = parseIntSafe((String) list.get(3));

                int resultSum = paymentSum + parseIntSafe(extraPrice);

                UpdatePricesCommand command = new UpdatePricesCommand(orderId, resultSum,
                        distPrice, timePrice, airPrice, true) {

                    @Override
                    public boolean preRequest() {
                        // Clearing loading and setting updating in the same step keeps isBusy true
                        // between the two requests, so the indicator does not flicker.
                        pricesLoading = false;
                        pricesUpdating = true;
                        setProgressVisible(isBusy());
                        return super.preRequest();
                    }

                    @Override
                    public void onRequested(String result, EventArgs eventArgs) {
                        // Updating flag cleared before delegating to the base reply handling.
                        pricesUpdating = false;
                        setProgressVisible(isBusy());
                        super.onRequested(result, eventArgs);
                    }
                };
                executeCommand(command);
                // The view is re-enabled as soon as the update is scheduled, not when its reply
                // arrives.
                if (view != null)
                    view.setEnabled(true);
            }
        });
    }

    // waiting time counted from the resume time, or from 10 minutes after the pause time
    private long calcPauseTime(String payNote, long serverTime, long resumeTime, long pauseTime) {
        // Example: payNote "MISSION_PAUSE_1", resumeTime 0, pauseTime 1000, serverTime 1900 gives
        // mpt 1600 and a pause of 300 seconds; any other payNote gives 0.
        long totalPause = 0;
        final String MISSION_PAUSE_1 = "MISSION_PAUSE_1";
        if (MISSION_PAUSE_1.equals(payNote)) {
            final long RESERVED_WAIT = 10 * 60;
            long mpt = resumeTime;
            // With no resume time the reserved 600 seconds after the pause start mark where
            // charging begins.
            if (mpt == 0 && pauseTime != 0) {
                mpt = pauseTime + RESERVED_WAIT;
            }
            // Any zero time, or a server time before the start mark, leaves the pause at 0, so the
            // result is never negative.
            if (serverTime != 0 && mpt != 0 && serverTime >= mpt) {
                totalPause += serverTime - mpt;
            }
        }
        return totalPause;
    }

    /**
     * Dismisses each dialog still reachable through its weak reference; collected ones are
     * skipped.
     */
    private void cancelPendingTasks() {
        for (Object obj : weakTasks) {
            WeakReference ref = (WeakReference) obj;
            MessageDialog dlg = (MessageDialog) ref.get();

            if (dlg != null) {
                dlg.dismiss();
            }
        }
    }

    /**
     * Minutes are rounded up, so 61 seconds shows 2. The positive choice sends StartDrive with
     * flag 1 (adds "addwait"), the neutral choice sends it without, and the view is re-enabled as
     * soon as the dialog is shown.
     */
    private void showDriveWaitDialog(final View view, final long totalPause) {
        new MessageDialog.Builder(BaseActivity.this)
                .setTitleRes(StringIds.driveWaitTitle)
                .setMessage(getString(StringIds.driveWaitMessage, (int) Math.ceil((double) totalPause / 60)))
                .setPositiveTextRes(StringIds.waitPositiveText)
                .setNeutralTextRes(StringIds.waitNeutralText)
                .setPositiveCallback(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        executeCommand(new DriveCommand(AppState.statusText, 1));
                        return null;
                    }
                })
                .setNeutralCallback(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        executeCommand(new DriveCommand(AppState.statusText));
                        return null;
                    }
                })
                .show();
        ViewUtils.setViewEnabled(view, true);
    }

    private void startDriveCommand(final View view, final long totalPause) {
        // This subclass adds the pay-waiting decision on top of the base DriveCommand reply
        // handling.
        executeCommand(new DriveCommand(AppState.statusText) {

            @Override
            public void onRequested(ResponseWithVoiceUrl response, EventArgs result) {
                // Base handling runs first: it clears driveInProgress, plays any voice URL and
                // posts "drive" on success, all before the destroyed check below.
                super.onRequested(response, result);

                if (destroyed) {
                    return;
                }
                if (!result.Success || response == null) {
                    enableView(view);
                    showErrorArgs(result);
                    return;
                }
                int pos = response.getMessage().indexOf("ORDWAIT#");
                // A dialog is considered only when the server message has the ORDWAIT# marker, or
                // the pause is at least 60 seconds with AppState.isSoundEnabled set; otherwise the
                // server message is shown as a snackbar.
                boolean showStandartDialog = pos >= 0 || (totalPause >= 60 && AppState.isSoundEnabled);
                if (!showStandartDialog) {
                    ActivityUiKt.showSnackbar(BaseActivity.this, response.getMessage());
                    return;
                }
                String sum = null;

                if (pos >= 0) {
                    // 8 is the length of "ORDWAIT#", so the sum is the trimmed text after it; for
                    // example "ORDWAIT# 150" gives "150", while empty text or "0" counts as no
                    // sum.
                    int pos1 = pos + 8;
                    if (pos1 < response.getMessage().length()) {
                        sum = response.getMessage().substring(pos1).trim();
                        if (TextUtils.isEmpty(sum) || "0".equals(sum))
                            sum = null;
                    }
                }

                // With no server sum and under a minute of pause there is nothing to charge.
                if (sum == null && totalPause < 60) {
                    ActivityUiKt.showSnackbar(BaseActivity.this, getString(StringIds.noWaitingMessage));
                    return;
                }
                analyticsProvider.get().logEvent("sTard");
                analyticsProvider.get().logEvent("wPayWaiting");

                // A server sum takes priority; otherwise the rounded-up minutes are used, so 300
                // seconds gives "5".
                final String priceText =
                        sum != null ? sum
                                : String.valueOf((int) Math.ceil((double) totalPause / 60));

                new MessageDialog.Builder(BaseActivity.this)
                        .setTitleRes(StringIds.payWaitingTitle)
                        .setMessage(getString(StringIds.payWaitingMessage, priceText))
                        .setPositiveTextRes(StringIds.waitPositiveText)
                        .setNeutralTextRes(StringIds.waitNeutralText)
                        .setPositiveCallback(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Passes the dialog's price text as extraPrice and
                                // AppState.statusText as the order id; the view stays disabled
                                // until the add-prices flow re-enables it.
                                requestAddPrices(priceText,
                                        AppState.statusText,
                                        view);
                                return null;
                            }
                        })
                        .setNeutralCallback(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Declining only re-enables the view.
                                enableView(view);
                                return null;
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * StartDrive request for one order; it drives the driveInProgress flag and plays any voice URL
     * in the reply.
     */
    private class DriveCommand extends RequestCommand<ResponseWithVoiceUrl> {
        private String orderId;

        /**
         * Bit flags; only bit 1 is read, and it adds "addwait"="1" to the parameters.
         */
        private int driveFlags;

        DriveCommand(String orderId) {
            this(orderId, 0);
        }

        DriveCommand(String orderId, int flags) {
            super("StartDrive");
            this.orderId = orderId;
            this.driveFlags = flags;
        }

        /**
         * Clears the drive flag before playing audio, so the indicator updates even when there is
         * no voice URL.
         */
        private void handleResponse(ResponseWithVoiceUrl response) {
            driveInProgress = false;
            setProgressVisible(isBusy());
            if (response != null && !TextUtils.isEmpty(response.voiceUrl))
                voiceControllerProvider.get().playVoice(response.voiceUrl);
        }

        @Override
        public void onRequested(ResponseWithVoiceUrl response, EventArgs result) {
            // On a destroyed screen handleResponse is not run, so neither the flag nor the voice
            // is handled.
            if (destroyed) {
                return;
            }
            handleResponse(response);
            if (result.Success) {
                sendEvent("drive");
            }
        }

        @Override
        public Map getParams() {
            Map params = new HashMap();
            params.put("ID", orderId);
            if ((driveFlags & 1) != 0) {
                params.put("addwait", "1");
            }
            // Location parameters are merged last and replace any key of the same name.
            params.putAll(LocationParams.getLocationParams());
            return params;
        }

        @Override
        public boolean preRequest() {
            driveInProgress = true;
            setProgressVisible(true);
            return super.preRequest();
        }
    }

    /**
     * Examples: null gives 0, "12a" gives 0, "-3" gives -3.
     */
    private int parseIntSafe(String val) {
        int res = 0;
        if (val != null) {
            try {
                res = Integer.parseInt(val);
            } catch (NumberFormatException e) {
                res = 0;
            }
        }
        return res;
    }

    private boolean isBusy() {
        return pricesLoading || pricesUpdating || driveInProgress;
    }

    /**
     * True for null, "" and "0"; drive uses it to reject a missing order.
     */
    private boolean isEmptyOrZero(String s) {
        return TextUtils.isEmpty(s) || s.equals("0");
    }

    @Override
    public void onConnected(ServiceController service) {
        if (service == null) {
            return;
        }
        // The status is stored even while stopped, but the service listener is added and onUpdate
        // run only when the screen is started.
        driverState = service.getStatus();
        if (!stopped) {
            applyDriverState(service);
        }
    }

    @Override
    public View getAnchorView() {
        return findViewById(android.R.id.content);
    }

    /**
     * Order matters: the localized context is published to the app component's context holder, the
     * override configuration applied, and only then attached as this activity's base context
     * before ContextInstaller runs on the activity.
     */
    protected void applyLocale(Context context, boolean force) {
        Context localizedContext = LocaleContextHelper.createLocalizedContext(context, !force);
        ((AppComponent) ComponentLookup.getComponent(context.getApplicationContext()))
                .contextHolder().attach(localizedContext);

        applyOverrideConfiguration(LocaleContextHelper.configuration);

        super.attachBaseContext(localizedContext);
        ContextInstaller.install(this);
    }

    /**
     * Binds only when the connection is not yet connected and PriravikApplication.isDebugMode is
     * set.
     */
    protected void startServiceIfNeeded() {
        if (!serviceController.isConnected()) {

            if (PriravikApplication.isDebugMode) {
                DriverService.bindConnection(this, serviceController);
            }
        }
    }

    protected boolean allowsRecreate() {
        return true;
    }

    /**
     * requestId must already be set by initActivity; the tag lets onStop cancel every command this
     * screen scheduled.
     */
    public void executeCommand(Command command) {
        commandInvokerProvider.get().scheduleCommand(command, requestId.toString());
    }

    protected void sendEvent(String what) {
        appEventProvider.get().postHostName(what);
    }

    /**
     * Returns the supplied default when there is no intent or the extra is absent.
     */
    protected boolean getBooleanExtraSafe(String name, boolean a) {
        if (getIntent() != null && getIntent().hasExtra(name))
            return getIntent().getBooleanExtra(name, a);
        else
            return a;
    }

    protected ServiceController getServiceState() {
        return serviceController.getService();
    }

    public ErrorsWidget getErrorsWidget() {
        return errorsWidget;
    }

    /**
     * The result comes only from a boolean resource, not from a runtime check.
     */
    public static boolean hasPermission(Context context) {
        return DeviceInfo.getBooleanResource(context, LayoutIds.layout_7f050008);
    }

    public SharedPreferences getPreferences() {
        // Private preferences file named "Preferences", shared by every screen of the app.
        return getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    protected String getStringExtraSafe(String name) {
        if (getIntent() != null && getIntent().hasExtra(name))
            return getIntent().getStringExtra(name);
        else
            return null;
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // take the base context's configuration but keep the requested ui mode
        Context baseCtx = getBaseContext();
        // Without an override or a base context the configuration is passed through unchanged.
        if (overrideConfiguration != null && baseCtx != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(baseCtx.getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // force false reaches LocaleContextHelper as true in its second argument.
        applyLocale(base, false);
    }

    protected void confirmExit() {
        final OfflineMapSourceInteractor mapSourceInteractor = this.mapSourceInteractorProvider.get();

        // Returns early unless offline maps are in use; the dialog below cannot be cancelled, and
        // only its positive choice switches maps and completes.
        if (!mapSourceInteractor.isOfflineMapsUsed()) {
            return;
        }

        mapSourceInteractor.applyOfflineMapFile(AppState.lastStatusCode);

        // If a map file exists for AppState.lastStatusCode, completion happens at once without a
        // dialog.
        if (mapSourceInteractor.hasOfflineMap(AppState.lastStatusCode)) {
            setCompleted();
        } else {
            new MessageDialog.Builder(this)
                    .setMessageRes(StringIds.offlineMapMissingMessage)
                    .setPositiveCallback(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            mapSourceInteractor.useOnlineMaps();
                            setCompleted();
                            return null;
                        }
                    })
                    .showNonCancelable();
        }
    }

    protected void initActivity(Bundle savedInstanceState, boolean allowsRecreate) {
        // Runs before super.onCreate, and requestId is created before it, so commands scheduled
        // during creation already have a tag.
        HostNotifier.notifyActivity(this);
        requestId = UUID.randomUUID();
        // super.onCreate is called here, not in onCreate, so subclasses that call initActivity
        // directly still create the activity once.
        super.onCreate(savedInstanceState);
        serviceController = applicationHolderProvider.get().getServiceConnection();

        // With background restriction set, a screen that allows recreation finishes immediately
        // and skips the rest of setup.
        if (allowsRecreate && PriravikApplication.isBackgroundRestricted) {
            finish();
            return;
        }

        final boolean isRecreated = savedInstanceState != null;

        if (isRecreated) {
            // getInt gives 0 when the key is missing, which differs from every real orientation
            // value and triggers an event.
            lastOrientation = savedInstanceState.getInt("last_orientation");
            final Configuration configuration = getResources().getConfiguration();

            if (lastOrientation == null || lastOrientation != configuration.orientation) {
                lastOrientation = configuration.orientation;
                sendOrientationEvent();
            }
        }

        destroyed = false;
    }

    @Override
    public void onDisconnected() {
        driverState = null;
    }

    /**
     * Entry point for the drive button and for drive requests from onCreate's observer, where view
     * is null.
     */
    public void drive(final View view) {
        if (isEmptyOrZero(AppState.statusText)) {
            ActivityUiKt.showSnackbar(BaseActivity.this, getString(StringIds.noOrderMessage));
        } else {
            ViewUtils.setViewEnabled(view, false);
            long totalPause = calcPauseTime(AppState.paymentNote, AppState.getServerTimeSec(), AppState.resumeTime, AppState.pauseTime);
            // A pause of at least a minute with AppState.orderId "1" asks first through the wait
            // dialog; otherwise StartDrive is sent at once.
            if (totalPause >= 60 && ("1".equals(AppState.orderId))) {
                showDriveWaitDialog(view, totalPause);
            } else {
                startDriveCommand(view, totalPause);
            }
        }
    }

    public void restartApp() {
        DeeplinkRouter.openMainActivity(this, false, true);
    }

    public void onRestartRequested() {
    }

    /**
     * With finishAfter the message is posted as an app event instead of a snackbar on this screen.
     */
    public void showNoNetworkError(boolean finishAfter) {
        final String message = getString(StringIds.lowMemoryMessage);

        if (finishAfter) {
            appEventProvider.get().postEffect(new UiEvent.TextMessage(message));
        } else {
            ActivityUiKt.showSnackbar(this, message);
        }
    }

    @Override
    public View getTargetView() {
        return null;
    }

    protected void applyDriverState(ServiceController state) {
        // Registers as listener, then runs onUpdate at once so pending messages are processed
        // without waiting for the next update.
        state.addListener(this);
        onUpdate();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    public void closeActivity() {
        finish();
    }

    public void setProgressVisible(final boolean visible) {
        // Posted to the UI thread so command callbacks can call it; before onPostCreate finds the
        // indicator it does nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressIndicator == null)
                    return;
                if (visible)
                    progressIndicator.show();
                else
                    progressIndicator.hide();
            }
        });
    }

    protected void showErrorArgs(EventArgs result) {
        showErrorMessage(result, false);
    }

    /**
     * finish true routes the error through the app event stream instead of this screen's snackbar.
     */
    protected void showErrorMessage(EventArgs result, boolean finish) {
        final String err = result.getErrorMessage(this);

        if (finish) {
            appEventProvider.get().postEffect(new UiEvent.TextMessage(err));
        } else {
            ActivityUiKt.showSnackbar(BaseActivity.this, err);
        }
    }

    public void showExitConfirm() {
        // Non-cancelable: the positive choice closes the screen, the neutral one finishes it with
        // result -2 through cancelResult.
        new MessageDialog.Builder(this)
                .setMessageRes(StringIds.exitConfirmMessage)
                .setPositiveTextRes(StringIds.exitConfirmPositiveText)
                .setPositiveCallback(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        closeActivity();
                        return null;
                    }
                })
                .setNeutralTextRes(StringIds.exitConfirmNeutralText)
                .setNeutralCallback(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        cancelResult();
                        return null;
                    }
                })
                .showNonCancelable();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The location access helper gets the first chance to consume the result.
        if (this.locationAccess.onActivityResult(requestCode, resultCode))
            return;

        // Codes not listed here go to the superclass.
        switch (requestCode) {
            case 222:
                if (data != null && data.getBooleanExtra("extra_ask_for_app_review", false)) {
                    inAppReviewDelegate.get().launchReview(this);
                }
                break;
            case 224:
                sendEvent(null);
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    userInfoAnalyticsProvider.get().sendUserInfo();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initActivity calls super.onCreate; if it finishes, the setup below still runs.
        initActivity(savedInstanceState, allowsRecreate());

        // In debug builds with a light theme, the status and navigation bars get dark icons.
        if (configurationApkProvider.get().isDebugBuild()) {
            if (!ContextUtilsKt.isDarkTheme(this)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }

        // Unless debug mode, a VoIP screen or navigation applies, the controller is stopped with
        // cleanup and the screen finishes before any observer is attached.
        if (!PriravikApplication.isDebugMode && !voipFeature.isVoIpActivity(this) && !PriravikApplication.isNavigating) {
            final DriverController controller = applicationHolderProvider.get();
            controller.stopWithCleanup(BaseActivity.this, true);

            finish();
            return;
        }

        final CountDownController countDownController = countDownControllerProvider.get();

        // Observers are bound to this lifecycle, so they stop with the screen.
        countDownController.getCountDown().observe(this, count -> updateWaitDialog(countDownController, count));

        currentCityMapChangesProvider.get().getMapsFlow().observe(this, map -> onCityMapLoaded(map));

        // MainActivity is excluded from start-screen choices, since a shown choice reopens the
        // main screen.
        if (!(this instanceof MainActivity)) {
            mainScreenRouterProvider.get().getChoiceLiveData().observe(this, status -> handleStatus(status));
        }

        driveActionControllerProvider.get().getDriveRequests().observe(this, unit -> onDriveRequested(unit));

        cityControllerProvider.get().getLiveData().observe(this, unit -> onExitRequested((Unit) unit));

        addOnConfigurationChangedListener(configuration -> onOrientationChanged(configuration));
    }

    @Override
    protected void onDestroy() {
        // Set before dismissing dialogs so late command callbacks already see the screen as
        // destroyed.
        destroyed = true;
        cancelPendingTasks();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down routes to onBackPressed; repeats from holding the key go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getErrorsWidget() != null) {
            getErrorsWidget().stopLocationListening();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Looked up after onCreate has set the content, so the indicator exists in the inflated
        // layout.
        progressIndicator = findViewById(IdIds.progressIndicatorId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getErrorsWidget() != null) {
            getErrorsWidget().startLocationListening();
        }

        ServiceController serviceState = serviceController.getService();

        if (serviceState != null) {
            // The screen is the service's listener while started: it is added here and onStop
            // removes it through detachState.
            serviceState.addListener(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initActivity to detect an orientation change across recreation.
        outState.putInt("last_orientation", getResources().getConfiguration().orientation);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Callback added on every start and removed in onStop, keeping registration paired with
        // the started state.
        stopped = false;
        serviceController.addCallback(this);
        startServiceIfNeeded();
        currentScreenRepositoryProvider.get().setName(getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        // The countdown snackbar is dismissed so it does not outlive the visible screen.
        if (waitDialogHelper != null)
            waitDialogHelper.dismiss();
        serviceController.removeCallback(this);

        // Last user activity is recorded only when the app has left the foreground.
        if (!PriravikApplication.isAppInForeground()) {
            userActivityProvider.get().updateLastActivity();
        }
        detachState(getServiceState());
        stopped = true;
        // Cancels every command this instance scheduled, so their callbacks do not run on a
        // stopped screen.
        commandInvokerProvider.get().cancelByTag(requestId.toString());
        super.onStop();

        // Cleared only if this class is still recorded as current, so a newer screen's name is
        // kept.
        currentScreenRepositoryProvider.get().clearIfCurrent(getClass().getSimpleName());
    }

    public void cancelResult() {
        // Custom result code -2 tells the caller the screen was cancelled.
        setResult(-2);
        finish();
    }

    public void setCompleted() {
        AppState.autoAssignEnabled = true;
    }

    protected boolean setContentLayout(int layoutId) {
        return setContentViewSafe(layoutId, true, true);
    }

    protected boolean setContentLayoutWithWidget(int layoutId, boolean addErrorsWidget) {
        return setContentViewSafe(layoutId, addErrorsWidget, true);
    }

    /**
     * With the errors widget, the layout is inflated into a shared container holding the widget.
     * Any failure logs, reports the layout error and returns false; finishIfMemoryError chooses
     * between finishing with an app-level message and a snackbar.
     */
    protected boolean setContentViewSafe(int layoutId, boolean addErrorsWidget, boolean finishIfMemoryError) {
        try {
            if (addErrorsWidget) {
                setContentView(XmlIds.containerLayout);
                ViewGroup container = findViewById(IdIds.contentContainer);
                View content = LayoutInflater.from(this).inflate(layoutId, null);
                container.addView(content);
                errorsWidget = ErrorsWidget.createIn(container);
            } else {
                setContentView(layoutId);
            }
            contentReady = true;
            return true;
        } catch (OutOfMemoryError e) {
            Log.error(e);
            showNoNetworkError(finishIfMemoryError);
        } catch (Throwable tt) {
            Log.error(tt);
        }

        if (finishIfMemoryError) {
            appEventProvider.get().postEffect(new UiEvent.TextMessage(getString(StringIds.layoutErrorMessage)));
            finish();
        } else {
            ActivityUiKt.showSnackbar(this, getString(StringIds.layoutErrorMessage));
        }
        contentReady = false;
        return false;
    }

    protected void detachState(ServiceController state) {
        if (state != null) {
            state.removeListener(this);
        }
    }

    @Override
    public void onUpdate() {
        // Saves only when auto-save is on and a service status exists, marking pendingSave before
        // messages are processed.
        if (autoSaveEnabled && driverState != null) {
            pendingSave = true;
            driverState.processPendingMessages();
        }
    }

    private void updateWaitDialog(CountDownController countDownController, CountDown countDownValue) {
        if (waitDialogHelper == null)
            waitDialogHelper = new CountDownSnackbar(this, countDownController);

        // A null countdown means it ended, so the snackbar is hidden.
        if (countDownValue == null) {
            waitDialogHelper.dismiss();
        } else {
            waitDialogHelper.show(countDownValue);
        }
    }

    private void handleStatus(StartScreenChoice status) {
        // A shown choice reopens the main screen; a skipped one calls onRestartRequested, which
        // does nothing unless a subclass overrides it.
        if (status != null) {
            if (status.isShown()) {
                restartApp();
            } else if (status.isSkipped()) {
                onRestartRequested();
            }
        }
    }

    private void onDriveRequested(Unit event) {
        drive(null);
    }

    private void onExitRequested(Unit event) {
        confirmExit();
    }

    private void onOrientationChanged(Configuration configuration) {
        if (lastOrientation == null || lastOrientation != configuration.orientation) {
            lastOrientation = configuration.orientation;
            sendOrientationEvent();
        }
    }

    private void onCityMapLoaded(final OfflineMap map) {
        // The handled flag on the map state makes each loaded map act once, even across several
        // observing screens.
        if (map.getState().getHandeled()) return;
        map.getState().setHandeled(true);
        final OfflineMapSourceInteractor mapSourceInteractor = this.mapSourceInteractorProvider.get();

        if (mapSourceInteractor.isOfflineMapsUsed()) {
            mapSourceInteractor.applyOfflineMapFile(AppState.lastStatusCode);
            setCompleted();
        } else if (pendingDialog == null) {
            // The city id is saved when the dialog opens and removed only on the positive choice,
            // so declining keeps it stored.
            this.mapFilesAnalyticsProvider.get().saveCityId(map.getCityId());
            pendingDialog = new MessageDialog.Builder(BaseActivity.this)
                    .setMessage(getString(StringIds.offlineMapMessage, map.getName()))
                    .setPositiveTextRes(StringIds.offlineMapPositiveText)
                    .setPositiveCallback(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            mapFilesAnalyticsProvider.get().removeCityId(map.getCityId());
                            mapSourceInteractor.useOfflineMaps(AppState.lastStatusCode);
                            setCompleted();
                            return null;
                        }
                    })
                    .setNeutralTextRes(StringIds.offlineMapNeutralText)
                    .setDismissCallback(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            pendingDialog = null;
                            return null;
                        }
                    })
                    .showNonCancelable();
        }
    }

    private void sendOrientationEvent() {
        final EventParams params = EventParams.of("name", getClass().getSimpleName());

        // Landscape is sent as "1", any other orientation as "0".
        if (DeviceInfo.isLandscapeMode(this)) {
            params.withParam("orientation", "1");
        } else {
            params.withParam("orientation", "0");
        }

        this.analyticsProvider.get().logEventWithParams("sTurn", params);
    }
}

/*
 * Runs the main driver screen: it sets up view models and in-app updates, checks permissions on
 * each start, handles launch intents and deep links, and reacts to results from other screens.
 * onStart calls requestPermissions, which either asks the system or goes to
 * checkMissingPermissions; that method shows a settings dialog or calls proceedAfterPermissions.
 * When the nav host is ready, onNavHostReady hands the current intent to the tab, deep-link and
 * router handlers in turn, and runs auto onboarding only if none of them takes it. Shared AppState
 * flags decide whether the activity restarts, recreates or closes, and which tabs show the offline
 * snackbar.
 */
package com.priravik.driver.ui.activities;

import kotlin.Lazy;

import app.ui.widgets.SnackBarAction;
import app.ui.widgets.SnackbarKt;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import app.AppState;
import app.PriravikApplication;
import app.analytics.orders.MessageDialog;
import app.content.OnboardingPreviewEntity;
import app.deeplink2.DeeplinkRouter;
import app.driver2.DriverController;
import app.driver2.SessionController;
import app.flags.AppFlags;
import app.intent.BitFlags;
import app.intent.IntentUtilsKt;
import app.main.AutoAssignFiltersViewModel;
import app.main.MainNavActivity;
import app.netinfo.DeviceApiCheck;
import app.order.close.CloseOrderController;
import app.orderdetail.IdIds;
import app.resources3.StringIds;
import app.ui.helpers.ActivityUiKt;

import com.quararo.onboarding_wizard.OnboardingPreview;
import com.quararo.permission_wizard.Permission;
import com.google.android.material.snackbar.Snackbar;
import com.priravik.driver.feature.notifications.NotificationHelper;
import com.priravik.driver.service.ServiceController;

import device.DeviceHelper;
import permission.flow.PermissionRequester;
import permissions.PermissionUtils;
import uri2.UriBundleKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MainActivity extends MainNavActivity {
    /**
     * Set only in onCreate, and only when debug mode is on and the app is ready or not; methods
     * that read it assume onCreate got that far.
     */
    private Lazy<AutoAssignFiltersViewModel> viewModelLazy;
    /**
     * Last dialog shown from the permission check; kept so onPause can dismiss it.
     */
    private MessageDialog currentDialog;
    /**
     * Guards against posting more than one recreate; a new instance after recreate starts with
     * this false.
     */
    private boolean recreatePending;
    private Snackbar offlineSnackbar;
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started; results go to onOnboardingResult.
     */
    private final ActivityResultLauncher<Intent> onboardingLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onOnboardingResult);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pendingProceed = false;
        // The rest of setup (view model, update manager, controllers, observers) runs only when
        // debug mode is set and the app is not background restricted.
        if (!PriravikApplication.isDebugMode) {
            super.onCreate(savedInstanceState);
            return;
        }
        if (PriravikApplication.isBackgroundRestricted) {
            super.onCreate(savedInstanceState);
            // When background restricted, the activity still calls super.onCreate before finishing
            // so the lifecycle stays valid.
            finish();
            return;
        }
        super.onCreate(savedInstanceState);

        viewModelLazy = AutoAssignFiltersViewModel.viewModelLazy(this, (javax.inject.Provider) onboardingMainViewModelProvider);

        // If the app is not ready the error is shown and no observers are attached; onStart checks
        // the same flag and skips permissions.
        if (!isAppReady) {
            showInitError();
            return;
        }

        inAppUpdateManager.attachActivity(this);
        handleInactiveNotification();
        new CloseOrderController(this, analytics, completeOrderFeature, editRouteFeature, (javax.inject.Provider) completeOrderActionViewModelProvider).observeViewModel();
        // Dismiss events open the auto-assign filters; filter-name updates are shown as a
        // formatted snackbar.
        viewModelLazy.getValue().getDismissEvent().observe(this, this::navigateToStart);
        viewModelLazy.getValue().getFilterName().observe(this, this::showToast);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent in handleInactiveNotification and handleLaunchIntent
        // sees it rather than the launch intent.
        setIntent(intent);
        if (PriravikApplication.isBackgroundRestricted) {
            finish();
            return;
        }

        // A need_stop_app extra skips all intent handling and goes straight to restart or close
        // through cancelResult.
        if (intent.getBooleanExtra("need_stop_app", false)) {
            cancelResult();
        } else {
            handleInactiveNotification();
            handleLaunchIntent();
        }
    }

    @Override
    protected void onPause() {
        // Closes any permission dialog before the activity leaves the foreground.
        dismissDialog();
        inAppUpdateManager.runOnReady(() -> Unit.INSTANCE);
        super.onPause();
    }

    //region Permissions
    public void requestPermissions() {
        final List<String> permissionsToRequest = new ArrayList<>();

        // Fine location is queued only when both the permission object and the PermissionRequester
        // report it not granted.
        Permission permission = Permission.getFineLocation();
        if (!permission.isGranted(this)) {
            if (!new PermissionRequester(this, permissionAnalytics, 0, permission.getName()).isPermissionGranted()) {
                permissionsToRequest.add(permission.getName());
            }
        }

        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE);
        }

        // Request code 0 here is the one onRequestPermissionsResult matches; with nothing to ask,
        // the flow goes straight to the missing-permission check.
        if (permissionsToRequest.size() > 0) {
            // Request the necessary permissions
            permissionAnalytics.requestAccessAll(permissionsToRequest);
            PermissionUtils.requestPermissions(this, permissionsToRequest, 0);
        } else {
            checkMissingPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result skips the status refresh and the super call as well as the permission
        // handling.
        if (grantResults.length == 0) {
            // If request is cancelled
            // the result arrays are empty.
            return;
        }

        // Only the request from requestPermissions continues the flow; other codes just refresh
        // notification status and reach super.
        if (requestCode == 0) {
            permissionAnalytics.onRequestPermissionsResult(this, permissions, grantResults);
            locationAccess.onRequestPermissionsResult(permissions, grantResults);
            checkMissingPermissions();
        }

        systemNotificationManager.refreshStatus();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    private void checkMissingPermissions() {
        // When the device check says no permission check is needed, the flow proceeds at once
        // without showing a dialog.
        if (DeviceApiCheck.shouldCheckPermissions()) {
            List<String> missingPermissionsNames = collectMissingPermissions();
            if (!missingPermissionsNames.isEmpty()) {
                // Missing names are joined one per line into the dialog message, e.g. two missing
                // items give "A\nB".
                showPermissionsDialog(TextUtils.join("\n", missingPermissionsNames));
                return;
            }
        }

        proceedAfterPermissions();
    }

    private List<String> collectMissingPermissions() {
        // Capacity 2 matches the two checks below, so the list holds zero, one or two names.
        List<String> missingPermissionsNames = new ArrayList<>(2);
        if (!DeviceApiCheck.isGranted(10021, this)) {
            missingPermissionsNames.add(getString(StringIds.permission10021Name));
        }
        if (!DeviceApiCheck.isGranted(10020, this)) {
            missingPermissionsNames.add(getString(StringIds.permission10020Name));
        }
        return missingPermissionsNames;
    }

    private void showPermissionsDialog(String missingPermissions) {
        // Stored in currentDialog so dismissDialog can close it; the positive button opens the
        // settings screen and the neutral one only closes the dialog.
        currentDialog = new MessageDialog.Builder(this)
                .setTitleRes(StringIds.permissionsDialogTitle)
                .setMessage(getString(StringIds.permissionsDialogMessage, missingPermissions))
                .setPositiveTextRes(StringIds.openSettings)
                .setPositiveCallback(this::openAppSettings)
                .setNeutralTextRes(StringIds.permissionsDialogNeutral)
                .showTracked(weakTasks);
    }

    private Unit openAppSettings() {
        startSettingsIntent();

        return null;
    }

    private void startSettingsIntent() {
        // If no activity can handle the settings intent, the exception is swallowed and the dialog
        // action does nothing.
        try {
            startActivity(DeviceApiCheck.createSettingsIntent(this));
        } catch (ActivityNotFoundException e) {
            // do nothing
        }
    }

    private void proceedAfterPermissions() {
        // pendingProceed is set in every case; proceedToMain is called here only when isStarted is
        // false.
        pendingProceed = true;
        if (isStarted) {
            // ignore
        } else {
            proceedToMain();
        }
    }

    private void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }
    //endregion
    @Override
    protected void onStart() {
        super.onStart();
        if (!isAppReady) {
            return;
        }
        // Runs on every start once the app is ready, so returning from settings repeats the
        // permission check.
        requestPermissions();
        systemNotificationManager.refreshStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the web page for the last checked city with request code 207; a result of 108 from
        // it leads to cancelResult in onActivityResult.
        if (!TextUtils.isEmpty(AppState.lastCheckedCity)) {
            startActivityForResult(webFeature.buildIntent(this, AppState.lastCheckedCity, getString(StringIds.webPageTitle)), 207);
        }
        if (AppState.autoAssignEnabled) {
            // The flag is cleared before recreating so the new instance's onResume does not
            // recreate again.
            AppState.autoAssignEnabled = false;
            recreateActivity();
        }
    }

    @Override
    public void cancelResult() {
        SessionController sessionController = (SessionController) logoutHolderProvider.get();
        // With an active status the app restarts; otherwise the session controller closes it.
        if (AppState.isStatusActive()) {
            sessionController.restartApp(this);
        } else {
            sessionController.closeApp(this);
        }
    }

    public void recreateActivity() {
        if (!recreatePending) {
            recreatePending = true;
            // Posting to a Handler defers recreate until the current callback returns; further
            // calls before then are ignored by the flag.
            new Handler().post(this::recreate);
        }
    }

    @Override
    public void closeActivity() {
        // Skips the restart when a recreate is already queued, so the two do not race.
        if (!recreatePending) {
            ((SessionController) logoutHolderProvider.get()).restartApp(this);
        }
    }

    @Override
    public void setProgressVisible(boolean show) {
        AppFlags.setFlag(show);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled request codes return or break without calling super; only the default branch
        // passes results on.
        switch (requestCode) {
            case 216:
                if (resultCode == 101) {
                    logoutAndFinish();
                }
                return;
            case 221:
                return;
            case 204:
                // Result 102 recreates the activity, first showing the update dialog when the
                // returned data asks for a forced update; result 103 goes to closeActivity.
                if (resultCode == 102) {
                    if (data != null) {
                        if (data.getBooleanExtra("force_update", false)) {
                            showUpdateDialog(null);
                        }
                    }
                    recreateActivity();
                } else if (resultCode == 103) {
                    closeActivity();
                }
                break;

            case 207:
                if (resultCode == 108) {
                    cancelResult();
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void logoutAndFinish() {
        ServiceController serviceController = getServiceState();
        if (serviceController != null) {
            // The activity is added as a listener before finishing; when the service controller is
            // null only finish and stop run.
            serviceController.addListener(this);
        }
        finish();
        // Stopping the application runs after finish has been requested.
        applicationHolderProvider.get().stop(this);
    }
    @Override
    public void setCompleted() {
        recreateActivity();
    }

    //region Deeplink
    private boolean handleLaunchIntent() {
        Intent intent = getIntent();
        // A null intent counts as handled, which keeps onNavHostReady from starting onboarding.
        if (intent == null) {
            return true;
        }

        // Short-circuit order matters: tab extras win over the URI, and the router is asked only
        // when neither earlier handler returns true.
        return handleTabIntent(intent) || handleDeepLink(intent)
                || DeeplinkRouter.handleDeeplink(this, deeplinkFeature);
    }

    private boolean handleTabIntent(@NonNull Intent intent) {
        boolean checkOpenedTab = intent.getBooleanExtra("check_opened_tab", false);
        String action = intent.getStringExtra("action");

        // Extras are removed because the intent stays stored by setIntent, so a later call would
        // otherwise repeat the same action.
        if (checkOpenedTab || "openactiveorder".equalsIgnoreCase(action)) {
            intent.removeExtra("check_opened_tab");
            intent.removeExtra("action");
            if (AppState.isVibrationEnabled) {
                restartApp();
            }
            // This branch always reports handled, even when no restart happens.
            return true;
        }

        if (intent.getBooleanExtra("unlock_screen", false)) {
            DeviceHelper.showOverLockScreen(this);
        }

        if (intent.hasExtra("open_info_tab")) {
            boolean info = intent.getBooleanExtra("open_info_tab", false);
            intent.removeExtra("open_info_tab");

            // Example: an intent from createLaunchIntent(ctx, true, false) has open_info_tab true;
            // it restarts and returns true only if vibration is enabled, else it falls through to
            // false.
            if (info && AppState.isVibrationEnabled) {
                restartApp();
                return true;
            }
        }

        return false;
    }

    private boolean handleDeepLink(@NonNull Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return false;
        }

        Bundle bundle = UriBundleKt.toBundle(data);

        if (menuFeature.canHandle(bundle)) {
            // Clearing the data means the same URI is not posted again when handleLaunchIntent
            // runs on a later call.
            intent.setData(null);
            appEventProvider.get().postBundle(bundle);
            selectDefaultTab();
            return true;
        }
        return false;
    }

    private void handleInactiveNotification() {
        Intent intent = getIntent();
        // The extra is removed after use, so notification 1234 is cancelled and the event logged
        // only once per intent.
        if (intent.getBooleanExtra("from_in_active", false)) {
            intent.removeExtra("from_in_active");
            NotificationHelper notificationHelper = new NotificationHelper(this);
            notificationHelper.cancelNotification(1234);
            analytics.logEventWithParam("bInactive", "id", "open_app");
        }
    }
    //endregion

    private void onOnboardingResult(ActivityResult result) {
        // Any result other than RESULT_OK leaves notification status and the filter name
        // unchanged.
        if (result.getResultCode() == RESULT_OK) {
            systemNotificationManager.refreshStatus();
            viewModelLazy.getValue().loadDefaultFilterName();
        }
    }

    private Snackbar getOfflineSnackbar() {
        Snackbar snackbar;
        final String message = getString(StringIds.offlineMessage);
        final SnackBarAction snackBarAction = new SnackBarAction(getString(StringIds.offlineAction), this::dismissOfflineSnackbar);
        // Indefinite length keeps the snackbar up until its action or an explicit dismiss; it is
        // then anchored to getTargetView().
        snackbar = SnackbarKt.snackbarForActivity(this, message, Snackbar.LENGTH_INDEFINITE, snackBarAction, getAnchorView());
        snackbar.setAnchorView(getTargetView());
        return snackbar;
    }

    private Unit dismissOfflineSnackbar() {
        inAppUpdateManager.dismiss();
        // Clearing the field lets offlineSnackbarAction build and show a new snackbar next time.
        offlineSnackbar = null;
        return null;
    }

    /** The tab shown last; the toolbar's auto-assign button reports it. */
    private NavTarget navFragment2;

    public NavTarget getNavFragment2() {
        return navFragment2;
    }

    @Override
    public void onTabSelected(NavTarget navTarget) {
        navFragment2 = navTarget;
        // The snackbar is scheduled when vibration is off, the driver is active, or the tab is not
        // INFO or NAVIGATOR; e.g. vibration on, driver inactive, INFO tab dismisses a visible
        // snackbar instead.
        if (!AppState.isVibrationEnabled || AppState.driverActive) {
            inAppUpdateManager.runOnReady(offlineSnackbarAction);
            inAppUpdateManager.detachActivity(this);
        } else if (navTarget == NavTarget.INFO || navTarget == NavTarget.NAVIGATOR) {
            // INFO and NAVIGATOR only get a no-op on ready and keep the update manager attached.
            inAppUpdateManager.runOnReady(() -> Unit.INSTANCE);
            if (offlineSnackbar != null && offlineSnackbar.isShown()) {
                offlineSnackbar.dismiss();
            }
        } else {
            inAppUpdateManager.runOnReady(offlineSnackbarAction);
            inAppUpdateManager.detachActivity(this);
        }
    }

    private final Function0<Unit> offlineSnackbarAction = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            // Skips only when a snackbar exists and the repository says it was shown; with the
            // field null it is built and shown again.
            if (offlineSnackbar != null && inAppUpdateSnackStateRepository.wasShown()) {
                return null;
            }

            offlineSnackbar = getOfflineSnackbar();
            offlineSnackbar.show();
            // Marked after show so the skip check above holds on the next tab change.
            inAppUpdateSnackStateRepository.markShown();

            return null;
        }
    };
    //region Onboarding
    private void showAutoOnboarding() {
        List<String> preferenceOrders = availableOnboardingsRepository.getList();
        // Only "AUTO" entries are used; others are skipped.
        for (String mode : preferenceOrders) {
            if (!mode.equals("AUTO")) {
                continue;
            }

            // The shown flag or an empty onboarding list stops the loop without launching
            // anything.
            if (shownOnboardingRepository.getFlag("AUTO")) {
                break;
            }

            List<OnboardingPreviewEntity> previewEntities = (List<OnboardingPreviewEntity>) getOnboardingsAuto.getOnboardings();
            if (previewEntities.isEmpty()) {
                break;
            }
            ArrayList<OnboardingPreview> previews = new ArrayList<>();
            for (OnboardingPreviewEntity entity : previewEntities) {
                previews.add(new OnboardingPreview(
                        OnboardingPreview.OnboardingCode.AboutAuto.INSTANCE,
                        entity.getType(),
                        entity.getTitle(),
                        entity.getDescription(),
                        entity.getNextButton(),
                        entity.getImageUrl()
                ));
            }
            // The flag is set before launching, so if the list holds "AUTO" twice the second pass
            // sees it and breaks instead of launching again.
            shownOnboardingRepository.setFlag("AUTO");
            Intent intent = onboardingWizardFeature.createIntent(this, previews);
            onboardingLauncher.launch(intent);
        }
    }
    //endregion

    private void navigateToStart(Unit unit) {
        autoAssignFiltersFeature.openAutoAssignFilters(this);
    }

    private void showToast(String filterName) {
        String text = String.format(Locale.getDefault(), getString(StringIds.filterNameFormat), filterName);
        ActivityUiKt.showSnackbar(this, text);
    }
    public enum NavTarget {
        INFO, NAVIGATOR, GROUPS, OTHER, MENU;

        public static NavTarget fromId(int id) {
            // Any id that matches none of the four tab ids maps to GROUPS.
            if (id == IdIds.infoTab) {
                return INFO;
            } else if (id == IdIds.navigatorTab) {
                return NAVIGATOR;
            } else if (id == IdIds.otherTab) {
                return OTHER;
            } else if (id == IdIds.menuTab) {
                return MENU;
            } else {
                return GROUPS;
            }
        }

        public int getLabelRes() {
            // GROUPS has no case of its own and falls to default, which returns the groups tab id.
            switch (this) {
                case INFO:
                    return IdIds.infoTab;
                case NAVIGATOR:
                    return IdIds.navigatorTab;
                case OTHER:
                    return IdIds.otherTab;
                case MENU:
                    return IdIds.menuTab;
                default:
                    return IdIds.groupsTab;
            }
        }
    }

    @Override
    public void onNavHostReady() {
        // Onboarding starts only when no handler took the launch intent.
        if (!handleLaunchIntent()) {
            showAutoOnboarding();
        }
    }

    //region Navigation
    public static PendingIntent createContentPendingIntent(Context context) {
        // Request code 0 with default flags; the intent opens the info tab and does not unlock the
        // screen.
        return PendingIntent.getActivity(
                context,
                0,
                createLaunchIntent(context, true, false),
                BitFlags.defaultFlags()
        );
    }

    public static Intent createLaunchIntent(Context context, boolean showTabOrders, boolean unlockScreen) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("unlock_screen", unlockScreen);
        intent.putExtra("open_info_tab", showTabOrders);
        // CLEAR_TOP with NEW_TASK reuses an existing MainActivity, which then receives the extras
        // in onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    public static Intent createNotificationIntent(Context context, Intent intent) {
        Intent launchIntent = new Intent(context, MainActivity.class);

        // CLEAR_TASK also clears the existing task, so the activity starts fresh rather than
        // through onNewIntent.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Extras are carried over only when the source intent was not relaunched from history
        if (!IntentUtilsKt.hasFlag(intent, Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)) {
            if (intent != null) {
                Uri deeplink = intent.getData();
                if (deeplink != null) {
                    launchIntent.setData(deeplink);
                }
                String screenCode = intent.getStringExtra("screen_code");
                if (!TextUtils.isEmpty(screenCode)) {
                    launchIntent.putExtra("screen_code", screenCode);
                    // screen_code is removed from the source intent after copying, so it is not
                    // passed on a second time.
                    intent.removeExtra("screen_code");
                }
            }
        }
        return launchIntent;
    }
    //endregion
}

/*
 * Decides from the Play Core update info whether to start an in-app update, and of which kind, and
 * reports when a flexible download has finished. The first detachActivity call queries once and
 * starts an immediate flow when isUpdateEligible passes. Otherwise it starts a flexible flow for
 * updates that are prioritized or at least 7 days stale. Later attachActivity calls resume an
 * unfinished immediate flow or report a finished download. Flexible flows register
 * installStateListener, which calls the runOnReady callback, and dismiss stops listening and asks
 * the manager to complete the update.
 */
package app.hooks

import android.app.Activity
import android.content.Context
import app.driver.location.LegacyCoreContract
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Handle in-app updates: start flexible updates immediately and allows user to perform it whenever
 * is more suitable. In case the update period is running for too long, a switch to immediate will
 * be performed, thus force the user to finish it.
 */
class InAppUpdateManager(
    private val context: Context,
    private val legacyCoreContract: LegacyCoreContract,
) : ActivityCallbacks {
    /**
     * Set by runOnReady. A download the listener sees while this is null goes unreported until
     * attachActivity finds the DOWNLOADED status.
     */
    private var onUpdateDownloaded: (() -> Unit)? = null

    /**
     * Set only in the success callback, so each detach before the first result arrives issues
     * another query.
     */
    private var firstCheckDone = false

    /**
     * AppUpdateManagerFactory.create runs on first use of the appUpdateManager delegate, not at
     * construction.
     */
    private val appUpdateManagerLazy: Lazy<AppUpdateManager> = lazy { AppUpdateManagerFactory.create(context) }

    override fun dismiss() {
        appUpdateManager.unregisterListener(installStateListener)
        appUpdateManager.completeUpdate()
    }

    override fun attachActivity(activity: Activity) {
        appUpdateManager
            .appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    if (isUpdateEligible(appUpdateInfo)) {
                        startImmediate(appUpdateInfo, activity)
                        return@addOnSuccessListener
                    }
                }
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    onUpdateDownloaded?.invoke()
                }
            }
    }

    override fun detachActivity(activity: Activity) {
        if (firstCheckDone) {
            return
        }
        appUpdateManager
            .appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                firstCheckDone = true
                // Example: priority 3 at 10 stale days fails isUpdateEligible but starts a
                // flexible flow, while priority 0 with unknown staleness starts nothing.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    if (isUpdateEligible(appUpdateInfo)) {
                        startImmediate(appUpdateInfo, activity)
                        return@addOnSuccessListener
                    }
                    // Perform a flexible update if the update has a priority or has been
                    // available for at least 7 days.
                    if (appUpdateInfo.updatePriority() > 0 || stalenessDays(appUpdateInfo) >= 7) {
                        startFlexible(appUpdateInfo, activity)
                    }
                }
            }
    }

    override fun runOnReady(onReady: () -> Unit) {
        onUpdateDownloaded = onReady
    }

    private fun startImmediate(appUpdateInfo: AppUpdateInfo, activity: Activity) {
        // runCatching discards any exception from starting the flow, so a failed start is silent.
        runCatching {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity,
                UPDATE_REQUEST_CODE
            )
        }
    }

    private fun startFlexible(appUpdateInfo: AppUpdateInfo, activity: Activity) {
        // Registered before the flow starts so no state change is missed; the listener unregisters
        // itself on a final status.
        appUpdateManager.registerListener(installStateListener)
        runCatching {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity,
                UPDATE_REQUEST_CODE
            )
        }
    }

    private val installStateListener =
        object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: InstallState) {
                // Stop listening once the install reaches a relevant final state.
                if (!isRelevantState(state)) {
                    return
                }
                appUpdateManager.unregisterListener(this)
                if (isDownloaded(state)) {
                    onUpdateDownloaded?.invoke()
                }
            }
        }

    /**
     * Intermediate statuses such as DOWNLOADING return false and keep the listener registered.
     */
    private fun isRelevantState(state: InstallState) =
        state.installStatus() in
                listOf(InstallStatus.DOWNLOADED, InstallStatus.FAILED, InstallStatus.CANCELED)

    private fun stalenessDays(appUpdateInfo: AppUpdateInfo) =
        appUpdateInfo.clientVersionStalenessDays() ?: 0

    /**
     * Example: priority 5 qualifies at 0 stale days, priority 1 needs 14, and priority 0 never
     * does; no update qualifies while the legacy core is ready or active.
     */
    private fun isUpdateEligible(appUpdateInfo: AppUpdateInfo) =
        !legacyCoreContract.isReady() && !legacyCoreContract.isActive() &&
                // Update released as high priority, or prioritized and available for at least 14 days.
                (appUpdateInfo.updatePriority() == 5 ||
                        (appUpdateInfo.updatePriority() > 0 && stalenessDays(appUpdateInfo) >= 14))

    private fun isDownloaded(state: InstallState) = state.installStatus() == InstallStatus.DOWNLOADED

    private val appUpdateManager: AppUpdateManager by appUpdateManagerLazy

    companion object {
        // Request code used when starting update flows.
        private const val UPDATE_REQUEST_CODE = 221
    }
}

/*
 * Drives location permission and settings dialogs from two inputs: transitions of a shared
 * TransitionHub and activity lifecycle callbacks. onActivityResumed records the activity and, when
 * the retry policy allows, sends events that move the machine on; onTransition then posts the
 * matching dialog work to the main-thread handler. At most one dialog is held, because every show
 * path first dismisses the previous one. checkProviders walks the settings gates and sends
 * Cancelled when none of them needs resolving.
 */
package app.location.permission

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.c_2
import app.location.LocationConfig
import app.location.LocationDialog
import app.location.hasLocationPermission
import app.location.requestLocationPermission
import app.location2.LocationSettingsGate
import app.transition.Phase
import app.transition.Status2
import app.transition.TransitionHub
import app.transition.TransitionListener
import d.DialogHostActivity
import java.lang.ref.WeakReference
import com.tinder.StateMachine

class LocationDialogController(
    private val providersForCheck: Set<@JvmSuppressWildcards LocationSettingsGate>,
    private val stateMachine: TransitionHub,
) : LifecycleLogger(), TransitionListener {
    /**
     * Weak, so the controller never keeps an activity alive; it is replaced on every resume and
     * cleared only when the tracked activity is destroyed while finishing.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * The one dialog currently shown, or null; dismissDialog is the only place it is cleared.
     */
    private var dialog: LocationDialog? = null
    /**
     * Bound to the main looper, so the posted dialog work runs on the main thread after the
     * current onTransition call returns.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun checkProviders() {
        dismissDialog()
        // With no live activity, no gate is checked and no event is sent, so the machine stays
        // where it is.
        val activity = activityRef?.get() ?: return
        var needResolveCount = 0
        // resolves the first provider that fails the check, then stops
        for (provider in providersForCheck) {
            if (!provider.needsResolution(activity)) {
                // Example: with gates A and B, if A needs nothing and B needs resolution, the
                // count ends at 1, not 2, so Cancelled waits for B's callback.
                needResolveCount++
            } else {
                provider.resolve(activity) {
                    // Sent only if the machine is still in Waiting when the resolution finishes.
                    stateMachine.sendIfIn(arrayOf(Phase.Waiting), Status2.Cancelled)
                }
                break
            }
        }
        // An empty provider set also takes this branch, since 0 == 0, so Cancelled, the event for
        // providers that are on, is sent at once.
        if (needResolveCount == providersForCheck.size) {
            stateMachine.sendIfIn(arrayOf(Phase.Waiting), Status2.Cancelled)
        }
    }

    private fun dismissDialog() {
        (dialog)?.dismiss()
        dialog = null
    }

    private fun showPermissionDialog() {
        dismissDialog()
        val activity = activityRef?.get()
        // When permission is already granted, no dialog is shown and Pending is sent instead.
        if ((activity != null) && activity.hasLocationPermission()) {
            stateMachine.send(Status2.Pending)
            return
        }

        val retry = LocationConfig.instance.retryPolicy
        // When a rationale should be shown, the method returns with no dialog and no event.
        if (activity != null && retry.shouldShowRationale(activity)) {
            return
        }
        val createDialog = LocationConfig.instance.startBackoff.create()
        // A null activity, or one that is not a DialogHostActivity, gets no dialog, and dialog stays null.
        if (activity is DialogHostActivity) {
            dialog = createDialog
            createDialog.show(activity)
        }
    }

    private fun showSwitchDialog() {
        dismissDialog()
        val activity = activityRef?.get()
        val retry = LocationConfig.instance.retryPolicy
        if (activity != null && retry.shouldShowRationale(activity)) {
            return
        }
        val createDialog = LocationConfig.instance.stopBackoff.create()
        if (activity is DialogHostActivity) {
            dialog = createDialog
            createDialog.show(activity)
        }
    }

    /**
     * Only five phase and event pairs are handled, and every other transition is ignored. Aborted
     * is handled at once, while Paused, Blocked and Waiting are deferred through the handler.
     */
    override fun onTransition(transition: StateMachine.Transition.Valid<Phase, Status2, Any>) {
        if ((transition.toState is Phase.Resumed) && (transition.event is Status2.Expired)) {
            transition.sideEffect
            c_2.a(null)
            if (LocationConfig.instance.retryEnabled) {
                // Only this branch asks for the permission directly rather than showing a dialog,
                // and only when retries are enabled.
                activityRef?.get()?.requestLocationPermission()
            }
        }

        if ((transition.toState is Phase.Paused) && (transition.event is Status2.Expired)) {
            transition.sideEffect
            c_2.a(null)
            handler.post { showPermissionDialog() }
        }

        if ((transition.toState is Phase.Blocked) && (transition.event is Status2.Expired)) {
            transition.sideEffect
            c_2.a(null)
            handler.post { showSwitchDialog() }
        }

        if ((transition.toState is Phase.Waiting) && (transition.event is Status2.Pending)) {
            transition.sideEffect
            c_2.a(null)
            handler.post { checkProviders() }
        }

        if ((transition.toState is Phase.Aborted) && (transition.event is Status2.Cancelled)) {
            transition.sideEffect
            c_2.a(null)
            dismissDialog()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        // Any newly created activity closes the current dialog, whether or not it is the tracked
        // one.
        dismissDialog()
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        // A destroy that is not finishing, such as a configuration change, keeps the reference.
        if (activityRef?.get() == activity) {
            if (activity.isFinishing) {
                activityRef = null
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // Stored even when the policy below refuses, so later dialogs use the newest resumed
        // activity.
        activityRef = WeakReference(activity)
        val policy = LocationConfig.instance.retryPolicy
        if (policy.canRequestPermission(activity)) {
            // Each send acts only while the machine is in the named phase, and they run in order.
            // Because of that, a phase reached through an earlier send is tested by the later
            // ones.
            stateMachine.sendIfIn(arrayOf(Phase.Stopping), Status2.Active)
            stateMachine.sendIfIn(arrayOf(Phase.Paused), Status2.Expired)
            stateMachine.sendIfIn(arrayOf(Phase.Blocked), Status2.Expired)
            stateMachine.sendIfIn(arrayOf(Phase.Waiting), Status2.Pending)

            // The posted check is never cancelled, so each qualifying resume queues one more
            // Active event.
            handler.postDelayed({ notifyDelayedCheck() }, 500)
        }
    }

    private fun notifyDelayedCheck() {
        // Unlike the sends above, this one is not limited to a phase.
        stateMachine.send(Status2.Active)
    }
}

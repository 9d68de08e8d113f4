/*
 * Models offline map verification states as a sealed hierarchy. Each state carries a string
 * resource id for its label, a persistence flag, a mutable handeled flag and an afterHasUpdate
 * flag. Helper predicates classify the current state.
 */
package offlinemap

import app.resources3.StringIds

/**
 * The defaults give textRes 0, persistent, handeled true and afterHasUpdate false; Initial keeps
 * all of them.
 */
sealed class VerificationState(
    val textRes: Int = 0,
    val isPersistent: Boolean = true,
    open var handeled: Boolean = true,
    open val afterHasUpdate: Boolean = false
) {
    object Initial: VerificationState()
    object Idle: VerificationState(textRes = StringIds.offlineMapWaiting)
    object Started: VerificationState(textRes = StringIds.offlineMapWaiting)
    object Completed: VerificationState(textRes = StringIds.offlineMapDone)

    fun isIdle() = this is Idle
    fun isStarted() = this is Started
    fun isLoaded() = this is Loaded
    /**
     * True for Started, Loaded, or any state with afterHasUpdate set, so Progress(40, true) counts
     * as done while Progress(40, false) does not.
     */
    fun isDone() = isStarted() || isLoaded() || afterHasUpdate
    fun isPaused() = this is Paused
    fun isStartingVerification() = this is StartVerification

    data class Loaded(override var handeled: Boolean = true): VerificationState(textRes = StringIds.offlineMapLoaded)
    /**
     * Progress and StartVerification are the only states with isPersistent false.
     */
    data class Progress(val progress: Int, override val afterHasUpdate: Boolean): VerificationState(
        textRes = StringIds.offlineMapVerifying, isPersistent = false, afterHasUpdate = afterHasUpdate)
    data class Paused(val progress: Int, override val afterHasUpdate: Boolean = false):
        VerificationState(textRes = StringIds.offlineMapPaused, afterHasUpdate = afterHasUpdate)
    data class VerificationFailed(override val afterHasUpdate: Boolean = false) : VerificationState(
        textRes = StringIds.offlineMapVerificationFailed,
        afterHasUpdate = afterHasUpdate)
    data class StartVerification(override val afterHasUpdate: Boolean) : VerificationState(
        textRes = StringIds.offlineMapVerifying,
        isPersistent = false,
        afterHasUpdate = afterHasUpdate
    )
    data class PendingLoad(override val afterHasUpdate: Boolean) : VerificationState(
        afterHasUpdate = afterHasUpdate)
}

/*
 * Runs sound and vibration requests as coroutines on the main dispatcher, inside a scope that this
 * manager owns. The SupervisorJob keeps one failed launch from cancelling the other launches or
 * the scope, and the handler logs such failures. applyVibrationState is the reset point: it drops
 * pending launches and stops the player, then releases everything or only cancels vibration.
 */
package app.driver.location

import app.AppState
import app.alerts.PlaySound
import app.alerts.PlaySoundWithVolume
import app.alerts.SoundStopper
import app.alerts.VibrationAlert
import app.media.StrategyCatalog
import app.sound3.SoundPlayer
import app.sound3.VibrationController
import logging.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SoundManager(
    private val tryPlaySound: PlaySoundWithVolume,
    private val stopSound: PlaySound,
    private val stopAllSounds: SoundStopper,
    private val soundPlayer: SoundPlayer,
    private val vibratorCompat: VibrationController,
    private val tryStartVibrate: VibrationAlert
) {
    private val job = SupervisorJob()
    private val exceptionHandler = SoundErrorHandler()
    private val scope = CoroutineScope(job + Dispatchers.Main + exceptionHandler)

    fun applyVibrationState(enabled: Boolean) {
        // Cancels the launches in flight; the shared job stays active, so later launches still
        // run.
        job.cancelChildren()
        soundPlayer.stopAll()
        // True takes the heavy path of releasing the player and closing the vibrator. False only
        // cancels the current vibration and leaves the player unreleased.
        if (enabled) {
            soundPlayer.release()
            vibratorCompat.close()
        } else {
            vibratorCompat.cancel()
        }
    }

    fun playSound(sound: StrategyCatalog, isCalling: Boolean) {
        // Returns before playback starts, and an exception from play is logged rather than thrown
        // to the caller.
        scope.launch {
            tryPlaySound.play(sound, isCalling)
        }
    }

    fun playSoundIfAllowed(sound: StrategyCatalog, isCalling: Boolean) {
        // While AppState.hasAlarm() is true the request is dropped, not deferred, so it does not
        // play after the alarm ends.
        if (!AppState.hasAlarm()) {
            playSound(sound, isCalling)
        }
    }

    fun stopSound(sound: StrategyCatalog) {
        scope.launch {
            stopSound.play(sound)
        }
    }

    fun stopAllSounds() {
        scope.launch {
            stopAllSounds.stop()
        }
    }

    fun startVibrate() {
        scope.launch {
            tryStartVibrate()
        }
    }

    // Logs failures of coroutines launched in this manager's scope
    private class SoundErrorHandler : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Only logged and nothing is rethrown, so callers get no signal that a sound or
            // vibration action failed.
            Log.d(exception)
        }
    }
}

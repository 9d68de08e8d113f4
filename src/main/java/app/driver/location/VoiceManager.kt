/*
 * Plays voice prompts from URL strings on the main dispatcher, inside a supervisor scope owned by
 * this manager. Failures are logged rather than propagated. resetVoice drops pending prompts and
 * stops the player, and also releases the player when enabled is true.
 */
package app.driver.location

import app.alerts.VoiceAlertPlayer
import app.alerts.VoicePlayerHolder
import app.model.Link
import app.sound3.SoundPlayer2
import logging.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class VoiceManager(
    private val tryPlayVoice: VoiceAlertPlayer,
    private val stopVoice: VoicePlayerHolder,
    private val voicePlayer: SoundPlayer2
) {
    private val job = SupervisorJob()
    private val exceptionHandler = VoiceErrorHandler()
    private val scope = CoroutineScope(job + Dispatchers.Main + exceptionHandler)

    fun resetVoice(enabled: Boolean) {
        // Only running voice launches are cancelled; later playVoice calls still run.
        job.cancelChildren()
        voicePlayer.stop()
        // True additionally releases the player. False only stops the current prompt.
        if (enabled) {
            voicePlayer.release()
        }
    }

    fun playVoice(url: String) {
        scope.launch {
            // The string is wrapped without any check as an Outside link. An empty or malformed
            // URL reaches the player, and any failure shows up only in the log.
            tryPlayVoice(Link(url, Link.LinkType.Outside))
        }
    }

    // Logs failures of coroutines launched in this manager's scope
    private class VoiceErrorHandler : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d(exception)
        }
    }
}

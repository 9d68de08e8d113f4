/*
 * Listens for ringer-mode broadcasts while the session is usable and stops all sounds when the
 * ringer returns to normal. handleState registers one lazily created receiver once. On an expired
 * or guest session it unregisters that receiver and stops all sounds.
 */
package app.airplane

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.core.content.ContextCompat
import app.auth.session.Session
import app.driver.location.SoundManager
import javax.inject.Provider

class RingerModeHandler(
    private val soundsControllerProvider: Provider<SoundManager>,
) : StateHandler {
    /**
     * Tracks registration so unregisterReceiver is only called for a registered receiver, since
     * the platform throws IllegalArgumentException for an unregistered one.
     */
    private var receiverRegistered = false

    private val ringerReceiver by lazy { RingerModeReceiver() }
    private fun getReceiver() = ringerReceiver
    /**
     * The sound manager is resolved through the Provider on every call rather than held.
     */
    private fun provideSoundsController() = soundsControllerProvider.get()

    override suspend fun handleState(context: Context, state: Session) {
        when {
            state.isExpiredOrGuest() && receiverRegistered -> {
                receiverRegistered = false
                context.unregisterReceiver(getReceiver())
                provideSoundsController().stopAllSounds()
            }
            !state.isExpiredOrGuest() && !receiverRegistered -> {
                receiverRegistered = true
                val intentFilter = IntentFilter("android.media.RINGER_MODE_CHANGED")
                ContextCompat.registerReceiver(
                    context,
                    getReceiver(),
                    intentFilter,
                    ContextCompat.RECEIVER_EXPORTED
                )
            }
        }
    }

    private inner class RingerModeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null) return
            if (intent == null) return
            // A missing extra yields -1, which is not RINGER_MODE_NORMAL, so only an explicit
            // normal mode stops sounds.
            val ringerMode = intent.getIntExtra("android.media.EXTRA_RINGER_MODE", -1)
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                provideSoundsController().stopAllSounds()
            }
        }
    }
}

/*
 * Requests and releases Android audio focus for VoIP calls. Both request methods build a full-gain
 * focus request tagged with a legacy stream type, voice call or ring, and store it in one shared
 * field. abandonFocus hands that stored request back and resets AudioManager routing and mode.
 * Every method handles a null context and failures the same way as requestVoiceCallFocus.
 */
package app.voip2

import timber.log.Timber
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager

class AudioFocusController : AudioFocusControl {
    /**
     * Holds only the request made last, since each new request overwrites the field, so
     * abandonFocus releases that one.
     */
    private var focusRequest: AudioFocusRequest? = null

    /**
     * A null context makes this a no-op. Failures are passed to Timber under the "VoIP" tag instead
     * of being thrown.
     */
    override fun requestVoiceCallFocus(context: Context?) {
        context?.let {
            runCatching {
                val am = it.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val audioAttrs = AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_VOICE_CALL)
                    .build()
                focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttrs)
                    .build()
                am.requestAudioFocus(focusRequest!!)
            }.onFailure { Timber.tag("VoIP").w(it) }
        }
    }

    override fun requestRingFocus(context: Context?) {
        context?.let {
            runCatching {
                val am = it.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val audioAttrs =
                    AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_RING).build()
                focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttrs)
                    .build()
                am.requestAudioFocus(focusRequest!!)
            }.onFailure { Timber.tag("VoIP").w(it) }
        }
    }

    override fun abandonFocus(context: Context?) {
        context?.let {
            runCatching {
                val am = it.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                focusRequest?.let {
                    am.abandonAudioFocusRequest(it)
                }
                focusRequest = null
                // Speaker, microphone mute, Bluetooth SCO and mode are reset even when no request
                // is stored, such as when abandonFocus runs twice in a row.
                am.isSpeakerphoneOn = false
                am.isMicrophoneMute = false
                am.isBluetoothScoOn = false
                am.mode = AudioManager.MODE_NORMAL
            }.onFailure { Timber.tag("VoIP").w(it) }
        }
    }

}

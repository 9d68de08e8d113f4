package sound

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.alerts.PlaySoundWithVolume
import app.media.StrategyCatalog
import app.provider3.SoundStream
import app.provider3.SoundStreamFlowProvider
import app.provider3.SoundStreamSaver
import app.settings.RingtoneSettings
import ui.CoroutineViewModel

internal class SoundStreamViewModel(
    observeSoundStream: SoundStreamFlowProvider,
    private val setSoundStream: SoundStreamSaver,
    private val soundAnalytics: RingtoneSettings,
    private val tryPlaySound: PlaySoundWithVolume
) : CoroutineViewModel() {

    /**
     * The stream is collected only while this LiveData has active observers.
     */
    val soundStream: LiveData<SoundStream> = observeSoundStream.getSoundStreamFlow().asLiveData()

    fun updateSoundStream(soundStream: SoundStream, eventOrigin: Boolean) {
        launchSafely {
            // Analytics is recorded before the new stream is saved. Ringtone is reported as "0".
            // The when must cover every SoundStream, so a new value will not compile until it is
            // mapped here.
            soundAnalytics.setAudioExit(eventOrigin, when (soundStream) {
                SoundStream.Ringtone -> "0"
                SoundStream.Alarm -> "alarm"
                SoundStream.Notification -> "notification"
                SoundStream.Music -> "multimedia"
            })
            setSoundStream.save(soundStream)
            // Plays the LazyStrategy sound only after the save call, within the same coroutine.
            tryPlaySound.play(StrategyCatalog.LazyStrategy, false)
        }
    }

    fun setSoundEnabled(eventOrigin: Boolean) {
        launchSafely {
            soundAnalytics.openAudioExit(eventOrigin)
        }
    }
}

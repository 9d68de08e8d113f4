/*
 * Maps each SoundStream value to AudioAttributes: the stream picks the usage, and the content type
 * is sonification for all of them. SoundPlayer2 applies the result before setting the data source.
 */
package app.sound3

import android.media.AudioAttributes
import app.provider3.SoundStream

object SoundStreamAttributes {

    @JvmStatic
    fun toAudioAttributes(soundStream: SoundStream): AudioAttributes {

        return AudioAttributes.Builder()
            .setUsage(
                when (soundStream) {
                    SoundStream.Alarm -> AudioAttributes.USAGE_ALARM
                    SoundStream.Music -> AudioAttributes.USAGE_MEDIA
                    SoundStream.Notification -> AudioAttributes.USAGE_NOTIFICATION
                    SoundStream.Ringtone -> AudioAttributes.USAGE_NOTIFICATION_RINGTONE
                }
            )
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

    }

}

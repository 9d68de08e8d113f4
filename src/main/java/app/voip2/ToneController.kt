/*
 * Plays digit tones through the pjsua2 playback device from one tone generator created at
 * construction. playDigits builds a digit list, stops any tone still playing, then starts the new
 * digits and transmits them to the playback device. release stops transmitting and deletes the
 * generator. Both methods are synchronized, and their pjsua2 errors are swallowed.
 */
package app.voip2

import org.pjsip.pjsua2.AudioMediaTransmitParam
import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.ToneDesc
import org.pjsip.pjsua2.ToneDescVector
import org.pjsip.pjsua2.ToneDigit
import org.pjsip.pjsua2.ToneDigitVector
import org.pjsip.pjsua2.ToneGenerator

class ToneController {

    private val toneGenerator = ToneGenerator()
    private val tonePatterns = mutableMapOf<ToneType, ToneDescVector>()

    /**
     * Создаём тоновый генератор и заполняем словарь тоновых шаблонов
     */
    init {
        // The generator runs at 16000 Hz with one channel. Pattern entries give frequencies in Hz
        // and on and off times in ms; for example, ringing is 800 ms of 425 Hz followed by 3200 ms
        // of silence.
        toneGenerator.createToneGenerator(16000, 1)
        runCatching {
            addTonePattern(ToneType.RINGING, 425, 425, 800, 3200)
            addTonePattern(ToneType.BUSY, 425, 425, 400, 400)
        }
    }

    private fun addTonePattern(type: ToneType, freq1: Int, freq2: Int, onMsec: Int, offMsec: Int) {
        tonePatterns[type] = ToneDescVector().apply {
            add(ToneDesc().apply {
                this.freq1 = freq1.toShort()
                this.freq2 = freq2.toShort()
                on_msec = onMsec.toShort()
                off_msec = offMsec.toShort()
            })
        }
    }

    @Synchronized
    fun release() {
        runCatching {
            val audioDevMedia = Endpoint.instance().audDevManager().playbackDevMedia
            toneGenerator.stopTransmit(audioDevMedia)
        }
        runCatching { toneGenerator.delete() }
    }

    @Synchronized
    fun playDigits(digits: String) {
        val toneDigitVector = ToneDigitVector()
        // Each character becomes one digit with 350 ms of tone plus a 250 ms gap, so three digits
        // play for about 1.8 s; an empty string yields an empty list.
        for (digit in digits.toCharArray()) {
            toneDigitVector.add(ToneDigit().apply {
                this.digit = digit
                volume = 0.toShort()
                on_msec = 350.toShort()
                off_msec = 250.toShort()
            })
        }
        runCatching {
            if (toneGenerator.isBusy) toneGenerator.stop()
            toneGenerator.playDigits(toneDigitVector)
            val playbackDevMedia = Endpoint.instance().audDevManager().playbackDevMedia
            val param = AudioMediaTransmitParam().apply { level = 1.5f }
            toneGenerator.startTransmit2(playbackDevMedia, param)
        }
    }

    enum class ToneType {
        RINGING,
        BUSY,
    }
}

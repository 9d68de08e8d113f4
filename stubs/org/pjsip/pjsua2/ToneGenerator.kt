// Stand-in for the SIP/VoIP stack's tone generator (pjsua2; not served here, and its native
// library is not rebuilt). It keeps the digits queued to play until stopped; no sound is made.
package org.pjsip.pjsua2

class ToneGenerator : AudioMedia() {
    private var queued: List<ToneDigit> = emptyList()
    var clockRate: Int = 0
        private set
    var channelCount: Int = 0
        private set

    val isBusy: Boolean
        @Synchronized get() = queued.isNotEmpty()

    fun createToneGenerator(clockRate: Int, channelCount: Int) {
        this.clockRate = clockRate
        this.channelCount = channelCount
    }

    @Synchronized
    fun playDigits(digits: ToneDigitVector) {
        queued = queued + digits
    }

    @Synchronized
    fun stop() {
        queued = emptyList()
    }

    fun delete() {
        stop()
    }
}

/** One tone: two frequencies in Hz, then its on and off times in milliseconds. */
class ToneDesc {
    var freq1: Short = 0
    var freq2: Short = 0
    var on_msec: Short = 0
    var off_msec: Short = 0
}

class ToneDescVector : ArrayList<ToneDesc>()

/** One DTMF digit with its volume and its on and off times in milliseconds. */
class ToneDigit {
    var digit: Char = '0'
    var volume: Short = 0
    var on_msec: Short = 0
    var off_msec: Short = 0
}

class ToneDigitVector : ArrayList<ToneDigit>()

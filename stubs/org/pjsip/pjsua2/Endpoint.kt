// Stand-in for the SIP/VoIP stack's endpoint (pjsua2; not served here, and its native library is
// not rebuilt). One endpoint with one sound device; no audio flows.
package org.pjsip.pjsua2

class Endpoint private constructor() {
    private val audDevManager = AudDevManager()

    fun audDevManager(): AudDevManager = audDevManager

    companion object {
        private val endpoint by lazy { Endpoint() }

        @JvmStatic
        fun instance(): Endpoint = endpoint
    }
}

/** The sound device: its capture (microphone) and playback (speaker) ports. */
class AudDevManager internal constructor() {
    val captureDevMedia = AudioMedia()
    val playbackDevMedia = AudioMedia()
}

/** A port of the stack's audio bridge. Connections to other ports are recorded; no audio flows. */
open class AudioMedia {
    private val sinks = mutableSetOf<AudioMedia>()

    val transmitting: Set<AudioMedia>
        @Synchronized get() = sinks.toSet()

    @Synchronized
    fun startTransmit(sink: AudioMedia) {
        sinks.add(sink)
    }

    fun startTransmit2(sink: AudioMedia, param: AudioMediaTransmitParam) {
        startTransmit(sink)
    }

    @Synchronized
    fun stopTransmit(sink: AudioMedia) {
        sinks.remove(sink)
    }
}

/** The level of a connection between two audio ports (1.0 keeps the volume). */
class AudioMediaTransmitParam {
    var level: Float = 1f
}

// Stand-in for the SIP/VoIP stack's call (pjsua2; not served here, and its native library is not
// rebuilt). With no stack there is no signalling: a call stays in the NULL state with no media,
// and the state callbacks are only run by whoever drives the call.
package org.pjsip.pjsua2

open class Call(val account: Account, val id: Int) {
    val info: CallInfo
        get() = CallInfo(id, pjsip_inv_state.PJSIP_INV_STATE_NULL, CallMediaInfoVector())

    /** The audio port of the call's media at [medIdx]. */
    fun getAudioMedia(medIdx: Int): AudioMedia {
        val media = info.media
        require(medIdx in media.indices && media[medIdx].type == pjmedia_type.PJMEDIA_TYPE_AUDIO) {
            "Call $id has no audio media at $medIdx"
        }
        return AudioMedia()
    }

    /** A text summary of the call, each line starting with [indent]. */
    fun dump(withMedia: Boolean, indent: String): String {
        val info = info
        val summary = "${indent}Call $id: state ${info.state}"
        return if (withMedia) "$summary, ${info.media.size} media" else summary
    }

    open fun onCallState(prm: OnCallStateParam?) {}

    open fun onCallMediaState(prm: OnCallMediaStateParam?) {}
}

class CallInfo(val id: Int, val state: Int, val media: CallMediaInfoVector)

class CallMediaInfo(val type: Int, val status: Int)

class CallMediaInfoVector : ArrayList<CallMediaInfo>()

class OnCallStateParam

class OnCallMediaStateParam

/** Media types. */
object pjmedia_type {
    const val PJMEDIA_TYPE_NONE = 0
    const val PJMEDIA_TYPE_AUDIO = 1
}

/** States of an invite session. */
object pjsip_inv_state {
    const val PJSIP_INV_STATE_NULL = 0
    const val PJSIP_INV_STATE_EARLY = 2
    const val PJSIP_INV_STATE_DISCONNECTED = 6
}

/** States of a call's media. */
object pjsua_call_media_status {
    const val PJSUA_CALL_MEDIA_NONE = 0
    const val PJSUA_CALL_MEDIA_ACTIVE = 1
}

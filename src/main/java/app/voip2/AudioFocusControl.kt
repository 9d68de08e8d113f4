package app.voip2

import android.content.Context

/** Audio focus of a VoIP call: while it rings, while it is talked, and handing focus back. */
interface AudioFocusControl {
    fun requestVoiceCallFocus(context: Context?)

    fun requestRingFocus(context: Context?)

    fun abandonFocus(context: Context?)
}

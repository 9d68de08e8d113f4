/*
 * Owns one media session that routes hardware media button presses to a listener. start creates
 * and activates the session with this object as its callback. onMediaButtonEvent pulls the
 * KeyEvent out of each intent and forwards it. stop drops the listener and releases the session
 * only while it is active.
 */
package app.voip2

import android.content.Context
import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent

class MediaSessionController : MediaSessionCompat.Callback() {

    private var mediaSession: MediaSessionCompat? = null
    private var listener: MediaKeyListener? = null

    fun start(context: Context, listener: MediaKeyListener?) {
        this.listener = listener
        val session = MediaSessionCompat(context, "com.example.voiplib.session")
        session.setCallback(this)
        session.isActive = true
        this.mediaSession = session
    }

    fun stop(context: Context?) {
        listener = null
        if (mediaSession?.isActive == true) {
            mediaSession?.setCallback(null)
            mediaSession?.release()
        }
    }

    override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
        runCatching {
            val keyEvent =
                mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            keyEvent?.let { listener?.onMediaKey(it) }
        }
        // Returning true marks every event as handled, even when the intent held no key event or
        // no listener was set.
        return true
    }

    interface MediaKeyListener {
        fun onMediaKey(event: KeyEvent)
    }

}

/*
 * Handles SIP call callbacks and reports progress to a Handler through the message codes listed
 * below. When media becomes active, each active audio stream is connected to the sound device. On
 * state changes, early and disconnected calls are reported, and a call dump is logged before the
 * disconnect message. Failures are caught inside each callback rather than passed back to the SIP
 * library.
 */
package app.voip

import logging.Log
import android.os.Handler
import android.os.Message
import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.OnCallMediaStateParam
import org.pjsip.pjsua2.OnCallStateParam
import org.pjsip.pjsua2.pjmedia_type
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsua_call_media_status

// Handler message codes: 2 early, 3 media active, 4 disconnected, 5 error
class AudioCall(acc: Account, callId: Int, private val handler: Handler) : Call(acc, callId) {
  override fun onCallMediaState(prm: OnCallMediaStateParam?) {
    try {
      val media = info.media
      for (ix in 0 until media.size) {
        val mi = media[ix]
        if (mi.type == pjmedia_type.PJMEDIA_TYPE_AUDIO && mi.status == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) {
          val am = getAudioMedia(ix)

          // Connect the sound device to the call audio media in both directions
          val audioDevManager = Endpoint.instance().audDevManager()
          audioDevManager.captureDevMedia.startTransmit(am)
          am.startTransmit(audioDevManager.playbackDevMedia)
        }
      }
      // This is sent after the loop even when no audio stream is active.
      handler.sendEmptyMessage(3)
    } catch (e: Throwable) {
      // The Throwable travels as the message object with code 5.
      Message.obtain(handler, 5, e).sendToTarget()
    }
  }

  override fun onCallState(prm: OnCallStateParam?) {
    val status = try {
      info.state
    } catch (e: Throwable) {
      pjsip_inv_state.PJSIP_INV_STATE_NULL
    }

    when (status) {
      pjsip_inv_state.PJSIP_INV_STATE_EARLY -> handler.sendEmptyMessage(2)
      pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED -> {
        try {
          Log.forest.tag("VoIP").log(dump(true, "") ?: "(dump NULL)")
        } catch (e: Throwable) {
          // Ignore log exception
        }
        // This is still sent when logging fails, because that exception is swallowed above.
        handler.sendEmptyMessage(4)
      }
      else -> {
        // Do nothing
      }
    }
  }
}

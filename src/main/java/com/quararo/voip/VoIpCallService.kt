package com.quararo.voip

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Started by the VoIP manager when the SIP line rings: opens the call screen for the peer (extra
 * "EXTRA_SIP_PEER_NAME") and stops.
 */
class VoIpCallService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startActivity(
            Intent(this, VoIpCallActivity::class.java)
                .putExtra(VoIpCallActivity.EXTRA_SIP_PEER_NAME, intent?.getStringExtra(VoIpCallActivity.EXTRA_SIP_PEER_NAME))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        stopSelf(startId)
        return START_NOT_STICKY
    }
}

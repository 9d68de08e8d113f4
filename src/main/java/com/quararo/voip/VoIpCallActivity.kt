package com.quararo.voip

import analytics.EventTracker
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import app.voip2.AudioFocusControl
import app.voip2.AudioFocusController
import app.voip2.ToneController
import app.voip2.VoIpServiceConnection
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.voip_impl.databinding.ActivityVoipCallBinding
import permission.flow.PermissionAnalytics

/**
 * The in-app (SIP) call screen. It shows the peer's name (extra "EXTRA_SIP_PEER_NAME", as the VoIP
 * manager hands it to the call service), binds the VoIP service while it is visible, and offers
 * hang up, the dialpad (DialpadFragment) and the audio route (RouteChooserFragment).
 */
class VoIpCallActivity : BaseActivity(), DialpadFragment.OnDigitListener,
    RouteChooserFragment.OnRouteSelectedListener {

    lateinit var analytics: EventTracker

    lateinit var permissionAnalytics: PermissionAnalytics

    private lateinit var binding: ActivityVoipCallBinding

    private val toneController by lazy { ToneController() }

    private val audioFocus: AudioFocusControl = AudioFocusController()

    private val serviceConnection = object : VoIpServiceConnection() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoipCallBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvPeerName.text = intent?.getStringExtra(EXTRA_SIP_PEER_NAME).orEmpty()
        binding.btnDialpad.setOnClickListener {
            DialpadFragment.newInstance().show(supportFragmentManager, DIALPAD_TAG)
        }
        binding.btnRoute.setOnClickListener {
            RouteChooserFragment.show(supportFragmentManager)
        }
        binding.btnHangUp.setOnClickListener {
            analytics.logEvent("VoipHangUpClk")
            // Without a bound service there is no call to stop; the screen closes all the same.
            runCatching { serviceConnection.service?.stopCall() }
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        serviceConnection.bind(this)
        audioFocus.requestVoiceCallFocus(this)
    }

    override fun onStop() {
        audioFocus.abandonFocus(this)
        serviceConnection.unbind(this)
        super.onStop()
    }

    override fun onDestroy() {
        toneController.release()
        super.onDestroy()
    }

    /** A dialpad key: its tone is played and the digit shown under the peer's name. */
    override fun onDigitEntered(digit: String) {
        toneController.playDigits(digit)
        binding.tvDigits.append(digit)
    }

    /** Sends the call's sound to the speaker, the earpiece or a Bluetooth headset. */
    @Suppress("DEPRECATION")
    override fun onRouteSelected(route: RouteChooserFragment.AudioRoute) {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        when (route) {
            is RouteChooserFragment.AudioRoute.Speakerphone -> {
                audioManager.stopBluetoothSco()
                audioManager.isSpeakerphoneOn = true
            }
            is RouteChooserFragment.AudioRoute.Bluetooth -> {
                audioManager.isSpeakerphoneOn = false
                audioManager.startBluetoothSco()
            }
            else -> {
                audioManager.stopBluetoothSco()
                audioManager.isSpeakerphoneOn = false
            }
        }
        (supportFragmentManager.findFragmentByTag(ROUTE_TAG) as? RouteChooserFragment)?.dismiss()
    }

    companion object {
        const val EXTRA_SIP_PEER_NAME = "EXTRA_SIP_PEER_NAME"
        private const val DIALPAD_TAG = "call_dialpad"
        private const val ROUTE_TAG = "call_route_chooser"
    }
}

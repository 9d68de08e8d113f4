package sim

import android.content.Context
import android.telephony.TelephonyManager

/**
 * The phone's SIM as the call-to-client types need it: the server offers a call through the
 * driver's own SIM only when the phone has a ready one.
 */
class SimManager(private val context: Context) {

    /** 1 when a SIM card is ready to place calls, else 0 (the call types request's "sim" flag). */
    fun getCallTypeLimit(): Int {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return if (telephony?.simState == TelephonyManager.SIM_STATE_READY) 1 else 0
    }
}

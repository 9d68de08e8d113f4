package voip

import android.app.Activity

/** Tells the VoIP call screen from the other activities. */
interface ActivityHelper {
    fun isVoIpActivity(activity: Activity): Boolean
}

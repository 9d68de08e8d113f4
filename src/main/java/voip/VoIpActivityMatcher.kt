/*
 * Reports whether an activity is a VoIpCallActivity by checking its type.
 */
package voip

import android.app.Activity
import com.quararo.voip.VoIpCallActivity

class VoIpActivityMatcher : ActivityHelper {
    override fun isVoIpActivity(activity: Activity): Boolean {
        return activity is VoIpCallActivity
    }
}

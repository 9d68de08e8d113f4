/*
 * Opens the preferences screens. PreferencesActivity is started for result and its class is
 * exposed, while IxleZoActivity is started through its own helper.
 */
package app.navigation3

import android.app.Activity
import app.intent.createIntent
import com.quararo.preferences.ixlezo.IxleZoActivity
import com.quararo.preferences.general.PreferencesActivity
import sound.PreferencesFeature

class PreferencesNavigator : PreferencesFeature {
    override fun getActivityClass(): Class<*> {
        return PreferencesActivity::class.java
    }

    override fun openIxleZo(activity: Activity) {
        // IxleZoActivity.start receives the same 204 that openPreferencesForResult uses as its
        // request code.
        IxleZoActivity.start(activity, 204, true)
    }

    override fun openPreferencesForResult(activity: Activity) {
        val intent = createIntent()
        intent.setClass(activity, PreferencesActivity::class.java)
        activity.startActivityForResult(intent, 204)
    }
}

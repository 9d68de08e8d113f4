/*
 * Hosts a navigation graph whose start destination depends on the "is_offline" intent extra.
 * Callers either build the intent with createIntent or launch the screen for a result with start.
 * setCompleted reports result code 102 to the caller.
 */
package com.quararo.preferences.ixlezo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.findNavController
import app.intent.intentOf
import app.res.LayoutIds
import app.res.NavGraphIds
import app.res.ResIds
import app.resources3.StringIds
import app.ui.helpers.showSnackbar
import com.priravik.driver.ui.activities.BaseActivity
import permission.flow.PermissionAnalytics

class IxleZoActivity : BaseActivity() {

    lateinit var mapsRepository: PermissionAnalytics

    /**
     * The extra is read once, on first use; when it is missing, the online start destination is
     * used.
     */
    private val isOffline: Boolean by lazy {
        intent.getBooleanExtra("is_offline", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayoutWithWidget(LayoutIds.ixleZoLayout, false)

        val navController = findNavController(ResIds.navHost)

        // Reading the graph throws while none is set; only then is it inflated and set here
        val graphResult = navController.runCatching {
            graph
        }
        if (graphResult.getOrNull() == null) {
            navController.navInflater.inflate(NavGraphIds.root).apply {
                // For example, when isOffline is true, the graph starts at offlineDestination;
                // otherwise it starts at onlineDestination.
                setStartDestination(if (isOffline) ResIds.offlineDestination else ResIds.onlineDestination)
                navController.graph = this
            }
        }
    }

    override fun setCompleted() {
        setResult(102)
    }

    companion object {
        fun createIntent(context: Context, isOffline: Boolean): Intent {
            // This uses the same "is_offline" key that start writes and that isOffline reads back.
            val intent = intentOf("is_offline" to isOffline)
            intent.setClass(context, IxleZoActivity::class.java)
            return intent
        }

        fun start(
            activity: Activity,
            requestCode: Int,
            isOffline: Boolean
        ) {
            // If the launch throws, for example because no activity matches the intent, the caller
            // shows a snackbar instead of crashing.
            runCatching {
                val intent = Intent(activity, IxleZoActivity::class.java).putExtra("is_offline", isOffline)
                activity.startActivityForResult(intent, requestCode)
            }.onFailure {
                activity.showSnackbar(activity.getString(StringIds.screenOpenError))
            }
        }
    }
}

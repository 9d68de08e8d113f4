/*
 * Tracks a restart request for preference screens that outlives activity recreation.
 * onSaveInstanceState stores the flag, and onCreate reads it back and calls setToRestart to set
 * the activity result again. Confirm dialogs are shown through BaseActivity's list of tracked
 * dialogs.
 */
package sound

import android.os.Bundle
import java.lang.ref.WeakReference
import com.priravik.driver.ui.activities.BaseActivity
import app.analytics.orders.MessageDialog

abstract class BasePreferencesActivity : BaseActivity() {

    private var restartRequested: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle or a missing key both read as false, so a fresh start never requests a
        // restart.
        val restart = savedInstanceState?.getBoolean(EXTRA_RESULT_CODE_RESTART, false) == true
        if (restart) {
            // Only the flag is saved, not the code, so the result is set again with the default
            // 102.
            setToRestart()
        } else {
            restartRequested = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_RESULT_CODE_RESTART, restartRequested)
    }

    fun showConfirmDialog(dialog: MessageDialog, doRestart: Boolean) {
        dialog.showTracked(weakDialogs())
    }

    /** BaseActivity's list of open dialogs (a raw Java list), typed as MessageDialog tracks them. */
    @Suppress("UNCHECKED_CAST")
    protected fun weakDialogs(): MutableList<WeakReference<MessageDialog>> =
        weakTasks as MutableList<WeakReference<MessageDialog>>

    // Result code 103 always overrides; any other code is only set once
    fun setToRestart(resultCode: Int = 102) {
        // Example: calling with 102 and then with 105 leaves 102, but a later call with 103
        // replaces it.
        if (resultCode == 103) {
            setResult(103)
            restartRequested = true
        } else if (!restartRequested) {
            setResult(resultCode)
            restartRequested = true
        }
    }

    companion object {
        private const val EXTRA_RESULT_CODE_RESTART = "result_code_restart"
    }
}

/*
 * Implements ModalLauncher with two ways into arrival-time editing: a dialog shown through a
 * fragment manager and a full EditDelayActivity screen.
 */
package app.navigation3

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.arrivaltime.di.ModalLauncher
import app.intent.createIntent
import com.quararo.arrival_time.ArrivalTimeDialog
import com.quararo.arrival_time.EditDelayActivity

class EditDelayNavigator : ModalLauncher {
    override fun showArrivalTimeDialog(fragmentManager: FragmentManager) {
        // The fragment manager files the dialog under the tag add_arrival_time.
        ArrivalTimeDialog().show(fragmentManager, "add_arrival_time")
    }

    override fun openEditDelay(context: Context) {
        val intent = createIntent()
        intent.setClass(context, EditDelayActivity::class.java)
        context.startActivity(intent)
    }
}

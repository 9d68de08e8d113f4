package app.arrivaltime.di

import android.content.Context
import androidx.fragment.app.FragmentManager

/** Shows the arrival-time dialog and the delay screen. */
interface ModalLauncher {
    fun showArrivalTimeDialog(fragmentManager: FragmentManager)

    fun openEditDelay(context: Context)
}

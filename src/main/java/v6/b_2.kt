package v6

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

/** Minified name of Play's InstallStateUpdatedListener: a() is onStateUpdate. */
interface b_2 : InstallStateUpdatedListener {
    fun a(state: InstallState)

    override fun onStateUpdate(state: InstallState) = a(state)
}

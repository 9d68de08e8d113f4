package app.airplane

import android.content.Context
import app.auth.session.Session
import com.priravik.driver.ui.controls.start.ArrivalTimeController

class ControllerStartHandler (private val controller: ArrivalTimeController) : StateHandler {

    private var started = false

    override suspend fun handleState(context: Context, session: Session) {
        // The controller is started only once
        if (started) {
            return
        }
        // The flag is set before onOrderChanged and never reset, so repeated state handling never
        // subscribes again.
        started = true
        controller.onOrderChanged()
    }
}

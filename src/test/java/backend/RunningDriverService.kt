package backend

import android.content.Intent
import app.PriravikApplication
import app.driver2.DriverServiceConnection
import com.priravik.driver.service.DriverService
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController

/**
 * For tests under DriverApp whose screens read the order in hand: the driver's service, bound as
 * a screen binds it (Robolectric creates no service for a bind), sends the driver's updates to the
 * stand-in until the test ends.
 */
class RunningDriverService : ExternalResource() {

    private var service: ServiceController<DriverService>? = null

    fun start() {
        val app = RuntimeEnvironment.getApplication()
        DriverService.bindConnection(app, DriverServiceConnection())
        service = Robolectric.buildService(DriverService::class.java).create().also {
            it.get().onBind(Intent(app, DriverService::class.java))
        }
    }

    override fun after() {
        service?.destroy()
        PriravikApplication.isForeground = false
    }
}

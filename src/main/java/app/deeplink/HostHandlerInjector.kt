/*
 * Has one Java-callable static setter that writes the given HostListSaver into the handler's
 * addHosts field.
 */
package app.deeplink

import app.hosts.HostListSaver
import com.quararo.deeplink.HostHandler

// Injects dependencies into a HostHandler instance.
abstract class HostHandlerInjector {
    companion object {
        @JvmStatic
        fun addHosts(instance: HostHandler, addHosts: HostListSaver) {
            instance.addHosts = addHosts
        }
    }
}

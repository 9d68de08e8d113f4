/*
 * Handles host-change events by passing the host named in the first argument to PushEvents.
 */
package app.events2

import app.hosts.CurrentHostGetter
import app.lanlanor.PushEvents
import com.priravik.remote.dto.Event

class HostChangeEventHandler(
    private val appEvent: PushEvents,
    private val getCurrentHost: CurrentHostGetter
) : EventHandler {
    override fun handle(event: Event): Boolean {
        if (!event.isChangeHost) return false
        val currentHost = getCurrentHost.invoke()
        val newHost = event.arguments?.firstOrNull()?.takeIf { it.isNotBlank() }
        // Updates only when the argument is non-blank and differs from the current host, so a
        // repeat of the current host does nothing. The event still counts as handled either way.
        if (!newHost.isNullOrEmpty() && newHost != currentHost) {
            appEvent.updateHost(newHost)
        }
        return true
    }
}

/*
 * Consumes head-shot events by posting a close action, and returns false for any other event,
 * leaving it unhandled.
 */
package app.events2

import app.lanlanor.PushEvents
import com.priravik.remote.dto.Event

class HeadShotEventHandler(
    private val appEvent: PushEvents
) : EventHandler {
    override fun handle(event: Event): Boolean {
        if (!event.isHeadShot) return false
        appEvent.postClose()
        return true
    }
}

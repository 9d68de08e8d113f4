/*
 * Sends a request whose result is a StatusResponse and reports the outcome as a toast. The
 * settings come from a mutable Builder, which the constructor copies into the base class and
 * fields. On failure it shows a server or request error unless the Builder set hidden. On success
 * it shows the response message, a custom string or a generic done string, and then a force update
 * may follow.
 */
package com.priravik.driver.feature.commandinvoker.command.common.request

import app.resources3.StringIds
import app.scheduler.Command
import com.priravik.remote.dto.StatusResponse

open class StatusRequestCommand<T : StatusResponse> protected constructor(private val builder: Builder<T>) :
    RequestCommand<T>(builder.action, builder.method) {

    protected val customMessageId = builder.customMessageId
    protected val hasForceUpdate = builder.hasForceUpdate

    /**
     * By default the action is empty and the method is GET. build gives back a plain Command for
     * the scheduler.
     */
    open class Builder<T : StatusResponse> {
        var action: String = ""
        var method: RequestMethod = RequestMethod.Get
        var hidden = false
        var hasForceUpdate = false
        var customMessageId : Int? = null
        open fun build(): Command {
            return StatusRequestCommand<T>(this)
        }
    }

    private val toastController by lazy { deps.messageChannels }
    protected val forceUpdateController by lazy { deps.pushEvents }

    override fun onRequested(response: T?, args: EventArgs) {
        if(!args.Success)
            // When hidden is set, failures produce no toast and no force update.
            if (builder.hidden)
                return
            else {
                val toastRes = if (args.ServerFault)
                    StringIds.serverError
                else
                    StringIds.requestError
                toastController.postInt(toastRes)
                return
            }

        if (!builder.hidden) {
            // With a dialog present, the message is posted even when it is blank or null.
            if (response?.universalDialog != null) {
                toastController.postMessage(response.message)
            } else {
                // A blank message falls through to customMessageId, then to requestDone.
                val message = response?.message?.takeIf { it.isNotBlank() }
                if (message != null)
                    toastController.postMessage(message)
                else if (customMessageId != null)
                    toastController.postInt(customMessageId)
                else
                    toastController.postInt(StringIds.requestDone)
            }
        }
        // This runs even when hidden is set, but only after a successful request.
        if (hasForceUpdate)
            forceUpdateController.postHostName()

    }


}

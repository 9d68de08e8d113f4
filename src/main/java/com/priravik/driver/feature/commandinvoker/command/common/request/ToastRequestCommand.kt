/*
 * A GET request whose body is decoded from JSON as a String and shown as a toast. Failures always
 * post the server or request error string. On success, a non-blank body wins, then
 * customMessageId, then requestDone, and forceUpdate can push a host-name event afterwards.
 */
package com.priravik.driver.feature.commandinvoker.command.common.request

import app.resources3.StringIds

open class ToastRequestCommand @JvmOverloads constructor(
    action: String,
    private val customMessageId: Int? = null,
    private val forceUpdate: Boolean = false
) : RequestCommand<String>(action) {

    private val toastController by lazy { deps.messageChannels }
    protected val forceUpdateController by lazy { deps.pushEvents }
    override fun onRequested(response: String?, args: EventArgs) {
        if (!args.Success) {
            val toastRes = if (args.ServerFault)
                StringIds.serverError
            else
                StringIds.requestError

            toastController.postInt(toastRes)
            return
        }

        val message = response?.takeIf { it.isNotBlank() }
        if (message != null)
            toastController.postMessage(message)
        else if (customMessageId != null)
            toastController.postInt(customMessageId)
        else
            toastController.postInt(StringIds.requestDone)

        // The force update is reached only on success, because the failure branch returns first.
        if (forceUpdate)
            forceUpdateController.postHostName()
    }
}

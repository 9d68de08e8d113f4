/*
 * Builds and sends a POST that sets an order's state through the path
 * api/v1/order/{orderId}/state/{state}, with an empty body and location query parameters. The
 * Builder fixes the method and path in build before handing itself to the constructor. After every
 * response the command runs the optional callback, and it posts the "inplace" host name only on
 * success.
 */
package com.priravik.driver.feature.commandinvoker.command.order.actions

import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs
import com.priravik.driver.feature.commandinvoker.command.common.request.RequestMethod
import com.priravik.driver.feature.commandinvoker.command.common.request.StatusRequestCommand
import com.priravik.remote.dto.StatusResponse
import location.locationParamsMap
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.scheduler.Command

open class InPlaceCommand private constructor(builder: Builder) : StatusRequestCommand<StatusResponse>(builder) {

    private val ignoreWarning: Boolean = builder.ignoreWarning
    private val callback: (() -> Unit)? = builder.callback

    override fun getParams(): Map<String, String> = mutableMapOf<String, String>().apply {
        // The "ignored_warning" parameter is sent only when ignoreWarning is true.
        if (ignoreWarning) {
            put("ignored_warning", "1")
        }
        putAll(locationParamsMap())
    }

    override fun getRequestBody(): RequestBody? = payload.toRequestBody()

    override fun onRequested(response: StatusResponse?, args: EventArgs) {
        super.onRequested(response, args)
        callback?.invoke()

        if (args.Success) {
            forceUpdateController.postHostName("inplace")
        }
    }

    /**
     * orderId must be assigned before build, since reading an unset lateinit property throws;
     * state defaults to IN_START_POINT. Example: orderId "42" with ON_WAY gives
     * api/v1/order/42/state/on-way.
     */
    class Builder : StatusRequestCommand.Builder<StatusResponse>() {
        lateinit var orderId: String
        var ignoreWarning: Boolean = false
        var state: String = IN_START_POINT
        var callback: (() -> Unit)? = null

        override fun build(): Command {
            method = RequestMethod.Post.createBy(payload)
            action = "api/v1/order/$orderId/state/$state"
            return InPlaceCommand(this)
        }
    }

    companion object {
        /**
         * One empty array shared by all instances, used both to pick the request method and as the
         * body.
         */
        private val payload = byteArrayOf()

        const val IN_START_POINT = "in-start-point"
        const val IN_DESTINATION = "in-destination"
        const val ON_WAY = "on-way"
        const val PICKUP_PACKAGE = "pickup-package"
    }
}

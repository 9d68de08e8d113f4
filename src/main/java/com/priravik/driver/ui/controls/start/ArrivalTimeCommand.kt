/*
 * Posts an empty body to the arrival-time expiry path of one order. It runs the caller's callback
 * only when the parsed response reports success. Builder collects the order id and callback, and
 * build fills in the base method, action and flags before handing itself to the command, which
 * reads the callback back afterwards.
 */
package com.priravik.driver.ui.controls.start

import app.scheduler.Command
import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs
import com.priravik.driver.feature.commandinvoker.command.common.request.RequestMethod
import com.priravik.driver.feature.commandinvoker.command.common.request.StatusRequestCommand
import kotlin.properties.Delegates
import media.toRequestBody
import okhttp3.RequestBody
import solnelio.AutoArrivalTimeStatusResponse

class ArrivalTimeCommand private constructor(
    private val builder: Builder
) : StatusRequestCommand<AutoArrivalTimeStatusResponse>(builder) {

    /**
     * Runs the base handling first. A null response or a failed response invokes nothing here.
     */
    override fun onRequested(response: AutoArrivalTimeStatusResponse?, args: EventArgs) {
        super.onRequested(response, args)
        if (response != null && response.success) {
            builder.onSuccess.invoke(response)
        }
    }

    override fun getRequestBody(): RequestBody =
        EMPTY_BODY.toRequestBody()

    class Builder : StatusRequestCommand.Builder<AutoArrivalTimeStatusResponse>() {

        // The notNull delegate throws if build reads this before withOrderId has set it.
        private var orderId: Long by Delegates.notNull()

        // Defaults to a no-op, so building without withOnSuccess is allowed.
        var onSuccess: (AutoArrivalTimeStatusResponse) -> Unit = {}
            private set

        override fun build(): Command {
            method = RequestMethod.Post.createBy(EMPTY_BODY)

            // For order id 42 this gives api/v1/order/42/arrival-time/expired.
            action = "api/v1/order/$orderId/arrival-time/expired"

            hasForceUpdate = true
            hidden = true

            return ArrivalTimeCommand(this)
        }

        fun withOrderId(orderId: Long): Builder {
            this.orderId = orderId
            return this
        }

        fun withOnSuccess(
            onSuccess: (AutoArrivalTimeStatusResponse) -> Unit
        ): Builder {
            this.onSuccess = onSuccess
            return this
        }
    }

    private companion object {
        /**
         * A zero-length array shared by the request method and getRequestBody.
         */
        private val EMPTY_BODY = ByteArray(0)
    }
}

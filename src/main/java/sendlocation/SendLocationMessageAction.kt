/*
 * Command that posts a chat message with the driver's last known coordinates for an order, then
 * reports success or failure through the given callbacks.
 */
package sendlocation

import app.PriravikApplication as LocationHolder
import app.scheduler.Command
import api.remote.AnnouncementChatApi
import com.priravik.remote.dto.SendMessageBody
import java.util.concurrent.CancellationException

class SendLocationMessageAction(
    private val orderId: Long,
    private val message: String,
    private val api: AnnouncementChatApi,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : Command {
    override suspend fun execute() {
        val lastLocation = LocationHolder.lastLocation
        // When there is no last location, both coordinates are sent as "0", and the order id is
        // always sent with a leading minus sign.
        val result = runCatching {
            api.sendChatMessage(
                SendMessageBody(
                "-$orderId",
                message,
                null,
                lastLocation?.latitude?.toString() ?: "0",
                lastLocation?.longitude?.toString() ?: "0"
                )
            )
        }

        if (result.isSuccess) {
                onSuccess()
        }

        if (result.isFailure) {
            val throwable = result.exceptionOrNull()
            // runCatching also captures cancellation, so it is rethrown here to keep coroutine
            // cancellation working instead of reporting it as a failure.
            if (throwable is CancellationException) {
                throw throwable
            }
            onFailure()
        }
    }
}

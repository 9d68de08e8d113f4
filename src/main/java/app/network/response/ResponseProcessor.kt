/*
 * Applies the side effects carried by a BaseResponse: it opens the redirect page, posts the
 * universal dialog as a push message, and raises BaseResponseException when success is false.
 * process is the only entry point and runs the UI steps before the status check.
 */
package app.network.response

import analytics.EventTracker
import android.content.Context
import app.dto.BaseResponse
import app.dto.PushMessageDto
import app.exception.BaseResponseException
import app.lanlanor.PushEvents
import app.push3.PushAnalytics
import com.quararo.web.WebViewLauncher
import com.priravik.remote.dto.push.PushMessage
import com.priravik.remote.dto.push.PushMessageButton
import com.priravik.remote.dto.push.PushMessageParams

class ResponseProcessor(
    private val appEvent: PushEvents,
    private val webFeature: WebViewLauncher,
    private val analytics: EventTracker,
    private val pushAnalytics: PushAnalytics
) {

    /**
     * Does nothing when redirectInfo is null; otherwise opens redirectUrl with WebViewLauncher and
     * passes isForceUseInternalBrowser along.
     */
    private fun openRedirect(context: Context, response: BaseResponse) {
        response.redirectInfo?.let {
            webFeature.open(
                context,
                it.redirectUrl,
                null,
                true,
                it.isForceUseInternalBrowser
            )
        }
    }

    /**
     * Logs status_response_error with the url and then throws. The exception keeps the server
     * message and the whole response, records whether a universal dialog came with it, and always
     * sets isNeedReloadData to false.
     */
    private fun checkSuccess(response: BaseResponse, url:String) {
        if (!response.success) {
            analytics.logEventWithParam("status_response_error", "url", url)
            throw BaseResponseException(
                message = response.message,
                isShownByUniversalDialog = response.universalDialog != null,
                isNeedReloadData = false,
                url = url,
                response = response
            )
        }
    }

    /**
     * Records the dialog in PushAnalytics with source DIALOG before posting it to PushEvents; a
     * response without universalDialog does nothing.
     */
    private fun showUniversalDialog(response: BaseResponse) {
        val pushDto = response.universalDialog
        if (pushDto != null) {
            val pushMessage = pushDto.toPushMessage()
            if (pushMessage != null) {
                pushAnalytics.track(pushMessage, PushAnalytics.PushSource.DIALOG)
                appEvent.postMessage(pushMessage, false)
            }
        }
    }

    /**
     * Copies the DTO field by field. A missing deliveryReport, notifyMode, showType, inbox or
     * light becomes 0, while absent params, buttons, htmlContent or customHeader stay null.
     */
    private fun PushMessageDto.toPushMessage(): PushMessage {
        return PushMessage(
            serverMessageId = serverMessageId,
            message = message,
            orderId = orderId,
            type = type,
            params = params?.let {
                PushMessageParams(
                    ttl = it.ttl,
                    deliveryReport = it.deliveryReport ?: 0,
                    notifyMode = it.notifyMode ?: 0,
                    data = it.data,
                    _buttons = it.buttons?.map { button ->
                        PushMessageButton(
                            id = button.id,
                            label = button.label,
                            type = button.type,
                            uri = button.uri,
                            _isOutsideLink = button.isOutsideLink
                        )
                    },
                    _hosts = it.hosts,
                    header = it.header,
                    htmlContent = it.htmlContent?.let { html ->
                        PushMessageParams.HtmlContent(
                            source = html.source,
                            content = html.content
                        )
                    },
                    showType = it.showType ?: 0,
                    inbox = it.inbox ?: 0,
                    light = it.light ?: 0,
                    showLimit = it.showLimit,
                    customHeader = it.customHeader?.let { ch ->
                        PushMessageParams.CustomHeader(
                            imageUrl = ch.imageUrl,
                            iconUrl = ch.iconUrl,
                            header = ch.header,
                            headerBackground = ch.headerBackground
                        )
                    },
                    voiceUrl = it.voiceUrl
                )
            }
        )
    }

    /**
     * With a null context no redirect or dialog is shown, yet an unsuccessful response still
     * throws.
     */
    fun process(context: Context?, response: BaseResponse, url: String) {
        if (context != null) {
            openRedirect(context, response)
            showUniversalDialog(response)
        }
        // Runs last, so the redirect and dialog of a failed response are already shown when the
        // exception is thrown.
        checkSuccess(response, url)
    }
}

/*
 * Handles a tap on a push-notification button and returns whether some action ran.
 * handleButtonClick passes the button's URI to private openers and stops at the first that reports
 * success. Without a usable URI only the order screen is tried. Intents built here carry the
 * new-task flag, since they are started from a plain Context.
 */
package sydevel

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config.AppConfig
import app.deeplink.DeeplinkFeature
import app.intent.addNewTaskFlag
import com.quararo.web.WebViewLauncher
import com.priravik.driver.feature.order.detail.OrderDetailActivity
import com.priravik.remote.dto.push.PushMessage
import com.priravik.remote.dto.push.PushMessageButton

// Tries a deeplink, the dialer, a web link and the order details in turn.
fun PushMessage.handleButtonClick(
    context: Context,
    button: PushMessageButton,
    webFeature: WebViewLauncher,
    deeplinkFeature: DeeplinkFeature
): Boolean {
    // A URI counts only when withUri() holds; otherwise it is treated as absent.
    val uri = button.uri?.takeIf { button.withUri() }

    if (uri != null) {
        if (openDeeplink(uri, context, deeplinkFeature)) {
            return true
        }

        // Dialing is tried for any URI the deeplink check rejected; success means only that
        // startActivity did not throw.
        if (callPhone(uri, context)) {
            return true
        }

        if (openWebLink(uri, context, webFeature, button.isOutsideLink())) {
            return true
        }

        if (openOrder(this, context, button)) {
            return true
        }
    } else {
        if (openOrder(this, context, button)) {
            return true
        }
    }

    return false
}

private fun openDeeplink(
    uri: String,
    context: Context,
    deeplinkFeature: DeeplinkFeature
): Boolean {
    val intent = parseDeeplinkIntent(uri, deeplinkFeature)
    if (intent != null) {
        // runCatching turns a failed launch, such as no matching activity, into false so the next
        // opener gets a chance.
        return runCatching {
            context.startActivity(intent)
        }.isSuccess
    }
    return false
}

private fun openOrder(
    pushMessage: PushMessage,
    context: Context,
    button: PushMessageButton
): Boolean {
    // Needs an order id, a view-order button and an id that parses as a Long: "123" opens order
    // 123, "abc" returns false.
    val orderId = pushMessage.orderId ?: return false
    if (!button.isViewOrder()) {
        return false
    }

    val id = orderId.toLongOrNull() ?: return false
    context.startActivity(
        OrderDetailActivity.createIntent(context, "DIALOG", id).addNewTaskFlag()
    )
    return true
}

private fun parseDeeplinkIntent(uri: String, deeplinkFeature: DeeplinkFeature): Intent? {
    val intent = Intent.parseUri(uri, 0)
    // Dropping any explicit component and selector leaves resolution to the data URI and the
    // package set below.
    intent.component = null
    intent.selector = null
    // Clears the four URI-permission grant flags so the launched intent carries none of them.
    intent.flags = intent.flags and (
        Intent.FLAG_GRANT_READ_URI_PERMISSION or
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        ).inv()
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.setPackage(AppConfig.config.platform)

    // A URI the deeplink feature rejects yields null, and handleButtonClick moves on to dialing.
    if (!deeplinkFeature.isSupportedUri(intent.data)) {
        return null
    }

    return intent
}

private fun openWebLink(
    uri: String,
    context: Context,
    webFeature: WebViewLauncher,
    outsideLink: Boolean
): Boolean {
    // Outside links are opened in an external app instead of the web view.
    if (outsideLink) {
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addNewTaskFlag()) }
    } else {
        webFeature.open(context, uri, "", true, true)
    }

    return true
}

private fun callPhone(uri: String, context: Context): Boolean {
    return runCatching {
        context.startActivity(
            Intent(Intent.ACTION_DIAL, Uri.parse(uri))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }.isSuccess
}

/*
 * Reacts to a StatusResponse. When a Context is given, it opens any redirect through the web
 * launcher and posts any universal dialog as a push event. It then throws StatusResponseException
 * if success is false, after logging an analytics event with the request URL. handleResponse
 * receives a ready URL, while handleAnnotatedResponse builds it from the current host and the HTTP
 * annotation paths. Because the side effects run before the failure check, a failed response still
 * redirects and shows its dialog. With a null context only the failure check runs.
 */
package app.network.response

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import android.content.Context
import analytics.EventTracker
import app.di.getValue
import app.exception.StatusResponseException
import app.push3.PushAnalytics
import app.lanlanor.PushEvents
import com.quararo.web.WebViewLauncher
import com.priravik.hosts.GetCurrentHost
import com.priravik.remote.dto.RequestOrderResponse
import com.priravik.remote.dto.StatusResponse
import javax.inject.Provider

class StatusResponseHandler constructor(
    private val appEvent: PushEvents,
    private val webFeature: WebViewLauncher,
    private val analytics: EventTracker,
    private val getCurrentHostProvider: Provider<GetCurrentHost>,
    private val pushAnalytics: PushAnalytics
) {
    /**
     * Each access calls the getValue operator from app.di on the Provider.
     */
    private val getCurrentHost: GetCurrentHost
            by getCurrentHostProvider

    fun handleResponse(context: Context?, response: StatusResponse, url: String) {
        if (context != null) {
            // Если в ответе передана информация о переадресации, то редиректим на указанную
            // страницу с помощью Web Feature
            handleRedirect(context, response)
            // Runs after the redirect has been started, on the same context check.
            showUniversalDialog(response)
        }

        // Runs whether or not a context was given, so a failure still throws without UI.
        throwIfFailed(response, url)
    }

    fun handleAnnotatedResponse(context: Context?, response: StatusResponse, annotations: Array<out Annotation>?) {
        if (context != null) {
            // Если в ответе передана информация о переадресации, то редиректим на указанную
            // страницу с помощью Web Feature
            handleRedirect(context, response)
            showUniversalDialog(response)
        }

        throwIfFailedAnnotated(response, annotations)
    }

    private fun buildUrl(annotations: Array<out Annotation>?): String {
        // With null or unannotated input the result is just the host; each HTTP annotation path is
        // appended without a separator.
        var s: String = getCurrentHost()
        if (annotations != null) {
            for (annotation in annotations) {
                when (annotation) {
                    is POST -> s += annotation.value
                    is GET -> s += annotation.value
                    is DELETE -> s += annotation.value
                    is PUT -> s += annotation.value
                    is PATCH -> s += annotation.value
                    is HEAD -> s += annotation.value
                }
            }
        }
        return s
    }

    private fun handleRedirect(context: Context, response: StatusResponse) {
        val redirectInfo = response.redirectInfo
        if (redirectInfo != null) {
            webFeature.open(
                context,
                redirectInfo.redirectUrl,
                null,
                true,
                redirectInfo.forceUseInternalBrowser
            )
        }
    }

    private fun throwIfFailed(response: StatusResponse, url: String) {
        if (!response.success) {
            analytics.logEventWithParam("status_response_error", "url", url)
            throw StatusResponseException(
                response.message,
                response.hasUniversalDialog,
                (response is RequestOrderResponse && response.needToReload == 1),
                url,
                response
            )
        }
    }

    private fun throwIfFailedAnnotated(response: StatusResponse, annotations: Array<out Annotation>?) {
        if (!response.success) {
            // The URL is built only on failure, so successful responses never read the host.
            val url: String = buildUrl(annotations)

            analytics.logEventWithParam("status_response_error", "url", url)
            throw StatusResponseException(
                response.message,
                response.hasUniversalDialog,
                (response is RequestOrderResponse && response.needToReload == 1),
                url,
                response
            )
        }
    }

    private fun showUniversalDialog(response: StatusResponse) {
        // Without a dialog nothing is tracked or posted.
        val universalDialog = response.universalDialog
            ?: return

        // The dialog is tracked before it is posted.
        pushAnalytics.track(universalDialog, PushAnalytics.PushSource.DIALOG)
        appEvent.postMessage(universalDialog, false)
    }
}

/*
 * Runs one HTTP request as a scheduler Command and hands its outcome to a subclass. execute calls
 * preRequest, then request, then onRequested with the typed result and an EventArgs outcome.
 * request switches an "http:" action to "https:", sends it as GET or POST through the lookup's
 * urlApi, and returns the raw ResponseBody or decodes it as JSON into T. A result that is a
 * StatusResponse also goes to the response handler before onRequested sees it.
 */
package com.priravik.driver.feature.commandinvoker.command.common.request

import app.PriravikApplication as DriverApplication
import component.Dependencies
import app.di11.ComponentLookup
import app.json.JsonDecoder
import app.scheduler.Command
import com.priravik.remote.dto.StatusResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.concurrent.CancellationException
import okhttp3.RequestBody
import okhttp3.ResponseBody

abstract class RequestCommand<T> @JvmOverloads constructor(
    private val action: String,
    private val method: RequestMethod = RequestMethod.Get
) : Command {

    open fun getRequestBody(): RequestBody? = null
    open fun getParams(): Map<String, String> = mapOf()

    // Resolves T from the nearest parameterized superclass
    @Suppress("UNCHECKED_CAST")
    private val genericType: Type by lazy {
        // The walk starts at the runtime class. A ToastRequestCommand stops at once on
        // RequestCommand<String>. A StatusRequestCommand built straight from its Builder finds the
        // type variable T and takes its bound, StatusResponse.
        var classType: Class<out RequestCommand<T>> = javaClass

        // The first argument of the first parameterized superclass is used; if it is still a type
        // variable, its first bound is used instead.
        while (classType.genericSuperclass !is ParameterizedType)
            classType = classType.superclass as Class<out RequestCommand<T>>

        (classType.genericSuperclass as ParameterizedType).actualTypeArguments.first()
            .let { if (it is TypeVariable<*>) it.bounds.first() else it }
    }

    /**
     * Looked up from the application context on first use. It is protected so subclasses can take
     * their controllers from the same lookup.
     */
    protected val deps by lazy { ComponentLookup.getComponent(DriverApplication.getContext()) as Dependencies }
    private val api by lazy { deps.urlApi }
    private val responseHandler by lazy { deps.responseHandler }
    override suspend fun execute() {
        if (!preRequest()) return

        // Errors from request, from the status handler and from the success call of onRequested
        // all reach onFailure, so a throwing onRequested runs a second time with a failure.
        runCatching {
            val response = request()
            handleStatusResponse(response)
            onRequested(response, EventArgs.success())
        }.onFailure {
            // Rethrown so that coroutine cancellation propagates and is not reported as a failed
            // request.
            if (it is CancellationException) throw it
            onRequested(null, EventArgs.failure(it))
        }

    }

    private fun handleStatusResponse(response: T) {
        if (response is StatusResponse) {
            responseHandler.handleResponse(DriverApplication.getContext(), response, action)
        }
    }

    open suspend fun request(): T = action.replace("http:", "https:").let { url ->
        when (method) {
            RequestMethod.Get -> api.getRaw(url, getParams())
            is RequestMethod.Post -> {
                // A POST without a body throws here, and execute reports that as a failure.
                val body = requireNotNull(getRequestBody()) { "body is null" }
                api.postRaw(url, method.headers, getParams(), body)
            }
        }
    }.let { body ->

        if (genericType == ResponseBody::class.java) {
            @Suppress("UNCHECKED_CAST")
            body as T
        } else {
            // The whole body is read into memory before it is decoded into the resolved type.
            @Suppress("UNCHECKED_CAST")
            (JsonDecoder.fromJsonBytes(body.bytes(), genericType) as T)
        }

    }

    /**
     * Returning false skips the request and onRequested entirely.
     */
    open fun preRequest(): Boolean {
        return true
    }

    abstract fun onRequested(response: T?, args: EventArgs)
}

/*
 * OkHttp interceptor that records a request/response pair only while the current session is
 * expired or a guest session; all other calls pass straight through. For recorded calls it
 * proceeds, then builds a request log and an optional response log from capped body text. It
 * appends the pair through SaveNetworkLog and only afterwards rethrows any failure, so failed
 * calls are logged too.
 */
package app.networklog

import app.auth.session.GetSession
import app.di.getValue
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import network.logs.NetworkLog
import network.logs.SaveNetworkLog
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import tooling.ToolingInterceptor
import java.util.Date

class NetworkLogInterceptor(
	private val saveNetworkLogProvider: Provider<SaveNetworkLog>,
	private val getSessionProvider: Provider<GetSession>,
) : ToolingInterceptor {

	private val getSession by getSessionProvider

	private val saveNetworkLog by saveNetworkLogProvider


	private fun buildRequestLog(request: Request, response: Response?): NetworkLog.Request {
		// Without a response, the send time falls back to the moment the log is built.
		val requestTimeMillis = response?.sentRequestAtMillis ?: System.currentTimeMillis()
		// Prefers the headers of the request as actually sent, which later interceptors may have
		// changed, over the original request's headers.
		val headers = response?.request?.headers ?: request.headers
		val headersMap = headers.toMultimap().flattenHeaders()

		val url = request.url.toString()
		val body = readRequestBody(request)
		val time = Date(requestTimeMillis).toString()

		val result = NetworkLog.Request(
			url = url,
			headers = headersMap,
			body = body,
			date = time,
		)
		return result
	}

	private fun readRequestBody(request: Request): String {
		val result = RequestBodyLogger(request, MAX_BODY_BYTES)
			.readBody(request.headers)
		return result
	}

	/**
	 * Null when the call failed before any response existed, so the log then holds only the
	 * request.
	 */
	private fun buildResponseLog(response: Response?): NetworkLog.Response? {
		if (response == null) {
			return null
		}

		val code = response.code
		val headersMap = response.headers.toMultimap().flattenHeaders()
		val body = readResponseBody(response)

		val responseTimeMillis = response.receivedResponseAtMillis
		val time = Date(responseTimeMillis).toString()

		val result = NetworkLog.Response(
			statusCode = code,
			headers = headersMap,
			body = body,
			date = time,
		)
		return result
	}

	private fun readResponseBody(response: Response?): String {
		if (response == null) {
			return ""
		}

		val result = ResponseBodyLogger(response, MAX_BODY_BYTES)
			.readBody(response.headers)
		return result
	}

	override fun intercept(chain: Interceptor.Chain): Response {
		// Blocks the calling thread until the session is fetched, once for each intercepted call.
		val isExpiredOrGuest = runBlocking {
			getSession
				.fetchSession()
				.isExpiredOrGuest()
		}

		if (isExpiredOrGuest.not()) {
			return chain.proceed(chain.request())
		}

		val request = chain.request()
		val responseResult = runCatching {
			chain.proceed(request)
		}
		val error = responseResult.exceptionOrNull()
		val response = responseResult.getOrNull()

		val log = NetworkLog(
			request = buildRequestLog(request, response),
			response = buildResponseLog(response),
		)
		saveNetworkLog.append(log)
		if (error != null) {
			throw error
		}

		if (response == null) {
			throw Exception()
		}
		return response
	}

	/**
	 * The ToolingInterceptor callbacks are ignored; all logging happens in intercept.
	 */
	override fun onResponse(response: Response) {
		// no op.
	}

	override fun onRequestText(text: String) {
		// no op.
	}

	override fun onResponseText(text: String) {
		// no op.
	}

	override fun onFailure(e: Throwable?) {
		// no op.
	}

	/**
	 * Joins repeated header values with a comma and a space, so two Accept values "a" and "b"
	 * become "a, b".
	 */
	private fun Map<String, List<String>>.flattenHeaders(): Map<String, String> {
		val result = this.mapValues { (_, header) ->
			header.joinToString(separator = ", ")
		}
		return result
	}

	companion object {
		// 250kb
		private const val MAX_BODY_BYTES = 250_000L
	}
}

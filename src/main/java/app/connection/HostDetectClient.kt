/*
 * Sends the host-detect request over a raw HttpURLConnection on the IO dispatcher and maps the
 * HTTP outcome to RemoteRepository. detectHost fetches NetworkArguments, builds a URL whose query
 * is signed by RequestHelper, sets headers from those same arguments, writes the Gson-serialized
 * arguments as the body and then reads the status. A 200 is parsed into ConnectResultDto, a 301
 * with a Location header becomes Redirect, and everything else becomes Error; the connection is
 * disconnected in finally whatever the outcome.
 */
package app.connection

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import device.getDeviceId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.NetworkArguments
import network.NetworkArgumentsProvider
import network.RequestHelper
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

class HostDetectClient(
    private val context: Context,
    private val networkArgumentsProvider: NetworkArgumentsProvider,
    private val requestHelper: RequestHelper,
) {

    suspend fun detectHost(arguments: ConnectArgumentsDto): RemoteRepository =
        withContext(Dispatchers.IO) {
            // The returned arguments supply the base URL, user id, token and other values used by
            // both the signed URL and the headers.
            val networkArgs = networkArgumentsProvider.getArguments("api/v1/host/detect")
            val urlStr = buildSignedUrl(networkArgs)

            val url = URL(urlStr)
            // Both timeouts are 20 seconds, the same value sent in the X-Driver-RequestTimeout
            // header.
            val connection = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                doInput = true
                doOutput = true
                useCaches = false
                connectTimeout = TimeUnit.SECONDS.toMillis(20).toInt()
                readTimeout = TimeUnit.SECONDS.toMillis(20).toInt()
            }

            try {

            // If serialization throws, payload stays null, so no body is written and
            // Content-Length is sent as 0.
            val json = runCatching { Gson().toJson(arguments) }.getOrNull()
            val payload = json?.toByteArray()

            // Headers must be set before outputStream is opened, because HttpURLConnection rejects
            // request property changes once connected.
            applyHeaders(connection, networkArgs, payload)

            if (payload != null) {
                BufferedOutputStream(connection.outputStream).use { it.write(payload) }
            }

            // Reading responseCode sends the request and waits for the status line.
            when (connection.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    val result = parseResponse(connection)
                    // A 200 whose body Gson cannot parse becomes Error, not Success.
                    if (result == null) {
                        RemoteRepository.Error(Exception())
                    } else {
                        RemoteRepository.Success(result)
                    }
                }
                // Only 301 counts as a redirect; other 3xx codes fall through to Error.
                HttpURLConnection.HTTP_MOVED_PERM -> {
                    val redirect = connection.getHeaderField("Location")
                    if (redirect.isNullOrBlank()) {
                        RemoteRepository.Error(Exception())
                    } else {
                        RemoteRepository.Redirect(redirect)
                    }
                }
                else -> RemoteRepository.Error(Exception())
            }
            } finally {
                connection.errorStream?.close()
                connection.disconnect()
            }
        }

    /**
     * The result has the form newUrl?imei=<id>&udid=<userId>&rt=<rt>&r=<r>&sig=<signature>; a
     * missing device id leaves imei empty but keeps the parameter.
     */
    private fun buildSignedUrl(networkArgs: NetworkArguments): String {
        val buffer = StringBuilder(networkArgs.newUrl)
        val (rt, r) = requestHelper.getRouting()

        buffer.append("?imei=").append(getDeviceId(context) ?: "")
        buffer.append("&udid=").append(networkArgs.userId)
        buffer.append("&rt=").append(rt)
        buffer.append("&r=").append(r)

        // The signature covers everything appended so far
        val unsignedUrl = buffer.toString()
        buffer.append("&sig=").append(requestHelper.sign(unsignedUrl))
        return buffer.toString()
    }

    /**
     * The subclass captures ConnectResultDto as a concrete type for Gson.
     */
    private class ResponseTypeToken : TypeToken<ConnectResultDto>()

    /**
     * Reads the whole body in 10 KiB chunks, decodes it with the platform default charset, and
     * returns null instead of throwing when Gson fails.
     */
    private fun parseResponse(connection: HttpURLConnection): ConnectResultDto? {
        val data = connection.inputStream.buffered().use { input ->
            val bytes = ByteArrayOutputStream().use { buffer ->
                val buf = ByteArray(10 * 1024)
                var read: Int
                while (true) {
                    read = input.read(buf)
                    if (read < 0) break
                    // A read can return 0 before end of stream, so only positive counts are
                    // copied.
                    if (read > 0) buffer.write(buf, 0, read)
                }
                buffer.toByteArray()
            }
            String(bytes)
        }

        return runCatching {
            Gson().fromJson<ConnectResultDto>(data, ResponseTypeToken().type)
        }.getOrNull()
    }

    private fun applyHeaders(
        connection: HttpURLConnection,
        networkArgs: NetworkArguments,
        payload: ByteArray?,
    ) {
        connection.setRequestProperty("charset", "utf-8")
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
        // Kotlin's toByteArray encodes as UTF-8, so this is the exact byte count written.
        connection.setRequestProperty("Content-Length", payload?.size?.toString() ?: "0")
        connection.setRequestProperty("User-Agent", getUserAgent())
        connection.setRequestProperty("X-Phone-UdId", networkArgs.userId)
        connection.setRequestProperty("X-Driver-Token", networkArgs.token.value)
        connection.setRequestProperty("X-Driver-RequestTimeout", "20")
        connection.setRequestProperty("X-WebSocket", networkArgs.webSocketConnected.toString())
        connection.setRequestProperty("Application-Theme", if (networkArgs.theme.isDark) "dark" else "light")
        connection.setRequestProperty("User-Pid", networkArgs.pseudoId)
        connection.setRequestProperty("traceparent", networkArgs.traceParent)
    }

    companion object {
        fun getUserAgent(): String {
            // Keep only printable ASCII characters and tabs from the system agent
            val systemAgent = runCatching {
                System.getProperty("http.agent")
                    ?.filter { ch -> (ch.code >= 0x20 && ch.code < 0x7F) || ch == '\t' }
                    ?.takeIf { it.isNotBlank() }
            }.getOrNull()
            // The fixed agent is used when the property is absent, is blank after filtering, or
            // reading it throws.
            return systemAgent ?: "SampleDriverAndroid"
        }
    }
}

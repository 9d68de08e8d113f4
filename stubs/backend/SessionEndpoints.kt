/*
 * A stand-in for the app's backend, part of the one in BackendDispatcher.kt (see README,
 * "Stand-ins"): what a logged-in driver's session reports besides its orders. It serves the
 * delivery reports and button answers of pushes (api.remote.MessageApi's SetMessageStatus; a
 * button's answer gets the dialog [buttonReplies] holds for its message, as a UniversalDialog), the
 * device's push token (SetPushToken), the state of an order offer the app reports
 * (api/v1/order/{id}/offer-state/set), the WebSocket the driver's update names (WsInfo, from
 * [webSocketHost]) and the upload permission (api.remote.UploadFileApi), which names the upload
 * host: [UploadHost], a Dispatcher of its own that a test puts on an https server (the app turns
 * the upload host into https) and names in [uploadHost]. It keeps what each request sent.
 */
package backend

import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class SessionEndpoints(private val backend: BackendDispatcher) {

    /** The ws:// address the driver's update names for the WebSocket; none lets the app open none. */
    @Volatile
    var webSocketHost: String? = null

    /** The https address of the upload host (an [UploadHost]); none refuses every upload. */
    @Volatile
    var uploadHost: String? = null

    /** Each driver's push token, as the app last sent it. */
    val pushTokens = ConcurrentHashMap<BackendDispatcher.Driver, String>()

    /** The message statuses the app reported, each as its query (id, messageType, orderId, btnType, status, ...). */
    val messageStatuses: MutableList<Map<String, String>> = Collections.synchronizedList(mutableListOf())

    /** What the server answers a message's button with, by message id: a dialog with this text (UniversalDialog). */
    val buttonReplies = ConcurrentHashMap<String, String>()

    /** The states the app reported of order offers, as "orderId:State". */
    val offerStates: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** The upload tokens handed out -> the driver and the file code each is for. */
    private val uploadTokens = ConcurrentHashMap<String, Pair<BackendDispatcher.Driver, String>>()

    /** The file codes refused an upload. */
    val refusedFiles: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /** The files uploaded in full, by file code. */
    val uploaded = ConcurrentHashMap<String, ByteArray>()

    /** The WsInfo of the driver's update: where the WebSocket is, and whether to open it. */
    fun wsInfo(): JsonObject = buildJsonObject {
        put("Host", webSocketHost)
        put("PingInterval", 30)
        put("CanConnect", if (webSocketHost != null) 1 else 0)
    }

    fun call(method: String, path: String, body: JsonObject, driver: BackendDispatcher.Driver, query: Map<String, String>): JsonElement? {
        with(backend) {
            if (method == "GET" && path.endsWith("/SetMessageStatus")) {
                messageStatuses += query
                val reply = query["id"]?.takeIf { query["status"] != "Delivered" }?.let(buttonReplies::get) ?: return ok()
                return buildJsonObject {
                    put("s", true)
                    put("UniversalDialog", buildJsonObject {
                        put("messageid", "reply-${query["id"]}")
                        put("message", reply)
                        put("orderid", null as String?)
                        put("messagetype", "NEWS")
                        put("params", null as String?)
                    })
                }
            }
            if (method == "POST" && path.endsWith("/SetPushToken")) {
                pushTokens[driver] = body.string("token") ?: return failure("No token")
                return ok()
            }
            offerStatePath.find(path)?.let {
                if (method != "POST") return null
                val order = order(it.groupValues[1].toLong()) ?: return failure("No such order")
                offerStates += "${order.id}:${body.string("State")}"
                return ok()
            }
            if (method == "GET" && path.endsWith("/api/v1/file/upload/permission")) return permission(driver, query["fileCode"].orEmpty())
        }
        return null
    }

    private fun permission(driver: BackendDispatcher.Driver, fileCode: String) = buildJsonObject {
        val host = uploadHost
        put("Success", true)
        if (host == null || fileCode.isEmpty() || fileCode in refusedFiles) {
            put("Status", 5)
            put("Note", "Uploads of $fileCode are not allowed")
        } else {
            val token = UUID.randomUUID().toString()
            uploadTokens[token] = driver to fileCode
            put("Status", 0)
            put("Token", token)
            put("FileUploadHost", host)
        }
    }

    /**
     * The upload host: a hello with a token the permission gave opens an upload session for that
     * file; its ranges follow in order, each answered 308 with the next byte wanted, and the file
     * is [uploaded] once the last byte is in, and the wallet keeps it for the driver.
     */
    inner class UploadHost : Dispatcher() {
        private val sessions = ConcurrentHashMap<String, Triple<BackendDispatcher.Driver, String, Buffer>>()

        override fun dispatch(request: RecordedRequest): MockResponse {
            val path = request.requestUrl?.encodedPath.orEmpty()
            if (request.method == "POST" && path.endsWith("/v2/hello")) {
                val (driver, fileCode) = request.getHeader("token")?.let { uploadTokens.remove(it) } ?: return answer(401, false)
                val key = UUID.randomUUID().toString()
                sessions[key] = Triple(driver, fileCode, Buffer())
                return answer(200, true) { put("SessionKey", key); put("MaxContentLength", MAX_LENGTH) }
            }
            val key = path.substringAfter("/upload/", "")
            val (driver, fileCode, received) = sessions[key]?.takeIf { request.method == "PUT" } ?: return answer(404, false)
            val range = Regex("bytes (\\d+)-(\\d+)/(\\d+)").matchEntire(request.getHeader("Content-Range").orEmpty())
                ?: return answer(400, false)
            val (first, last, total) = range.destructured
            if (first.toLong() != received.size) return answer(400, false)
            request.body.readAll(received)
            if (received.size != last.toLong() + 1) return answer(400, false)
            if (received.size == total.toLong()) {
                uploaded[fileCode] = received.readByteArray().also { sessions.remove(key) }
                backend.calsavo.fileUploaded(driver, fileCode)
            }
            return answer(308, true) { put("NextByte", last.toLong() + 1) }
        }

        private fun answer(code: Int, success: Boolean, fields: kotlinx.serialization.json.JsonObjectBuilder.() -> Unit = {}) =
            MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                .setBody(buildJsonObject { put("Success", success); fields() }.toString())
    }

    private companion object {
        val offerStatePath = Regex("/api/v1/order/(\\d+)/offer-state/set$")
        const val MAX_LENGTH = 20L * 1024 * 1024
    }
}

/*
 * A stand-in for the app's backend, which can't be had here (see README, "Stand-ins"). It is a
 * mockwebserver Dispatcher: put it on a MockWebServer on loopback and point the setting
 * `driver.backend.url` at that server. It keeps the state that a test or the start sets up
 * (drivers with their credentials, phones and login codes, the short codes it sent, sessions and
 * their tokens, the languages and countries it offers) and answers each request from what the
 * request sends and that state. It serves only the endpoints that the app's code calls:
 * host detection (app.connection.HostApi: the host serving the driver's base, this server unless
 * a test names another), login by callsign and by phone (app.auth.session.LoginApi; a driver whose
 * base another host serves is sent there), the application settings (app.settings5.SettingsApi),
 * the system parameters of a base (app.memory.ParametersApi) and, for a request that carries a
 * live session's token in X-Driver-Token, the driver's state and cars (api.remote.DriverStateApi,
 * DriverProfileApi: list, the car in use, removing one, the profile's cars; logout) and the orders it offers: an order
 * group's list and an order on offer or in hand by its id, with its clients and options (app.remote.api.OrderInfoApi), taking an order, its price details and completion
 * details, completing and cancelling it, and the next order offered during the current one
 * (accepting or declining it; app.remote.api.OrderApi), the ways to call an order's client
 * and the calls asked for, and the route of the order in hand and the address search
 * (app.remote.api.OrderAddressApi: by text within a place, or the nearest to a point), and the
 * removal of a client from a shared-intercity order in hand (app.remote.api.SharedIntercityApi),
 * the stage the driver reports of the order in hand (the order commands' state, e.g. at the
 * start point), the side menu's groups by code with the items the driver sets (its PANIC item checked while the
 * driver's panic is on; api.remote.CommissionApi),
 * the orders recommended to the driver: those on offer (app.driver.orders.OrdersRecommendationApi),
 * and the legacy command channel (api.remote.UrlApi, RequestCommand): the driver's update
 * ("UpdateEx": the driver's status, auto-assignment, wallet and the order in hand), the accept of an order the server
 * assigned ("OrderAccept"; one the state refuses is answered 409 with the reason as its text, which
 * the app reads as a failure) and the order's state changes ("in-start-point": arrived),
 * and the cities a driver may move to (the legacy "Cities" request of the city select screen; a
 * callsign login with a change-of-city reason moves the driver to the base of the city picked).
 * Any other request of a driver without a live session is refused with 401.
 * A driver with a live session opens a WebSocket at the address host detection gives (the token as
 * the "t" query parameter or the "token" header); the server offers orders over it ("order-offer",
 * event "suggest") and keeps the guids that the app's replies acknowledge.
 */
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class BackendDispatcher : Dispatcher() {

    /**
     * A driver account on one base; loginCode logs the phone in to this base without a short code.
     * Each phone login hands out a new login code, and the one used no longer logs in.
     */
    class Driver(
        val driverId: Int,
        baseId: Int,
        val callsign: String,
        password: String,
        val phone: String?,
        val organizationName: String?,
        loginCode: String
    ) {
        /** The base the driver works in; a change of city moves the driver. */
        @Volatile
        var baseId: Int = baseId
            internal set

        @Volatile
        var loginCode: String = loginCode
            internal set

        /** The driver's password; once the server changes it, a login with the old one is refused. */
        @Volatile
        var password: String = password

        /** The SIP account of the driver's VoIP line, which the login answer sends; none without one. */
        @Volatile
        var sip: SipAccount? = null

        /** "offline" until a login opens a session. */
        @Volatile
        var status: String = "offline"

        /** The state flags the app reads (e.g. "AF", auto-assignment); each change bumps offset. */
        val flags = ConcurrentHashMap<String, String>()

        @Volatile
        var offset: Long = 0

        @Synchronized
        fun setFlag(name: String, value: String) {
            flags[name] = value
            offset++
        }

        /** The navigator apps the driver's state offers, as the app reads them ("Code", "Name", "PackageName", "TemplateUri"); a change bumps offset. */
        @Volatile
        var navigators: List<JsonObject> = emptyList()
            @Synchronized set(value) {
                field = value
                offset++
            }

        /** The driver's cars (id -> name), in the order added; the one in use is currentCar. */
        val cars: MutableMap<String, String> = java.util.Collections.synchronizedMap(LinkedHashMap())

        @Volatile
        var currentCar: String? = null

        /** Car id -> its registration number, colour and mark, which the profile's cars send. */
        val carDetails: MutableMap<String, CarDetails> = ConcurrentHashMap()

        /** The driver's account balance and, if the driver has one, the fuel card's; each update's wallet shows them. */
        @Volatile
        var balance: Double = 0.0

        @Volatile
        var virtualCard: Double? = null

        /** The fuel card's name, which the wallet's title shows with the card's balance. */
        @Volatile
        var virtualCardName: String = "Fuel card"

        /** The status banner's tip (the update's Status.Tip); none sends none. */
        @Volatile
        var tip: String? = null

        /** The server's notification (title to content), sent with every update while set (Notification). */
        @Volatile
        var notification: Pair<String, String>? = null

        /** The dispatcher's messages (as the app reads a push message, see dialog), each delivered once, with the next update (Dialogs). */
        val dialogs: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())
    }

    /** A car's registration number, colour (its name and its code, "#RRGGBB") and mark. */
    class CarDetails(val number: String, val color: String, val colorCode: String, val mark: String)

    class SipAccount(val username: String, val password: String, val server: String, val stunServer: String = "")

    /**
     * An order offered in one group. Taking it binds it to a driver; a cancel puts it back on
     * offer; completing it records the price paid. Offered to a driver as the next order
     * ("next offered"), it is that driver's once accepted ("next") and in hand ("taken") when the
     * current order is completed. Each change of its terms bumps its version,
     * which a request to take it must name. An order the server assigned waits for the driver's
     * accept; one the driver took is accepted already. Its progress is the status the driver's
     * update shows: MISSION_START on the way to the client, MISSION_PAUSE once arrived.
     */
    class Order(val id: Long, val group: String, price: Double, val latitude: Double?, val longitude: Double?) {
        @Volatile
        var price: Double = price
            private set

        @Volatile
        var version: Long = 1
            private set

        @Volatile
        var driver: Driver? = null
            internal set

        @Volatile
        var state: String = "offered"
            internal set

        @Volatile
        var paid: Double? = null
            internal set

        /** When (server seconds) the driver completed it, which the closed orders list as its DateCompleteInfo. */
        @Volatile
        var completedAt: Long? = null
            internal set

        /** The marks the list shows beside the order, by name ("Star", "Arrow", "Auction"). */
        val icons: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

        /** The name of the organization the order comes from, sent as its OrganizationBlock (with its organization's base in its info); none sends no block. */
        @Volatile
        var organization: String? = null

        /** The order's info title (its #word#s shown as chips) and the text a tap on it shows, sent as its InfoDetailsOrder; no title sends no block. */
        @Volatile
        var infoTitle: String? = null

        @Volatile
        var selectedText: String? = null

        /** The client's phone, which a direct call from the driver's SIM dials; none offers no direct call. */
        @Volatile
        var clientPhone: String? = null

        /** The call types the driver asked the server to call the client by, in order. */
        val clientCalls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

        /** The order's route: its points as the app reads and sends them ("MainAddress", "Latitude", ...). */
        val route: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())

        /** The ids of a shared-intercity order's clients, each riding on seats of the driver's car. */
        val clients: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

        /** The stages the driver reported of the order in hand ("in-start-point", "on-way", ...), in order. */
        val stages: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

        /** Whether the driver accepted it (taken from the list, or an assignment accepted). */
        @Volatile
        var accepted: Boolean = false
            internal set

        /** The time the accept named (0: the driver is at the start point already). */
        @Volatile
        var acceptTime: Long? = null
            internal set

        @Volatile
        var progress: String = "MISSION_START"
            internal set

        /** How the order goes ("default", "delivery", ...), the status's behaviour while in hand. */
        @Volatile
        var behaviour: String = "default"

        /** When (server seconds) the driver accepted it with [acceptTime] minutes to the start point (none at it already). */
        @Volatile
        var acceptedAt: Long? = null
            internal set

        /** The cancel reasons given, in order. */
        val cancellations: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

        /** Whether the last cancel was the app's own, when the driver let an assigned order lapse. */
        @Volatile
        var cancelledAutomatically: Boolean = false
            internal set

        /** Whether the driver may message the order's client (OrderChatAvailable; IsClientChatSupported in its info). */
        @Volatile
        var clientChat: Boolean = false

        /** Whether the driver may transfer money to the order's client (EnableMoneyTransferClient; IsMoneyTransferSupported in its info). */
        @Volatile
        var moneyTransfer: Boolean = false

        /** Whether the driver may issue a receipt for the order (FiscalizationAllowed; Flags.IsFiscalizationAllowed in its info). */
        @Volatile
        var fiscalization: Boolean = false

        /** Whether the driver may start and stop the client's free waiting (EnableWaitingClient; IsWaitingClientEnabled in its info). */
        @Volatile
        var waitingClient: Boolean = false

        /** The order's contract page (ContractUrl, in the update and in its info); none sends none. */
        @Volatile
        var contractUrl: String? = null

        /** A delivery's people (sender, receiver, creator), sent as the update's Clients; each with a phone can be called. */
        val deliveryClients: MutableList<DeliveryClient> = java.util.Collections.synchronizedList(mutableListOf())

        /** The flags of its info (Flags): a closed order reopened by the driver, feedback, the chat with the dispatcher, reviews. */
        @Volatile
        var reopenAvailable: Boolean = false

        @Volatile
        var feedbackAvailable: Boolean = false

        @Volatile
        var operatorChat: Boolean = false

        @Volatile
        var reviewSupported: Boolean = false

        /** A preorder: ZoneType 1 (preorders) while on offer, 3 (the driver's preorders) once a driver booked it. */
        @Volatile
        var preorder: Boolean = false

        /** The prices the server recommends bidding (an auction: Auction {RecommendedPrices}); a bid taken is the order's price. */
        val recommendedPrices: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

        /** The closed order's statistics page (StatisticsUrl); none sends none. */
        @Volatile
        var statisticsUrl: String? = null

        /** Whether the order lists shows it as a compact row (displayCompact). */
        @Volatile
        var displayCompact: Boolean = false

        /** The receipts issued for it (Fiscalize), as the answers said, in order. */
        val receipts: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

        /** Whether the driver ended the client's waiting (DriveWait). */
        @Volatile
        var waitingEnded: Boolean = false
            internal set

        /** An order with an auction: recommended prices, or the "Auction" mark. */
        val hasAuction: Boolean
            get() = recommendedPrices.isNotEmpty() || icons.any { it.equals("Auction", ignoreCase = true) }

        @Synchronized
        fun changePrice(newPrice: Double) {
            price = newPrice
            version++
        }
    }

    /** A delivery's person as the update sends it: Type "SENDER", "RECEIVER" or "CREATOR"; IsCallAvailable when a phone is known. */
    class DeliveryClient(val id: String, val type: String, val name: String, val phone: String? = null)

    class Language(val name: String, val languageCode: String, val countryCode: String, val serverCode: String)

    class Country(val code: String, val name: String, val mcc: Int)

    internal val drivers = mutableListOf<Driver>()
    internal val orders = ConcurrentHashMap<Long, Order>()
    private val sessions = ConcurrentHashMap<String, Driver>()
    private val sentCodes = ConcurrentHashMap<String, String>()
    val languages = mutableListOf<Language>()
    val countries = mutableListOf<Country>()

    /** The addresses the search finds, as the app reads them (see address). */
    val addresses: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())

    /** Base id -> the host that serves that base; a base with none is served by this server. */
    val baseHosts = ConcurrentHashMap<Int, String>()

    /** Base id -> the name of the city that base serves (the city list a driver picks from). */
    val cities = ConcurrentHashMap<Int, String>()

    /** Base id -> the position (latitude to longitude) of the city that base serves, the driver's place. */
    val cityPositions = ConcurrentHashMap<Int, Pair<Double, Double>>()

    /** Base id -> the system parameters (key -> value) the app fetches for that base. */
    val baseParameters = ConcurrentHashMap<Int, Map<String, String>>()

    /** Menu code ("main" or a submenu's) -> its groups as the app reads them ("Code", "Items": [{"Id", "Title", "Type", "Value"}]). */
    val menus = ConcurrentHashMap<String, List<JsonObject>>()

    @Volatile
    var registrationUrl: String? = null

    @Volatile
    var privacyPolicyUrl: String? = null

    /** The service's number that a call through it (tone dialling of the order's code) rings; none offers no such call. */
    @Volatile
    var dispatcherPhone: String? = null

    /** How often (in seconds) the driver's update tells the app to ask again. */
    @Volatile
    var updatePeriod: Int = 15

    /**
     * How long (in seconds) an order the server assigned waits for the driver's accept before the
     * app cancels it, and the cancel type the app then sends; every login tells the app both.
     */
    @Volatile
    var autoCancelTime: Long = 120

    @Volatile
    var autoCancelType: Int = 1

    /** How strictly every login tells the app to watch GPS ("Required", "Warning"); none when null. */
    @Volatile
    var gpsPolicy: String? = null

    /** The onboardings ("AUTO", ...) every login tells the app to show. */
    val onboardings: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Where a driver adds a car (the list's link). */
    @Volatile
    var carAddingUrl: String? = null

    @Synchronized
    fun addDriver(baseId: Int, callsign: String, password: String, phone: String? = null, organizationName: String? = null): Driver {
        val driver = Driver(drivers.size + 1, baseId, callsign, password, phone, organizationName, UUID.randomUUID().toString())
        drivers += driver
        return driver
    }

    fun addOrder(id: Long, group: String, price: Double, latitude: Double? = null, longitude: Double? = null): Order =
        Order(id, group, price, latitude, longitude).also { orders[id] = it }

    fun order(id: Long): Order? = orders[id]

    /**
     * A dispatcher's message as the app reads a push message ("messageid", "message", "messagetype",
     * "orderid", "params"), for a driver's dialogs.
     */
    fun dialog(text: String, type: String? = null, orderId: Long? = null, params: JsonObject? = null, messageId: String = UUID.randomUUID().toString()) =
        buildJsonObject {
            put("messageid", messageId)
            put("message", text)
            type?.let { put("messagetype", it) }
            orderId?.let { put("orderid", it.toString()) }
            params?.let { put("params", it) }
        }

    /** A point as the app reads it: pointType is the server's type name ("finalPoint", "street", "finalCity", ...). */
    fun address(mainAddress: String, latitude: Double, longitude: Double, placeId: Long? = null, pointType: String = "finalPoint") =
        buildJsonObject {
            put("MainAddress", mainAddress)
            put("Latitude", latitude)
            put("Longitude", longitude)
            placeId?.let { put("PlaceId", it) }
            put("PointType", pointType)
        }

    /**
     * The server gives an offered order to a driver (auto-assignment): it is in the driver's hands,
     * [accepted] already where the driver accepted it before.
     */
    @Synchronized
    fun assignOrder(id: Long, driver: Driver, accepted: Boolean = false) {
        val order = orders.getValue(id)
        check(order.state == "offered") { "order $id is not on offer" }
        order.driver = driver
        order.state = "taken"
        order.accepted = accepted
    }

    /** The server takes an order back from the driver who has it (or it ended): it is on offer again and in nobody's hands. */
    @Synchronized
    fun takeBack(id: Long) {
        val order = orders.getValue(id)
        order.driver = null
        order.state = "offered"
        order.accepted = false
        order.progress = "MISSION_START"
    }

    /** The server books a preorder on offer for a driver: the driver's preorder, not in hand until taken. */
    @Synchronized
    fun bookPreorder(id: Long, driver: Driver) {
        val order = orders.getValue(id)
        check(order.preorder && order.state == "offered") { "order $id is not a preorder on offer" }
        order.driver = driver
        order.state = "preorder"
    }

    /** The server offers an order on offer to a driver as the next one, to follow the order in hand. */
    @Synchronized
    fun offerNextOrder(id: Long, driver: Driver) {
        val order = orders.getValue(id)
        check(order.state == "offered") { "order $id is not on offer" }
        order.driver = driver
        order.state = "next offered"
    }

    /** Each driver's open WebSocket. */
    private val sockets = ConcurrentHashMap<Driver, WebSocket>()

    /** The guids of the messages sent over WebSockets that the app's replies acknowledged, in order. */
    val acknowledged: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /**
     * Offers an order on offer to a driver over the driver's WebSocket, with the text the offer
     * shows; the order stays on offer until a driver takes it. Returns the message's guid, or null
     * when the driver has no WebSocket open.
     */
    fun offerOrder(id: Long, driver: Driver, text: String): String? {
        check(orders.getValue(id).state == "offered") { "order $id is not on offer" }
        val socket = sockets[driver] ?: return null
        val guid = UUID.randomUUID().toString()
        val data = buildJsonObject { put("id", id.toString()); put("text", text) }
        val message = buildJsonObject {
            put("type", "order-offer")
            put("event", "suggest")
            put("data", data.toString())
            put("guid", guid)
        }
        return guid.takeIf { socket.send(message.toString()) }
    }

    private fun webSocket(driver: Driver) = MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets[driver] = webSocket
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull() ?: return
            if (message.string("type") == "reply") message.string("guid")?.let { acknowledged += it }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(driver, webSocket)
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.remove(driver, webSocket)
        }
    })

    /** The driver whose session holds this token, null for an unknown token. */
    fun sessionOf(token: String): Driver? = sessions[token]

    /** Ends a session as the server does when a token expires: its requests then get 401. */
    fun endSession(token: String) {
        sessions.remove(token)
    }

    /** The short code last sent to this phone (what the driver would read in the SMS). */
    fun sentCode(phone: String): String? = sentCodes[phone]

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.encodedPath
        val text = request.body.readUtf8()
        val body = if (text.isBlank()) JsonObject(emptyMap()) else runCatching { Json.parseToJsonElement(text).jsonObject }
            .getOrElse { return MockResponse().setResponseCode(400) }
        if (path.endsWith("/ws")) {
            val driver = (url.queryParameter("t") ?: request.getHeader("token"))?.let { sessions[it] }
                ?: return MockResponse().setResponseCode(401)
            return webSocket(driver)
        }
        val open = path.endsWith("/api/v1/login-by-callsign") || path.endsWith("/api/v1/login-by-phone") ||
            path.endsWith("/api/v4/application/settings") || path.endsWith("/api/v1/host/detect")
        if (open && request.method != "POST") return MockResponse().setResponseCode(405)
        val ownUrl = url.newBuilder().encodedPath("/").query(null).build().toString()
        val answer = when {
            path.endsWith("/api/v1/login-by-callsign") -> loginByCallsign(body, ownUrl)
            path.endsWith("/api/v1/login-by-phone") -> loginByPhone(body, ownUrl)
            path.endsWith("/api/v4/application/settings") -> settings(body)
            path.endsWith("/api/v1/host/detect") -> detectHost(body, ownUrl)
            path.endsWith("/api/v1/parameters") && request.method == "GET" ->
                JsonObject(url.queryParameter("baseId")?.toIntOrNull()?.let { baseParameters[it] }.orEmpty().mapValues { JsonPrimitive(it.value) })
            else -> {
                val driver = request.getHeader("X-Driver-Token")?.let { sessions[it] }
                    ?: return MockResponse().setResponseCode(401)
                val query = url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() }
                try {
                    driverCall(request.method.orEmpty(), path, body, driver, query) ?: return MockResponse().setResponseCode(404)
                } catch (refused: Refused) {
                    return MockResponse().setResponseCode(409).setBody(refused.message.orEmpty())
                }
            }
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString())
    }

    private val orderPath = Regex("/api/v(\\d)/order/(\\d+)/(complete|cancel|price/details)$")
    private val groupPath = Regex("/api/v3/order-group/([^/]+)/orders$")
    private val nextOrderPath = Regex("/api/v1/next-order/(\\d+)/(accept|cancel)$")
    private val routePath = Regex("/api/v1/order/(\\d+)/addresses(/change)?$")
    private val orderStatePath = Regex("/api/v1/order/(\\d+)/state/([^/]+)$")
    private val sharedClientPath = Regex("/api/v1/shared-intercity/orders/(\\d+)/clients/([^/]+)/remove$")
    private val menuPath = Regex("/api/v3/menu/([^/]+)$")
    private val orderInfoPath = Regex("/api/v2/order/(\\d+)$")

    /** An accept that the state refuses; dispatch answers it 409 with [message]. */
    internal class Refused(message: String) : Exception(message)

    /** The Orders tab's order groups (GetGroups). */
    val groups = GroupsEndpoints(this)

    /** Photo control, surveys, gas stations and shifts (DriverServicesEndpoints). */
    val services = DriverServicesEndpoints(this)

    /** The driver's own pages: feedback, support, order chat, commissions, tax number, organizations, announcements. */
    val support = SupportEndpoints(this)

    /** Auto-assign filters, shared intercity orders and the Calsavo wallet. */
    val autoAssign = AutoAssignEndpoints(this)
    val sharedIntercity = SharedIntercityEndpoints(this)
    val calsavo = CalsavoEndpoints(this)

    /** Delivery reports, the push token, offer states and the upload permission (SessionEndpoints). */
    val driverSession = SessionEndpoints(this)

    /** The order flow's arrival times, cancel reasons, reviews, options, transfers, top-ups and tariff filter (OrderFlowEndpoints). */
    val orderFlow = OrderFlowEndpoints(this)

    /** The map tab's orders, panics and the "Go" at the client (MainScreenEndpoints). */
    val mainScreen = MainScreenEndpoints(this)

    /**
     * The endpoints of the features served from files of their own beside this one, each with its
     * own state, tried in turn for a request of a driver with a live session; each answers null for
     * a path it doesn't serve.
     */
    private val features: List<(method: String, path: String, body: JsonObject, driver: Driver, query: Map<String, String>) -> JsonElement?> = listOf(
        groups::call,
        services::call,
        support::call,
        autoAssign::call,
        sharedIntercity::call,
        calsavo::call,
        driverSession::call,
        orderFlow::call,
        OrderDetailsEndpoints(this)::call,
        OrderActionsEndpoints(this)::call,
        mainScreen::call,
    )

    private fun driverCall(method: String, path: String, body: JsonObject, driver: Driver, query: Map<String, String>): JsonElement? {
        features.firstNotNullOfOrNull { it(method, path, body, driver, query) }?.let { return it }
        if (method == "GET" && path.endsWith("/Cities")) {
            return JsonArray(cities.toSortedMap().map { (id, name) -> buildJsonObject { put("ID", id); put("Name", name) } })
        }
        if (method == "GET" && path.endsWith("/DriverState")) return state(driver)
        if (method == "GET" && path.endsWith("/UpdateEx")) return update(driver, query["stateTimestamp"]?.toLongOrNull() ?: -1)
        if (method == "GET" && path.endsWith("/OrderAccept")) {
            return acceptOrder(query["ID"]?.toLongOrNull()?.let { orders[it] }, driver, query["time"]?.toLongOrNull() ?: 0)
        }
        orderStatePath.find(path)?.let {
            if (method != "POST") return null
            return changeState(orders[it.groupValues[1].toLong()] ?: return failure("No such order"), driver, it.groupValues[2])
        }
        if (method == "GET" && path.endsWith("/api/v1/auto-assignment/disable")) {
            driver.setFlag("AF", "0")
            return ok()
        }
        if (method == "POST" && path.endsWith("/api/v1/order/request")) return requestOrder(body, driver)
        if (method == "GET" && path.endsWith("/api/v1/driver/recommended-orders")) return recommendedOrders()
        if (method == "GET" && path.endsWith("/api/call/v1/available-types")) {
            val order = query["orderId"]?.toLongOrNull()?.let { orders[it] } ?: return failure("No such order")
            return callTypes(order, driver, query["sipactive"] == "1", query["sim"] == "1")
        }
        if (method == "POST" && path.endsWith("/api/call/v2/client")) {
            val order = body.string("orderId")?.toLongOrNull()?.let { orders[it] } ?: return failure("No such order")
            return callClient(order, driver, body.string("calltype").orEmpty(), body.string("clientId"))
        }
        // Logout (DriverProfileApi): the driver's sessions end.
        if (method == "GET" && path.endsWith("/Logout")) return ok().also { sessions.values.removeAll(setOf(driver)) }
        if (method == "GET" && path.endsWith("/api/v1/auto-list")) return cars(driver)
        if (method == "GET" && path.endsWith("/GetNewDriverInfo")) return driverInfo(driver)
        if (method == "GET" && path.endsWith("/SetCurrentAuto")) return selectCar(driver, query["autoId"])
        if (method == "DELETE" && path.endsWith("/RemoveDriverAuto")) return removeCar(driver, body.string("autoId"))
        groupPath.find(path)?.let { if (method == "GET") return groupOrders(it.groupValues[1]) }
        menuPath.find(path)?.let { if (method == "GET") return buildJsonObject { put("s", true); put("Groups", JsonArray(menus[it.groupValues[1]].orEmpty().map { group -> withPanic(group, driver) })) } }
        if (method == "POST" && path.endsWith("/SelectMenuItem")) return selectMenuItem(body.string("Id"), body.string("Value"))
        nextOrderPath.find(path)?.let {
            if (method != "POST") return null
            val next = orders[it.groupValues[1].toLong()] ?: return failure("No such order")
            return if (it.groupValues[2] == "accept") acceptNext(next, driver) else declineNext(next, driver, body)
        }
        if (method == "GET" && path.endsWith("/api/v1/addresses")) return findAddresses(query)
        routePath.find(path)?.let {
            val order = orders[it.groupValues[1].toLong()] ?: return failure("No such order")
            if (order.driver !== driver || order.state != "taken") return failure("The order is not yours")
            return when {
                method == "GET" && it.groupValues[2].isEmpty() -> buildJsonObject {
                    put("s", true)
                    put("Addresses", indexed(order.route))
                }
                method == "POST" && it.groupValues[2].isNotEmpty() -> changeRoute(order, body)
                else -> null
            }
        }
        sharedClientPath.find(path)?.let {
            val order = orders[it.groupValues[1].toLong()] ?: return failure("No such order")
            return if (method == "POST") removeClient(order, driver, it.groupValues[2]) else null
        }
        orderInfoPath.find(path)?.let {
            val order = orders[it.groupValues[1].toLong()] ?: return failure("No such order")
            if (method != "GET") return null
            if (order.state != "offered" && order.driver !== driver) return failure("The order is not yours")
            return orderInfo(order)
        }
        val match = orderPath.find(path) ?: return null
        val order = orders[match.groupValues[2].toLong()] ?: return failure("No such order")
        return when ("$method v${match.groupValues[1]} ${match.groupValues[3]}") {
            "GET v2 complete" -> completion(order, driver)
            "GET v1 price/details" -> priceDetails(order, driver)
            "POST v1 complete" -> complete(order, driver, body)
            "POST v2 cancel" -> cancel(order, driver, body, query["auto"] == "1")
            else -> null
        }
    }

    internal fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

    private fun loginByCallsign(body: JsonObject, ownUrl: String): JsonObject {
        val baseId = (body["BaseId"] as? JsonPrimitive)?.intOrNull
        // A change of city (Reason) moves the driver to the base of a city the list offers.
        val move = body.string("Reason") != null && baseId != null && cities.containsKey(baseId)
        val driver = synchronized(this) {
            drivers.firstOrNull { it.callsign == body.string("Callsign") && (baseId == null || it.baseId == baseId || move) }
        }
        if (driver == null || driver.password != body.string("Password")) {
            return failure("Wrong callsign or password")
        }
        if (move) driver.baseId = baseId!!
        return redirect(driver, ownUrl) ?: success(driver)
    }

    /** A driver whose base another host serves is told to log in there; no session opens here. */
    private fun redirect(driver: Driver, ownUrl: String): JsonObject? {
        val host = baseHosts[driver.baseId]?.takeIf { it != ownUrl } ?: return null
        return buildJsonObject {
            put("Success", false)
            put("HostRedirect", buildJsonObject { put("Host", host) })
        }
    }

    /**
     * Without a short code the server sends one to the phone. A driver's login code (as LoginCode,
     * or as the short code of a chosen variant) logs in to that driver's base; the sent short code
     * logs in when the phone has one account, and lists the accounts as variants when it has more.
     */
    private fun loginByPhone(body: JsonObject, ownUrl: String): JsonObject {
        val phone = body.string("PhoneNumber").orEmpty()
        val shortCode = body.string("ShortCode")
        val loginCode = body.string("LoginCode")
        val accounts = synchronized(this) { drivers.filter { it.phone == phone } }
        // Refused as the app reads a refusal: not successful, with the problem that stops the login.
        if (accounts.isEmpty()) return JsonObject(failure("No driver with this phone") + ("Problems" to buildJsonArray {
            add(buildJsonObject { put("Code", "UnknownPhone"); put("Name", "No driver with this phone"); put("Description", phone) })
        }))
        accounts.firstOrNull { it.loginCode == loginCode || it.loginCode == shortCode }?.let {
            redirect(it, ownUrl)?.let { answer -> return answer }
            sentCodes.remove(phone)
            return success(it, withPhoneLogin = true)
        }
        if (shortCode == null) {
            sentCodes[phone] = Random.nextInt(1000, 10000).toString()
            return failure("The code was sent to $phone")
        }
        if (shortCode != sentCodes[phone]) {
            return buildJsonObject {
                put("Success", false)
                put("ProblemInfo", buildJsonObject { put("IsShortCodeInvalid", true) })
            }
        }
        if (accounts.size == 1) {
            redirect(accounts[0], ownUrl)?.let { return it }
            sentCodes.remove(phone)
            return success(accounts[0], withPhoneLogin = true)
        }
        return buildJsonObject {
            put("Success", false)
            put("Variants", buildJsonArray {
                accounts.forEach { driver ->
                    add(buildJsonObject {
                        put("Name", driver.organizationName ?: driver.callsign)
                        put("BaseId", driver.baseId)
                        put("LoginCode", driver.loginCode)
                    })
                }
            })
        }
    }

    private fun success(driver: Driver, withPhoneLogin: Boolean = false): JsonObject {
        val token = UUID.randomUUID().toString()
        sessions[token] = driver
        driver.status = "online"
        return buildJsonObject {
            put("Success", true)
            put("SessionData", buildJsonObject {
                put("Token", token)
                put("BaseId", driver.baseId)
                put("DriverId", driver.driverId)
                put("ServerTimestamp", System.currentTimeMillis() / 1000)
                driver.organizationName?.let { put("OrganizationName", it) }
                // The driver's place: the city of the driver's base (its id names the city's offline map), with its position.
                put("PlaceId", driver.baseId)
                cityPositions[driver.baseId]?.let { (latitude, longitude) -> put("PlaceLatitude", latitude); put("PlaceLongitude", longitude) }
                put("CurrencySymbol", "$")
                put("AutoCancelType", autoCancelType)
                put("AutoCancelTime", autoCancelTime)
                gpsPolicy?.let { put("GpsPolicy", it) }
                put("OrderReviewTypes", orderFlow.reviewTypesJson())
                put("MapTileSources", services.tileSources())
                put("Onboardings", JsonArray(onboardings.map(::JsonPrimitive)))
                driver.sip?.let { sip ->
                    put("Sip", buildJsonObject {
                        put("Username", sip.username)
                        put("Password", sip.password)
                        put("Server", sip.server)
                        put("StunServer", sip.stunServer)
                    })
                }
            })
            put("Problems", support.problems(driver))
            if (withPhoneLogin) {
                driver.loginCode = UUID.randomUUID().toString()
                put("Callsign", driver.callsign)
                put("LoginCode", driver.loginCode)
            }
        }
    }

    internal fun failure(message: String) = buildJsonObject {
        put("Success", false)
        put("Message", message)
    }

    internal fun ok() = buildJsonObject { put("s", true) }

    /** The host of the base asked for, with a fresh token mask and that host's WebSocket address. */
    private fun detectHost(body: JsonObject, ownUrl: String): JsonObject {
        val host = (body["BaseId"] as? JsonPrimitive)?.intOrNull?.let { baseHosts[it] } ?: ownUrl
        return buildJsonObject {
            put("Host", host)
            put("Token", UUID.randomUUID().toString())
            put("WebSocketHost", host.replaceFirst("http", "ws") + "ws")
        }
    }

    private fun cars(driver: Driver) = buildJsonObject {
        put("s", true)
        put("Autos", buildJsonArray {
            synchronized(driver.cars) { driver.cars.toMap() }.forEach { (id, name) ->
                add(buildJsonObject {
                    put("Id", id)
                    put("Name", name)
                    put("IsSelected", if (id == driver.currentCar) 1 else 0)
                })
            }
        })
        put("AddingUrl", carAddingUrl)
    }

    /** The driver's profile: name, rows, the cars (the one in use marked, each with its number, colour and mark) and organizations. */
    private fun driverInfo(driver: Driver) = buildJsonObject {
        put("s", true)
        put("PersonalInfo", support.personalInfo(driver))
        put("Info", support.infoItems(driver))
        put("Orgs", support.organizations(driver))
        put("Autos", buildJsonArray {
            synchronized(driver.cars) { driver.cars.toMap() }.forEach { (id, name) ->
                add(buildJsonObject {
                    put("Id", id.toLongOrNull())
                    put("AutoName", name)
                    put("CurrentAuto", if (id == driver.currentCar) 1 else 0)
                    driver.carDetails[id]?.let { put("Number", it.number); put("Color", it.color); put("ColorCode", it.colorCode); put("Mark", it.mark) }
                })
            }
        })
    }

    private fun selectCar(driver: Driver, id: String?): JsonObject {
        if (id == null || id !in driver.cars) return failure("No such car")
        driver.currentCar = id
        return ok()
    }

    /** A car leaves the driver's list; the last one stays, and the one in use leaves no car in use. */
    private fun removeCar(driver: Driver, id: String?): JsonObject {
        synchronized(driver.cars) {
            if (id == null || id !in driver.cars) return failure("No such car")
            if (driver.cars.size == 1) return failure("The only car can't be removed")
            driver.cars.remove(id)
            if (driver.currentCar == id) driver.currentCar = null
        }
        return ok()
    }

    private fun indexed(points: List<JsonObject>) = buildJsonArray {
        synchronized(points) { points.toList() }.forEachIndexed { index, point ->
            add(JsonObject(point + ("Index" to JsonPrimitive(index))))
        }
    }

    /** The new route replaces the old one; a route needs a start and a destination. */
    private fun changeRoute(order: Order, body: JsonObject): JsonObject {
        val points = (body["NewRoute"] as? kotlinx.serialization.json.JsonArray)?.map { it.jsonObject }
            ?: return failure("No route")
        if (points.size < 2) return failure("A route needs at least two points")
        synchronized(order.route) {
            order.route.clear()
            order.route.addAll(points)
        }
        return buildJsonObject {
            put("s", true)
            put("m", "Route changed")
        }
    }

    /**
     * With a query, the addresses whose MainAddress holds it (any case), within the place asked
     * for when one is; else, with a point, all addresses from the nearest on.
     */
    private fun findAddresses(query: Map<String, String>): JsonObject {
        val all = synchronized(addresses) { addresses.toList() }
        fun JsonObject.number(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull?.toDoubleOrNull()
        val text = query["query"].orEmpty()
        val found = if (text.isNotBlank()) {
            val place = query["placeId"].orEmpty()
            all.filter {
                it.string("MainAddress").orEmpty().contains(text, ignoreCase = true) &&
                    (place.isEmpty() || it.string("PlaceId") == place)
            }
        } else {
            val latitude = query["latitude"]?.toDoubleOrNull() ?: return failure("No point")
            val longitude = query["longitude"]?.toDoubleOrNull() ?: return failure("No point")
            all.sortedBy {
                val dLat = (it.number("Latitude") ?: 0.0) - latitude
                val dLon = (it.number("Longitude") ?: 0.0) - longitude
                dLat * dLat + dLon * dLon
            }
        }
        return buildJsonObject {
            put("s", true)
            put("Addresses", buildJsonArray { found.forEach { add(it) } })
        }
    }

    private fun state(driver: Driver) = buildJsonObject {
        put("Offset", driver.offset)
        put("Flags", buildJsonObject { driver.flags.forEach { (name, value) -> put(name, value) } })
        put("Navigators", JsonArray(driver.navigators))
    }

    /** The orders on offer in [group] (in every group when null), as the lists and the map read them. */
    internal fun groupOrders(group: String?) = buildJsonObject {
        put("s", true)
        put("Orders", buildJsonArray {
            orders.values.filter { (group == null || it.group == group) && it.state == "offered" }.sortedBy { it.id }.forEach { order ->
                add(buildJsonObject {
                    put("Id", order.id)
                    put("GroupType", order.group)
                    order.latitude?.let { put("Latitude", it) }
                    order.longitude?.let { put("Longitude", it) }
                    put("Price", order.price)
                    put("Hash", order.version)
                    put("PriceBlock", buildJsonObject {
                        put("Price", order.price)
                        put("PriceInfo", buildJsonObject { put("PriceString", order.price.toString()) })
                    })
                    put("RouteBlock", buildJsonObject {
                        // Its route when it has one, else its point.
                        if (order.route.isNotEmpty()) put("Addresses", indexed(order.route)) else put("Addresses", buildJsonArray {
                            if (order.latitude != null && order.longitude != null) {
                                add(buildJsonObject {
                                    put("Index", 0)
                                    put("Latitude", order.latitude)
                                    put("Longitude", order.longitude)
                                })
                            }
                        })
                    })
                    put("Icons", buildJsonArray { order.icons.forEach { add(JsonPrimitive(it)) } })
                    infoDetails(order)?.let { put("InfoDetailsOrder", it) }
                    if (order.displayCompact) put("displayCompact", true)
                })
            }
        })
    }

    /** An order's info title and selected text as the app reads them (InfoDetailsOrder), when it has a title. */
    private fun infoDetails(order: Order) = order.infoTitle?.let { title ->
        buildJsonObject { put("Title", title); put("SelectedText", order.selectedText.orEmpty()) }
    }

    /** A menu group whose PANIC item, if any, has the Value "1" while the driver's panic is on (in mainScreen.panics), else "0". */
    private fun withPanic(group: JsonObject, driver: Driver): JsonObject {
        val items = group["Items"] as? JsonArray ?: return group
        val on = if (mainScreen.panics.values.any { it.driver === driver }) "1" else "0"
        return JsonObject(group + ("Items" to JsonArray(items.map {
            if (it.jsonObject.string("Id") != "PANIC") it else JsonObject(it.jsonObject + ("Value" to JsonPrimitive(on)))
        })))
    }

    /** The driver sets a menu item's value (e.g. checks it): the menu keeps it and sends the item back. */
    @Synchronized
    private fun selectMenuItem(id: String?, value: String?): JsonObject {
        for ((code, groups) in menus) {
            var item: JsonObject? = null
            val changed = groups.map { group ->
                JsonObject(group + ("Items" to JsonArray((group["Items"] as? JsonArray).orEmpty().map {
                    if (it.jsonObject.string("Id") != id || value == null) it
                    else JsonObject(it.jsonObject + ("Value" to JsonPrimitive(value))).also { new -> item = new }
                })))
            }
            val selected = item ?: continue
            menus[code] = changed
            return buildJsonObject { put("s", true); put("NewItemState", selected) }
        }
        return failure("No such menu item")
    }

    /**
     * An order as its screen reads it: its version, tariff, route, fare and clients (a client with a
     * phone can be called), and its tab for the driver's own: the closed orders (2) once completed,
     * the active orders (-14, flagged IsActiveOrder) while in hand and accepted; once paid, its
     * payment status (Done, with the sum paid).
     */
    private fun orderInfo(order: Order) = buildJsonObject {
        put("s", true)
        put("Id", order.id)
        put("Hash", order.version)
        put("OrderVersion", order.version.toString())
        if (order.state == "completed") put("ZoneType", 2)
        // A preorder: the preorders' tab (1) on offer, the driver's preorders (3) once booked.
        if (order.preorder && order.state == "offered") put("ZoneType", 1)
        if (order.state == "preorder") put("ZoneType", 3)
        // The driver's accepted order in hand: the active orders' tab (-14), marked as the active one.
        val active = order.state == "taken" && order.accepted
        if (active) put("ZoneType", -14)
        put("Flags", buildJsonObject {
            if (active) put("IsActiveOrder", 1)
            if (order.reopenAvailable) put("IsReopenAvailable", 1)
            if (order.feedbackAvailable) put("IsFeedbackAvailable", 1)
            if (order.operatorChat) put("IsChatWithOperatorSupported", 1)
            if (order.reviewSupported) put("IsReviewSupported", 1)
            if (order.fiscalization) put("IsFiscalizationAllowed", 1)
        })
        order.contractUrl?.let { put("ContractUrl", it) }
        order.statisticsUrl?.let { put("StatisticsUrl", it) }
        if (order.hasAuction) put("Auction", buildJsonObject { put("RecommendedPrices", JsonArray(synchronized(order.recommendedPrices) { order.recommendedPrices.map(::JsonPrimitive) })) })
        put("TariffTypeName", order.group)
        order.organization?.let { put("OrganizationBlock", buildJsonObject { put("BaseId", support.baseOf(it)); put("OrganizationName", it) }) }
        infoDetails(order)?.let { put("InfoDetailsOrder", it) }
        order.paid?.let { paid -> put("PaymentStatusBlock", buildJsonObject { put("Status", "Done"); put("Message", "Paid: $paid") }) }
        put("GeoInformationBlock", buildJsonObject { put("Addresses", indexed(order.route)) })
        put("Icons", buildJsonArray { order.icons.forEach { add(JsonPrimitive(it)) } })
        put("PriceDetailsBlock", priceDetailsBlock(order))
        put("ClientInformation", buildJsonObject {
            put("Clients", buildJsonArray { synchronized(order.clients) { order.clients.toList() }.forEach { add(buildJsonObject { put("Id", it) }) } })
            put("IsCallToClientAvailable", if (order.clientPhone != null) 1 else 0)
            if (order.clientChat) put("IsClientChatSupported", 1)
            if (order.moneyTransfer) put("IsMoneyTransferSupported", 1)
            if (order.waitingClient && !order.waitingEnded) put("IsWaitingClientEnabled", 1)
        })
    }

    /**
     * An order's fare and its options (those in orderFlow.options, a toggle only when on), each by
     * its code (OptionType), name, description and icon (Source).
     */
    private fun priceDetailsBlock(order: Order) = buildJsonObject {
        put("Price", order.price)
        put("PriceInfo", buildJsonObject { put("PriceString", order.price.toString()) })
        put("Options", buildJsonArray {
            orderFlow.options[order.id]?.let { synchronized(it) { it.toList() } }.orEmpty()
                .filter { it.string("Type") != "BOOLEAN" || it.string("Value") == "1" }
                .forEach { option ->
                    add(buildJsonObject {
                        option.string("Code")?.let { put("OptionType", it) }
                        put("Name", option.string("Name").orEmpty())
                        option.string("Description")?.let { put("Description", it) }
                        option.string("Source")?.let { put("Source", it) }
                    })
                }
        })
    }

    /** Every order on offer, in the shape of an order's full info, with its version and price. */
    private fun recommendedOrders() = buildJsonObject {
        put("s", true)
        put("IsVisible", 1)
        put("Orders", buildJsonArray {
            orders.values.filter { it.state == "offered" }.sortedBy { it.id }.forEach { order ->
                add(buildJsonObject {
                    put("Id", order.id)
                    put("OrderVersion", order.version.toString())
                    put("Hash", order.version)
                    put("TariffTypeName", order.group)
                    order.organization?.let { put("OrganizationBlock", buildJsonObject { put("OrganizationName", it) }) }
                    infoDetails(order)?.let { put("InfoDetailsOrder", it) }
                    put("GeoInformationBlock", buildJsonObject { put("Addresses", indexed(order.route)) })
                    put("PriceDetailsBlock", priceDetailsBlock(order))
                    put("Icons", buildJsonArray { order.icons.forEach { add(JsonPrimitive(it)) } })
                    put("IsRequested", 0)
                })
            }
        })
    }

    /**
     * A driver takes an offered order when the version sent is the current one and the driver has
     * no other order in hand; a stale version asks the app to reload the order. A bid (driverPrice)
     * on an order with an auction is its price, refused if it isn't a number; a preorder is booked,
     * not in hand.
     */
    private fun requestOrder(body: JsonObject, driver: Driver): JsonObject {
        val id = (body["id"] as? JsonPrimitive)?.contentOrNull?.toLongOrNull()
        val order = id?.let { orders[it] } ?: return failure("No such order")
        synchronized(this) {
            if (order.state != "offered") return failure("The order is already taken")
            if (body.string("version") != order.version.toString()) {
                return buildJsonObject {
                    put("s", false)
                    put("m", "The order has changed")
                    put("NeedToReload", 1)
                }
            }
            val bid = body.string("driverPrice")?.toDoubleOrNull()?.takeIf { order.hasAuction }
            if (order.hasAuction && body.string("driverPrice") != null && bid == null) return failure("The price is not a number")
            if (order.preorder) {
                order.driver = driver
                order.state = "preorder"
                bid?.let(order::changePrice)
                return ok()
            }
            if (orders.values.any { it.driver === driver && it.state == "taken" }) return failure("You already have an order")
            order.driver = driver
            order.state = "taken"
            order.accepted = true
            bid?.let(order::changePrice)
        }
        return ok()
    }

    /** The fare of an order on offer or in this driver's hands, as the text the app shows. */
    private fun priceDetails(order: Order, driver: Driver): JsonObject {
        if (order.state != "offered" && order.driver !== driver) return failure("The order is not yours")
        return buildJsonObject {
            put("s", true)
            put("Details", "Fare: ${order.price}")
        }
    }

    private fun completion(order: Order, driver: Driver): JsonObject {
        if (order.driver !== driver || order.state != "taken") return failure("The order is not yours")
        return buildJsonObject {
            put("s", true)
            put("ChangeTypes", orderFlow.changeTypes())
            put("PriceDetails", buildJsonObject {
                put("Amount", order.price.toString())
                put("IsChangeLocked", 0)
            })
        }
    }

    private fun complete(order: Order, driver: Driver, body: JsonObject): JsonObject {
        val price = (body["ChangedPrice"] as? JsonPrimitive)?.contentOrNull?.toDoubleOrNull()
            ?: return failure("No price")
        synchronized(this) {
            if (order.driver !== driver || order.state != "taken") return failure("The order is not yours")
            order.paid = price
            order.state = "completed"
            order.completedAt = System.currentTimeMillis() / 1000
            // The accepted next order is the one in hand now.
            orders.values.firstOrNull { it.driver === driver && it.state == "next" }?.state = "taken"
        }
        return ok()
    }

    /**
     * The ways the driver can call the client of the order in hand: over SIP while the app's SIP
     * line is up, from the phone's own SIM when it has one and the client's phone is known, and
     * through the service's number (tone dialling the order's id) when the service has one.
     */
    private fun callTypes(order: Order, driver: Driver, sipActive: Boolean, sim: Boolean): JsonObject {
        if (order.driver !== driver || order.state != "taken") return failure("The order is not yours")
        val phone = order.clientPhone
        val service = dispatcherPhone
        return buildJsonObject {
            put("s", true)
            put("CallTypes", buildJsonArray {
                add(buildJsonObject {
                    put("title", "Call the client")
                    put("methods", buildJsonArray {
                        if (sipActive) add(buildJsonObject { put("type", "SipCall"); put("name", "Internet call") })
                        if (sim && phone != null) add(buildJsonObject { put("type", "DirectCall"); put("name", "Phone call"); put("phone", phone) })
                        if (service != null) add(buildJsonObject {
                            put("type", "dtmf"); put("name", "Through the service"); put("phone", service); put("confirmation", order.id.toString())
                        })
                    })
                })
            })
        }
    }

    /**
     * The server calls the client of the driver's order by the type asked for (a call back to both);
     * with a client's id, that one of a delivery's people who has a phone, as "client <id>".
     */
    private fun callClient(order: Order, driver: Driver, type: String, clientId: String?): JsonObject {
        if (order.driver !== driver || order.state != "taken") return failure("The order is not yours")
        if (clientId != null) {
            val client = order.deliveryClients.firstOrNull { it.id == clientId } ?: return failure("No such client on order ${order.id}")
            if (client.phone == null) return failure("${client.name} has no phone")
            order.clientCalls += "client $clientId"
            return buildJsonObject { put("s", true); put("m", "Calling ${client.name}") }
        }
        order.clientCalls += type
        return buildJsonObject {
            put("s", true)
            put("m", "Calling the client of order ${order.id}")
        }
    }

    /** The driver takes a client off the shared order in hand. */
    private fun removeClient(order: Order, driver: Driver, clientId: String): JsonObject {
        if (order.driver !== driver || order.state != "taken") return failure("The order is not yours")
        if (!order.clients.remove(clientId)) return failure("No such client on order ${order.id}")
        return buildJsonObject {
            put("s", true)
            put("m", "Client $clientId is off order ${order.id}")
        }
    }

    /**
     * The driver's update: the status of the order in hand (EMPTY without one; a regular order's
     * behaviour) and that order as the app keeps it (with its addresses, fare and tariff), the next
     * order offered or accepted during it, how often to ask again, and whether the driver's state
     * is newer than the one the app last took ([stateTimestamp], its offset).
     */
    private fun update(driver: Driver, stateTimestamp: Long): JsonObject {
        val order = orders.values.firstOrNull { it.driver === driver && it.state == "taken" }
        return buildJsonObject {
            put("Status", buildJsonObject {
                put("Status", order?.progress ?: "EMPTY")
                put("Behaviour", order?.behaviour ?: "default")
                put("UpdatePeriod", updatePeriod)
                put("NeedUpdateState", if (driver.offset > stateTimestamp) 1 else 0)
                // Auto-assignment as the driver's state has it (the AF flag).
                put("AutoSetStatus", if (driver.flags["AF"] == "1") 1 else 0)
                order?.let { put("AppBarString", "Order ${it.id}") }
                // At the client, the status panel's text.
                if (order?.progress == "MISSION_PAUSE") put("ProgressStatusPanel", buildJsonObject { put("StatusText", "Waiting for the client") })
                driver.tip?.let { tip -> put("Tip", buildJsonObject { put("Text", tip) }) }
                put("Wallet", buildJsonObject {
                    put("Summary", buildJsonObject { put("Title", "Balance"); put("Value", driver.balance) })
                    driver.virtualCard?.let { card -> put("VirtualCard", buildJsonObject { put("Title", "${driver.virtualCardName}: $card"); put("Value", card) }) }
                })
            })
            put("WsInfo", driverSession.wsInfo())
            driver.notification?.let { (title, content) -> put("Notification", buildJsonObject { put("Title", title); put("Content", content) }) }
            // The dispatcher's messages waiting for the driver, each sent once.
            synchronized(driver.dialogs) { driver.dialogs.toList().also { driver.dialogs.clear() } }.takeIf { it.isNotEmpty() }?.let { put("Dialogs", JsonArray(it)) }
            order?.let {
                put("OrderInfo", buildJsonObject {
                    put("OrderId", it.id)
                    put("OrderVersion", it.version.toString())
                    put("OrderAccept", if (it.accepted) 1 else 0)
                    put("OrderText", it.group)
                    put("OrderPrice", it.price.toString())
                    put("CallToClientAvailable", if (it.clientPhone != null) 1 else 0)
                    put("IsAutoArrivalTimeEnabled", 0)
                    // The order's actions as the server allows them.
                    put("OrderChatAvailable", if (it.clientChat) 1 else 0)
                    put("EnableMoneyTransferClient", if (it.moneyTransfer) 1 else 0)
                    put("FiscalizationAllowed", if (it.fiscalization) 1 else 0)
                    put("EnableWaitingClient", if (it.waitingClient && !it.waitingEnded) 1 else 0)
                    it.contractUrl?.let { url -> put("ContractUrl", url) }
                    synchronized(it.deliveryClients) { it.deliveryClients.toList() }.takeIf { c -> c.isNotEmpty() }?.let { clients ->
                        put("Clients", buildJsonArray {
                            clients.forEach { client ->
                                add(buildJsonObject {
                                    put("Id", client.id)
                                    put("Type", client.type)
                                    put("Name", client.name)
                                    put("IsCallAvailable", if (client.phone != null) 1 else 0)
                                })
                            }
                        })
                    }
                    // Accepted at a time named: when, and the deadline to reach the start point.
                    it.acceptedAt?.takeIf { _ -> it.accepted }?.let { at -> put("OrderDriverSetDate", at); put("OrderDeadline", at + 60 * (it.acceptTime ?: 0)) }
                    // The minutes the server reckons the driver needs to reach the client, which an accept names.
                    put("FeedCalcTime", 5)
                    put("StructInfo", buildJsonObject {
                        put("Addresses", indexed(it.route))
                        put("PriceInfo", buildJsonObject { put("PriceString", it.price.toString()) })
                        put("TariffTypeName", it.group)
                    })
                    if (it.latitude != null && it.longitude != null) {
                        put("ClientLocation", buildJsonArray { add(JsonPrimitive(it.latitude)); add(JsonPrimitive(it.longitude)) })
                    }
                })
            }
            orders.values.firstOrNull { it.driver === driver && (it.state == "next offered" || it.state == "next") }?.let {
                put("NextOrderInfo", buildJsonObject {
                    put("OrderId", it.id)
                    put("Addresses", indexed(it.route))
                    put("PriceString", it.price.toString())
                    put("OrderAccept", if (it.state == "next") 1 else 0)
                })
            }
        }
    }

    /** The driver accepts the order the server assigned, at the time named; the answer is its text. */
    private fun acceptOrder(order: Order?, driver: Driver, time: Long): JsonElement {
        if (order == null) throw Refused("No such order")
        synchronized(this) {
            if (order.driver !== driver || order.state != "taken") throw Refused("The order is not yours")
            if (order.accepted) throw Refused("Order ${order.id} is accepted already")
            order.accepted = true
            order.acceptTime = time
            order.acceptedAt = if (time > 0) System.currentTimeMillis() / 1000 else null
        }
        return JsonPrimitive("Order ${order.id} is accepted")
    }

    /** The accepted order in hand moves on: "in-start-point" once the driver is at the client. */
    private fun changeState(order: Order, driver: Driver, state: String): JsonObject {
        synchronized(this) {
            if (order.driver !== driver || order.state != "taken" || !order.accepted) return failure("The order is not yours")
            if (state != "in-start-point" || order.progress != "MISSION_START") return failure("Order ${order.id} can't go $state now")
            order.progress = "MISSION_PAUSE"
            order.stages += state
        }
        return buildJsonObject {
            put("s", true)
            put("m", "You are at the client of order ${order.id}")
        }
    }

    private fun acceptNext(order: Order, driver: Driver): JsonObject {
        synchronized(this) {
            if (order.driver !== driver || order.state != "next offered") return failure("The order is not offered to you")
            order.state = "next"
            order.accepted = true
        }
        return buildJsonObject {
            put("s", true)
            put("m", "Order ${order.id} is your next order")
        }
    }

    /** Declined (before or after accepting), the next order goes back on offer, with the reason kept. */
    private fun declineNext(order: Order, driver: Driver, body: JsonObject): JsonObject {
        synchronized(this) {
            if (order.driver !== driver || (order.state != "next offered" && order.state != "next")) {
                return failure("The order is not offered to you")
            }
            order.cancellations += body.string("Type").orEmpty()
            order.driver = null
            order.state = "offered"
            order.accepted = false
        }
        return ok()
    }

    /** The driver gives the order (or a booked preorder) up: it goes back on offer, with the reason kept. */
    private fun cancel(order: Order, driver: Driver, body: JsonObject, auto: Boolean): JsonObject {
        synchronized(this) {
            if (order.driver !== driver || (order.state != "taken" && order.state != "preorder")) return failure("The order is not yours")
            if (orderFlow.commentMissing(body)) return failure("This reason needs a comment")
            order.cancellations += body.string("type").orEmpty()
            body.string("comment")?.takeIf { it.isNotEmpty() }?.let { orderFlow.cancelComments.getOrPut(order.id) { mutableListOf() } += it }
            order.cancelledAutomatically = auto
            order.driver = null
            order.state = "offered"
            order.accepted = false
            order.progress = "MISSION_START"
        }
        return buildJsonObject {
            put("s", true)
            put("m", "Order ${order.id} is cancelled")
        }
    }

    /**
     * The offered languages (English when none is set up: a server always has a default one), the
     * one asked for (by server code) as default; the country of the mcc sent.
     */
    private fun settings(body: JsonObject): JsonObject {
        val locale = body.string("locale")
        val mcc = (body["mcc"] as? JsonPrimitive)?.intOrNull
        val offered = synchronized(this) { languages.toList() }.ifEmpty { listOf(Language("English", "en", "US", "en")) }
        val country = synchronized(this) { countries.toList() }
        val language = offered.firstOrNull { it.serverCode == locale } ?: offered.first()
        return buildJsonObject {
            put("RegistrationUrl", registrationUrl)
            put("LaunchPrivacyPolicy", privacyPolicyUrl)
            put("Locales", buildJsonArray { offered.forEach { add(it.toJson()) } })
            put("DefaultLocale", language.toJson())
            put("Countries", buildJsonArray { country.forEach { add(it.toJson()) } })
            country.firstOrNull { it.mcc == mcc }?.let { put("DefaultCountry", it.toJson()) }
        }
    }

    private fun Language.toJson() = buildJsonObject {
        put("Name", name)
        put("LanguageCode", languageCode)
        put("CountryCode", countryCode)
        put("ServerCode", serverCode)
    }

    private fun Country.toJson() = buildJsonObject {
        put("Code", code)
        put("Name", name)
        put("MCC", mcc)
    }
}

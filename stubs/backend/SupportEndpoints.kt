/*
 * The backend stand-in's endpoints (see BackendDispatcher) for the driver's own pages: feedback
 * (api.remote.FeedbackApi: the driver's feedbacks, the organizations and types to write about,
 * the driver's completed orders to attach, creating one, its conversation, a message and a rating),
 * the support items (GetAbout), the chat channels (channel.ChannelApi: those named in channels, each with
 * its chat's last message and the count of those the driver has not read), a chat's messages (all, oldest
 * first, read once sent) and sending one (api.remote.AnnouncementChatApi),
 * the commissions of the driver's cars by tariff (api.remote.CommissionApi), the tax number and
 * self-employment mode (api.remote.DriverProfileApi), the organizations the driver works with,
 * their announcements and their priority (api.remote.OrganizationApi), and the driver's cars
 * joining and leaving them (app.organization2.ActionsOrganizationApi), the driver's system problems and
 * the device's states that change them (api.remote.SystemNotificationApi);
 * and, for the dispatcher's driver info and login answers, the driver's name, profile items,
 * organizations and system problems. It keeps the state that a test sets up (organizations,
 * feedback types, tariffs, support items, each driver's account) and what the driver changes.
 */
package backend

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put

class SupportEndpoints(private val backend: BackendDispatcher) {

    class Announcement(val id: Long, val header: String, val text: String, val date: String)

    /** An organization (a fleet) a driver may work with; its announcements in the order published. */
    class Organization(val id: Long, val name: String, val balance: String = "0", val addFunds: Boolean = false) {
        val announcements: MutableList<Announcement> = Collections.synchronizedList(mutableListOf())

        /** Car id -> whether the car joined (true) or left (false) it; a car not named works with it when it is the car in use. */
        val cars: MutableMap<String, Boolean> = ConcurrentHashMap()
    }

    class Tariff(val id: Int, val title: String, val commissionPercent: Double)

    /** A row of the support screen; type is FEEDBACK_TYPE or OUTSIDE_LINK. */
    class SupportItem(val title: String, val subtitle: String, val type: String, val value: String)

    /** A system problem the login answer lists; criticality is Critical, High, Medium or Low; its buttons are (title, link) pairs, the last the main one. */
    class Problem(val code: String, val name: String, val description: String, val criticality: String, val buttons: List<Pair<String, String>> = emptyList())

    class Message(val id: Long, val text: String, val isAnswer: Boolean, val orderId: Long?, val date: String)

    /** A feedback a driver opened about an organization (or the driver's base), with its conversation. */
    class Feedback(val id: Long, val organizationId: Long, val organizationName: String, val typeId: Long, val typeName: String) {
        val messages: MutableList<Message> = Collections.synchronizedList(mutableListOf())

        @Volatile
        var closed: Boolean = false

        @Volatile
        var rating: String? = null
    }

    class ChatMessage(val id: Long, val callsign: String, val text: String, val to: String?, val date: String)

    /** What the server knows of one driver beside the dispatcher's Driver. */
    class Account {
        @Volatile
        var firstName: String = ""

        @Volatile
        var lastName: String = ""

        @Volatile
        var taxNumber: String = ""

        @Volatile
        var selfEmployed: Boolean = false

        val problems: MutableList<Problem> = Collections.synchronizedList(mutableListOf())

        /** The organizations the driver works with, in the driver's priority. */
        val organizations: MutableList<Organization> = Collections.synchronizedList(mutableListOf())

        val readAnnouncements: MutableSet<Long> = ConcurrentHashMap.newKeySet()
        val feedbacks: MutableList<Feedback> = Collections.synchronizedList(mutableListOf())

        /** (organization id, car id) -> the id of that car's bundle with the organization, handed out when first listed. */
        val bundles = ConcurrentHashMap<Pair<Long, String>, Long>()

        /** Chat id -> how many of its messages, the first ones, the driver has read (been sent). */
        val readChats = ConcurrentHashMap<String, Int>()
    }

    private val accounts = ConcurrentHashMap<BackendDispatcher.Driver, Account>()
    private val ids = AtomicLong(100)

    /** Feedback type id -> its name, offered for every organization. */
    val feedbackTypes: MutableMap<Long, String> = Collections.synchronizedMap(LinkedHashMap())
    val tariffs: MutableList<Tariff> = Collections.synchronizedList(mutableListOf())
    val supportItems: MutableList<SupportItem> = Collections.synchronizedList(mutableListOf())

    /** Chat id -> its messages, oldest first. */
    val chats = ConcurrentHashMap<String, MutableList<ChatMessage>>()

    /** The chat channels the server lists (chat id -> title), in the order added. */
    val channels: MutableMap<String, String> = Collections.synchronizedMap(LinkedHashMap())

    /** The problems a device may report in its states (code -> how the server describes it). */
    val deviceProblems: MutableMap<String, Problem> = ConcurrentHashMap()

    fun account(driver: BackendDispatcher.Driver): Account = accounts.getOrPut(driver) { Account() }

    private fun now() = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(Date())

    private val createPath = Regex("/api/v1/(organization|base)/(\\d+)/feedback/create(/details)?$")
    private val feedbackPath = Regex("/api/v1/feedback/(\\d+)/(messages|send-message|rate)$")
    private val historyPath = Regex("/api/v2/orders/history/by-organization/(\\d+)$")
    private val announcementsPath = Regex("/api/v1/organization/(\\d+)/announcements?(/(\\d+))?$")

    fun call(method: String, path: String, body: JsonObject, driver: BackendDispatcher.Driver, query: Map<String, String>): JsonElement? {
        val account = account(driver)
        with(backend) {
            return when {
                method == "GET" && path.endsWith("/GetAbout") -> JsonArray(supportItems.toList().map {
                    buildJsonObject { put("Title", it.title); put("Subtitle", it.subtitle); put("Type", it.type); put("Value", it.value) }
                })
                method == "GET" && path.endsWith("/api/v1/feedbacks") -> feedbacks(account)
                method == "GET" && path.endsWith("/api/v1/feedback/create/organizations") -> buildJsonObject {
                    put("s", true)
                    put("AvailableOrganizations", JsonArray(account.organizations.toList().map { buildJsonObject { put("Id", it.id); put("Name", it.name) } }))
                }
                createPath.find(path) != null -> {
                    val match = createPath.find(path)!!
                    val organization = organizationOf(account, driver, match.groupValues[1], match.groupValues[2].toLong())
                        ?: return failure("No such organization")
                    when {
                        method == "GET" && match.groupValues[3].isNotEmpty() -> buildJsonObject {
                            put("s", true)
                            put("Types", JsonArray(feedbackTypes.toMap().map { (id, name) -> buildJsonObject { put("Id", id); put("Name", name) } }))
                        }
                        method == "POST" && match.groupValues[3].isEmpty() -> createFeedback(account, driver, organization, body)
                        else -> null
                    }
                }
                historyPath.find(path) != null && method == "GET" -> completedOrders(driver)
                feedbackPath.find(path) != null -> {
                    val match = feedbackPath.find(path)!!
                    val feedback = account.feedbacks.toList().firstOrNull { it.id == match.groupValues[1].toLong() }
                        ?: return failure("No such feedback")
                    when ("$method ${match.groupValues[2]}") {
                        "GET messages" -> conversation(feedback)
                        "POST send-message" -> sendFeedbackMessage(feedback, driver, body)
                        "POST rate" -> rate(feedback, body.string("rating"))
                        else -> null
                    }
                }
                // Each channel counts the messages of others the driver has not read yet.
                method == "GET" && path.endsWith("/GetChatChannels") -> JsonArray(channels.toMap().map { (id, title) ->
                    val messages = chats[id]?.toList().orEmpty()
                    val read = account.readChats[id] ?: 0
                    buildJsonObject {
                        put("k", id); put("v", title); put("s", messages.lastOrNull()?.text)
                        put("d", null as Int?); put("c", 0); put("Count", messages.drop(read).count { it.callsign != driver.callsign })
                    }
                })
                // The whole chat, oldest first (the app takes the list's end as the newest), which the driver has then read; the first message's reset flag has the app replace what it holds.
                method == "GET" && path.endsWith("/ChatMessagesEx") -> JsonArray(chats[query["ID"]].orEmpty().toList().also { messages ->
                    account.readChats[query["ID"].orEmpty()] = messages.size
                }.mapIndexed { index, message ->
                    buildJsonObject {
                        put("i", message.id); put("d", message.date); put("m", message.text); put("c", message.callsign); put("n", message.callsign)
                        message.to?.let { put("to", it) }
                        if (index == 0) put("r", 1)
                    }
                })
                method == "GET" && path.endsWith("/api/v1/problems") -> JsonObject(ok() + ("Problems" to problems(driver)))
                method == "POST" && path.endsWith("/api/v1/problems/set") -> setDeviceStates(account, body)
                method == "POST" && path.endsWith("/api/v1/chat/message/send") -> {
                    val channel = body.string("Channel") ?: return failure("No chat")
                    val text = body.string("Message").orEmpty()
                    if (text.isBlank()) return failure("The message is empty")
                    chats.getOrPut(channel) { Collections.synchronizedList(mutableListOf()) } +=
                        ChatMessage(ids.incrementAndGet(), driver.callsign, text, body.string("To"), now())
                    ok()
                }
                method == "GET" && path.endsWith("/api/v1/commission/info") -> commissionInfo(driver)
                method == "GET" && path.endsWith("/api/v1/commission/calculate") -> commission(driver, query["driverAuto"], query["tariff"]?.toIntOrNull())
                method == "GET" && path.endsWith("/api/v1/self-employment/info") -> buildJsonObject { put("s", true); put("Inn", account.taxNumber) }
                method == "POST" && path.endsWith("/EnableSelfEmploymentMode") -> {
                    val number = body.string("individualTaxpayerNumber").orEmpty()
                    when {
                        number.isBlank() -> failure("Enter your taxpayer number")
                        !number.matches(Regex("\\d{12}")) -> failure("A taxpayer number has 12 digits")
                        else -> {
                            account.taxNumber = number
                            account.selfEmployed = true
                            buildJsonObject { put("s", true); put("m", "Self-employment mode is on") }
                        }
                    }
                }
                method == "POST" && path.endsWith("/TurnOffSelfEmploymentMode") -> {
                    account.selfEmployed = false
                    buildJsonObject { put("s", true); put("m", "Self-employment mode is off") }
                }
                method == "GET" && path.endsWith("/api/v1/organizations") -> buildJsonObject {
                    put("s", true)
                    put("Organizations", JsonArray(account.organizations.toList().map { organization ->
                        buildJsonObject {
                            put("Uid", organization.id.toString())
                            put("Name", organization.name)
                            put("AnnouncementsUnreadCount", organization.announcements.toList().count { it.id !in account.readAnnouncements })
                        }
                    }))
                }
                announcementsPath.find(path) != null && method == "GET" -> {
                    val match = announcementsPath.find(path)!!
                    val organization = account.organizations.toList().firstOrNull { it.id == match.groupValues[1].toLong() }
                        ?: return failure("No such organization")
                    announcements(account, organization, match.groupValues[3].toLongOrNull())
                }
                method == "POST" && path.endsWith("/SetOrganizationsPriority") -> setPriority(account, body)
                path.substringAfterLast('/') in listOf("SendRequestToOrganization", "RefuseAnOrganization", "SendRequestAllAutoToOrganization",
                    "SendRequestAllAutoToAllOrganizations", "RefuseOfWorkWithOrganization") -> joinOrLeave(account, driver, path.substringAfterLast('/'), body, query)
                else -> null
            }
        }
    }

    /** Organization name -> the id of the base its orders come from, handed out when an order's info first names it. */
    private val bases = ConcurrentHashMap<String, Long>()

    fun baseOf(organization: String): Long = bases.computeIfAbsent(organization) { ids.incrementAndGet() }

    /** "organization" names one of the driver's organizations; "base" an order's organization's base, or the driver's own base, as an organization of that id. */
    private fun organizationOf(account: Account, driver: BackendDispatcher.Driver, source: String, id: Long): Organization? =
        if (source == "base") bases.entries.firstOrNull { it.value == id }?.let { Organization(id, it.key) }
            ?: Organization(id, driver.organizationName ?: "Base $id").takeIf { id == driver.baseId.toLong() }
        else account.organizations.toList().firstOrNull { it.id == id }

    private fun BackendDispatcher.feedbacks(account: Account): JsonObject {
        fun rows(list: List<Feedback>) = buildJsonArray {
            list.forEach { feedback ->
                add(buildJsonObject {
                    put("Id", feedback.id)
                    put("Title", feedback.typeName)
                    put("Content", feedback.messages.toList().lastOrNull()?.text.orEmpty())
                    put("Description", feedback.organizationName)
                    put("OrganizationId", feedback.organizationId)
                    put("TypeId", feedback.typeId)
                    put("IsClosed", if (feedback.closed) 1 else 0)
                    put("IsLocked", if (feedback.rating != null) 1 else 0)
                    put("HasNewMessage", if (feedback.messages.toList().lastOrNull()?.isAnswer == true) 1 else 0)
                })
            }
        }
        val all = account.feedbacks.toList()
        return JsonObject(ok() + mapOf("Opened" to rows(all.filter { !it.closed }), "Closed" to rows(all.filter { it.closed })))
    }

    private fun BackendDispatcher.createFeedback(account: Account, driver: BackendDispatcher.Driver, organization: Organization, body: JsonObject): JsonObject {
        val text = body.string("Message").orEmpty()
        val typeId = body.string("TypeId")?.toLongOrNull()
        val typeName = typeId?.let { feedbackTypes[it] } ?: return failure("No such feedback type")
        if (text.isBlank()) return failure("Describe the problem")
        val orderId = body.string("OrderId")?.toLongOrNull()
        if (orderId != null && order(orderId)?.driver !== driver) return failure("The order is not yours")
        val feedback = Feedback(ids.incrementAndGet(), organization.id, organization.name, typeId, typeName)
        feedback.messages += Message(ids.incrementAndGet(), text, false, orderId, now())
        account.feedbacks += feedback
        return buildJsonObject { put("s", true); put("Id", feedback.id) }
    }

    /**
     * The driver's completed orders, newest first, with their routes, the price paid (PriceInfo) and, as the
     * order's info sends them, its organization, info title, payment status and icons; and when it was completed.
     */
    private fun BackendDispatcher.completedOrders(driver: BackendDispatcher.Driver) = buildJsonArray {
        completed(driver).forEach { order ->
            add(buildJsonObject {
                put("Id", order.id)
                put("Price", order.paid)
                order.paid?.let { paid -> put("PriceInfo", buildJsonObject { put("PriceString", paid.toString()) }) }
                order.completedAt?.let { put("DateCompleteInfo", SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(Date(it * 1000))) }
                order.organization?.let { put("OrganizationName", it) }
                order.infoTitle?.let { title -> put("InfoDetailsOrder", buildJsonObject { put("Title", title); put("SelectedText", order.selectedText.orEmpty()) }) }
                order.paid?.let { paid -> put("PaymentStatusBlock", buildJsonObject { put("Status", "Done"); put("Message", "Paid: $paid") }) }
                put("Icons", buildJsonArray { order.icons.toList().forEach { add(JsonPrimitive(it)) } })
                if (order.displayCompact) put("displayCompact", true)
                put("Addresses", buildJsonArray { order.route.toList().forEach { add(it) } })
            })
        }
    }

    private fun BackendDispatcher.completed(driver: BackendDispatcher.Driver): List<BackendDispatcher.Order> =
        orders.values.filter { it.driver === driver && it.state == "completed" }.sortedByDescending { it.id }

    private fun BackendDispatcher.conversation(feedback: Feedback) = buildJsonObject {
        put("s", true)
        // Newest first, as the conversation shows them (pinned at the list's first row).
        put("Messages", buildJsonArray {
            feedback.messages.toList().asReversed().forEach { message ->
                add(buildJsonObject {
                    put("Id", message.id)
                    put("Content", message.text)
                    put("Date", message.date)
                    put("IsAnswer", if (message.isAnswer) 1 else 0)
                    message.orderId?.let { id ->
                        put("Order", buildJsonObject {
                            put("Id", id)
                            put("Addresses", buildJsonArray { order(id)?.route?.toList()?.forEach { add(it) } })
                        })
                    }
                    feedback.rating?.takeIf { message === feedback.messages.lastOrNull() }?.let { put("Rating", it) }
                })
            }
        })
        put("IsClosed", if (feedback.closed) 1 else 0)
        put("Capabilities", buildJsonObject { put("CanRating", if (feedback.closed && feedback.rating == null) 1 else 0) })
    }

    private fun BackendDispatcher.sendFeedbackMessage(feedback: Feedback, driver: BackendDispatcher.Driver, body: JsonObject): JsonObject {
        val text = body.string("Message").orEmpty()
        if (feedback.closed) return failure("The feedback is closed")
        if (text.isBlank()) return failure("The message is empty")
        val orderId = body.string("OrderId")?.toLongOrNull()
        if (orderId != null && order(orderId)?.driver !== driver) return failure("The order is not yours")
        feedback.messages += Message(ids.incrementAndGet(), text, false, orderId, now())
        return ok()
    }

    /** A closed feedback is rated once; the rating locks it. */
    private fun BackendDispatcher.rate(feedback: Feedback, rating: String?): JsonObject {
        if (!feedback.closed || feedback.rating != null) return failure("The feedback can't be rated")
        feedback.rating = rating ?: return failure("No rating")
        return ok()
    }

    /** The cars of the driver, the one in use first chosen, each with every tariff, the first chosen. */
    private fun BackendDispatcher.commissionInfo(driver: BackendDispatcher.Driver) = buildJsonObject {
        put("s", true)
        put("DriverAuto", buildJsonArray {
            synchronized(driver.cars) { driver.cars.toMap() }.forEach { (id, name) ->
                val carId = id.toIntOrNull() ?: return@forEach
                add(buildJsonObject {
                    put("Id", carId)
                    put("Title", name)
                    put("Subtitle", "")
                    put("Default", id == driver.currentCar)
                    put("Tariffs", buildJsonArray {
                        tariffs.toList().forEachIndexed { index, tariff ->
                            add(buildJsonObject { put("Id", tariff.id); put("Title", tariff.title); put("Default", index == 0) })
                        }
                    })
                })
            }
        })
    }

    private fun BackendDispatcher.commission(driver: BackendDispatcher.Driver, carId: String?, tariffId: Int?): JsonObject {
        val car = carId?.let { driver.cars[it] } ?: return failure("No such car")
        val tariff = tariffs.toList().firstOrNull { it.id == tariffId } ?: return failure("No such tariff")
        return buildJsonObject {
            put("s", true)
            put("Commissions", buildJsonArray {
                add(buildJsonObject {
                    put("Name", "$car, ${tariff.title}")
                    put("Items", buildJsonArray {
                        add(buildJsonObject { put("Title", "Commission"); put("Value", "${tariff.commissionPercent}%"); put("Accent", true) })
                    })
                })
            })
        }
    }

    /** An organization's announcements, or one of them, which the driver has then read. */
    private fun BackendDispatcher.announcements(account: Account, organization: Organization, id: Long?): JsonObject {
        val all = organization.announcements.toList()
        if (id == null) return buildJsonObject {
            put("s", true)
            put("Announcements", JsonArray(all.map {
                buildJsonObject { put("Id", it.id); put("Header", it.header); put("HasBeenRead", if (it.id in account.readAnnouncements) 1 else 0) }
            }))
        }
        val announcement = all.firstOrNull { it.id == id } ?: return failure("No such announcement")
        account.readAnnouncements += announcement.id
        return buildJsonObject {
            put("s", true)
            put("Id", announcement.id)
            put("Header", announcement.header)
            put("Text", announcement.text)
            put("DateString", announcement.date)
        }
    }

    /** The driver's organizations in the order sent, which must name each of them once; the answer is plain text. */
    private fun setPriority(account: Account, body: JsonObject): JsonElement {
        val order = (body["organizations"] as? JsonArray)?.map { (it as? JsonPrimitive)?.contentOrNull?.toLongOrNull() }
        synchronized(account.organizations) {
            val current = account.organizations.toList()
            if (order == null || order.size != current.size || order.toSet() != current.map { it.id }.toSet()) {
                throw BackendDispatcher.Refused("The list must name each of your organizations once")
            }
            account.organizations.clear()
            account.organizations.addAll(order.map { id -> current.first { it.id == id } })
        }
        return JsonPrimitive("The priority of your organizations is saved")
    }

    /**
     * A car of the driver joins an organization (SendRequestToOrganization: autoId, organizationId), or
     * leaves it (RefuseAnOrganization: the car's bundle); or all the driver's cars join one
     * organization (SendRequestAllAutoToOrganization), all of them (SendRequestAllAutoToAllOrganizations),
     * or leave one (RefuseOfWorkWithOrganization).
     */
    private fun BackendDispatcher.joinOrLeave(account: Account, driver: BackendDispatcher.Driver, name: String, body: JsonObject, query: Map<String, String>): JsonObject {
        val cars = synchronized(driver.cars) { driver.cars.keys.toList() }
        val named = (body.string("organizationId") ?: query["organizationId"])?.toLongOrNull()
        fun organization(id: Long?) = account.organizations.toList().firstOrNull { it.id == id }
        val message = when (name) {
            "SendRequestToOrganization" -> {
                val car = query["autoId"]?.takeIf { it in cars } ?: return failure("No such car")
                val organization = organization(named) ?: return failure("No such organization")
                organization.cars[car] = true
                "${driver.cars[car]} joined ${organization.name}"
            }
            "RefuseAnOrganization" -> {
                val (id, car) = account.bundles.entries.firstOrNull { it.value == query["driverAutoBundle"]?.toLongOrNull() }?.key
                    ?: return failure("No such car")
                val organization = organization(id) ?: return failure("No such organization")
                organization.cars[car] = false
                "${driver.cars[car]} left ${organization.name}"
            }
            "SendRequestAllAutoToAllOrganizations" -> {
                account.organizations.toList().forEach { organization -> cars.forEach { organization.cars[it] = true } }
                "Your cars joined your organizations"
            }
            else -> {
                val organization = organization(named) ?: return failure("No such organization")
                val join = name == "SendRequestAllAutoToOrganization"
                cars.forEach { organization.cars[it] = join }
                "Your cars ${if (join) "joined" else "left"} ${organization.name}"
            }
        }
        return buildJsonObject { put("s", true); put("m", message) }
    }

    /** The driver's name as the profile reads it. */
    fun personalInfo(driver: BackendDispatcher.Driver) = account(driver).let {
        buildJsonObject { put("FirstName", it.firstName); put("SecondName", it.lastName) }
    }

    /** The profile's rows: callsign, phone (when the driver has one), car, rating and the tax number with its self-employment state. */
    fun infoItems(driver: BackendDispatcher.Driver) = account(driver).let { account ->
        buildJsonArray {
            add(buildJsonObject { put("Title", "Callsign"); put("Subtitle", driver.callsign); put("Type", "Driver_Callsign"); put("Value", driver.callsign) })
            driver.phone?.let { phone -> add(buildJsonObject { put("Title", "Phone"); put("Subtitle", phone); put("Type", "Driver_PhoneNumber"); put("Value", phone) }) }
            add(buildJsonObject { put("Title", "Car"); put("Subtitle", driver.currentCar?.let { driver.cars[it] }.orEmpty()); put("Type", "Driver_Car"); put("Value", "") })
            add(buildJsonObject { put("Title", "Rating"); put("Type", "Driver_rating"); put("Value", "") })
            add(buildJsonObject {
                put("Title", "Taxpayer number")
                put("Subtitle", account.taxNumber)
                put("Type", "Driver_Inn")
                put("Value", account.taxNumber)
                put("Properties", buildJsonObject {
                    put("ChangeAllowed", true)
                    put("Info", "Self-employed drivers are paid without the fleet's tax")
                    put("SelfEmploymentIsActive", account.selfEmployed)
                }.toString())
            })
        }
    }

    /** The driver's organizations in priority order, each with its balance and the driver's cars (working with it: the one in use active, others in work; else free). */
    fun organizations(driver: BackendDispatcher.Driver) = buildJsonArray {
        val account = account(driver)
        account.organizations.toList().forEach { organization ->
            add(buildJsonObject {
                put("Id", organization.id)
                put("Name", organization.name)
                put("Balance", organization.balance)
                put("Account", organization.id)
                put("AddFunds", if (organization.addFunds) 1 else 0)
                put("Autos", buildJsonArray {
                    synchronized(driver.cars) { driver.cars.keys.toList() }.forEach { id ->
                        val (code, status) = when {
                            !(organization.cars[id] ?: (id == driver.currentCar)) -> "FreeRide" to "Free ride"
                            id == driver.currentCar -> "Active" to "Active"
                            else -> "InWork" to "In work"
                        }
                        add(buildJsonObject {
                            put("Id", id.toLongOrNull())
                            put("StatusName", status)
                            put("StatusCode", code)
                            put("DriverAutoBundle", account.bundles.getOrPut(organization.id to id) { ids.incrementAndGet() })
                        })
                    }
                })
            })
        }
    }

    /**
     * The device's states (problems: code, status): a problem the server describes, reported (status 1),
     * is the driver's problem from then on; one cleared (status 0) is no longer.
     */
    private fun BackendDispatcher.setDeviceStates(account: Account, body: JsonObject): JsonObject {
        val states = (body["problems"] as? JsonArray)?.map { it as JsonObject } ?: return failure("No states")
        synchronized(account.problems) {
            states.forEach { state ->
                val code = state.string("code") ?: return@forEach
                account.problems.removeAll { it.code == code }
                if (state.string("status") == "1") deviceProblems[code]?.let { account.problems += it }
            }
        }
        return ok()
    }

    /** The driver's system problems as a login answer and the problems list send them. */
    fun problems(driver: BackendDispatcher.Driver) = buildJsonArray {
        account(driver).problems.toList().forEach {
            add(buildJsonObject {
                put("Code", it.code); put("Name", it.name); put("Description", it.description); put("Criticality", it.criticality)
                put("Buttons", JsonArray(it.buttons.map { (title, url) -> buildJsonObject { put("Title", title); put("Url", url) } }))
            })
        }
    }
}

/*
 * Part of the backend stand-in (see BackendDispatcher): the order flow beside the order itself,
 * each answered from the state kept here, in the shapes the app's DTOs read. The driver's time to
 * arrive at the client of the order in hand (arrivaltime.ArrivalTimeApi), the reasons to cancel an
 * order (app.remote.api.OrderApi's cancel details; the completion answer's payment types come from
 * [changeTypes]), the driver's review of a completed order (order.review.OrderReviewApi; the types
 * to pick from reach the app in the login answer, [reviewTypes]), an order's options for an action
 * and their new values (app.autoassign.options.OptionsApi), money sent from the driver's balance to
 * the client of the order in hand or to another driver (api.remote.PaymentApi), the payment
 * methods of an account with the sums allowed and a top-up (app.replenish.ReplenishApi: a payment
 * service, so the answer is the page where the driver would pay, and no balance grows here) and the
 * tariff filter of the order lists (app.remote.api.TariffTypesApi).
 */
package backend

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class OrderFlowEndpoints(private val backend: BackendDispatcher) {

    /** A reason to give up an order: some need the driver's comment. */
    class CancelReason(val id: Long, val name: String, val hint: String = "", val needsComment: Boolean = false)

    val cancelReasons: MutableList<CancelReason> = java.util.Collections.synchronizedList(mutableListOf())

    /** Order id -> the comments given with its cancels, in order. */
    val cancelComments = ConcurrentHashMap<Long, MutableList<String>>()

    /** The ways a raised price may be paid (id -> title), which the completion answer offers. */
    val changeTypes: MutableMap<String, String> = java.util.Collections.synchronizedMap(LinkedHashMap())

    /** Order id -> the payment type of its raised price, as the completion named it. */
    val paymentTypes = ConcurrentHashMap<Long, String>()

    /** Order id -> the minutes to arrive the driver reported, in order. */
    val arrivalTimes = ConcurrentHashMap<Long, MutableList<Int>>()

    /** A review type: positive ones are offered for a liked order, the others for a disliked one. */
    class ReviewType(val code: String, val name: String, val isPositive: Boolean, val isCommentRequired: Boolean = false)

    val reviewTypes: MutableList<ReviewType> = java.util.Collections.synchronizedList(mutableListOf())

    /** A review given: liked or not, the type codes picked (comma-separated) and the comment. */
    class Review(val like: Boolean, val keys: String, val comment: String)

    val reviews = ConcurrentHashMap<Long, Review>()

    /**
     * Order id -> its options as the app reads them ("Id", "Name", "Type": VARIABLE, INTEGER,
     * FLOAT, BOOLEAN or LIST with its "ValuesList", "Value", ...); setting them keeps the new values.
     */
    val options = ConcurrentHashMap<Long, MutableList<JsonObject>>()

    /** A sum sent from the driver's balance: to the client of an order, or to a driver by callsign. */
    class Transfer(val from: BackendDispatcher.Driver, val to: String, val sum: Double)

    val transfers: MutableList<Transfer> = java.util.Collections.synchronizedList(mutableListOf())

    /** A payment method of an account: id, name and code (e.g. "bank_card"). */
    class PaymentMethod(val id: Long, val name: String, val code: String)

    /** Account id -> its payment methods. */
    val paymentMethods = ConcurrentHashMap<Long, List<PaymentMethod>>()

    /** The sums a top-up may be, which the payment methods' answer tells (SumAdditionalInfo). */
    val topUpSums = 10..15_000

    /** The page where the driver pays a top-up, the payment's guid appended. */
    @Volatile
    var paymentPage: String = "https://pay.invalid/"

    /** A top-up asked for: account, payment method id, sum and the payment's guid; unpaid. */
    class TopUp(val accountId: Long, val methodId: String, val sum: String, val guid: String)

    val topUps: MutableList<TopUp> = java.util.Collections.synchronizedList(mutableListOf())

    /** The tariffs of the order lists (id -> name) and the ids the driver's filter hides. */
    val tariffs: MutableMap<String, String> = java.util.Collections.synchronizedMap(LinkedHashMap())
    val hiddenTariffs: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())

    private val completePath = Regex("/api/v1/order/(\\d+)/complete$")

    private val orderPath = Regex("/api/v1/order/(\\d+)/(arrival-time|cancel/details|review/set|options/set|options/([^/]+))$")

    fun call(method: String, path: String, body: JsonObject, driver: BackendDispatcher.Driver, query: Map<String, String>): JsonElement? {
        if (method == "POST") completePath.find(path)?.let { return raisedPrice(it.groupValues[1].toLong(), body) }
        orderPath.find(path)?.let { match ->
            val order = backend.order(match.groupValues[1].toLong()) ?: return backend.failure("No such order")
            val mine = order.driver === driver
            val inHand = mine && order.state == "taken"
            return when {
                method == "POST" && match.groupValues[2] == "arrival-time" -> {
                    val minutes = query["timeForArrival"]?.toIntOrNull()?.takeIf { it > 0 }
                        ?: throw BackendDispatcher.Refused("No time to arrive")
                    if (!inHand) throw BackendDispatcher.Refused("The order is not yours")
                    arrivalTimes.getOrPut(order.id) { java.util.Collections.synchronizedList(mutableListOf()) } += minutes
                    buildJsonObject { put("result", "The client of order ${order.id} expects you in $minutes min") }
                }
                method == "GET" && match.groupValues[2] == "cancel/details" -> {
                    // The reasons to give up the order in hand or a booked preorder, or to decline the next order offered.
                    if (!inHand && !(mine && (order.state.startsWith("next") || order.state == "preorder"))) return backend.failure("The order is not yours")
                    buildJsonObject {
                        put("s", true)
                        put("Types", JsonArray(cancelReasons.toList().map { reason ->
                            buildJsonObject {
                                put("Id", reason.id)
                                put("Name", reason.name)
                                put("Hint", reason.hint)
                                put("NeedComment", if (reason.needsComment) 1 else 0)
                            }
                        }))
                    }
                }
                method == "POST" && match.groupValues[2] == "review/set" -> {
                    if (!mine || order.state != "completed") return backend.failure("Only your completed order can be reviewed")
                    val like = body.number("Like") == 1.0
                    val keys = with(backend) { body.string("Keys") }.orEmpty()
                    val comment = with(backend) { body.string("Comment") }.orEmpty()
                    val picked = keys.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                    val types = reviewTypes.toList().filter { it.code in picked }
                    if (types.size != picked.size || types.any { it.isPositive != like }) return backend.failure("No such review type")
                    if (types.any { it.isCommentRequired } && comment.isBlank()) return backend.failure("A comment is required")
                    reviews[order.id] = Review(like, keys, comment)
                    backend.ok()
                }
                method == "GET" && match.groupValues[3].isNotEmpty() && match.groupValues[2] != "options/set" -> {
                    if (!inHand) return backend.failure("The order is not yours")
                    buildJsonObject {
                        put("s", true)
                        put("Options", JsonArray(options[order.id]?.toList().orEmpty()))
                    }
                }
                method == "POST" && match.groupValues[2] == "options/set" -> {
                    if (!inHand) return backend.failure("The order is not yours")
                    setOptions(order.id, body)
                }
                else -> null
            }
        }
        if (method != "GET") return null
        return when {
            path.endsWith("/MoneyTransferCli") -> {
                val order = query["ID"]?.toLongOrNull()?.let { backend.order(it) }
                if (order == null || order.driver !== driver || order.state != "taken") return JsonPrimitive("The order is not yours")
                transfer(driver, "client of order ${order.id}", query["sum"])
            }
            path.endsWith("/DDMoneyTransfer") -> {
                val to = query["to"].orEmpty()
                if (to == driver.callsign || backend.drivers.none { it.callsign == to && it.baseId == driver.baseId }) {
                    return JsonPrimitive("No driver $to to send money to")
                }
                transfer(driver, to, query["sum"])
            }
            path.endsWith("/api/v1/accounts/payment-methods") -> buildJsonObject {
                put("SumAdditionalInfo", "From ${topUpSums.first} to ${topUpSums.last}")
                put("PaymentMethods", JsonArray(paymentMethods[query["accountId"]?.toLongOrNull()].orEmpty().map {
                    buildJsonObject { put("Id", it.id); put("Name", it.name); put("Code", it.code) }
                }))
            }
            path.endsWith("/AddFundsForAccount") -> {
                val accountId = query["accountId"]?.toLongOrNull()
                val methods = paymentMethods[accountId].orEmpty()
                val sum = query["sum"]?.toDoubleOrNull()
                when {
                    accountId == null || methods.none { it.id.toString() == query["id"] } -> buildJsonObject { put("s", 0); put("v", "No such payment method") }
                    sum == null || sum < topUpSums.first || sum > topUpSums.last -> buildJsonObject { put("s", 0); put("v", "Wrong sum") }
                    else -> {
                        val guid = query["guid"].orEmpty()
                        topUps += TopUp(accountId, query["id"].orEmpty(), query["sum"].orEmpty(), guid)
                        buildJsonObject { put("s", 1); put("v", "Pay on the page"); put("d", paymentPage + guid); put("Inside", 1) }
                    }
                }
            }
            path.endsWith("/GetTariffsTypes") -> JsonArray(synchronized(tariffs) { tariffs.toMap() }.map { (id, name) ->
                buildJsonObject { put("k", id); put("v", name); put("d", if (id in hiddenTariffs) "0" else "1") }
            })
            path.endsWith("/SetTariffsTypes") -> {
                val ids = query["selectedTypes"].orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
                if (ids.any { it !in tariffs }) throw BackendDispatcher.Refused("No such tariff")
                synchronized(hiddenTariffs) {
                    hiddenTariffs.clear()
                    hiddenTariffs.addAll(ids)
                }
                JsonPrimitive("The tariff filter is saved")
            }
            else -> null
        }
    }

    /** The completion answer's payment types of a raised price. */
    fun changeTypes() = JsonArray(synchronized(changeTypes) { changeTypes.toMap() }.map { (id, title) ->
        buildJsonObject { put("Id", id); put("Title", title) }
    })

    /** The review types as the login answer gives them. */
    fun reviewTypesJson() = JsonArray(reviewTypes.toList().map {
        buildJsonObject {
            put("Code", it.code)
            put("Name", it.name)
            put("IsPositive", it.isPositive)
            put("IsCommentRequired", it.isCommentRequired)
        }
    })

    /**
     * A price raised above the fare is paid by one of the completion's payment types: another is
     * refused, the one named is kept; the completion itself is the order's own (null passes it on).
     */
    private fun raisedPrice(orderId: Long, body: JsonObject): JsonElement? {
        val order = backend.order(orderId) ?: return null
        val price = body.number("ChangedPrice") ?: return null
        if (price <= order.price) return null
        val type = with(backend) { body.string("SelectedChangeType") }.orEmpty()
        if (changeTypes.isNotEmpty() && type !in changeTypes) return backend.failure("Choose how the difference is paid")
        paymentTypes[orderId] = type
        return null
    }

    /** A cancel with a reason that needs a comment and has none is refused. */
    fun commentMissing(body: JsonObject): Boolean {
        val id = with(backend) { body.string("type") }?.toLongOrNull()
        return cancelReasons.toList().any { it.id == id && it.needsComment } && with(backend) { body.string("comment") }.isNullOrBlank()
    }

    /** A positive sum no larger than the driver's balance leaves it for [to]; the answer is the text shown: what was sent, or why not. */
    private fun transfer(driver: BackendDispatcher.Driver, to: String, sumText: String?): JsonPrimitive {
        val sum = sumText?.replace(',', '.')?.toDoubleOrNull()?.takeIf { it > 0 } ?: return JsonPrimitive("Wrong sum")
        synchronized(driver) {
            if (sum > driver.balance) return JsonPrimitive("Not enough money")
            driver.balance -= sum
        }
        backend.drivers.firstOrNull { it.callsign == to && it.baseId == driver.baseId }?.let { synchronized(it) { it.balance += sum } }
        transfers += Transfer(driver, to, sum)
        return JsonPrimitive("$sum sent to $to")
    }

    /** The values sent replace those of the order's options with the same ids; an unknown id is refused. */
    private fun setOptions(orderId: Long, body: JsonObject): JsonObject {
        val sent = (body["optionsForSet"] as? JsonArray)?.map { it.jsonObject } ?: return backend.failure("No options")
        val list = options[orderId] ?: return backend.failure("The order has no options")
        synchronized(list) {
            val byId = sent.associateBy { it.number("Id") }
            if (byId.keys.any { id -> list.none { it.number("Id") == id } }) return backend.failure("No such option")
            list.replaceAll { option ->
                val value = byId[option.number("Id")]?.get("Value") ?: return@replaceAll option
                JsonObject(option + ("Value" to value))
            }
        }
        return buildJsonObject { put("s", true); put("m", "Options saved") }
    }

    private fun JsonObject.number(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull?.toDoubleOrNull()
}

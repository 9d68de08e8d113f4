/*
 * The backend stand-in's Calsavo wallet (api.remote.CalsavoApi), beside BackendDispatcher (see its
 * header): each driver's wallet account. Activation sends a short code to the phone asked for
 * (kept, as a text message would carry it), confirms it, and creates the account for the confirmed
 * phone with the driver's names. The account's premium upgrade: the types offered, the photos each
 * type needs, a request (the personal data it sends kept, the account then under review, or
 * refused while a needed photo is missing: the upload host tells it of each file uploaded), the reject reason of a failed one, and the confirm of
 * the data reviewed. Top-up and cash-out: the methods the service offers and, for cash-out, a new
 * token with its lifetime on each request.
 */
package backend

import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class CalsavoEndpoints(private val backend: BackendDispatcher) {

    /** A driver's wallet: promotion is the account status the app reads ("REGISTER", "REVIEW", "UPGRADING_FAILED", ...). */
    class Account(val calsavoId: String, val phone: String, val firstName: String, val lastName: String?) {
        @Volatile
        var premium = false

        @Volatile
        var promotion = "UPGRADE"

        @Volatile
        var saldo = "0"

        /** The personal data the last upgrade request sent, as the app sends it. */
        @Volatile
        var personalData: JsonObject = JsonObject(emptyMap())

        @Volatile
        var rejectReason = ""

        /** The photo codes whose files the service holds for the upgrade ("CALSAVO_IDCARD", ...). */
        val files: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    /** How long (in seconds) a sent code stands before another may be asked for. */
    @Volatile
    var codeTimeout = 60

    /** The upgrade types offered ("Type": "auto"/"manual", "Title", "Subtitle"). */
    val upgradeTypes: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())

    /** Upgrade type -> the photos it needs ("Code", "Title", "Requirements"). */
    val fileTypes = ConcurrentHashMap<String, List<JsonObject>>()

    /** The top-up methods ("Name", "Code", "Types": [{"Name", "HeaderText", "AccountId", "Instructions"}]) and cash-out methods ("Name", "Instructions", "ButtonName"). */
    val topUpMethods: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())
    val cashOutMethods: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())

    /** How long (in seconds) a cash-out token lasts. */
    @Volatile
    var tokenLifetime = 300

    /** Phone -> the code last sent to it (what the driver would read in the text message). */
    val sentCodes = ConcurrentHashMap<String, String>()
    private val confirmed = ConcurrentHashMap<BackendDispatcher.Driver, String>()
    private val accounts = ConcurrentHashMap<BackendDispatcher.Driver, Account>()

    /** The tokens handed out, in order. */
    val tokens: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun account(driver: BackendDispatcher.Driver): Account? = accounts[driver]

    /** A file the driver uploaded (the upload host tells it): the wallet holds it when an upgrade type asks for its code. */
    fun fileUploaded(driver: BackendDispatcher.Driver, code: String) {
        if (fileTypes.values.any { types -> types.any { it.text("Code") == code } }) accounts[driver]?.files?.add(code)
    }

    private val upgradePath = Regex("/api/v1/calsavo/account/upgrade/([^/]+)/request$")
    private val filesPath = Regex("/api/v2/calsavo/account/upgrade/([^/]+)/files-types$")

    fun call(method: String, path: String, body: JsonObject, driver: BackendDispatcher.Driver, query: Map<String, String>): JsonElement? {
        if (!path.contains("/calsavo/")) return null
        val route = "$method ${path.substringAfter("/calsavo/")}"
        upgradePath.find(path)?.let { return if (method == "POST") requestUpgrade(driver, it.groupValues[1], body) else null }
        filesPath.find(path)?.let {
            if (method != "GET") return null
            return buildJsonObject { put("s", true); put("FileTypes", JsonArray(fileTypes[it.groupValues[1]].orEmpty())) }
        }
        return when (route) {
            "POST code/request" -> requestCode(body.text("Phone"))
            "POST code/confirm" -> confirmCode(driver, body.text("Phone"), body.text("ShortCode"))
            "POST account/create" -> create(driver, body)
            "POST account/refresh" -> account(accounts[driver])
            "GET account/upgrade/types" -> buildJsonObject { put("s", true); put("UpgradeTypes", JsonArray(synchronized(upgradeTypes) { upgradeTypes.toList() })) }
            "GET upgrade/personal-data" -> JsonObject(accounts[driver]?.personalData.orEmpty() + ("s" to JsonPrimitive(true)))
            "GET account/upgrade/failed-info" -> failedInfo(accounts[driver])
            "POST account/upgrade/confirm" -> confirmReview(accounts[driver], body)
            "GET top-up-methods" -> buildJsonObject { put("s", true); put("Methods", JsonArray(synchronized(topUpMethods) { topUpMethods.toList() })) }
            "GET cash-out/methods" -> buildJsonObject { put("s", true); put("Methods", JsonArray(synchronized(cashOutMethods) { cashOutMethods.toList() })) }
            "POST cash-out/generate-token" -> token(accounts[driver])
            else -> null
        }
    }

    private fun requestCode(phone: String?): JsonObject {
        if (phone.isNullOrBlank()) return backend.failure("No phone")
        sentCodes[phone] = Random.nextInt(1000, 10000).toString()
        return buildJsonObject { put("s", true); put("Timeout", codeTimeout) }
    }

    private fun confirmCode(driver: BackendDispatcher.Driver, phone: String?, code: String?): JsonObject {
        if (phone == null || code == null || sentCodes[phone] != code) return backend.failure("Wrong code")
        sentCodes.remove(phone)
        confirmed[driver] = phone
        return backend.ok()
    }

    /** The account for the phone the driver confirmed, with the names sent (the first one required). */
    private fun create(driver: BackendDispatcher.Driver, body: JsonObject): JsonObject {
        val phone = body.text("Phone")
        if (phone == null || confirmed[driver] != phone) return backend.failure("Confirm the phone first")
        val firstName = body.text("FirstName")?.trim()
        if (firstName.isNullOrEmpty()) return backend.failure("Give the first name")
        if (accounts[driver] != null) return backend.failure("The wallet is active already")
        addAccount(driver, phone, firstName, body.text("LastName")?.trim())
        return buildJsonObject { put("s", true); put("m", "The wallet is active") }
    }

    /** The driver's wallet, opened for this phone. */
    fun addAccount(driver: BackendDispatcher.Driver, phone: String, firstName: String, lastName: String? = null) =
        Account("CV${driver.driverId}${phone.takeLast(4)}", phone, firstName, lastName).also { accounts[driver] = it }

    private fun account(account: Account?) = buildJsonObject {
        put("s", true)
        put("IsActive", account != null)
        if (account == null) {
            put("Promotion", "REGISTER")
            return@buildJsonObject
        }
        put("CalsavoId", account.calsavoId)
        put("IsPremium", account.premium)
        put("Promotion", account.promotion)
        put("AccountTypeText", if (account.premium) "Premium" else "Basic")
        put("AccountStatusText", account.promotion)
        put("Saldo", account.saldo)
    }

    /** An upgrade is asked for: refused while a photo its type needs is missing, else under review with the data sent. */
    private fun requestUpgrade(driver: BackendDispatcher.Driver, type: String, body: JsonObject): JsonObject {
        val account = accounts[driver] ?: return backend.failure("No wallet")
        val missing = fileTypes[type].orEmpty().mapNotNull { it.text("Code") }.filter { it !in account.files }
        if (missing.isNotEmpty()) return buildJsonObject {
            put("Success", false)
            put("Message", "Photos are missing")
            put("FileLoadStates", buildJsonArray { missing.forEach { add(buildJsonObject { put("Code", it); put("Status", "Failed") }) } })
        }
        account.personalData = body
        account.promotion = "REVIEW"
        return buildJsonObject { put("Success", true); put("Message", "The upgrade is under review") }
    }

    private fun failedInfo(account: Account?) = buildJsonObject {
        put("s", true)
        put("RejectReason", account?.rejectReason.orEmpty())
        put("Files", buildJsonArray { account?.files?.forEach { add(buildJsonObject { put("Code", it); put("IsRejected", false) }) } })
    }

    /** The driver confirms the data under review: the account goes on upgrading. */
    private fun confirmReview(account: Account?, body: JsonObject): JsonObject {
        account ?: return backend.failure("No wallet")
        if (account.promotion != "REVIEW") return backend.failure("Nothing to confirm")
        if (body.isNotEmpty()) account.personalData = body
        account.promotion = "UPGRADING"
        return backend.ok()
    }

    private fun token(account: Account?): JsonObject {
        account ?: return backend.failure("No wallet")
        val token = Random.nextInt(100_000, 1_000_000).toString()
        tokens += token
        return buildJsonObject { put("s", true); put("Token", token); put("Lifetime", tokenLifetime) }
    }

    private fun JsonObject.text(key: String) = with(backend) { string(key) }
}

/*
 * A stand-in for the app's backend, which can't be had here (see README, "Stand-ins"). It is a
 * mockwebserver Dispatcher: put it on a MockWebServer on loopback and point the setting
 * `driver.backend.url` at that server. It keeps the state that a test or the start sets up
 * (drivers with their credentials, phones and login codes, the short codes it sent, sessions and
 * their tokens, the languages and countries it offers) and answers each request from what the
 * request sends and that state. It serves only the endpoints that the app's code calls:
 * login by callsign and by phone (app.auth.session.LoginApi) and the application settings
 * (app.settings5.SettingsApi).
 */
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class BackendDispatcher : Dispatcher() {

    /** A driver account on one base; loginCode logs the phone in to this base without a short code. */
    class Driver(
        val driverId: Int,
        val baseId: Int,
        val callsign: String,
        val password: String,
        val phone: String?,
        val organizationName: String?,
        val loginCode: String
    ) {
        /** "offline" until a login opens a session. */
        @Volatile
        var status: String = "offline"
    }

    class Language(val name: String, val languageCode: String, val countryCode: String, val serverCode: String)

    class Country(val code: String, val name: String, val mcc: Int)

    private val drivers = mutableListOf<Driver>()
    private val sessions = ConcurrentHashMap<String, Driver>()
    private val sentCodes = ConcurrentHashMap<String, String>()
    val languages = mutableListOf<Language>()
    val countries = mutableListOf<Country>()

    @Volatile
    var registrationUrl: String? = null

    @Volatile
    var privacyPolicyUrl: String? = null

    @Synchronized
    fun addDriver(baseId: Int, callsign: String, password: String, phone: String? = null, organizationName: String? = null): Driver {
        val driver = Driver(drivers.size + 1, baseId, callsign, password, phone, organizationName, UUID.randomUUID().toString())
        drivers += driver
        return driver
    }

    /** The driver whose session holds this token, null for an unknown token. */
    fun sessionOf(token: String): Driver? = sessions[token]

    /** The short code last sent to this phone (what the driver would read in the SMS). */
    fun sentCode(phone: String): String? = sentCodes[phone]

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath.orEmpty()
        if (request.method != "POST") return MockResponse().setResponseCode(405)
        val body = runCatching { Json.parseToJsonElement(request.body.readUtf8()).jsonObject }
            .getOrElse { return MockResponse().setResponseCode(400) }
        val answer = when {
            path.endsWith("/api/v1/login-by-callsign") -> loginByCallsign(body)
            path.endsWith("/api/v1/login-by-phone") -> loginByPhone(body)
            path.endsWith("/api/v4/application/settings") -> settings(body)
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString())
    }

    private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

    private fun loginByCallsign(body: JsonObject): JsonObject {
        val baseId = (body["BaseId"] as? JsonPrimitive)?.intOrNull
        val driver = synchronized(this) {
            drivers.firstOrNull { it.callsign == body.string("Callsign") && (baseId == null || it.baseId == baseId) }
        }
        if (driver == null || driver.password != body.string("Password")) {
            return failure("Wrong callsign or password")
        }
        return success(driver)
    }

    /**
     * Without a short code the server sends one to the phone. A driver's login code (as LoginCode,
     * or as the short code of a chosen variant) logs in to that driver's base; the sent short code
     * logs in when the phone has one account, and lists the accounts as variants when it has more.
     */
    private fun loginByPhone(body: JsonObject): JsonObject {
        val phone = body.string("PhoneNumber").orEmpty()
        val shortCode = body.string("ShortCode")
        val loginCode = body.string("LoginCode")
        val accounts = synchronized(this) { drivers.filter { it.phone == phone } }
        if (accounts.isEmpty()) return failure("No driver with this phone")
        accounts.firstOrNull { it.loginCode == loginCode || it.loginCode == shortCode }?.let {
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
            })
            if (withPhoneLogin) {
                put("Callsign", driver.callsign)
                put("LoginCode", driver.loginCode)
            }
        }
    }

    private fun failure(message: String) = buildJsonObject {
        put("Success", false)
        put("Message", message)
    }

    /** The offered languages, the one asked for (by server code) as default; the country of the mcc sent. */
    private fun settings(body: JsonObject): JsonObject {
        val locale = body.string("locale")
        val mcc = (body["mcc"] as? JsonPrimitive)?.intOrNull
        val offered = synchronized(this) { languages.toList() }
        val country = synchronized(this) { countries.toList() }
        val language = offered.firstOrNull { it.serverCode == locale } ?: offered.firstOrNull()
        return buildJsonObject {
            put("RegistrationUrl", registrationUrl)
            put("LaunchPrivacyPolicy", privacyPolicyUrl)
            put("Locales", buildJsonArray { offered.forEach { add(it.toJson()) } })
            language?.let { put("DefaultLocale", it.toJson()) }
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

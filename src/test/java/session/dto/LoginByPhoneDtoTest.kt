/*
 * Checks the phone login's JSON in both directions with one shared Json instance. The request is
 * encoded into a tree and must be one flat object whose absent codes are written as explicit
 * nulls. A server-style answer is decoded into LoginWithCodeResponse, and a bare error body is
 * decoded into LoginByCallsignResponse.
 */
package session.dto

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The phone login's body and answer as the backend sends and reads them. */
class LoginByPhoneDtoTest {

    /**
     * Decoding tolerates keys that the response classes do not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private val common = LoginCommonArgumentsDto(
        baseId = 7,
        host = "https://backend.test/",
        reason = null,
        application = LoginCommonArgumentsDto.Application("driver", "app", "1", "1.0", "ru", "store", ""),
        device = LoginCommonArgumentsDto.Device("j2me", "android", false, "35", 250),
        position = null,
        abTests = null,
        userProfile = LoginCommonArgumentsDto.UserProfile(driver_id = 3, base_id = 7)
    )

    @Test
    fun theBodyIsOneFlatObjectThatNamesTheNullCodesToo() {
        // encodeToJsonElement builds the tree directly, with no string round trip.
        val body = json.encodeToJsonElement(LoginByPhoneArgumentsDto.serializer(), LoginByPhoneArgumentsDto(common, "+7900", null, null)).jsonObject

        assertEquals("+7900", body["PhoneNumber"]!!.jsonPrimitive.content)
        // The test expects the null codes as JsonNull entries, not dropped keys.
        assertEquals(JsonNull, body["ShortCode"])
        assertEquals(JsonNull, body["LoginCode"])
        assertEquals("7", body["BaseId"]!!.jsonPrimitive.content)
        // The common arguments' host goes out under the key Server.
        assertEquals("https://backend.test/", body["Server"]!!.jsonPrimitive.content)
        assertFalse(body.containsKey("commonArguments"))
    }

    @Test
    fun theAnswerCarriesTheCommonLoginElementsAndThePhoneOnes() {
        val answer = json.decodeFromString(
            LoginWithCodeResponse.serializer(),
            """{"Success":true,"HostRedirect":{"Host":"https://other.test/"},
               "SessionData":{"Token":"t-1","BaseId":7,"ServerTimestamp":90},
               "Problems":[{"Code":"geo_device_off","Criticality":"Critical"}],
               "Variants":[{"Name":"City","BaseId":9,"LoginCode":"c9"}],"LoginCode":"lc"}"""
        )

        assertTrue(answer.isSuccess)
        // The HostRedirect object is surfaced as needToChangeHost.
        assertEquals("https://other.test/", answer.needToChangeHost!!.host)
        assertEquals("t-1", answer.sessionData!!.token)
        assertEquals(90L, answer.sessionData!!.serverTimestamp)
        // The Criticality text "Critical" maps onto the CRITICAL constant.
        assertEquals(SystemProblemDto.CriticalityDto.CRITICAL, answer.problems!!.single().criticality)
        // The variant's second field is absent from the JSON and decodes as null, while BaseId 9
        // and LoginCode "c9" fill the third and fourth fields.
        assertEquals(LoginWithCodeResponse.Variant("City", null, 9, "c9"), answer.variants!!.single())
        assertEquals("lc", answer.loginCode)
        // problemInfo is absent from the answer, so it stays null.
        assertNull(answer.problemInfo)

        // A body holding only Message still decodes, so the other fields must have defaults, and a
        // missing Success reads as not successful.
        val plain = json.decodeFromString(LoginByCallsignResponse.serializer(), """{"Message":"Wrong password"}""")
        assertFalse(plain.isSuccess)
        assertEquals("Wrong password", plain.message)
        assertNull(plain.sessionData)
    }
}

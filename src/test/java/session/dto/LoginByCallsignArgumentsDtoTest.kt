/*
 * Encodes a callsign login with kotlinx.serialization and parses the string back into a JSON tree
 * to check its shape. The nested common arguments must come out as top-level keys next to Callsign
 * and Password, and must not sit under their own property name.
 */
package session.dto

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * The callsign login sends one flat body: the common arguments' keys beside Callsign and Password.
 */
class LoginByCallsignArgumentsDtoTest {

    @Test
    fun bodyIsFlatWithCommonKeysAndCredentials() {
        val common = LoginCommonArgumentsDto(
            baseId = 3,
            host = "srv",
            reason = LoginCommonArgumentsDto.Reason.MANUAL_CHANGE_CITY,
            application = LoginCommonArgumentsDto.Application("app", "pack", "7", "1.0", "en", "src", "pref"),
            device = LoginCommonArgumentsDto.Device("j2me", "android", false, "35", null),
            position = null,
            abTests = listOf(LoginCommonArgumentsDto.AbTest("test", "B")),
            userProfile = LoginCommonArgumentsDto.UserProfile(driver_id = 9)
        )

        // Encoding to a string and parsing it back checks the wire form key by key, not the Kotlin
        // objects.
        val body: JsonObject = Json.parseToJsonElement(
            Json.encodeToString(LoginByCallsignArgumentsDto.serializer(), LoginByCallsignArgumentsDto(common, "cs", "pw"))
        ).jsonObject

        assertEquals("cs", body.getValue("Callsign").jsonPrimitive.content)
        assertEquals("pw", body.getValue("Password").jsonPrimitive.content)
        // Numbers are read through content, so the Int 3 compares as the text "3".
        assertEquals("3", body.getValue("BaseId").jsonPrimitive.content)
        // The Reason enum goes out under its serial name, not its Kotlin constant name.
        assertEquals("manual_city", body.getValue("Reason").jsonPrimitive.content)
        assertEquals("app", body.getValue("Application").jsonObject.getValue("Name").jsonPrimitive.content)
        // Nested objects such as Application and UserProfile keep their own structure, and the
        // profile's key keeps its snake_case property name.
        assertEquals("9", body.getValue("UserProfile").jsonObject.getValue("driver_id").jsonPrimitive.content)
        // Guards the flattening, because the wrapper's property name must not appear in the body.
        assertFalse(body.containsKey("commonArguments"))
    }
}

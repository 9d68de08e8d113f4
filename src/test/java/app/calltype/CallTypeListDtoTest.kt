package app.calltype

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The call-to-client screen's methods come from this response: its wire names must reach the
 * domain types in order, and only the first section is used.
 */
class CallTypeListDtoTest {
    /**
     * Keys the DTO does not declare are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Builds one method's JSON; for a null type the let is skipped and the template prints a bare
     * JSON null instead of a quoted string.
     */
    private fun method(type: String?) =
        """{"type":${type?.let { "\"$it\"" }},"name":"n","phone":null,"confirmation":null}"""

    @Test
    fun firstSectionMapsWireTypesAndFallsBackToDtmf() {
        val body = """{"s":true,"CallTypes":[
            {"title":"Call","methods":[${method("DirectCall")},${method("SipCall")},${method("dtmf")},${method(null)}]},
            {"title":"Other","methods":[${method("SipCall")}]}]}"""

        val section = json.decodeFromString(CallTypeListDto.serializer(), body).toDomain()

        assertEquals("Call", section.title)
        // Four methods in, four types out in order: the null type falls back to dtmf, and the
        // second section's SipCall never appears.
        assertEquals("DirectCall,SipCall,dtmf,dtmf", section.joinedTypeNames())
    }

    @Test
    fun missingOrEmptyTypesGiveAnEmptySection() {
        // A null list and an empty list both map to a section with an empty title and no methods.
        for (body in listOf("""{"CallTypes":null}""", """{"CallTypes":[]}""")) {
            val section = json.decodeFromString(CallTypeListDto.serializer(), body).toDomain()
            assertEquals("", section.title)
            assertTrue(section.methods.isEmpty())
        }
    }
}

/*
 * Checks CodeFlowUseCase over a CalsavoOnboardingRepository fed by an in-memory
 * SystemParameterSource. It must emit the item whose type matches the requested state, read the
 * parameter once across repeated observations, and emit null for a state the JSON list lacks.
 */
package app.di6

import app.content.ListItem
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.remoteconfig.CalsavoOnboardingRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import storage.LocalRepository

/** The wallet onboarding screens' content: read from the remote config once, then kept. */
class CodeFlowUseCaseTest {

    private var reads = 0
    private val config = object : SystemParameterSource {
        override fun getParameter(key: String): SystemParameter? {
            // Counts every lookup, whatever the key. The JSON holds a single NEED_CONNECT item, so
            // ConnectedState has no match.
            reads++
            return SystemParameter(
                key, """[{"type":"NEED_CONNECT","title":"Open a wallet","description":"d","button":"Open","imageUrl":"u"}]"""
            )
        }
    }

    @Test
    fun theItemOfAStateIsFetchedOnceAndAMissingStateHasNone() = runBlocking {
        val useCase = CodeFlowUseCase(CalsavoOnboardingRepository(config), LocalRepository())

        assertEquals("Open a wallet", useCase.observe(ListItem.ListItemType.NeedConnectState).first()!!.title)
        assertEquals("Open", useCase.observe(ListItem.ListItemType.NeedConnectState).first()!!.button)
        assertEquals(1, reads)

        assertNull(useCase.observe(ListItem.ListItemType.ConnectedState).first())
    }
}

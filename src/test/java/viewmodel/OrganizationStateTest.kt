/*
 * Drives the wallet top-up view model over a use case whose CalsavoApi is a JDK proxy, and over
 * analytics whose tracker accepts every event. The proxy answers only getTopUpMethods, with one
 * ATM method holding one type. After the main looper runs, the test picks the method and then its
 * type, and checks the one-shot navigation events and the state shown at each step.
 */
package viewmodel

import analytics.EventParams
import analytics.EventTracker
import android.os.Looper
import api.remote.CalsavoApi
import app.di6.RemoteDriverInfoUseCase
import app.di6.TopUpMethodsFetcher
import calsavo.analytics.Analytics
import com.priravik.remote.dto.calsavo.TopUpMethodDto
import com.priravik.remote.dto.calsavo.TopUpMethodListDto
import com.priravik.remote.dto.calsavo.TopUpTypeDto
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Wallet top-up: the server's methods, a method's types, then the chosen type's account and steps. */
@RunWith(RobolectricTestRunner::class)
class OrganizationStateTest {

    /**
     * Any other api method fails with its own name, so a stray call shows which endpoint was hit.
     */
    private val api = Proxy.newProxyInstance(
        CalsavoApi::class.java.classLoader, arrayOf(CalsavoApi::class.java)
    ) { _, method, _ ->
        if (method.name != "getTopUpMethods") error(method.name)
        TopUpMethodListDto(listOf(TopUpMethodDto("ATM", "ATM", listOf(
            TopUpTypeDto("Bank A", "https://img/a.png", "Account", "Fee 1%", "1234 5678", listOf("Insert card", "Pick top-up"))
        ))))
    } as CalsavoApi

    /**
     * Returns true for every event and keeps nothing, because analytics is only needed to build
     * the view model.
     */
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean = true
    }

    @Test
    fun aChosenMethodListsItsTypesAndAChosenTypeShowsItsAccountAndSteps() {
        val viewModel = OrganizationState(RemoteDriverInfoUseCase(TopUpMethodsFetcher(api)), Analytics(tracker))
        // Idling runs the load started at construction, which fills methods and ends the progress.
        shadowOf(Looper.getMainLooper()).idle()
        val method = viewModel.methods.value!!.single()
        assertEquals(false, viewModel.progress.value)

        viewModel.onMethodSelected(method)
        // navigateToInfo holds Unit as a one-shot signal to open the method's screen.
        assertEquals(Unit, viewModel.navigateToInfo.value)
        assertEquals("ATM", viewModel.state.value!!.name)

        // Picking the type replaces the method's name and image in state with the type's, and adds
        // its account and steps.
        viewModel.onTypeSelected(viewModel.state.value!!.types.single())
        val state = viewModel.state.value!!
        assertEquals(Unit, viewModel.nextScreenEvent.value)
        // The account id is the type's account text, "1234 5678", kept as given.
        assertEquals("Bank A" to "1234 5678", state.name to state.accountInfo!!.id)
        assertEquals("https://img/a.png", state.label)
        // Two steps and the footer.
        assertEquals(3, state.instructions.toItems().size)
    }
}

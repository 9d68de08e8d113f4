/*
 * Drives NotificationsViewModel over a repository backed by the database DatabaseModule provides
 * for the application context. Pushes are saved through PushMessageInteractor before the view
 * model is built. Each test observes items so the LiveData stays active, then polls with settle
 * until the expected state appears, and only then asserts. A new database is built for each test
 * instance and closed after each test.
 */
package com.quararo.notifications

import air.PushMessageRepository
import api.remote.MessageApi
import app.di11.DatabaseModule
import app.push.PushMessageInteractor
import com.priravik.remote.dto.push.PushMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit

/** The push inbox lists the stored pushes, selects and deletes them, and shows its empty state. */
@RunWith(RobolectricTestRunner::class)
class NotificationsViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val database = DatabaseModule.provideDatabase(context)

    @After
    fun close() = database.close()

    /**
     * Saves each text as a news push with serverMessageId m0, m1 and so on, and deliveredDate 1000
     * plus its index. For ("Hello", "Again"), Hello gets 1000 and Again 1001. runBlocking makes
     * every save finish before the interactor is returned.
     */
    private fun interactor(vararg texts: String): PushMessageInteractor {
        // The api is never called on these paths; it is built as the app builds it.
        val api = Retrofit.Builder().baseUrl("http://localhost/").build().create(MessageApi::class.java)
        val interactor = PushMessageInteractor(
            PushMessageRepository(api, DatabaseModule.provideSyncDao(database), DatabaseModule.provideAccessDao(database))
        )
        runBlocking {
            texts.forEachIndexed { index, text ->
                interactor.saveMessage(PushMessage(serverMessageId = "m$index", message = text, type = "news",
                    deliveredDate = 1000L + index))
            }
        }
        return interactor
    }

    /**
     * Polls for up to about 5 seconds. Each round runs pending main-looper tasks and returns as
     * soon as done() holds, otherwise it sleeps 10 ms. On timeout it returns silently, so the
     * assertions that follow report the failure.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Maps the current items to their push text; a null list reads as empty.
     */
    private fun NotificationsViewModel.texts() = items.value.orEmpty().map { it.push.message }

    @Test
    fun theInboxListsThePushesAndDeletesTheSelectedOnes() {
        val viewModel = NotificationsViewModel(context, interactor("Hello", "Again"))
        // An observer keeps items active so it loads and updates; its value is read directly
        // afterwards.
        viewModel.items.observeForever { }
        settle { viewModel.items.value?.size == 2 }
        // The list comes back in the reverse of the order saved: Again, saved second with
        // deliveredDate 1001, comes first.
        assertEquals(listOf("Again", "Hello"), viewModel.texts())
        assertEquals(false, viewModel.empty.value)
        assertEquals(false, viewModel.loading.value)

        // Selecting the first push, Again, turns selection mode on with a count of one.
        viewModel.setSelected(viewModel.items.value!!.first().push, true)
        settle { viewModel.items.value?.first()?.isSelected == true }
        assertEquals(true, viewModel.selectionMode.value)
        assertEquals(1, viewModel.selectedCount.value)

        // Deleting the selection removes Again, leaves Hello and ends selection mode.
        viewModel.deleteSelected()
        settle { viewModel.items.value?.size == 1 }
        assertEquals(listOf("Hello"), viewModel.texts())
        assertEquals(false, viewModel.selectionMode.value)
    }

    @Test
    fun anEmptyInboxShowsTheEmptyState() {
        val viewModel = NotificationsViewModel(context, interactor())
        viewModel.items.observeForever { }
        // With nothing saved there is no item count to wait for, so the wait is on loading turning
        // false.
        settle { viewModel.loading.value == false }
        assertEquals(true, viewModel.empty.value)
        assertEquals(emptyList<String>(), viewModel.texts())
    }

    @Test
    fun backFirstLeavesTheSelectionThenTheScreen() {
        val viewModel = NotificationsViewModel(context, interactor("Hello"))
        // Counts navigation emissions, which stand for leaving the screen.
        var leftScreen = 0
        viewModel.items.observeForever { }
        viewModel.navigation.observeForever { leftScreen++ }
        settle { viewModel.items.value?.size == 1 }

        viewModel.setSelected(viewModel.items.value!!.first().push, true)
        // With one push selected, the first exitSelectionMode only clears the selection and emits
        // no navigation.
        viewModel.exitSelectionMode()
        settle { viewModel.selectionMode.value == false }
        assertEquals(0, leftScreen)
        assertEquals(0, viewModel.selectedCount.value)

        // With nothing selected, the same call emits navigation once.
        viewModel.exitSelectionMode()
        settle { leftScreen == 1 }
        assertEquals(1, leftScreen)
    }
}

package app.notifications

import app.content.Amount
import app.local.CounterLocalRepository
import app.notifications2.NotificationLocalStore
import app.storage.PreferencesManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Photo-control counters outlive the process through preferences; other counters stay in memory. */
@RunWith(RobolectricTestRunner::class)
class PreferenceSyncUseCaseTest {
    private val preferences = NotificationLocalStore(PreferencesManager(RuntimeEnvironment.getApplication()))
    private val photo = Amount.CountType.PhotoControl("car")

    @Test
    fun photoControlCountIsSavedAndRestoredAfterRestart() = runBlocking {
        val before = CounterLocalRepository()
        PreferenceSaveUseCase(preferences, before).save(Amount(photo, 3))
        PreferenceSaveUseCase(preferences, before).save(Amount.administrationMessages(4))

        val after = CounterLocalRepository()
        val sync = PreferenceSyncUseCase(preferences, after)
        assertEquals(Amount(photo, 3), sync.sync(photo))
        // The restored value is cached locally, so the query flow shows it too.
        assertEquals(Amount(photo, 3), LocalQueryUseCase(after).queryFlow(photo).value)
        // Admin messages never went to preferences, so a new process starts from zero.
        assertEquals(0L, sync.sync(Amount.CountType.AdministrationMessagesType).value)
    }

    @Test
    fun nonZeroLocalCountWinsOverPreferences() = runBlocking {
        val local = CounterLocalRepository()
        PreferenceSaveUseCase(preferences, local).save(Amount(photo, 2))
        local.saveCounter(Amount(photo, 5))
        assertEquals(5L, PreferenceSyncUseCase(preferences, local).sync(photo).value)
    }
}

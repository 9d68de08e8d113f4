/*
 * Saves a SIP account through AccountSaver into preference storage and one in-memory store. It
 * then restores the account into a second, empty in-memory store, as a fresh start would, and
 * expects the same account back. Only the preference-backed repository connects the two steps.
 */
package voip.account

import app.cache2.CacheStore
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The SIP account a push hands over is kept on the device and comes back into memory on the next start. */
@RunWith(RobolectricTestRunner::class)
class AccountRestorerTest {
    @Test
    fun savedAccountIsRestoredAfterRestart() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val local = AccountRepository(PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet()))
        val account = SipData("101", "secret", "sip.example.test", "stun.example.test")
        // The in-memory store used here is thrown away, so the restore can only draw on
        // preferences.
        AccountSaver(local, AccountMemoryRepository(CacheStore())).saveAccount(account)

        // A new CacheStore starts empty, so anything in it after the restore came from
        // preferences.
        val memoryAfterRestart = AccountMemoryRepository(CacheStore())
        AccountRestorer(local, memoryAfterRestart).restoreAccount()

        // The restored account must equal the saved one.
        assertEquals(account, memoryAfterRestart.get())
    }
}

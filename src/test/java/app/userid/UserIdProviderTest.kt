package app.userid

import advertising.AdvertisingIdReader
import advertising.AdvertisingIdRepository
import app.cache2.CacheStore
import app.di.context.MemoryRepositoryProxy
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The device's user id, which every request and login sends as udid: made once, from the device
 * id, else the advertising id, else a random one, and kept across starts.
 */
@RunWith(RobolectricTestRunner::class)
class UserIdProviderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())

    /** The provider as one start of the app builds it: its memory is new, the preferences are the device's. */
    private fun provider(advertisingId: String? = null): UserIdProvider {
        val cache = CacheStore()
        return UserIdProvider(
            MemoryRepositoryProxy(app.di.context.MemoryRepository(context)),
            AdvertisingIdReader(AdvertisingIdRepository(cache).apply { advertisingId?.let(::set) }),
            LocalUserIdRepository(prefs), MemoryUserIdRepository(cache)
        )
    }

    @Test
    fun theAdvertisingIdIsTakenOnceAndKeptOverLaterStarts() = runBlocking {
        assertEquals("ad-1", provider(advertisingId = "ad-1").resolveUserId())
        assertEquals("ad-1", provider(advertisingId = "ad-2").resolveUserId())
    }

    @Test
    fun withoutDeviceOrAdvertisingIdARandomIdIsMadeAndKept() = runBlocking {
        val first = provider().resolveUserId()
        assertEquals(first, provider().resolveUserId())
        // The app's data cleared: a new id.
        LocalUserIdRepository(prefs).saveUserId(null)
        assertNotEquals(first, provider().resolveUserId())
    }
}

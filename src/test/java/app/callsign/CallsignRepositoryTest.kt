/*
 * Checks how the callsign is read and written through a preference store and an in-memory cache
 * held in a CacheStore. A new CacheStore stands for a restart: it holds no cached value, so a read
 * falls through to the preferences. The preferences Provider builds a new preferences object on
 * each get, all over the same migration store on the Robolectric application.
 */
package app.callsign

import app.cache2.CacheStore
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallsignRepositoryTest {

    private val context = RuntimeEnvironment.getApplication()
    private val store = PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
    private val preferences = Provider { CallsignPreferencesProvider.createPreferences(store) }

    @Test
    fun aSavedCallsignIsReadBackAfterARestartAndClearingItGivesAnEmptyOne() = runBlocking {
        val cache = Provider { CallsignCacheProvider.createFromCache(CacheStore()) }
        val getter: CallsignGetter = CallsignRepositoryProvider.create(preferences, cache).get()
        // Nothing saved yet: the getter returns an empty string, not null.
        assertEquals("", getter.get())

        val memory = CacheStore()
        CallsignUpdaterProvider.create(preferences, Provider { CallsignCacheRepository(memory) }).get()
            .setCallsign("A-17")
        // The same memory holder answers at once; a fresh one (as after a restart) reads the store.
        assertEquals("A-17", CallsignRepositoryImpl(preferences.get(), CallsignCacheRepository(memory)).getCallsign())
        // A fresh cache holds nothing for the callsign, so this answer can only come from the
        // preferences that setCallsign wrote.
        assertEquals("A-17", CallsignRepositoryImpl(preferences.get(), CallsignCacheRepository(CacheStore())).getCallsign())

        // Setting null clears the stored callsign, so a fresh cache then reads it back as empty.
        CallsignUpdater(preferences.get(), CallsignCacheRepository(memory)).setCallsign(null)
        assertEquals("", CallsignRepositoryImpl(preferences.get(), CallsignCacheRepository(CacheStore())).getCallsign())
    }

    @Test
    fun aMissingCallsignIsCachedSoTheStoreIsNotReadAgain() = runBlocking {
        val memory = CallsignCacheRepository(CacheStore())
        // The first read finds nothing, and the empty answer is kept in this cache for later
        // reads.
        assertEquals("", CallsignRepositoryImpl(preferences.get(), memory).getCallsign())
        // Written behind the cache's back: the cached "" still answers.
        preferences.get().setCallsign("B-2")
        assertEquals("", CallsignRepositoryImpl(preferences.get(), memory).getCallsign())
    }
}

/*
 * Checks the session round trip through the stored token. With no token saved, fetchSession gives
 * a session that counts as expired or guest. After SaveSessionUseCase stores a token, GetSession
 * over a new, empty SessionRepository rebuilds the same Session, keeps it in that repository, and
 * SessionFlow emits it first. MemoryCleaner then empties that repository.
 */
package app.auth.session

import app.cache2.CacheStore
import app.model.AuthToken
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GetSessionTest {

    @Test
    fun aSavedSessionIsRestoredFromItsStoredTokenAndNoTokenGivesAGuest() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // One TokenStorage on the app's preferences is shared by every step. Each
        // SessionRepository gets its own CacheStore.
        val tokens = TokenStorage(PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet()))

        val guest = GetSession(SessionRepository(CacheStore()), tokens).fetchSession()
        assertTrue(guest.isExpiredOrGuest())

        // Saved through a throwaway SessionRepository, so the restore below can only find the
        // token in TokenStorage.
        SaveSessionUseCase(tokens, SessionRepository(CacheStore())).execute(Session(AuthToken("t1")))

        // A fresh memory holder, as after a restart: the session comes back from the stored token
        // and is cached there.
        val memory = SessionRepository(CacheStore())
        val restored = GetSession(memory, tokens).fetchSession()
        assertEquals(Session(AuthToken("t1")), restored)
        assertFalse(restored.isExpiredOrGuest())
        assertEquals(restored, memory.get())
        assertEquals(restored, SessionFlow(GetSession(memory, tokens), memory).observeSession().first())

        MemoryCleaner(memory).clear()
        assertNull(memory.get())
    }
}

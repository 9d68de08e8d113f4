/*
 * Keeps the current Session in one CacheStore entry under the key session and exposes it through
 * Cache2 get, set and a Flow.
 */
package app.auth.session

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class SessionRepository(private val cacheStore: CacheStore) : Cache2<Session> {

    /**
     * The entry is looked up once at construction, and every read, write and flow uses this same
     * object.
     */
    private val sessionCache = cacheStore.getOrCreate<Session>(SESSION_KEY)

    override fun flow(): Flow<Session?> {
        return sessionCache.flow()
    }

    /**
     * Accepts null, and set delegates here, so both write paths reach the one entry.
     */
    fun saveSession(session: Session?) = sessionCache.set(session)

    fun cachedSession(): Session? = get()

    override fun set(value: Session?) = saveSession(value)

    override fun get(): Session? {
        return sessionCache.get()
    }


    private companion object {
        private const val SESSION_KEY = "session"
    }
}

/*
 * Dagger factory for SessionRepository.
 */
package app.auth.session

import app.cache2.CacheStore
import javax.inject.Provider
import dagger.internal.Factory

class SessionRepositoryFactory(
  private val cacheStore: Provider<CacheStore>
) : Factory<SessionRepository> {
  /**
   * Each get() resolves the CacheStore provider and builds a new repository, which then fetches
   * its session entry from that store.
   */
  override fun get(): SessionRepository = newInstance(cacheStore.get())

  companion object {
    @JvmStatic
    fun create(cacheStore: Provider<CacheStore>): SessionRepositoryFactory =
        SessionRepositoryFactory(cacheStore)

    @JvmStatic
    fun newInstance(cacheStore: CacheStore): SessionRepository = SessionRepository(cacheStore)
  }
}

package app.auth.session

import app.cache2.CacheStore

class SessionRepositoryFactory(
  private val cacheStore: Ti.a_2<CacheStore>
) : gh.d_2<SessionRepository> {
  /**
   * Each get() returns a new SessionRepository; instances over one CacheStore use the same key.
   */
  override fun get(): SessionRepository = newInstance(cacheStore.get())

  companion object {
    @JvmStatic
    fun create(cacheStore: Ti.a_2<CacheStore>): SessionRepositoryFactory =
        SessionRepositoryFactory(cacheStore)

    @JvmStatic
    fun newInstance(cacheStore: CacheStore): SessionRepository = SessionRepository(cacheStore)
  }
}

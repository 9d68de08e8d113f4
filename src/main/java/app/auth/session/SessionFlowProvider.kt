/*
 * Dagger factory for SessionFlow: get() resolves a GetSession and a MemoryRepository from their
 * providers and hands them to provide, which calls the constructor.
 */
package app.auth.session

import dagger.internal.Factory
import javax.inject.Provider

class SessionFlowProvider(
  private val getSession: Provider<GetSession>,
  private val memoryRepository: Provider<MemoryRepository>,
) : Factory<SessionFlow> {
  /**
   * The providers are read on every call, so each get() returns a new SessionFlow.
   */
  override fun get(): SessionFlow {
    return provide(getSession.get(), memoryRepository.get())
  }

  companion object {
    @JvmStatic
    fun create(getSession: Provider<GetSession>, memoryRepository: Provider<MemoryRepository>):
        SessionFlowProvider {
      return SessionFlowProvider(getSession, memoryRepository)
    }

    fun provide(getSession: GetSession, memoryRepository: MemoryRepository): SessionFlow {
      return SessionFlow(getSession, memoryRepository)
    }
  }
}

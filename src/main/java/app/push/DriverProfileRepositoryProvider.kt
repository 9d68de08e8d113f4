/*
 * Dagger-style factory that builds a new DriverProfileRepository on each get; it caches nothing
 * between calls.
 */
package app.push

import air.DriverSessionManager
import dagger.internal.Factory
import javax.inject.Provider

/** Builds [DriverProfileRepository] over the session manager, in the shape of Dagger's factories. */
class DriverProfileRepositoryProvider(
    private val sessionManager: Provider<DriverSessionManager>
) : Factory<DriverProfileRepository> {

    /**
     * Reads the provider on each call, so each repository wraps whatever session manager it then
     * gives.
     */
    override fun get(): DriverProfileRepository = DriverProfileRepository(sessionManager.get())

    companion object {
        @JvmStatic
        fun createFactory(sessionManager: Provider<DriverSessionManager>): DriverProfileRepositoryProvider =
            DriverProfileRepositoryProvider(sessionManager)
    }
}

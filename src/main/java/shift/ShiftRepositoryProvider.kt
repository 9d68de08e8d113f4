/*
 * Dagger factory for ShiftRepository: get() takes a ShiftApi from the injected Provider and builds
 * a new repository on each call, with create and createRepository as static entry points.
 */
package shift

import dagger.internal.Factory
import javax.inject.Provider
import api.remote.ShiftApi

class ShiftRepositoryProvider(
    private val api: Provider<ShiftApi>
) : Factory<ShiftRepository> {
    override fun get(): ShiftRepository = createRepository(api.get())

    companion object {
        @JvmStatic
        fun create(api: Provider<ShiftApi>): ShiftRepositoryProvider =
            ShiftRepositoryProvider(api)

        fun createRepository(api: ShiftApi): ShiftRepository = ShiftRepository(api)
    }
}

/*
 * Supplies PelteDorFlag to dependency injection: get() takes a SystemParameterSource from its
 * Provider and wraps it in a new PelteDorFlag through createFlag.
 */
package featureflags

import app.memory.SystemParameterSource
import javax.inject.Provider
import dagger.internal.Factory

class PelteDorFlagProvider(
    private val getSystemParameter: Provider<SystemParameterSource>,
) : Factory<PelteDorFlag> {

    /**
     * Every call builds a new flag object, and that flag reads the system parameter again each
     * time it is asked.
     */
    override fun get(): PelteDorFlag {
        val getSystemParameter= getSystemParameter.get()
        return createFlag(getSystemParameter)
    }

    companion object {
        @JvmStatic
        fun create(getSystemParameter: Provider<SystemParameterSource>): PelteDorFlagProvider {
            return PelteDorFlagProvider(getSystemParameter)
        }

        fun createFlag(getSystemParameter: SystemParameterSource): PelteDorFlag {
            return PelteDorFlag(getSystemParameter)
        }
    }
}

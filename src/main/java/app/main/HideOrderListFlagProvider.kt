package app.main

import javax.inject.Provider
import app.memory.SystemParameterSource
import dagger.internal.Factory

/**
 * Each get() builds a new HideOrderListFlag from a SystemParameterSource taken from the Provider at
 * that moment.
 */
class HideOrderListFlagProvider(
    private val getSystemParameter: Provider<SystemParameterSource>
) : Factory<HideOrderListFlag> {
    override fun get(): HideOrderListFlag {
        return createFlag(getSystemParameter.get())
    }

    companion object {
        @JvmStatic
        fun create(getSystemParameter: Provider<SystemParameterSource>): HideOrderListFlagProvider {
            return HideOrderListFlagProvider(getSystemParameter)
        }

        fun createFlag(getSystemParameter: SystemParameterSource): HideOrderListFlag {
            return HideOrderListFlag(getSystemParameter)
        }
    }
}

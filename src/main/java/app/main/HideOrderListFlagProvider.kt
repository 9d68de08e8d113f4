package app.main

import Ti.a_2
import app.memory.SystemParameterSource
import gh.d_2

/**
 * Each get() builds a new HideOrderListFlag from a SystemParameterSource taken from the a_2 at
 * that moment.
 */
class HideOrderListFlagProvider(
    private val getSystemParameter: a_2<SystemParameterSource>
) : d_2<HideOrderListFlag> {
    override fun get(): HideOrderListFlag {
        return createFlag(getSystemParameter.get())
    }

    companion object {
        @JvmStatic
        fun create(getSystemParameter: a_2<SystemParameterSource>): HideOrderListFlagProvider {
            return HideOrderListFlagProvider(getSystemParameter)
        }

        fun createFlag(getSystemParameter: SystemParameterSource): HideOrderListFlag {
            return HideOrderListFlag(getSystemParameter)
        }
    }
}

/*
 * Dagger factory that builds an ArrivalButtonRadius from a lazily resolved parameter source.
 */
package app.remoteconfig

import app.memory.SystemParameterSource

class ArrivalButtonRadiusProvider (
    private val getSystemParameter: javax.inject.Provider<*>) : dagger.internal.Factory<ArrivalButtonRadius> {

    /**
     * Each call resolves the provider and constructs a new instance; the cast throws
     * ClassCastException if the provider yields anything other than a SystemParameterSource.
     */
    override fun get(): ArrivalButtonRadius {
        return Factory.createArrivalButtonRadius(getSystemParameter.get() as SystemParameterSource)
    }

    companion object Factory {
        @JvmStatic
        fun create(getSystemParameter: javax.inject.Provider<*>): ArrivalButtonRadiusProvider {
            return ArrivalButtonRadiusProvider(getSystemParameter)
        }

        fun createArrivalButtonRadius(getSystemParameter: SystemParameterSource): ArrivalButtonRadius {
            return ArrivalButtonRadius(getSystemParameter)
        }
    }

}

/*
 * Dagger factory for NetworkQualityFlag: get resolves the SystemParameterRepository from its
 * provider and passes it to createFlag, which builds the flag.
 */
package voip

import javax.inject.Provider
import sysparams.SystemParameterRepository

class NetworkQualityFlagProvider(
    private val getSystemParameter: Provider<SystemParameterRepository>,
) : dagger.internal.Factory<NetworkQualityFlag> {

    override fun get(): NetworkQualityFlag {
        // Every call builds a new NetworkQualityFlag, because this class keeps no instance.
        return createFlag(getSystemParameter = getSystemParameter.get())
    }

    companion object Factory {
        @JvmStatic
        fun create(
            getSystemParameter: Provider<SystemParameterRepository>,
        ): NetworkQualityFlagProvider = NetworkQualityFlagProvider(
            getSystemParameter = getSystemParameter,
        )

        fun createFlag(getSystemParameter: SystemParameterRepository): NetworkQualityFlag {
            return NetworkQualityFlag(getSystemParameter = getSystemParameter)
        }
    }
}

/*
 * Dagger factory that builds an ImageVerificationRulesLoader. get() pulls a SystemParameterSource
 * from its Provider and hands it to newInstance, while create only wraps the Provider without
 * resolving it.
 */
package app.remoteconfig

import javax.inject.Provider
import app.memory.SystemParameterSource
import dagger.internal.Factory

class ImageVerificationRulesLoaderProvider(
    private val getSystemParameter: Provider<SystemParameterSource>
) : Factory<ImageVerificationRulesLoader> {

    override fun get(): ImageVerificationRulesLoader {
        // The Provider is resolved on every call, and newInstance constructs a fresh loader each
        // time.
        return newInstance(getSystemParameter.get())
    }

    companion object {

        @JvmStatic
        fun create(
            getSystemParameter: Provider<SystemParameterSource>
        ): ImageVerificationRulesLoaderProvider {
            return ImageVerificationRulesLoaderProvider(getSystemParameter)
        }

        fun newInstance(
            getSystemParameter: SystemParameterSource
        ): ImageVerificationRulesLoader {
            return ImageVerificationRulesLoader(
                getSystemParameter
            )
        }
    }
}

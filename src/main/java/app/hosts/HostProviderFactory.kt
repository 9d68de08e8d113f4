/*
 * Dagger factory for HostProvider that reads the RemoteConfig from its provider on every get call.
 */
package app.hosts

import remoteconfig.RemoteConfig
import javax.inject.Provider
import dagger.internal.Factory

internal class HostProviderFactory(
    private val getRemoteConfig: Provider<RemoteConfig>
) : Factory<HostProvider> {

    override fun get(): HostProvider = newInstance(getRemoteConfig.get())

    companion object {
        // create wraps the provider, while newInstance skips it and takes a RemoteConfig directly.
        @JvmStatic
        fun create(getRemoteConfig: Provider<RemoteConfig>): HostProviderFactory =
            HostProviderFactory(getRemoteConfig)

        fun newInstance(getRemoteConfig: RemoteConfig): HostProvider =
            HostProvider(getRemoteConfig)
    }
}

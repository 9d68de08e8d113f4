/*
 * Factory for RemoteConfigLoader. create() only captures the upstream AllConfigProvider factory.
 * Each get() resolves that provider and builds a new loader around it.
 */
package app.memory

import remoteconfig.AllConfigProvider
import dagger.internal.Factory

class RemoteConfigLoaderProvider(private val getAllRemoteConfig: dagger.internal.Factory<AllConfigProvider>) : Factory<RemoteConfigLoader> {

  companion object {

    @JvmStatic
    fun create(getAllRemoteConfig: dagger.internal.Factory<AllConfigProvider>) = RemoteConfigLoaderProvider(getAllRemoteConfig)

    fun createLoader(getAllRemoteConfig: AllConfigProvider) = RemoteConfigLoader(getAllRemoteConfig)

  }

  override fun get() = createLoader(getAllRemoteConfig.get())

}

package app.memory

import remoteconfig.AllConfigProvider
import di.Provider
import factory.Factory

class RemoteConfigLoaderProvider(private val getAllRemoteConfig: Provider<AllConfigProvider>) : Factory<RemoteConfigLoader> {

  companion object {

    @JvmStatic
    fun create(getAllRemoteConfig: Provider<AllConfigProvider>) = RemoteConfigLoaderProvider(getAllRemoteConfig)

    fun createLoader(getAllRemoteConfig: AllConfigProvider) = RemoteConfigLoader(getAllRemoteConfig)

  }

  /**
   * Each get() builds a new loader over the config source resolved at that moment.
   */
  override fun get() = createLoader(getAllRemoteConfig.get())

}

/*
 * Builds a GmsProviderManager from a context provider and a gate-set provider. get() reads both
 * providers again on every call, so each call yields a new manager.
 */
package app.location2

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

internal class GmsProviderManager_Factory(
  private val appContextProvider: Provider<Context>,
  private val checkersProvider: Provider<Set<@JvmSuppressWildcards LocationSettingsGate>>,
) : Factory<GmsProviderManager> {
  override fun get(): GmsProviderManager = newInstance(appContextProvider.get(),
      checkersProvider.get())

  companion object {
    @JvmStatic
    fun create(appContextProvider: Provider<Context>,
        checkersProvider: Provider<Set<@JvmSuppressWildcards LocationSettingsGate>>):
        GmsProviderManager_Factory = GmsProviderManager_Factory(appContextProvider,
        checkersProvider)

    // Constructs directly from values that are already resolved, bypassing the providers.
    fun newInstance(appContext: Context, checkers: Set<LocationSettingsGate>): GmsProviderManager =
        GmsProviderManager(appContext, checkers)
  }
}

/*
 * Dagger factory for NextAddressRepository. get builds a new repository on every call from the
 * current values of the two providers, create only wraps the providers, and newInstance calls the
 * constructor directly.
 */
package app.nextaddress

import app.driver.location.LegacyCoreContract
import app.storage.PreferencesManager
import javax.inject.Provider
import dagger.internal.Factory

class NextAddressRepositoryProvider(legacyCoreContract: Provider<LegacyCoreContract>, preferencesManager: Provider<PreferencesManager>) : Factory<NextAddressRepository> {

  private val legacyCoreProvider: Provider<LegacyCoreContract> = legacyCoreContract

  private val preferencesManagerProvider: Provider<PreferencesManager> = preferencesManager

  override fun get(): NextAddressRepository {
    // The providers are read here rather than in the constructor, so their values are fetched only
    // when a repository is requested.
    return newInstance(legacyCoreProvider.get(), preferencesManagerProvider.get())
  }

  companion object {

    @JvmStatic
    fun create(legacyCoreContract: Provider<LegacyCoreContract>, preferencesManager: Provider<PreferencesManager>): NextAddressRepositoryProvider {
      return NextAddressRepositoryProvider(legacyCoreContract, preferencesManager)
    }

    fun newInstance(legacyCoreContract: LegacyCoreContract, preferencesManager: PreferencesManager): NextAddressRepository {
      return NextAddressRepository(legacyCoreContract, preferencesManager)
    }
  }
}

package app.nextaddress

import app.driver.location.LegacyCoreContract
import app.storage.PreferencesManager

/**
 * Every get() builds a new, unshared repository from fresh values of both arguments; nothing is
 * cached.
 */
class NextAddressRepositoryProvider(legacyCoreContract: Ti.a_2<LegacyCoreContract>, preferencesManager: Ti.a_2<PreferencesManager>) : gh.d_2<NextAddressRepository> {

  private val legacyCoreProvider: Ti.a_2<LegacyCoreContract> = legacyCoreContract

  private val preferencesManagerProvider: Ti.a_2<PreferencesManager> = preferencesManager

  override fun get(): NextAddressRepository {
    return newInstance(legacyCoreProvider.get(), preferencesManagerProvider.get())
  }

  companion object {

    @JvmStatic
    fun create(legacyCoreContract: Ti.a_2<LegacyCoreContract>, preferencesManager: Ti.a_2<PreferencesManager>): NextAddressRepositoryProvider {
      return NextAddressRepositoryProvider(legacyCoreContract, preferencesManager)
    }

    /**
     * Plain constructor call, kept separate so callers holding ready instances need no wrapping
     * arguments.
     */
    fun newInstance(legacyCoreContract: LegacyCoreContract, preferencesManager: PreferencesManager): NextAddressRepository {
      return NextAddressRepository(legacyCoreContract, preferencesManager)
    }
  }
}

/*
 * Dagger factory for PhotoRequirementsFetcher; each get() builds a new fetcher with its own empty
 * cache, so cached requirements are shared only by callers holding the same instance.
 */
package app.di6

import api.remote.CalsavoApi
import dagger.internal.Factory
import javax.inject.Provider

class PhotoRequirementsProvider(
    private val calsavoApi: Provider<CalsavoApi>
) : Factory<PhotoRequirementsFetcher> {
    override fun get(): PhotoRequirementsFetcher = createPhotoRequirements(calsavoApi.get())

    companion object {
        @JvmStatic
        fun create(
            calsavoApi: Provider<CalsavoApi>
        ): PhotoRequirementsProvider = PhotoRequirementsProvider(calsavoApi)

        fun createPhotoRequirements(calsavoApi: CalsavoApi): PhotoRequirementsFetcher {
            return PhotoRequirementsFetcher(calsavoApi)
        }
    }
}

/*
 * Factory that builds OrganizationObserver instances for Dagger. get resolves the
 * MemoryOrganizationSource provider on every call and passes the result to create, so each get
 * returns a new observer.
 */
package app.organization2

import app.car.model.MemoryOrganizationSource
import javax.inject.Provider
import dagger.internal.Factory

class OrganizationObserverProvider(
    private val observeDriverFullInfo: Provider<MemoryOrganizationSource>
) : Factory<OrganizationObserver> {

    override fun get(): OrganizationObserver {
        return create(observeDriverFullInfo.get())
    }

    companion object {

        /**
         * Only wraps the provider; nothing is resolved until get is called.
         */
        @JvmStatic
        fun fromProvider(
            observeDriverFullInfo: Provider<MemoryOrganizationSource>
        ): OrganizationObserverProvider {
            return OrganizationObserverProvider(observeDriverFullInfo)
        }

        /**
         * Builds an observer straight from a resolved source, skipping the provider.
         */
        fun create(
            observeDriverFullInfo: MemoryOrganizationSource
        ): OrganizationObserver {
            return OrganizationObserver(observeDriverFullInfo)
        }
    }
}

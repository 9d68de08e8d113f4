package app.organization2

import app.car.model.MemoryOrganizationSource
import Ti.a_2
import gh.d_2

class OrganizationObserverProvider(
    private val observeDriverFullInfo: a_2<MemoryOrganizationSource>
) : d_2<OrganizationObserver> {

    /**
     * Each get() resolves the source and builds a new OrganizationObserver; no instance is reused.
     */
    override fun get(): OrganizationObserver {
        return create(observeDriverFullInfo.get())
    }

    companion object {

        /**
         * Only stores the provider; the source is resolved in get().
         */
        @JvmStatic
        fun fromProvider(
            observeDriverFullInfo: a_2<MemoryOrganizationSource>
        ): OrganizationObserverProvider {
            return OrganizationObserverProvider(observeDriverFullInfo)
        }

        fun create(
            observeDriverFullInfo: MemoryOrganizationSource
        ): OrganizationObserver {
            return OrganizationObserver(observeDriverFullInfo)
        }
    }
}

package app.organization2

import app.car.model.DriverFullInfo
import app.car.model.MemoryOrganizationSource
import app.car.model.OrganizationFullInfo
import Ek.asE2
import Ek.e_2
import Ek.f_2

/**
 * Наблюдает за организацией с определенным [organizationId].
 */
class OrganizationObserver(
    private val observeDriverFullInfo: MemoryOrganizationSource
) {

    /**
     * The source flow is obtained once, here; each collection of the result collects it again and
     * filters it by organizationId.
     */
    fun observeOrganization(organizationId: Long): e_2<OrganizationFullInfo?> {
        return OrganizationFlow(observeDriverFullInfo.observeOrganization().asE2(), organizationId)
    }

    private class OrganizationFlow(
        private val flow: e_2<DriverFullInfo?>,
        private val organizationId: Long
    ) : e_2<OrganizationFullInfo?> {
        override suspend fun b(collector: f_2<OrganizationFullInfo?>) {
            flow.b(OrganizationFlowCollector(collector, organizationId))
        }

        private class OrganizationFlowCollector(
            private val collector: f_2<OrganizationFullInfo?>,
            private val organizationId: Long
        ) : f_2<DriverFullInfo?> {
            /**
             * Emits null when value is null, when organizations is null, or when no organization
             * matches. If ids repeat, only the first match is emitted.
             */
            override suspend fun a(value: DriverFullInfo?) {
                collector.a(
                    value?.organizations?.find {
                        it.id == organizationId
                    }
                )
            }
        }
    }
}

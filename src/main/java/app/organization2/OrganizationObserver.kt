/*
 * Turns the stream of DriverFullInfo from MemoryOrganizationSource into a stream holding the one
 * organization with a given id. Each collection of the returned flow collects the source again.
 * Every upstream value is mapped through find, so each upstream emission produces exactly one
 * downstream emission, including repeats and nulls.
 */
package app.organization2

import app.car.model.DriverFullInfo
import app.car.model.MemoryOrganizationSource
import app.car.model.OrganizationFullInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Наблюдает за организацией с определенным [organizationId].
 */
class OrganizationObserver(
    private val observeDriverFullInfo: MemoryOrganizationSource
) {

    fun observeOrganization(organizationId: Long): Flow<OrganizationFullInfo?> {
        return OrganizationFlow(observeDriverFullInfo.observeOrganization(), organizationId)
    }

    /**
     * Cold flow: nothing is read from the source until collect is called, and each collector gets
     * its own upstream collection.
     */
    private class OrganizationFlow(
        private val flow: Flow<DriverFullInfo?>,
        private val organizationId: Long
    ) : Flow<OrganizationFullInfo?> {
        override suspend fun collect(collector: FlowCollector<OrganizationFullInfo?>) {
            flow.collect(OrganizationFlowCollector(collector, organizationId))
        }

        private class OrganizationFlowCollector(
            private val collector: FlowCollector<OrganizationFullInfo?>,
            private val organizationId: Long
        ) : FlowCollector<DriverFullInfo?> {
            /**
             * Emits null when the value is null, its organizations list is null, or no id matches.
             * If ids are duplicated, find returns the first match. For example, with organizations
             * with ids [3, 7], id 7 yields that organization and id 4 yields null.
             */
            override suspend fun emit(value: DriverFullInfo?) {
                collector.emit(
                    value?.organizations?.find {
                        it.id == organizationId
                    }
                )
            }
        }
    }
}

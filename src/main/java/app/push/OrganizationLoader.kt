/*
 * Loads organizations from DriverSessionManager, loads the cars list once per call and hands that
 * same list to every organization's bindCars before returning them. Both filtered getters request
 * organizations with withAccount set to true and then keep only the matching ones, in the
 * repository's order.
 */
package app.push

import air.DriverSessionManager
import com.priravik.remote.dto.Organization

class OrganizationLoader(private val repository: DriverSessionManager) {

    suspend fun getAddFundsOrganizations(): List<Organization> {
        return loadOrganizations(true).filter { it.isAddFunds() }
    }

    suspend fun getAccountOrganizations(): List<Organization> {
        val all = loadOrganizations(true)
        val result = ArrayList<Organization>()
        for (elem in all) {
            // Keeps only organizations whose hasAccountId is true; an empty repository result
            // yields an empty list.
            if (elem.hasAccountId()) {
                result.add(elem)
            }
        }
        return result
    }

    suspend fun loadOrganizations(withAccount: Boolean): List<Organization> {
        // Organizations are fetched before cars, and each call to loadOrganizations hits the
        // repository twice, including from both getters.
        val orgs = repository.loadOrganization(withAccount)
        val cars = repository.loadCars()
        for (org in orgs) {
            org.bindCars(cars)
        }
        return orgs
    }
}

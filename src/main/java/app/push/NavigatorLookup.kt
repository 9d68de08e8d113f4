/*
 * Reads navigators from the driver state repository, either the whole list or the first one whose
 * package name matches.
 */
package app.push

import air.DriverStateRepository
import com.priravik.remote.dto.Navigator

class NavigatorLookup(private val stateRepository: DriverStateRepository) {

    fun getNavigators(): List<Navigator> {
        return stateRepository.getNavigators()
    }

    fun findNavigatorByPackage(packageName: String?): Navigator? {
        // A null or empty name returns null without querying the repository.
        return packageName?.takeIf { it.isNotEmpty() }?.let { pn ->
            stateRepository.getNavigators().firstOrNull { it.packageName == pn }
        }
    }

}

package app.commission

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Holds the driver's cars with their tariffs in memory for the commissions screens, so the list is
 * fetched once and a selection made on one screen is seen by the others.
 */
class CommissionsPresenter {

    private val autos = MutableStateFlow<DriverAutoList?>(null)

    /** Null until a list has been saved. */
    fun cachedDriverAutos(): DriverAutoList? = autos.value

    fun saveDriverAutos(list: DriverAutoList) {
        autos.value = list
    }

    /** The saved list, then each list saved after it (a sheet's choice), while collected. */
    fun driverAutos(): Flow<List<Commission.DriverAuto>> = autos.filterNotNull().map { it.items }
}

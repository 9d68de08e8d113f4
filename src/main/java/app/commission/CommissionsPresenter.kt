package app.commission

/**
 * Holds the driver's cars with their tariffs in memory for the commissions screens, so the list is
 * fetched once and a selection made on one screen is seen by the others.
 */
class CommissionsPresenter {

    private var autos: DriverAutoList? = null

    /** Null until a list has been saved. */
    fun cachedDriverAutos(): DriverAutoList? = autos

    fun saveDriverAutos(list: DriverAutoList) {
        autos = list
    }

    /** The saved list as a single snapshot, or nothing while none is saved. */
    fun driverAutos(): List<List<Commission.DriverAuto>> = listOfNotNull(autos?.items)
}

package app.driverid

/** Gives the logged-in driver's id, or null when there is none. */
interface DriverIdProvider {
    suspend fun getDriverId(): Int?

    suspend operator fun invoke(): Int? = getDriverId()

    suspend fun load(): Int? = getDriverId()
}

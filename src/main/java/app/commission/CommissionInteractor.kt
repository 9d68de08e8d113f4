/*
 * Passes the chosen auto and tariff straight to the repository and returns its commission info
 * unchanged.
 */
package app.commission

class CommissionInteractor(
    private val remoteRepository: CommissionRepository
) {
    suspend fun fetchCommissions(
        driverAuto: Commission.DriverAuto,
        tariff: Commission.Tariff
    ) = remoteRepository.fetchCommissions(
        driverAuto,
        tariff
    )
}

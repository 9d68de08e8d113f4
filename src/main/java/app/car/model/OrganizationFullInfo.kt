package app.car.model

/**
 * Domain form of an organization, where only description may be null.
 */
data class OrganizationFullInfo(
    val id: Long,
    val name: String,
    val description: String?,
    val account: Account2,
    val cars: OrganizationCars,
    val subInfoList: List<DriverFullInfo.SubInfo>,
    val addFundsAvailable: Boolean
)

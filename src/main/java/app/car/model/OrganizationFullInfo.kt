/*
 * Domain model of an organization with its account, cars and extra details.
 */
package app.car.model

data class OrganizationFullInfo(
    val id: Long,
    val name: String,
    val description: String?,
    val account: Account,
    val cars: Cars,
    val subInfoList: List<OrganizationSubInfo>,
    val addFundsAvailable: Boolean
)

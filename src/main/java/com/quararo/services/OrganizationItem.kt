/*
 * Models rows of an organization list, each keyed by a string from its content: a fixed info
 * header, sub-info rows, a cars header carrying bulk join or refuse actions, and car rows.
 */
package com.quararo.services

import app.car.model.CarInOrganization
import app.car.model.OrganizationFullInfo
import app.car.model.OrganizationSubInfo
import app.instructions.KeyedItem

/**
 * The same string goes to KeyedItem and comes back from key.
 */
sealed class OrganizationItem(private val itemKey: String) : KeyedItem(itemKey) {
    override val key: String
        get() = itemKey

    data object InfoHeaderItem : OrganizationItem("info_header")

    // Keyed by the link value when present, otherwise by the info's hash
    data class SubInfoItem(val organizationSubInfo: OrganizationSubInfo) : OrganizationItem(
        "info_" + (organizationSubInfo.getLink()?.value ?: organizationSubInfo.hashCode())
    )

    data class CarsHeaderItem(
        val organization: OrganizationFullInfo,
        val carActions: List<HeaderAction>
    ) : OrganizationItem("cars_header") {
        sealed interface HeaderAction {
            data object JoinAll : HeaderAction
            data object RefuseAll : HeaderAction
        }
    }

    /**
     * Example: a car with id 42 gets the key car_42.
     */
    data class CarItem(val carInOrganization: CarInOrganization) : OrganizationItem("car_" + carInOrganization.car.id)
}

/*
 * Lists the two group kinds, each serialized under the lowercase name in its SerialName.
 */
package app.groupitems

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quararo.zones_groups.groups.logic.groups.GroupType")
enum class GroupType {
    @SerialName("orders")
    ORDERS,

    @SerialName("zones")
    ZONES,
}

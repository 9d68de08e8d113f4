/*
 * Routes each GroupType to its own in-memory Boolean cache, so orders and zones visibility are
 * cached independently.
 */
package app.group.visibility

import app.cache2.Cache2
import app.groupitems.GroupType

class GroupVisibilityFlagSelector(private val memoryOrdersRepository: OrdersGroupVisibilityFlag,
                                  private val memoryZonesRepository: ZonesGroupVisibilityFlag) {
    
    fun flagFor(groupType: GroupType): Cache2<Boolean> {
        // This when is an expression and has no else branch, so a new GroupType value needs a case
        // here to compile.
        return when (groupType) {
            GroupType.ORDERS -> memoryOrdersRepository
            GroupType.ZONES -> memoryZonesRepository
        }
    }
}

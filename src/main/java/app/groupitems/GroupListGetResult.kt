/*
 * Inline wrapper around the groups that GetGroups returns.
 */
package app.groupitems

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class GroupListGetResult(
    val groups: List<GroupDto>
)

/*
 * Rows of the driver profile list. Each key must stay unique within a list, so info rows include
 * their index.
 */
package com.priravik.screen.profile_impl

import app.instructions.KeyedItem
import com.priravik.remote.dto.SimpleListItem

sealed class ProfileItem(override val key: String) : KeyedItem(key) {
    data class DriverPhotoItem(val photo: SimpleListItem) : ProfileItem("photo")
    data class DriverInfoTextItem(val index: Int, val info: SimpleListItem) : ProfileItem("item_$index")
    data class DeleteProfileItem(val info: SimpleListItem) : ProfileItem("delete_profile")
}

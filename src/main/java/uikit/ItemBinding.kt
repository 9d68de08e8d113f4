package uikit

import androidx.viewbinding.ViewBinding

/** A row's view binding that shows the row's item; SimpleListAdapter hands it each item it binds. */
interface ItemBinding : ViewBinding {
    fun bindItem(item: Any)
}

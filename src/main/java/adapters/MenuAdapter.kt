package adapters

import android.view.View
import app.ui.widgets.HolderFactory
import app.ui.widgets.ItemAdapter
import com.priravik.remote.dto.MenuGroup
import kotlinx.coroutines.CoroutineScope

/**
 * The menu screen's list: an ItemAdapter over the menu's groups, whose holders the item binder
 * creates by group type.
 */
class MenuAdapter : ItemAdapter() {

    /** The groups shown, in order; empty before the first submit. */
    @Suppress("UNCHECKED_CAST")
    val groups: List<MenuGroup>
        get() = getItems().orEmpty() as List<MenuGroup>

    fun setItemBinder(binder: HolderFactory) {
        factory = binder
    }

    fun setOnItemClickListener(listener: (View) -> Unit) {
        onItemClick = listener
    }

    fun setOnItemLongClickListener(listener: (View) -> Unit) {
        onItemLongClick = listener
    }

    /** The scope the holders' work runs in; holders created afterwards get it. */
    fun setCoroutineScope(scope: CoroutineScope) = setDecoration(scope)

    fun submitGroups(groups: List<MenuGroup>) = setItems(groups)
}

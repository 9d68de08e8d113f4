package app.ui.widgets

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A HolderFactory whose view type depends on the item: ItemAdapter asks it for each row's type,
 * then creates the holder of that type.
 */
interface ItemTypeResolver : HolderFactory {
    fun getItemViewType(item: Any): Int

    fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder

    override fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createViewHolder(parent, viewType)
}

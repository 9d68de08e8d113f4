package app.ui.widgets

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Creates the view holder of a view type for an ItemAdapter.
 */
interface HolderFactory {
    fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
}

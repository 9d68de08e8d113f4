/*
 * Inflates the stored layout into the parent and passes the view to a supplied function, then
 * casts that function's result to a RecyclerView holder.
 */
package app.ui.widgets

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class FunctionHolderFactory(private val def: Int, private val newHolderFunc: (View) -> Any?) :
    HolderFactory {
    override fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return newHolderFunc(parent.inflateView(def)) as RecyclerView.ViewHolder
    }
}

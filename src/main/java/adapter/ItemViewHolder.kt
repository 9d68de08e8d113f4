/*
 * Holds one view type's bind closure and lifecycle callbacks, copied in by applyBuilder when the
 * holder is created; the adapter calls them on bind, attach, detach and recycle.
 */
package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Reading it before applyBuilder runs throws.
     */
    lateinit var update: (holder: ItemViewHolder, item: Any) -> Unit

    var recycledCallback: ((holder: ItemViewHolder) -> Unit)? = null
        private set

    var failedToRecycleCallback: ((holder: ItemViewHolder) -> Unit)? = null
        private set

    var attachedCallback: ((holder: ItemViewHolder, item: Any) -> Unit)? = null
        private set

    var detachedCallback: ((holder: ItemViewHolder) -> Unit)? = null
        private set

    @Suppress("UNCHECKED_CAST")
    fun applyBuilder(builder: ViewTypeBuilder<*>) {
        // A receiver lambda and a holder-first two-argument lambda share one function type, so
        // this cast only widens the item type.
        update = builder.updateContent as (ItemViewHolder, Any) -> Unit
        recycledCallback = builder.recycledCallback
        failedToRecycleCallback = builder.failedToRecycleCallback
        attachedCallback = builder.attachedCallback as ((ItemViewHolder, Any) -> Unit)?
        detachedCallback = builder.detachedCallback
    }
}

package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes

class ViewTypeBuilder {
    /**
     * Stays null for a type that should never be picked by class match.
     */
    var itemClass: Class<*>? = null

    lateinit var updateContent: (holder: ItemViewHolder, item: Any) -> Unit

    var recycledCallback: ((holder: ItemViewHolder) -> Unit)? = null

    var failedToRecycleCallback: ((holder: ItemViewHolder) -> Unit)? = null
        private set

    var attachedCallback: ((holder: ItemViewHolder, item: Any) -> Unit)? = null

    var detachedCallback: ((holder: ItemViewHolder) -> Unit)? = null
        private set

    /**
     * Must be set through setLayoutRes or setInflater before createHolder runs.
     */
    private lateinit var createView: (parent: ViewGroup) -> ItemViewHolder

    fun createHolder(parent: ViewGroup): ItemViewHolder {
        // Applied after creation, so holders from setInflater get this type's callbacks too.
        return createView(parent).apply {
            applyBuilder(this@ViewTypeBuilder)
        }
    }

    fun onUpdateContent(closure: (holder: ItemViewHolder, item: Any) -> Unit) {
        updateContent = closure
    }

    fun setLayoutRes(@LayoutRes layout: Int) {
        // The view is inflated unattached because RecyclerView adds it itself.
        createView = {
            val inflater = LayoutInflater.from(it.context)
            ItemViewHolder(inflater.inflate(layout, it, false))
        }
    }

    fun setInflater(closure: (inflater: LayoutInflater, parent: ViewGroup) -> ItemViewHolder) {
        createView = {
            closure(LayoutInflater.from(it.context), it)
        }
    }
}

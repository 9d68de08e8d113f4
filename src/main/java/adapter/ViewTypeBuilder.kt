package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes

class ViewTypeBuilder<T : Any> {
    /**
     * Stays null for a type that should never be picked by class match.
     */
    @set:JvmName("assignItemClass")
    var itemClass: Class<*>? = null

    /** Binds an item to its holder; the holder is the receiver, the item the argument. */
    @set:JvmName("assignUpdateContent")
    lateinit var updateContent: ItemViewHolder.(item: T) -> Unit

    var recycledCallback: ((holder: ItemViewHolder) -> Unit)? = null

    var failedToRecycleCallback: ((holder: ItemViewHolder) -> Unit)? = null
        private set

    var attachedCallback: ((holder: ItemViewHolder, item: T) -> Unit)? = null

    var detachedCallback: ((holder: ItemViewHolder) -> Unit)? = null
        private set

    /**
     * Must be set through setLayoutRes or setInflater before createHolder runs.
     */
    private lateinit var createView: (parent: ViewGroup) -> ItemViewHolder

    /** The layout last given to setLayoutRes, 0 before. */
    @set:JvmName("assignLayoutRes")
    var layoutRes: Int = 0
        set(value) {
            field = value
            setLayoutRes(value)
        }

    fun createHolder(parent: ViewGroup): ItemViewHolder {
        // Applied after creation, so holders from setInflater get this type's callbacks too.
        return createView(parent).apply {
            applyBuilder(this@ViewTypeBuilder)
        }
    }

    fun onUpdateContent(closure: ItemViewHolder.(item: T) -> Unit) {
        updateContent = closure
    }

    /**
     * The same for a closure that takes the holder as its first argument. A member extension, so
     * that it is only picked where the closure above does not fit (a lambda of two parameters).
     */
    @Suppress("EXTENSION_SHADOWED_BY_MEMBER")
    fun ViewTypeBuilder<T>.onUpdateContent(closure: (holder: ItemViewHolder, item: T) -> Unit) {
        updateContent = { item -> closure(this, item) }
    }

    fun setLayoutRes(@LayoutRes layout: Int): ViewTypeBuilder<T> = apply {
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

    /** The same settings under the names that the list screens give them. */
    fun setUpdateContent(closure: ItemViewHolder.(item: T) -> Unit) = onUpdateContent(closure)
    fun content(closure: ItemViewHolder.(item: T) -> Unit): ViewTypeBuilder<T> = apply { onUpdateContent(closure) }
    fun setItemClass(itemClass: Class<*>): ViewTypeBuilder<T> = apply { this.itemClass = itemClass }
    fun itemClass(itemClass: Class<*>) = setItemClass(itemClass)
    fun isForItem(itemClass: Class<*>) = setItemClass(itemClass)
    inline fun <reified R : Any> setItemClass() = setItemClass(R::class.java)
    fun layoutRes(@LayoutRes layout: Int) { layoutRes = layout }
    fun withLayout(@LayoutRes layout: Int) { layoutRes = layout }
    fun layout(@LayoutRes layout: Int) = setLayoutRes(layout)
}

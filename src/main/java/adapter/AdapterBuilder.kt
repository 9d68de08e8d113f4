package adapter

import androidx.recyclerview.widget.DiffUtil

class AdapterBuilder<T : Any>(items: List<T>) {
    val items: MutableList<T> = items.toMutableList()
    val viewTypes = mutableMapOf<Int, ViewTypeBuilder<out T>>()
    @set:JvmName("assignItemCallback")
    var itemCallback: DiffUtil.ItemCallback<T> = DiffBuilder<T>().build()
    var submitListCallback: (MutableList<T>, MutableList<T>) -> Unit = { _, _ -> }

    constructor() : this(emptyList())

    fun addViewType(holder: ViewTypeBuilder<out T>): AdapterBuilder<T> = apply {
        // Keys count up from 0 in add order, and the map keeps that order for getItemViewType.
        viewTypes[viewTypes.size] = holder
    }

    /** The same settings under the names that the list screens give them. */
    fun viewType(holder: ViewTypeBuilder<out T>) = addViewType(holder)
    fun add(holder: ViewTypeBuilder<out T>) = addViewType(holder)
    /** A view type set up in [block], for chained calls. */
    fun addViewType(block: ViewTypeBuilder<T>.() -> Unit): AdapterBuilder<T> =
        apply { addViewType(ViewTypeBuilder<T>().apply(block)) }
    fun itemCallback(callback: DiffUtil.ItemCallback<T>) { itemCallback = callback }
    fun setItemCallback(callback: DiffUtil.ItemCallback<T>) { itemCallback = callback }
    fun diffCallback(callback: DiffUtil.ItemCallback<T>) { itemCallback = callback }

    /** A view type for items of class [R], set up in [block]. */
    inline fun <reified R : T> viewType(block: ViewTypeBuilder<R>.() -> Unit) =
        addViewType(ViewTypeBuilder<R>().apply { setItemClass(R::class.java) }.apply(block))
    /** The list's item callback, set up in [block]. */
    fun diff(block: DiffBuilder<T>.() -> Unit) { itemCallback = DiffBuilder<T>().apply(block).build() }

    fun build(): BuiltListAdapter<T> = BuiltListAdapter(this)
}

/** A list adapter set up in [block]. */
fun <T : Any> buildAdapter(block: AdapterBuilder<T>.() -> Unit): BuiltListAdapter<T> =
    AdapterBuilder<T>().apply(block).build()

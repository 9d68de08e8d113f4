package adapter

class AdapterBuilder(val items: MutableList<Any>) {
    val viewTypes = mutableMapOf<Int, ViewTypeBuilder>()
    var itemCallback: ItemDiffCallback = DiffBuilder().build()
    var submitListCallback: (MutableList<Any>, MutableList<Any>) -> Unit = { _, _ -> }

    fun addViewType(holder: ViewTypeBuilder) {
        // Keys count up from 0 in add order, and the map keeps that order for getItemViewType.
        viewTypes[viewTypes.size] = holder
    }

    fun build(): BuiltListAdapter = BuiltListAdapter(this)
}

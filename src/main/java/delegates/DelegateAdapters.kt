package delegates

import adapter.BuiltListAdapter
import adapter.ViewTypeBuilder

/** A list adapter over rows of several kinds, each bound by its own builder (adapter.AdapterBuilder). */
typealias DelegateAdapter = BuiltListAdapter<Any>

/** The builder of one kind of row: its item class, layout and binding. */
typealias ItemDelegateBuilder<T> = ViewTypeBuilder<T>

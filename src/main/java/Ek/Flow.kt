package Ek

/** kotlinx.coroutines.flow's Flow and FlowCollector under the package the callers import them from. */
typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>

typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>

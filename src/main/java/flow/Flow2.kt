package flow

/** kotlinx.coroutines' Flow under the name Java users hold it by (a type of its own, as Java can't see aliases). */
interface Flow2<T> : kotlinx.coroutines.flow.Flow<T>

package Ek

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first as firstOf

/** Minified name of kotlinx.coroutines.flow's FlowKt: the flow operators its callers use. */
object g_2 {
    /** filterNotNull. */
    @JvmStatic
    fun <T : Any> y(flow: Flow<T?>): e_2<T> = flow.filterNotNull().asE2()

    /** asStateFlow: a read-only view of the state. */
    @JvmStatic
    fun <T> b(state: MutableStateFlow<T>): e_2<T> = state.asStateFlow().asE2()

    /** debounce(timeoutMillis). */
    @OptIn(FlowPreview::class)
    @JvmStatic
    fun <T> p(flow: Flow<T>, timeoutMillis: Long): e_2<T> = flow.debounce(timeoutMillis).asE2()
}

/** filterNotNull. */
fun <T : Any> y(flow: Flow<T?>): e_2<T> = g_2.y(flow)

/** combine(this, flow, transform). */
fun <T1, T2, R> Flow<T1>.n(flow: Flow<T2>, transform: suspend (T1, T2) -> R): e_2<R> =
    combine(this, flow, transform).asE2()

/** first(): the first value, then the collection stops. */
suspend fun <T> Flow<T>.first(): T = firstOf()

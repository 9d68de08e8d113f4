package Ek

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Minified name of kotlinx.coroutines.flow's Flow, whose collect is named b. It is a Flow, so the
 * library's operators apply to it.
 */
interface e_2<out T> : Flow<T> {
    suspend fun b(collector: f_2<T>)

    override suspend fun collect(collector: FlowCollector<T>) {
        @Suppress("UNCHECKED_CAST")
        b(collector as? f_2<T> ?: CollectorAdapter(collector))
    }
}

/** Minified name of kotlinx.coroutines.flow's FlowCollector, whose emit is named a. */
interface f_2<in T> : FlowCollector<T> {
    suspend fun a(value: T)

    override suspend fun emit(value: T) = a(value)
}

private class CollectorAdapter<T>(private val collector: FlowCollector<T>) : f_2<T> {
    override suspend fun a(value: T) = collector.emit(value)
}

private class FlowAdapter<T>(private val flow: Flow<T>) : e_2<T> {
    override suspend fun b(collector: f_2<T>) = flow.collect(collector)
}

/** The flow itself when it already is an e_2, else an e_2 that collects it. */
internal fun <T> Flow<T>.asE2(): e_2<T> = this as? e_2<T> ?: FlowAdapter(this)

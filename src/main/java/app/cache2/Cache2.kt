package app.cache2

import kotlinx.coroutines.flow.Flow

/**
 * A value kept in memory that can be read, replaced and watched. Its changes stand under three
 * names that callers use alike: an implementation overrides one of asFlow, flow and observe, and
 * the other two hand on to it.
 */
interface Cache2<T> {
    fun get(): T?

    fun set(value: T?)

    fun asFlow(): Flow<T?> = flow()

    fun flow(): Flow<T?> = observe()

    fun observe(): Flow<T?> = asFlow()
}

package app.data.wrapper

import app.prompt.CompletedOrder
import supportcache.SupportCache

/**
 * A lightweight wrapper over the state repository providing an API
 * to store, retrieve, and clear [CompletedOrder] data.
 */
class RepositoryHolder(private val repository: SupportCache) {

    /**
     * Returns the currently stored [CompletedOrder] from the repository.
     */
    fun getSnapshot(): CompletedOrder? = repository.state

    /** [getSnapshot] as the property its Kotlin callers read. */
    @get:JvmName("snapshotValue")
    val snapshot: CompletedOrder? get() = getSnapshot()

    /**
     * Stores the provided [order] in the repository.
     */
    fun store(order: CompletedOrder?) {
        // Nothing is kept in this holder, so a later getSnapshot reads whatever the repository
        // holds then.
        repository.state = order
    }

    /**
     * Loads data for a given [id] via the underlying repository.
     * This is a suspend function that delegates to the repository's loadList method.
     *
     * @param id The unique identifier to load data for
     * @return The loaded data from the repository
     */
    suspend fun fetchById(id: Long): List<*> {
        return repository.loadList(id)
    }

    /**
     * Clears the stored snapshot.
     */
    fun clear() {
        repository.clear()
    }
}

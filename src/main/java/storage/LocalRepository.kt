package storage

import app.content.ListItemFinder

/** The onboarding items kept on this device once fetched: none until the first save. */
open class LocalRepository {
    @Volatile
    private var finder = ListItemFinder(emptyList())

    fun getFinder(): ListItemFinder = finder

    fun saveFinder(finder: ListItemFinder) {
        this.finder = finder
    }
}

package app.groupitems

import app.cache.Cache
import app.cache2.CacheStore

/**
 * The delegate is resolved once at construction, and every Cache call goes to the "group-list"
 * entry.
 */
internal class GroupListCache(
    private val cacheStore: CacheStore,
) : Cache<List<GroupDto>> by cacheStore.getOrCreate("group-list")

/*
 * GroupListLoader fetches groups from a stub GroupApi through GroupListRemoteRepository and stores
 * them in a GroupListCache over a fresh CacheStore. The stub returns one zones group whose info
 * entries list z2 before z1, the reverse of its items, and it records each request's options. The
 * tests check the order and the joined fields of the cached items, and that fullInfo is sent only
 * while the cache is empty.
 */
package app.groupitems

import app.cache2.CacheStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupListLoaderTest {

    private val requests = mutableListOf<Map<String, String>>()
    private val api = object : GroupApi {
        override suspend fun getGroups(options: Map<String, String>): GroupListGetResult {
            // toMap copies the options, so a later change to the map the loader passed cannot
            // alter the record.
            requests += options.toMap()
            return GroupListGetResult(
                listOf(
                    GroupDto(
                        name = "Zones",
                        type = GroupType.ZONES,
                        items = listOf(GroupDto.Item("z1", "Centre"), GroupDto.Item("z2", "Airport")),
                        info = listOf(
                            GroupDto.Info("z2", "air", "", "1", null, "#00FF00", 0),
                            GroupDto.Info("z1", "centre", "12", "3", "#FF0000", null, 1),
                        ),
                    )
                )
            )
        }
    }
    private val cache = GroupListCache(CacheStore())
    private val loader = GroupListLoader(GroupListRemoteRepository(api), cache)

    @Test
    fun theGroupsReachTheCacheInTheInfoOrderWithEachItemJoinedToItsInfo() = runBlocking {
        loader.load()

        val group = cache.get()!!.single()
        assertEquals(GroupType.ZONES to "Zones", group.type to group.name)
        // Items follow the info order, z2 then z1, and take their names from the item with the
        // same key. An empty count string gives 0, "12" gives 12, and the last info field, 0 or 1,
        // becomes isSearchAvailable false or true.
        assertEquals(
            listOf(
                listOf<Any?>("z2", "air", "Airport", 0, 1, null, "#00FF00", false),
                listOf<Any?>("z1", "centre", "Centre", 12, 3, "#FF0000", null, true),
            ),
            group.items.map {
                listOf(it.key.value, it.code, it.name, it.ordersCount, it.driversCount, it.markers.leftColor, it.markers.rightColor, it.isSearchAvailable)
            }
        )
    }

    @Test
    fun fullInfoIsAskedForOnlyWhileNothingIsCached() = runBlocking {
        loader.load()
        loader.load()

        // The first load, with an empty cache, sends fullInfo=1. The second, after the cache was
        // filled, sends no options.
        assertEquals(listOf(mapOf("fullInfo" to "1"), emptyMap()), requests)
    }
}

/*
 * Tests the social-pages fetcher over a menu repository whose CommissionApi is a JDK dynamic
 * proxy, so no network is involved. The proxy records each getMenuExtension argument in requested
 * and returns the prepared response, and any other method fails its check. The tests expect only
 * the first menu group to become a page group, with null item fields turned into empty strings and
 * item types mapped to link types.
 */
package social.menu

import api.remote.CommissionApi
import app.model.Link
import com.priravik.remote.dto.MenuExtensionResponse
import com.priravik.remote.dto.MenuGroup
import com.priravik.remote.dto.SimpleListItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class SocialPagesFetcherTest {

    /**
     * JUnit creates a new test-class instance for each test, so this list starts empty every time.
     */
    private val requested = mutableListOf<Any?>()

    /** The menu api answers getMenuExtension with [response]; nothing else is called. */
    private fun fetcher(response: MenuExtensionResponse): SocialPagesFetcher {
        // One handler answers every call on the interface, so the check is what stops the fetcher
        // from reaching another endpoint unnoticed.
        val api = Proxy.newProxyInstance(
            CommissionApi::class.java.classLoader, arrayOf(CommissionApi::class.java)
        ) { _, method, args ->
            check(method.name == "getMenuExtension")
            requested += args[0]
            response
        } as CommissionApi
        return SocialPagesFetcher(SocialMenuRemoteRepository(api))
    }

    @Test
    fun theFirstGroupGivesTheTitleAndPagesWithTheirLinkType() = runBlocking {
        val group = fetcher(
            MenuExtensionResponse(
                listOf(
                    MenuGroup(
                        name = "Follow us",
                        _items = listOf(
                            SimpleListItem(title = "Site", type = "OUTSIDE_LINK", value = "https://x.org", iconUrl = "i"),
                            SimpleListItem(title = null, type = "Link", value = null),
                        )
                    ),
                    MenuGroup(name = "ignored"),
                )
            )
        ).fetchPages()

        // The fetcher asks once, for the menu under the key social-networks.
        assertEquals(listOf<Any?>("social-networks"), requested)
        assertEquals("Follow us", group.title)
        // The null title, value and icon become empty strings. OUTSIDE_LINK maps to Outside and
        // "Link" maps to Internal. The second group, "ignored", is dropped.
        assertEquals(
            listOf(
                SocialPage("Site", "i", Link("https://x.org", Link.LinkType.Outside)),
                SocialPage("", "", Link("", Link.LinkType.Internal)),
            ),
            group.pages
        )
        // The types are checked again on their own, so a failure points straight at the type
        // mapping.
        assertEquals(
            listOf(Link.LinkType.Outside, Link.LinkType.Internal), group.pages.map { it.link.type }
        )
    }

    @Test
    fun missingOrEmptyGroupsGiveAnEmptyGroup() = runBlocking {
        // The empty group has an empty title and no pages.
        val empty = SocialPageGroup("", emptyList())
        // A null group list and an empty one both give that empty group.
        assertEquals(empty, fetcher(MenuExtensionResponse(null)).fetchPages())
        assertEquals(empty, fetcher(MenuExtensionResponse(emptyList())).fetchPages())
    }
}

/*
 * Checks how SocialPagesViewModel maps one menu group into a header and page rows, and how a click
 * is routed by link type. viewModel() builds the model over the real fetcher, with a proxied
 * CommissionApi that always returns one fixed group. It activates all three LiveData and idles the
 * main looper so the initial load is done. The channel and news fields are the SocialPage values
 * the tests expect the two menu items to become.
 */
package com.priravik.screen.social_pages_impl

import analytics.EventParams
import analytics.EventTracker
import api.remote.CommissionApi
import app.model.Link
import com.priravik.remote.dto.MenuExtensionResponse
import com.priravik.remote.dto.MenuGroup
import com.priravik.remote.dto.SimpleListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import social.menu.SocialMenuRemoteRepository
import social.menu.SocialPage
import social.menu.SocialPagesFetcher
import social.pages.di.SocialPagesAnalytics
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SocialPagesViewModelTest {

    /**
     * Event names from every logEventWithParams call, in order.
     */
    private val events = mutableListOf<String>()

    /** The social pages screen's model over the real fetcher; the menu api answers with two pages. */
    private fun viewModel(): SocialPagesViewModel {
        // Every method of this proxy, whatever its arguments, answers with the same single-group
        // response.
        val api = Proxy.newProxyInstance(
            CommissionApi::class.java.classLoader, arrayOf(CommissionApi::class.java)
        ) { _, _, _ ->
            MenuExtensionResponse(
                listOf(
                    MenuGroup(
                        name = "Follow us",
                        _items = listOf(
                            SimpleListItem(title = "Channel", type = "OUTSIDE_LINK", value = "tg://c", iconUrl = "i"),
                            SimpleListItem(title = "News", type = "Link", value = "https://news"),
                        )
                    )
                )
            )
        } as CommissionApi
        // Records the name and reports success.
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?): Boolean {
                events += name
                return true
            }
        }
        return SocialPagesViewModel(
            SocialPagesFetcher(SocialMenuRemoteRepository(api)), SocialPagesAnalytics(tracker)
        ).also {
            // Observing forever keeps these LiveData active so their values are delivered without
            // a lifecycle owner.
            it.items.observeForever { }
            it.openGroupEvent.observeForever { }
            it.openPageEvent.observeForever { }
            // Lets the load finish before the test reads items.
            ShadowLooper.idleMainLooper()
        }
    }

    /**
     * "OUTSIDE_LINK" is expected to map to LinkType.Outside, and the iconUrl "i" passes through.
     */
    private val channel = SocialPage("Channel", "i", Link("tg://c", Link.LinkType.Outside))
    /**
     * "Link" is expected to map to LinkType.Internal. With no iconUrl given, the expected icon is
     * an empty string.
     */
    private val news = SocialPage("News", "", Link("https://news", Link.LinkType.Internal))

    @Test
    fun theScreenListsTheGroupTitleThenItsPages() {
        val vm = viewModel()

        assertEquals(
            listOf(
                SocialListItem.SocialHeaderItem("Follow us"),
                SocialListItem.SocialPageItem(channel),
                SocialListItem.SocialPageItem(news),
            ),
            vm.items.value
        )
        // Loading is false once the list is posted.
        assertEquals(false, vm.loading.value)
    }

    @Test
    fun anOutsideLinkOpensAsAGroupAndAnInternalOneAsAPage() {
        val vm = viewModel()

        // A click builds a new SocialPageItem equal to the listed one; equality, not identity, is
        // enough.
        vm.onItemClick(SocialListItem.SocialPageItem(channel))
        ShadowLooper.idleMainLooper()
        // openGroupEvent carries only the link, while openPageEvent below carries the whole
        // clicked item.
        assertEquals(channel.link, vm.openGroupEvent.value)
        assertNull(vm.openPageEvent.value)

        vm.onItemClick(SocialListItem.SocialPageItem(news))
        ShadowLooper.idleMainLooper()
        assertEquals(SocialListItem.SocialPageItem(news), vm.openPageEvent.value)
        // Each click logs the same event, whichever of the two events it fires.
        assertEquals(listOf("bSocialPages", "bSocialPages"), events)
    }
}

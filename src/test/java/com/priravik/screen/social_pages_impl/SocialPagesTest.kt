/*
 * Runs SocialPagesViewModel on the real fetcher and repository over a proxied CommissionApi whose
 * answer the test controls through the groups and offline fields. Setting these before open()
 * fixes what the model loads. The asked and tracked lists record the api calls and analytics
 * events for the assertions. open() idles the main looper once, so the load has finished when it
 * returns.
 */
package com.priravik.screen.social_pages_impl

import analytics.EventParams
import analytics.EventTracker
import api.remote.CommissionApi
import com.priravik.remote.dto.MenuExtensionResponse
import com.priravik.remote.dto.MenuGroup
import com.priravik.remote.dto.SimpleListItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import social.menu.SocialMenuRemoteRepository
import social.menu.SocialPagesFetcher
import social.pages.di.SocialPagesAnalytics

/** The social pages screen: the "social-networks" menu's first group, and opening a page or an outside group. */
@RunWith(RobolectricTestRunner::class)
class SocialPagesTest {

    /**
     * Each api call adds its method name and first argument.
     */
    private val asked = mutableListOf<String>()
    private val tracked = mutableListOf<String>()
    /**
     * When true, every api call throws, to exercise the failure path.
     */
    private var offline = false
    /**
     * Only the first group reaches the screen, so "Ignored" must never show up. Tests may set this
     * to empty or null before open().
     */
    private var groups: List<MenuGroup>? = listOf(
        MenuGroup(name = "Follow us", _items = listOf(
            SimpleListItem(title = "Channel", type = "OUTSIDE_LINK", value = "https://t.me/x"),
            SimpleListItem(title = "News", type = "Link", value = "news")
        )),
        MenuGroup(name = "Ignored")
    )

    /**
     * Every method of CommissionApi lands in this one handler.
     */
    private val backend = java.lang.reflect.Proxy.newProxyInstance(
        CommissionApi::class.java.classLoader, arrayOf(CommissionApi::class.java)
    ) { _, method, args ->
        asked += "${method.name} ${args[0]}"
        // The call is recorded before the throw, so a failed load still shows in asked.
        if (offline) throw IllegalStateException("offline")
        // Wraps whatever groups holds at call time, including null.
        MenuExtensionResponse(groups)
    } as CommissionApi

    private fun open() = SocialPagesViewModel(
        SocialPagesFetcher(SocialMenuRemoteRepository(backend)),
        SocialPagesAnalytics(object : EventTracker {
            // Records each event name and reports it as logged.
            override fun logEventWithParams(name: String, params: EventParams?) = true.also { tracked += name }
        })
    ).also { ShadowLooper.idleMainLooper() }

    @Test
    fun pagesLoadUnderTheGroupTitleAndEachLinkOpensByItsKind() {
        val model = open()
        val items = model.items.value!!
        // Exactly one request, for the "social-networks" menu.
        assertEquals(listOf("getMenuExtension social-networks"), asked)
        assertEquals(SocialListItem.SocialHeaderItem("Follow us"), items[0])
        // The header plus the two items of the first group: three entries.
        assertEquals(3, items.size)

        // The OUTSIDE_LINK item goes to openGroupEvent with its raw value, and no page event
        // fires.
        model.onItemClick(items[1] as SocialListItem.SocialPageItem)
        ShadowLooper.idleMainLooper()
        assertEquals("https://t.me/x", model.openGroupEvent.value!!.value)
        assertEquals(null, model.openPageEvent.value)

        // The "Link" item goes to openPageEvent instead.
        model.onItemClick(items[2] as SocialListItem.SocialPageItem)
        ShadowLooper.idleMainLooper()
        assertEquals("news", model.openPageEvent.value!!.socialPage.link.value)
        // One identical event per click, whatever the link kind.
        assertEquals(listOf("bSocialPages", "bSocialPages"), tracked)
    }

    @Test
    fun noGroupsGiveAnEmptyListWithoutHeader() {
        // An empty list and a null list must both leave no header and no rows.
        groups = emptyList()
        assertEquals(emptyList<SocialListItem>(), open().items.value)
        groups = null
        assertEquals(emptyList<SocialListItem>(), open().items.value)
    }

    @Test
    fun aFailedLoadEndsTheProgress() {
        offline = true
        val model = open()
        // Loading ends false even though the request threw, and items is set to an empty list
        // rather than left null.
        assertEquals(false, model.loading.value)
        assertEquals(emptyList<SocialListItem>(), model.items.value)
    }
}

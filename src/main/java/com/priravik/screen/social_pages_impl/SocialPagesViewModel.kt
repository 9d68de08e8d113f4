package com.priravik.screen.social_pages_impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.PendingLiveData
import social.menu.SocialPage
import social.menu.SocialPagesFetcher
import social.pages.di.SocialPagesAnalytics
import ui.CoroutineViewModel
import kotlin.collections.emptyList

/**
 * Pages load once, when the view model is created.
 */
class SocialPagesViewModel(
    private val getSocialPageGroup: SocialPagesFetcher,
    private val analytics: SocialPagesAnalytics
) : CoroutineViewModel() {

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _items = MutableLiveData<List<SocialListItem>>(emptyList())
    val items: LiveData<List<SocialListItem>> = _items

    private val _openPageEvent = PendingLiveData<SocialListItem.PageItem>()
    val openPageEvent: LiveData<SocialListItem.PageItem> = _openPageEvent
    private val _openGroupEvent = PendingLiveData<SocialPage.Link>()
    val openGroupEvent: LiveData<SocialPage.Link> = _openGroupEvent

    init {
        loadPages()
    }

    // Builds the list: an optional header with the group title, then one item per page.
    private fun loadPages() {
        launchSafely {
            _loading.value = true

            val result = getSocialPageGroup.fetchPages()
            val items = mutableListOf<SocialListItem>().apply {
                // An empty title means no header; with no pages the list is empty or holds only
                // the header.
                if (result.title.isNotEmpty()) {
                    add(SocialListItem.HeaderItem(result.title))
                }
                addAll(
                    result.pages.map { SocialListItem.PageItem(it) }
                )
            }

            // postValue is delivered later on the main thread, so loading can turn false before
            // observers get the new items.
            _items.postValue(items)
            _loading.value = false
        }
    }

    fun onItemClick(item: SocialListItem.PageItem) {
        launchSafely {
            analytics.trackPageName(item.socialPage.name)
            // Every click is tracked; a link that is neither a group nor a page opens nothing.
            if (item.socialPage.link.isGroup()) {
                _openGroupEvent.postValue(item.socialPage.link)
            } else if (item.socialPage.link.isPage()) {
                _openPageEvent.postValue(item)
            }
        }
    }
}

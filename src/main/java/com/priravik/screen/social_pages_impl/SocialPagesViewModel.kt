/*
 * Loads one group of social pages as soon as the view model is created and turns it into list
 * items, with a header first when the group has a title. A loading flag brackets the fetch. Clicks
 * on page items are tracked, then reported through one of two PendingLiveData events, chosen by
 * the kind of link. The screen observes items, loading and both events.
 */
package com.priravik.screen.social_pages_impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.Link
import app.livedata.PendingLiveData
import social.menu.SocialPage
import social.menu.SocialPagesFetcher
import social.pages.di.SocialPagesAnalytics
import ui.CoroutineViewModel
import kotlin.collections.emptyList

class SocialPagesViewModel(
    private val getSocialPageGroup: SocialPagesFetcher,
    private val analytics: SocialPagesAnalytics
) : CoroutineViewModel() {

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _items = MutableLiveData<List<SocialListItem>>(emptyList())
    val items: LiveData<List<SocialListItem>> = _items

    private val _openPageEvent = PendingLiveData<SocialListItem.SocialPageItem>()
    val openPageEvent: LiveData<SocialListItem.SocialPageItem> = _openPageEvent
    private val _openGroupEvent = PendingLiveData<Link>()
    val openGroupEvent: LiveData<Link> = _openGroupEvent

    init {
        loadPages()
    }

    // Builds the list: an optional header with the group title, then one item per page.
    private fun loadPages() {
        launchSafely {
            // Set with value rather than postValue, so this block must run on the main thread. The
            // finally block clears the flag even when the fetch throws.
            _loading.value = true
            try {
                val result = getSocialPageGroup.fetchPages()
                val items = mutableListOf<SocialListItem>().apply {
                    // A title of "" adds no header: three pages then give three items, and a title
                    // "News" with three pages gives four.
                    if (result.title.isNotEmpty()) {
                        add(SocialListItem.SocialHeaderItem(result.title))
                    }
                    addAll(
                        result.pages.map { SocialListItem.SocialPageItem(it) }
                    )
                }

                // postValue delivers the list later on the main thread, so the loading flag can
                // turn false before the new items arrive.
                _items.postValue(items)
            } finally {
                _loading.value = false
            }
        }
    }

    fun onItemClick(item: SocialListItem.SocialPageItem) {
        launchSafely {
            analytics.trackPageName(item.socialPage.name)
            // Every click is tracked; an outside link opens as a group, an internal one as a
            // page, and any other link opens nothing.
            if (item.socialPage.link.isOutside()) {
                _openGroupEvent.postValue(item.socialPage.link)
            } else if (item.socialPage.link.isInternal()) {
                _openPageEvent.postValue(item)
            }
        }
    }
}

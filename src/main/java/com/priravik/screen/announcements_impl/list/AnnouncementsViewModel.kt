/*
 * Fetches the announcements of the organization named in the saved-state arguments and publishes
 * the list and a loading flag through LiveData. It also reports loads and clicks to analytics.
 * Nothing is fetched at construction: loadAnnouncements, or onScreenShown which calls it, starts a
 * fetch, and each call fetches again and replaces the list. A click is tracked first and then
 * emitted through selection.
 */
package com.priravik.screen.announcements_impl.list

import app.announcements.AnnouncementItem
import app.announcements.AnnouncementListRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import announcements_impl.AnnouncementsAnalytics
import app.livedata.PendingLiveData
import ui.CoroutineViewModel

public class AnnouncementsViewModel(
  stateHandle: SavedStateHandle,
  getAnnouncements: AnnouncementListRepository,
  analytics: AnnouncementsAnalytics,
) : CoroutineViewModel() {
  private val getAnnouncementsUseCase: AnnouncementListRepository = getAnnouncements

  private val analytics: AnnouncementsAnalytics = analytics

  private val args: AnnouncementsFragmentArgs =
      AnnouncementsFragmentArgs.fromSavedStateHandle(savedStateHandle = stateHandle)

  private val loadingMutable: MutableLiveData<Boolean> = MutableLiveData(false)

  public val loading: LiveData<Boolean> = loadingMutable

  private val announcementsMutable: MutableLiveData<List<AnnouncementItem>> =
      MutableLiveData(emptyList())

  public val announcements: LiveData<List<AnnouncementItem>> = announcementsMutable

  private val selectionSource: PendingLiveData<AnnouncementItem> = PendingLiveData()

  public val selection: LiveData<AnnouncementItem> = selectionSource

  public fun onItemClick(item: AnnouncementItem) {
    analytics.trackAnnouncementClick(item.id, item.header, item.isNew)
    selectionSource.value = item
  }

  public fun loadAnnouncements() {
    launchSafely {
      loadingMutable.value = true
      try {
        val list = getAnnouncementsUseCase.fetchAnnouncements(args.organizationId)
        // The list is published before analytics runs, so a failing analytics call cannot hide
        // items that have already loaded.
        announcementsMutable.value = list
        val allCount = list.size
        // Example: three items, one of them with isNew set, report allCount 3 and newCount 1.
        val newCount = list.count { it.isNew }
        analytics.trackAnnouncementsLoaded(args.organizationId, allCount, newCount)
      } finally {
        // Cleared in finally so that a fetch that throws still ends the loading state.
        loadingMutable.value = false
      }
    }
  }

  /** The list's state and events under the names the list screen reads. */
  public val progress: LiveData<Boolean> get() = loading

  public val items: LiveData<List<AnnouncementItem>> get() = announcements

  public val openAnnouncement: LiveData<AnnouncementItem> get() = selection

  /**
   * Re-exposes error, which this class does not declare, under the name the list screen reads.
   */
  public val errors: LiveData<Exception> get() = error

  public fun onAnnouncementClick(item: AnnouncementItem): Unit = onItemClick(item)

  public fun onScreenShown(): Unit = loadAnnouncements()

  public interface ViewModelFactory {
    public fun create(stateHandle: SavedStateHandle): AnnouncementsViewModel
  }
}

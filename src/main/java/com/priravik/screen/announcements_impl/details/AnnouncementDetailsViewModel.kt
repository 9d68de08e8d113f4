/*
 * Loads one announcement's details as soon as the view model is built, using the organization and
 * announcement ids from the saved-state arguments. It publishes the result and a loading flag
 * through read-only LiveData, and details stays null until a fetch succeeds.
 */
package com.priravik.screen.announcements_impl.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.announcements.AnnouncementDetails
import app.announcements.AnnouncementDetailsRepository
import ui.CoroutineViewModel

public class AnnouncementDetailsViewModel(
  stateHandle: SavedStateHandle,
  getAnnouncementDetails: AnnouncementDetailsRepository,
) : CoroutineViewModel() {
  private val announcementDetailsUseCase: AnnouncementDetailsRepository = getAnnouncementDetails

  /**
   * Parsed eagerly at construction, so a missing or null argument throws before any fetch starts
   * and no view model instance is produced.
   */
  private val args: AnnouncementDetailsFragmentArgs =
      AnnouncementDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle = stateHandle)

  private val loadingMutable: MutableLiveData<Boolean> = MutableLiveData(false)

  public val loading: LiveData<Boolean> = loadingMutable

  private val detailsMutable: MutableLiveData<AnnouncementDetails?> = MutableLiveData(null)

  public val details: LiveData<AnnouncementDetails?> = detailsMutable

  init {
    // Runs once per instance and this class has no reload method, so if the fetch throws, details
    // stays null.
    launchSafely {
      loadingMutable.value = true
      try {
        detailsMutable.value = announcementDetailsUseCase.fetchDetails(args.organizationId,
            args.announcementId)
      } finally {
        // On success, cleared only after details are assigned, so observers get the result before
        // loading turns false.
        loadingMutable.value = false
      }
    }
  }

  public interface ViewModelFactory {
    public fun create(stateHandle: SavedStateHandle): AnnouncementDetailsViewModel
  }
}

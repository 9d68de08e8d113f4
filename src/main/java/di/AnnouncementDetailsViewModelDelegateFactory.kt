package di

import androidx.lifecycle.SavedStateHandle
import app.announcements.AnnouncementDetailsRepository
import com.priravik.screen.announcements_impl.details.AnnouncementDetailsViewModel
import javax.inject.Provider

/**
 * Builds the announcement details view model for one saved state; the repository is asked from
 * its provider on each call.
 */
class AnnouncementDetailsViewModelDelegateFactory(
    private val getAnnouncementDetails: Provider<AnnouncementDetailsRepository>
) {
    fun create(stateHandle: SavedStateHandle): AnnouncementDetailsViewModel =
        AnnouncementDetailsViewModel(stateHandle, getAnnouncementDetails.get())
}

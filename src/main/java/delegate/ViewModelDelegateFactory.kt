/*
 * Builds a new AnnouncementsViewModel for each saved-state handle, asking both providers for their
 * values at each create call rather than when the factory is built.
 */
package delegate

import androidx.lifecycle.SavedStateHandle
import announcements_impl.AnnouncementsAnalytics
import app.announcements.AnnouncementListRepository
import com.priravik.screen.announcements_impl.list.AnnouncementsViewModel
import javax.inject.Provider

/** Builds the announcement list's view model over the screen's saved state. */
class ViewModelDelegateFactory(
    private val getAnnouncements: Provider<AnnouncementListRepository>,
    private val analytics: Provider<AnnouncementsAnalytics>
) {
    fun create(stateHandle: SavedStateHandle): AnnouncementsViewModel =
        AnnouncementsViewModel(stateHandle, getAnnouncements.get(), analytics.get())
}

/*
 * Loads the organizations and reports which one is chosen, through three LiveData streams: a
 * loading flag, the list, and a selection paired with a flag that is true only when the choice was
 * made automatically.
 */
package organizations.presentation

import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.announcements.OrganizationItem
import app.announcements.OrganizationsRepository
import app.livedata.PendingLiveData
import ui.CoroutineViewModel

class OrganizationsViewModel(
    private val getOrganizations: OrganizationsRepository,
    private val analyticsApi: EventTracker
) : CoroutineViewModel() {

    private val loadingMutable = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingMutable

    private val organizationsMutable = MutableLiveData<List<OrganizationItem>>(emptyList())
    val organizations: LiveData<List<OrganizationItem>> = organizationsMutable

    private val organizationSelectedSource = PendingLiveData<Pair<OrganizationItem, Boolean>>()
    val organizationSelected: LiveData<Pair<OrganizationItem, Boolean>> = organizationSelectedSource

    fun selectOrganization(organization: OrganizationItem) {
        launchSafely {
            // The chosen id is logged before the selection is posted, and the pair carries false
            // because the user picked this organization.
            analyticsApi.logEventWithParam("bChatAdsServiceId", "id", organization.id)
            organizationSelectedSource.postValue(organization to false)
        }
    }

    fun loadOrganizations() {
        launchSafely {
            loadingMutable.postValue(true)
            try {
                val list = getOrganizations.fetchOrganizations()
                // A single organization is selected right away instead of being listed
                if (list.size == 1) {
                    organizationSelectedSource.postValue(list.first() to true)
                } else {
                    organizationsMutable.postValue(list)
                }
            } finally {
                loadingMutable.postValue(false)
            }
        }
    }
}

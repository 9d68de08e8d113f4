/*
 * Loads the "main" menu group for the connected-state onboarding screen. It exposes button state,
 * a one-shot completion signal and the first money item found. loadMenu runs inside launchSafely:
 * it sets loading, makes the group visible, and takes one emission of the group flow. It then
 * flattens every group's items, publishes a money item if there is one, and signals menuResult.
 * onError clears loading after a failure.
 */
package calsavo.viewmodel

import com.quararo.onboarding_wizard.OnboardingAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.di6.CodeFlowUseCase
import app.livedata.PendingLiveData
import app.push.MenuBannerInjector
import com.priravik.remote.dto.SimpleListItem
import kotlinx.coroutines.flow.first
import onboarding.BaseOnboardingInfoViewModel
import app.content.ListItem

class CalsavoMenuViewModel(
    private val menuInteractor: MenuBannerInjector,
    private val onboardingAnalytics: OnboardingAnalytics,
    getCalsavoOnboardingInfoFlow: CodeFlowUseCase
) : BaseOnboardingInfoViewModel(
    ListItem.ListItemType.ConnectedState,
    getCalsavoOnboardingInfoFlow
) {

    private companion object {
        private const val MENU_KEY = "main"
    }

    /**
     * A null loading value counts as not loading, so the button stays enabled until loading is
     * first set to true.
     */
    val buttonEnabled: LiveData<Boolean> = loading.map { isLoading -> isLoading != true }

    private val menuResultMutable = PendingLiveData<Unit>()
    val menuResult: LiveData<Unit> = menuResultMutable

    private val moneyItemMutable = PendingLiveData<SimpleListItem>()
    val moneyItem: LiveData<SimpleListItem> = moneyItemMutable

    init {
        onboardingAnalytics.sendEvent(OnboardingAnalytics.Event.Menu)
    }

    fun loadMenu() {
        launchSafely {
            loading.value = true
            menuInteractor.updateVisibility(MENU_KEY, true)
            // first() reads only the current emission. A null group list skips publishing and
            // leaves menuResult unset, but loading is still cleared afterwards.
            menuInteractor.observeGroup(MENU_KEY).first()?.let {
                val items = mutableListOf<SimpleListItem>()
                // Groups whose items are null add nothing; groups holding 2, null and 3 items give
                // a flat list of 5.
                it.forEach { group ->
                    items.addAll(group.items.orEmpty())
                }
                // Only the first matching item is published; if none is money, moneyItem keeps
                // whatever it held before.
                items.find { simpleListItem -> simpleListItem.isMoney() }?.let { money ->
                    moneyItemMutable.value = money
                }
                onboardingAnalytics.logEvent(OnboardingAnalytics.Event.Menu)
                menuResultMutable.value = Unit
            }
            loading.value = false
        }
    }

    /**
     * If an exception reaches this hook during a load, the final loading = false in loadMenu never
     * ran, so loading is reset here to re-enable the button.
     */
    override fun onError(e: Exception) {
        super.onError(e)
        loading.value = false
    }
}

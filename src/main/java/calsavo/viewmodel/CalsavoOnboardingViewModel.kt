/*
 * Requests an activation code for the driver phone on the need-connect onboarding screen. It
 * exposes the returned CalsavoCodeInfo as a one-shot result, with button state driven by loading.
 * loadOnboardingInfo logs the event, sets loading, publishes the interactor's result and clears
 * loading. onError clears loading if the request throws.
 */
package calsavo.viewmodel

import com.quararo.onboarding_wizard.OnboardingAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.di6.CodeFlowUseCase
import app.di6.CalsavoCodeInteractor
import app.di6.CalsavoCodeInfo
import app.livedata.PendingLiveData
import onboarding.BaseOnboardingInfoViewModel
import app.content.ListItem

class CalsavoOnboardingViewModel(
    private val interactor: CalsavoCodeInteractor,
    private val onboardingAnalytics: OnboardingAnalytics,
    getCalsavoOnboardingInfoFlow: CodeFlowUseCase
) : BaseOnboardingInfoViewModel(
    ListItem.ListItemType.NeedConnectState,
    getCalsavoOnboardingInfoFlow
) {

    /**
     * The button is enabled exactly when loading is false.
     */
    val buttonEnabled: LiveData<Boolean> = loading.map { isLoading -> !isLoading }

    private val resultMutable = PendingLiveData<CalsavoCodeInfo>()
    val result: LiveData<CalsavoCodeInfo> = resultMutable

    init {
        onboardingAnalytics.sendEvent(OnboardingAnalytics.Event.Activate)
    }

    fun loadOnboardingInfo() {
        launchSafely {
            onboardingAnalytics.logEvent(OnboardingAnalytics.Event.Activate)
            loading.value = true
            // result is assigned only after the request returns, so a failure leaves the previous
            // result unchanged.
            resultMutable.value = interactor.requestCodeForDriverPhone()
            loading.value = false
        }
    }

    override fun onError(e: Exception) {
        super.onError(e)
        loading.value = false
    }
}

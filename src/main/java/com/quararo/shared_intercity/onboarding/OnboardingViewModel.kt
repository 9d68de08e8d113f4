/*
 * Shows an onboarding step at most once per type. At construction it looks up the step for the
 * given type. If that step has a non-empty type that the storage has not marked as shown, it
 * publishes the step's image, title, description and button text to the screen; otherwise it emits
 * a null button URL. A button click records the type as shown and then emits the step's own button
 * URL, so the screen sees the URL only after the mark is stored.
 */
package com.quararo.shared_intercity.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.PendingLiveData
import com.priravik.remote.dto.OnboardingData
import onboarding.OnboardingStorage
import ui.CoroutineViewModel

class OnboardingViewModel(
    type: String?,
    private val repository: OnboardingStorage,
) : CoroutineViewModel() {

    /**
     * Builds a view model for one onboarding type; callers use this instead of the constructor, so
     * the storage dependency is supplied elsewhere.
     */
    interface Factory {

        fun create(type: String?): OnboardingViewModel
    }

    private val imageUrlData = MutableLiveData<String?>()
    val imageUrl: LiveData<String?> = imageUrlData
    private val titleData = MutableLiveData<String?>()
    val title: LiveData<String?> = titleData
    private val descriptionData = MutableLiveData<String?>()
    val description: LiveData<String?> = descriptionData
    private val buttonData = MutableLiveData<String?>()
    val button: LiveData<String?> = buttonData
    /**
     * Only the button URL uses PendingLiveData; the text fields are plain LiveData holding their
     * latest value.
     */
    private val buttonUrlData = PendingLiveData<String?>()
    val buttonUrl: LiveData<String?> = buttonUrlData

    /**
     * Read once at construction; the later click handler uses this same snapshot rather than
     * querying storage again.
     */
    private var onboardingData: OnboardingData? = repository.findOnboardingData(type)

    init {
        val onboardingType = onboardingData?.type
        // All three checks must pass for the step to be shown: data found, a non-empty type, and
        // that type not yet marked shown.
        if (onboardingData != null &&
            !onboardingType.isNullOrEmpty() &&
            !repository.isTypeShown(onboardingData?.type)
        ) {
            imageUrlData.value = onboardingData?.imageUrl
            titleData.value = onboardingData?.title
            descriptionData.value = onboardingData?.description
            // The button URL is deliberately not set here; it is emitted only from
            // onButtonClicked.
            buttonData.value = onboardingData?.button
        } else {
            // Nothing to show: emit an empty button URL on the main loop's next turn, once the
            // screen observes (a pending value reaches only the observers present when it is set)
            buttonUrlData.postValue(null)
        }
    }

    fun onButtonClicked() {
        // Marking happens before the URL is emitted, so a screen reacting to the URL already sees
        // the type stored as shown. If no data was found, a null type and a null URL are passed
        // on.
        repository.markTypeShown(onboardingData?.type)
        buttonUrlData.value = onboardingData?.buttonUrl
    }
}

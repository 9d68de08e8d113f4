/*
 * Runs an activation screen for a driver. At start it fills the first and last name from the saved
 * profile settings; after that, edits, the busy flag and the terms flag feed a zipWith chain that
 * recomputes canActivate whenever any input or the loading flag changes. activate() creates the
 * account with the phone from the navigation arguments, records a successful activation and emits
 * activated. Errors go to postError, which uses activationInProgress to tell a failed account
 * creation apart from a failed settings load.
 */
package com.quararo.calsavo.activatebase

import calsavo.analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.di6.CalsavoCodeInteractor
import app.push.DriverProfileRepository
import app.livedata.PendingLiveData
import app.livedata.zipWith
import ui.CoroutineViewModel

class ActivateViewModel @AssistedInject constructor(
    @Assisted stateHandle: SavedStateHandle,
    private val interactor: CalsavoCodeInteractor,
    private val driverInteractor: DriverProfileRepository,
    private val analytics: Analytics
) : CoroutineViewModel() {

    /**
     * Navigation arguments restored from the saved state; only phone is read, in activate().
     */
    private val state: CalsavoDriverInfoFragmentArgs = CalsavoDriverInfoFragmentArgs.fromSavedStateHandle(stateHandle)

    /**
     * Set only around the createCalsavoAccount call, so that postError records a failed activation
     * only for errors raised there.
     */
    private var activationInProgress = false
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _firstName = PendingLiveData<String>()
    val firstName: LiveData<String> = _firstName

    private val _lastName = PendingLiveData<String>()
    val lastName: LiveData<String> = _lastName

    /**
     * Inverted from setBusy; while false, the last name is neither required by canActivate nor
     * sent in activate().
     */
    private val _idle = MutableLiveData(true)
    val idle: LiveData<Boolean> = _idle

    private val _termsAccepted = MutableLiveData(false)

    private val _newsletterChecked = MutableLiveData(false)

    // The last name is only required while idle is true; the first name and accepted terms always are.
    private val termsAcceptedAndNotEmpty = _lastName
        .zipWith(_idle) { lastName, idle -> idle != true || lastName?.isNotBlank() == true }
        .zipWith(_firstName) { lastNameValid, firstName ->
            firstName?.isNotBlank() == true && lastNameValid == true
        }
        .zipWith(_termsAccepted) { allValid, termAccepted ->
            allValid == true && termAccepted == true
        }

    /**
     * Example: names "Ann" and "Lee", terms accepted, idle true and loading false give true; the
     * same inputs with loading true give false.
     */
    val canActivate: LiveData<Boolean> = termsAcceptedAndNotEmpty.zipWith(_loading) { termsAcceptedAndNotEmpty, loading ->
        termsAcceptedAndNotEmpty == true && loading != true
    }

    private val _activated = PendingLiveData<Unit>()
    val activated: LiveData<Unit> = _activated

    init {
        launchSafely {
            _loading.value = true
            val settings = driverInteractor.loadSettings()
            // With no settings both names become empty, which keeps canActivate false until the
            // user types names.
            _firstName.postValue(settings?.firstName ?: "")
            _lastName.postValue(settings?.lastName ?: "")
            _loading.value = false
        }
    }

    fun setFirstName(name: String) {
        _firstName.value = name
    }

    fun setLastName(name: String) {
        _lastName.value = name
    }

    fun activate() {
        launchSafely {
            _loading.value = true
            val firstName: String = _firstName.value ?: ""
            // When idle is false, takeIf yields null, so the account is created without a last
            // name.
            val lastName: String? = _lastName.value.takeIf { lastName -> _idle.value == true }
            activationInProgress = true
            interactor.createCalsavoAccount(state.phone, firstName, lastName)
            // Reached only if account creation returns normally; if it throws, the flag stays true
            // for postError.
            activationInProgress = false
            analytics.trackActivation(success = true)
            _activated.value = Unit
            _loading.value = false
        }
    }

    fun setBusy(busy: Boolean) {
        _idle.value = !busy
    }

    fun setNewsletterChecked(checked: Boolean) {
        _newsletterChecked.value = checked
    }

    fun setTermsAccepted(accepted: Boolean) {
        _termsAccepted.postValue(accepted)
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(stateHandle: SavedStateHandle): ActivateViewModel
    }

    /**
     * Also clears loading, so a failed load or activation makes canActivate depend only on the
     * form inputs again.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        // A failure during account creation is reported as an unsuccessful activation.
        if (activationInProgress) {
            activationInProgress = false
            analytics.trackActivation(success = false)
        }
        _loading.value = false
    }

}

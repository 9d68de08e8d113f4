/*
 * Drives a login-and-transfer form: it loads selectable organizations on creation, checks the
 * submitted fields in a fixed order, and calls PaymentApi to transfer money once all checks pass.
 * A shared loading flag disables inputs and the button through derived LiveData. A failed check
 * logs a notification event and posts an ApiException through postError, which also clears
 * loading.
 */
package app.login.ui

import analytics.ApiException
import analytics.ErrorType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import api.remote.PaymentApi
import app.contracts.UiEvent
import app.livedata.PendingLiveData
import app.push.OrganizationLoader
import app.lanlanor.PushEvents
import com.priravik.remote.dto.Organization
import ui.CoroutineViewModel

class LoginViewModel(
    private val organizationInteractor: OrganizationLoader,
    private val analytics: LoginAnalytics,
    private val appEvent: PushEvents,
    private val moneyApi: PaymentApi
) : CoroutineViewModel() {

    private val _loading: MutableLiveData<Boolean> = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading
    /**
     * A null loading value counts as not loading, so the controls stay enabled.
     */
    val enabled: LiveData<Boolean> = loading.map { it != true }
    val buttonEnabled : LiveData<Boolean> = loading.map {  it != true }

    private val _items: MutableLiveData<List<Organization>> = MutableLiveData(emptyList())
    val items: LiveData<List<Organization>> = _items

    private val _messages: PendingLiveData<Unit> = PendingLiveData()
    val messagesLive: LiveData<Unit> = _messages

    /**
     * Both flags start true and flip to false on the first non-empty input, so the login and sum
     * events are each logged at most once per view model.
     */
    private var loginTracked = true
    private var sumTracked = true

    init {
        loadOrganizations()
    }

    private fun loadOrganizations() {
        launchSafely {
            _loading.value = true
            _items.value = organizationInteractor.getAccountOrganizations()
            _loading.value = false
        }
    }

    fun onLoginChanged(login: String) {
        if (loginTracked && login.isNotEmpty()) {
            loginTracked = false
            analytics.trackLogin()
        }
    }

    /**
     * Checks run in the order login, sum, organization, and only the first failure is reported;
     * for example, an empty login with a blank sum posts only LOGIN_FORMAT.
     */
    fun onSubmit(login: String, sum: String?, organization: Organization?) {
        analytics.trackTans()
        if (login.isEmpty()) {
            analytics.trackSystemNotificationEight()
            postError(ApiException("", ErrorType.LOGIN_FORMAT))
        } else if (sum.isNullOrBlank()) {
            analytics.trackSystemNotificationNine()
            postError(ApiException("", ErrorType.SUM_FORMAT))
        } else if (organization == null) {
            analytics.trackSystemNotificationTen()
            postError(ApiException("", ErrorType.SERVICE_FORMAT))
        } else {
            launchSafely {
                _loading.value = true
                val messages = moneyApi.transferMoney(organization.bundle, login, sum)
                appEvent.postEffect(UiEvent.TextMessage(messages))
                _loading.value = false
                // Runs only if transferMoney returned without throwing, and tells observers that
                // the transfer finished.
                _messages.setValue(Unit)
            }
        }
    }

    fun onSumChanged(sum: String) {
        if (sumTracked && sum.isNotEmpty()) {
            sumTracked = false
            analytics.trackMoneySum()
        }
    }

    /**
     * Also resets loading, so the controls are enabled again after any error posted here,
     * including the check failures from onSubmit.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        _loading.value = false
    }
}

/*
 * Drives a screen for adding funds to an organization's account, turning UI events into state
 * updates and one-off effects. The constructor starts loading organizations, and onEvent routes
 * every later event into a coroutine that calls one private handler. Handlers share two streams:
 * state, a MutableStateFlow seen as LiveData, and effects, for navigation, messages and closing.
 * The selected organization set by loadPayments is read later by submit and replenish, so an
 * organization must be picked before payment. The organizationId passed in is used only for
 * analytics calls.
 */
package com.quararo.replenish

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.contracts.UiEvent
import app.exception.SimpleException
import app.funds.BrowserOptions
import app.funds.PaymentFundsInteractor
import app.livedata.PendingLiveData
import app.lanlanor.PushEvents
import app.push.OrganizationLoader
import app.replenish.PaymentMethodItem
import app.replenish.ReplenishAnalytics
import analytics.ApiException
import analytics.ErrorType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import payment.guid.GuidProvider
import ui.CoroutineViewModel
import com.priravik.remote.dto.Organization
import com.priravik.remote.dto.PaymentMethod
import com.priravik.remote.dto.SimpleListItem

internal class ReplenishViewModel @AssistedInject constructor(
        @Assisted private val organizationId: Long,
        private val organizationInteractor: OrganizationLoader,
        private val replenishInteractor: PaymentFundsInteractor,
        private val analytics: ReplenishAnalytics,
        private val appEvent: PushEvents,
        private val generateGuid: GuidProvider
): CoroutineViewModel() {

    // region - Fields

    private val state = MutableStateFlow(ReplenishState.default)
    val stateLiveData = state.asLiveData()

    private val effects = PendingLiveData<ReplenishEffect>()
    val effectLiveData: LiveData<ReplenishEffect> = effects

    /**
     * Written only by loadPayments after its null check; read by submit and by replenish's reload.
     */
    private var selectedOrganization: Organization? = null
    /**
     * Set true once the constructor has run and cleared by the first updateSum, so the sum
     * analytics event fires at most once per view model.
     */
    private var firstLaunch = false

    init {
        analytics.trackServicesPay(organizationId)
        launchSafely { loadOrganizations() }
        firstLaunch = true
    }
    // endregion

    // region - Logic
    fun onEvent(event: ReplenishEvent) {
        // Every branch runs inside launchSafely, so suspending handlers such as loadPayments and
        // submit can call interactors directly.
        launchSafely {
            when(event) {
                is ReplenishEvent.OrganizationClick -> loadPayments(event.organization)
                is ReplenishEvent.SumChanged -> updateSum(event.sum)
                is ReplenishEvent.PaymentMethodClicked -> selectPaymentMethod(event.method)
                is ReplenishEvent.PolicyClicked -> openPolicy()
                is ReplenishEvent.ReplenishClicked -> submit()
                is ReplenishEvent.DeleteBindingClicked -> replenish(event.method)
                is ReplenishEvent.AddFundsResultClicked -> handleResult(event.result)
                is ReplenishEvent.AllMethodsClicked -> openAllMethods()
            }
        }
    }

    /**
     * Overrides the base class hook: the error goes to analytics, a global error event is posted,
     * and the screen closes without a result.
     */
    override fun postError(e: Exception) {
        analytics.trackError(e)
        appEvent.postEffect(UiEvent.ErrorState(e))
        effects.value = ReplenishEffect.CloseScreen(false)
    }

    // endregion

    // region - Logic
    private suspend fun loadOrganizations() {
        // A non-empty list replaces the organizations and hides the progress. An empty list counts
        // as an error and closes the screen with false instead.
        val list = organizationInteractor.getAddFundsOrganizations()
        if(list.isNotEmpty()) {
            state.value = state.value.copy(organizations = list, visibleProgress = false)
        } else {
            analytics.trackError(SimpleException())
            effects.value = ReplenishEffect.CloseScreen(false)
        }
    }

    private fun handleResult(result: Int) {
        // 107 is the result code that confirms the payment
        if(result == 107) {
            analytics.trackServicesPaymentConfirmed(organizationId)
            effects.value = ReplenishEffect.CloseScreen(true)
        }
    }

    private fun openAllMethods() {
        // A null or blank URL does nothing. Otherwise the page opens in-app with an empty title.
        state.value.allMethodsUrl.takeIf { !it.isNullOrBlank() }?.let { url ->
            val options = BrowserOptions(url = url, title = "", isExternal = false)
            effects.value = ReplenishEffect.OpenBrowser(options)
        }
    }

    /**
     * This is reached from DeleteBindingClicked. A null message is shown as an empty string, the
     * organization reload closes the screen if the list is empty, and the selected organization's
     * methods are loaded again, so the deleted binding leaves the list.
     */
    private suspend fun replenish(value: PaymentMethod) {
        // Progress stays on until loadOrganizations or loadPayments clears it. If
        // selectedOrganization is null, loadPayments shows a format error and leaves progress
        // unchanged.
        state.value = state.value.copy(visibleProgress = true)
        val response = replenishInteractor.getPaymentMethodBalance(value)
        effects.postValue(ReplenishEffect.ShowMessage(response.message ?: ""))
        loadOrganizations()
        loadPayments(selectedOrganization)
    }

    private suspend fun loadPayments(organization: Organization?) {
        // The early return leaves selectedOrganization and the progress flag as they were.
        if(organization == null) {
            showFormatError(ErrorType.SERVICE_FORMAT)
            return
        }
        selectedOrganization = organization
        state.value = state.value.copy(visibleProgress = true)
        val data = replenishInteractor.getOrganizationBalance(organization)

        // The blocked text and the replenish button flags are always opposites: empty methods show
        // the text and hide the button.
        val blockedText = data.isMethodsEmpty()
        val sumLimitText = data.sumAdditionalInfo

        // Only the first method starts selected. Methods [A, B, C] become items A selected, B and
        // C not. Any earlier selection is dropped on every load.
        state.value = state.value.copy(
            sumLimit = sumLimitText,
            paymentMethods = data.paymentMethods.mapIndexed { index, item ->
                PaymentMethodItem(item, (index == 0))
            },
            policyLink = data.link,
            allMethodsUrl = data.alternativePaymentMethodUrl,
            visibleProgress = false,
            visibleBlockedText = blockedText,
            visibleReplenishButton = !blockedText
        )
    }

    /**
     * Selection compares with PaymentMethod's equals. Every matching item becomes selected and all
     * others are cleared. A method not in the list leaves nothing selected.
     */
    private fun selectPaymentMethod(method: PaymentMethod) {
        state.value = state.value.copy(
            paymentMethods = state.value.paymentMethods.map { it.copy(isSelected = (it.method == method)) }
        )
    }

    private fun openPolicy() {
        // Without a policy link this does nothing. A null URL or title inside the link becomes an
        // empty string.
        val link = state.value.policyLink ?: return
        val options = BrowserOptions(
            url = link.value ?: "",
            title = link.title ?: "",
            isExternal = false
        )
        effects.value = ReplenishEffect.OpenBrowser(options)
    }

    private suspend fun submit() {
        // The begin event is tracked before validation, so it also fires when a format error
        // follows.
        analytics.trackServicesPaymentBegin(organizationId)

        val method = state.value.paymentMethods.firstOrNull { it.isSelected }?.method
        val organization = selectedOrganization
        // Checks run in order and only the first failure is shown. With an organization, no
        // selected method and a blank sum, only PAYMENT_METHOD_FORMAT appears.
        when {
            organization == null -> showFormatError(ErrorType.SERVICE_FORMAT)
            method == null -> showFormatError(ErrorType.PAYMENT_METHOD_FORMAT)
            // This uses isNotBlank, while updateSum's sendEnabled uses isNotEmpty. A sum of "  "
            // enables sending, but submitting it gives SUM_FORMAT.
            state.value.sum.isNotBlank() -> {
                val sum = state.value.sum
                createPayment(organization, method, sum)
            }
            else -> showFormatError(ErrorType.SUM_FORMAT)
        }
    }

    /**
     * The raw text is stored as typed. Parsing and limits are left to the interactor in
     * createPayment.
     */
    private fun updateSum(s: String) {
        if(firstLaunch) {
            firstLaunch = false
            analytics.trackServicesPaySum(organizationId)
        }
        state.value = state.value.copy(
            sum = s,
            sendEnabled = s.isNotEmpty()
        )
    }

    private suspend fun createPayment(organization: Organization, method: PaymentMethod, sum: String) {
        state.value = state.value.copy(visibleProgress = true)
        // The GUID comes from the account, method and sum together and is passed along with the
        // payment request.
        val guid = generateGuid.getOrCreateGuid(organization.accountId, method, sum)
        val payments = replenishInteractor.replenishFromPaymentMethod(organization, method, sum, guid)

        // On failure the message is shown, progress is hidden, and the screen stays open for
        // another try.
        if(!payments.isSuccess) {
            analytics.trackServicesPaymentFailed(organizationId)
            effects.value = ReplenishEffect.ShowMessage(payments.message)
            state.value = state.value.copy(visibleProgress = false)
            return
        }

        // A non-blank URL means the payment continues in a browser. isInside chooses the in-app
        // browser, and postParams are passed through as the request parameters.
        payments.url.takeIf { !it.isNullOrBlank() }?.let { url ->
            val options = BrowserOptions(
                    url = url,
                    isExternal = !payments.isInside,
                    params = payments.postParams
            )
            effects.value = ReplenishEffect.OpenBrowser(options)

            analytics.trackServicesPaymentProcessed(organizationId)
            // An external browser closes the screen with a result right away. An in-app one keeps
            // it open and only hides progress, so the result arrives later through
            // AddFundsResultClicked.
            if(options.isExternal)
                effects.value = ReplenishEffect.CloseScreen(true)
            else
                state.value = state.value.copy(visibleProgress = false)
            return
        }

        // With no URL, the message goes out as a global text event, so it is still shown after the
        // screen closes with a result.
        appEvent.postEffect(UiEvent.TextMessage(payments.message))
        effects.value = ReplenishEffect.CloseScreen(true)
    }

    private fun showFormatError(error: ErrorType) {
        // The exception has an empty message. The screen tells the cases apart only by the
        // ErrorType.
        effects.value = ReplenishEffect.ShowError(ApiException("", error))
    }
    // endregion

    // region - Models
    @AssistedFactory
    internal interface ReplenishViewModelFactory {
        /**
         * The organizationId given here is fixed for the view model's lifetime.
         */
        fun create(organizationId: Long): ReplenishViewModel
    }

    internal sealed interface ReplenishEvent {
        /**
         * The organization is nullable. A null click goes through loadPayments and shows
         * SERVICE_FORMAT.
         */
        data class OrganizationClick(val organization: Organization?) : ReplenishEvent
        data class SumChanged(val sum: String) : ReplenishEvent
        data class PaymentMethodClicked(val method: PaymentMethod) : ReplenishEvent
        object AllMethodsClicked : ReplenishEvent
        object PolicyClicked : ReplenishEvent
        object ReplenishClicked : ReplenishEvent
        data class DeleteBindingClicked(val method: PaymentMethod) : ReplenishEvent
        /**
         * Only the code checked in handleResult causes an effect. Any other value is ignored.
         */
        data class AddFundsResultClicked(val result: Int) : ReplenishEvent
    }

    internal data class ReplenishState(
            val organizations: List<Organization>,
            val sum: String,
            val sumLimit: String,
            val paymentMethods: List<PaymentMethodItem>,
            val policyLink: SimpleListItem?,
            val allMethodsUrl: String?,
            val visibleProgress: Boolean,
            val visibleBlockedText: Boolean,
            val visibleReplenishButton: Boolean,
            val sendEnabled: Boolean
    ) {
        companion object {
            /**
             * The screen starts with progress visible and everything else empty, null or false.
             * Progress clears once loadOrganizations gets a non-empty list.
             */
            val default = ReplenishState(
                    emptyList(),
                    "",
                    "",
                    emptyList(),
                    null,
                    null,
                    true,
                    false,
                    false,
                    false
            )
        }
    }

    internal sealed interface ReplenishEffect {
        data class OpenBrowser(val browser: BrowserOptions) : ReplenishEffect
        data class ShowMessage(val message: String) : ReplenishEffect
        data class ShowError(val error: Throwable) : ReplenishEffect
        /**
         * True reports a finished or handed-off payment. False is used for errors and for an empty
         * organization list.
         */
        data class CloseScreen(val withResult: Boolean) : ReplenishEffect
    }
    // endregion
}

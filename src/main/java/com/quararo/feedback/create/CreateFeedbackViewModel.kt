/*
 * Drives a create-feedback form screen: it loads the feedback type, the organization name, the
 * prompts and the organization's orders, then submits the entered text together with an optionally
 * attached order. Screen state is published through LiveData pairs, each a private mutable source
 * exposed as a read-only view. The submit-enabled flag also marks that the initial load finished,
 * and both error routing and updateSubmitState depend on it. The attached order is read from and
 * cleared on the repository holder, so resetState and onCleared both drop any stored order.
 */
package com.quararo.feedback.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.LinkEntity
import app.data.wrapper.RepositoryHolder
import app.exception.ApiException
import app.livedata.PendingLiveData
import app.prompt.CompletedOrder
import app.prompt.FeedbackOrganization
import app.prompt.FeedbackType
import app.resources3.StringIds
import app.support.FeedbackRequests
import app.support.OrderState
import app.ui.helpers.throttle
import com.quararo.feedback.CreateFeedbackFlow
import feedback.FeedbackInteractor
import feedback.FeedbackTypeLookup
import feedback.OrganizationLookup
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class CreateFeedbackViewModel(
	stateHandle: SavedStateHandle,
	private val feedbacksInteractor: FeedbackInteractor,
	private val organizationsInteractor: OrganizationLookup,
	private val typesInteractor: FeedbackTypeLookup,
	private val orderInteractor: RepositoryHolder,
	private val analytics: FeedbackRequests
) : ViewModel() {

	private val args = CreateFeedbackFragmentArgs.fromSavedStateHandle(stateHandle)

	private val loadingState = MutableLiveData(false)
	val loading = loadingState as LiveData<Boolean>

	private val errorEvent = PendingLiveData<Exception>()
	val error = errorEvent as LiveData<Exception>

	private val errorVisibleState = MutableLiveData(false)
	val errorVisibility = errorVisibleState as LiveData<Boolean>

	private val errorState = MutableLiveData<Exception?>(null)
	val exception = errorState as LiveData<Exception?>

	private val submitEnabledState = MutableLiveData(false)
	val submitEnabled = submitEnabledState as LiveData<Boolean>

	private val textInput = MutableLiveData("")
	val text = textInput as LiveData<String?>

	private val titleInput = MutableLiveData("")
	val title = titleInput as LiveData<String?>

	private val inputEnabledState = MutableLiveData(true)
	val inputEnabled = inputEnabledState as LiveData<Boolean>

	private val navigationEvent = PendingLiveData<String?>()
	val navigation = navigationEvent as LiveData<String?>

	private val organizationsState = MutableLiveData<List<FeedbackType.Prompt>>(listOf())
	val organizations = organizationsState as LiveData<List<FeedbackType.Prompt>>

	private val submitStateMutable = MutableLiveData<OrderState>(OrderState.Idle)
	val submitState = submitStateMutable as LiveData<OrderState>

	private val closeEvent = PendingLiveData<Long>()
	val close = closeEvent as LiveData<Long>

	private val organizationIdEvent = PendingLiveData<Long>()
	val organizationId = organizationIdEvent as LiveData<Long>

	private val refreshEvent = PendingLiveData<Unit>()
	val refresh = refreshEvent as LiveData<Unit?>

	private val promptEvent = PendingLiveData<LinkEntity>()
	val prompt = promptEvent as LiveData<LinkEntity>

	/**
	 * Each successful load sets hasOrders, which decides between Idle and Detached when no order
	 * is attached; isSubmitting, once set by the first load, is never reset.
	 */
	private var hasOrders = false
	private var isSubmitting = false

	init {
		analytics.openChat(args.organizationId, args.typeId)
	}

	val onPromptResult = throttle<FeedbackType.Prompt>(viewModelScope) { prompt ->
		promptEvent.postValue(LinkEntity(prompt.value, LinkEntity.LinkType.UrlLinkType))
	}

	/**
	 * The order is taken only when the submit state is Attached; in the Idle or Detached state the
	 * feedback is submitted with a null order.
	 */
	val onSubmit = throttle<String>(viewModelScope) { text ->
		val order = (submitStateMutable.value as? OrderState.Attached)?.order
		submitFeedback(text, order)
	}

	fun resetState() {
		orderInteractor.store(null)
		// With no orders for the organization there is nothing to attach, so the state is Idle;
		// otherwise it is Detached, since the stored order was just cleared.
		submitStateMutable.value = if (!hasOrders) {
			OrderState.Idle
		} else {
			OrderState.Detached
		}
	}

	fun emitOrganizationId() {
		organizationIdEvent.value = args.organizationId
	}

	fun requestRefresh() {
		refreshEvent.value = Unit
	}

	fun reload() = loadInitialData()

	/** The first load; the screen starts it once its observers are in place. */
	fun load() = loadInitialData()

	fun updateSubmitState() {
		// Until the initial load has enabled submission, hasOrders is not yet known, so the state
		// is left untouched.
		if (isSubmitBlocked()) return
		val order = orderInteractor.snapshot
		// For example, hasOrders true with an empty snapshot gives Detached, while a stored order
		// gives Attached with that order.
		submitStateMutable.value = when {
			!hasOrders -> OrderState.Idle
			order == null -> OrderState.Detached
			else -> OrderState.Attached(order)
		}
	}

	private fun setInputEnabled(enabled: Boolean) {
		inputEnabledState.value = enabled
	}

	// Before the form has loaded, errors replace the screen; afterwards they are one-off events.
	private fun handleError(throwable: Exception) {
		// Blocked here means the load has not yet enabled submission, so the error is kept as
		// persistent screen state with its visibility flag set.
		if (isSubmitBlocked()) {
			errorState.value = throwable
			errorVisibleState.value = true
		} else {
			errorEvent.value = throwable
		}
	}

	private fun isSubmitBlocked() = submitEnabledState.value != true

	private fun resolveFlowId(): Long {
		// The Default flow is keyed by organization id and any other flow by baseId, for lookups
		// and submission alike.
		return if (args.flow is CreateFeedbackFlow.Default) {
			args.organizationId
		} else {
			args.baseId
		}
	}

	private fun loadInitialData() = viewModelScope.launch {
		loadingState.value = true
		// A retry hides the previous full-screen error before loading again.
		errorVisibleState.value = false

		try {
			// A missing type, like a missing organization below, becomes an ApiException with the
			// default error string, so both take the same error path.
			val feedbackType = typesInteractor.findFeedbackType(
				args.flow, resolveFlowId(), args.typeId
			) ?: throw ApiException(StringIds.error_default)

			// The navigation target is requested only once per view model.
			if (!isSubmitting) {
				isSubmitting = true
				navigationEvent.postValue(
					typesInteractor.getCachedFeedbackType(resolveFlowId())
				)
			}

			textInput.value = feedbackType.title

			// An organization name passed in the arguments skips the organization lookup.
			args.organizationName?.let {
				titleInput.value = it
			} ?: run {
				val organization = organizationsInteractor.findOrganization(args.organizationId)
					?: throw ApiException(StringIds.error_default)
				titleInput.value = organization.name
			}

			organizationsState.value = feedbackType.prompts

			val orders = orderInteractor.fetchById(args.organizationId)
			hasOrders = orders.isNotEmpty()

			// Enabling submit here also switches handleError to one-off events and lets
			// updateSubmitState take effect.
			submitEnabledState.value = true
			val order = orderInteractor.snapshot

			submitStateMutable.value = when {
				!hasOrders -> OrderState.Idle
				order == null -> OrderState.Detached
				else -> OrderState.Attached(order)
			}
		} catch (cancel: CancellationException) {
			// Cancellation is rethrown so that a cancelled scope ends the coroutine instead of
			// being reported as an error.
			throw cancel
		} catch (e: Exception) {
			handleError(e)
		}

		// This line is reached after success or a handled error, so loading ends in both cases.
		loadingState.value = false
	}

	private fun submitFeedback(text: String, order: CompletedOrder?) = viewModelScope.launch {
		try {
			// Empty text fails before loading starts or input is disabled, and because the form
			// has loaded, handleError delivers it as an error event.
			if (text.isEmpty()) {
				throw ApiException(StringIds.emptyTextError)
			}

			loadingState.value = true
			setInputEnabled(false)

			val id = feedbacksInteractor.submitFeedback(
				flow = args.flow,
				baseId = resolveFlowId(),
				typeId = args.typeId,
				text = text,
				order = order
			)

			// After a successful submit the stored order is cleared and the submit state falls
			// back to Idle or Detached.
			resetState()
			loadingState.value = false

			analytics.createChat(id, args.organizationId, args.typeId)
			// The close event carries the id returned for the new feedback.
			closeEvent.value = id
		} catch (cancel: CancellationException) {
			throw cancel
		} catch (e: Exception) {
			handleError(e)
		}

		// Input is re-enabled after both success and a handled failure.
		setInputEnabled(true)
		loadingState.value = false
	}

	override fun onCleared() {
		super.onCleared()
		resetState()
		// Besides resetting the state, the repository holder is cleared when the view model goes
		// away.
		orderInteractor.clear()
	}

	/**
	 * Builds the view model from a SavedStateHandle, from which the navigation arguments are read.
	 */
	interface AssistedFactory {
		fun create(stateHandle: SavedStateHandle): CreateFeedbackViewModel
	}

}

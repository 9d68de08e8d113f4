/*
 * Drives an order review form: it loads cached review types as unselected entries, shows those
 * that match a positive or negative filter, lets the user toggle them, and then validates and
 * submits the visible selection with a comment. State moves through LiveData. setFilter and
 * selectReview post new values, filteredReviews recomputes them through switchMap and map, and
 * submitComment reads the latest filtered value. The loading and ready flags always move as an
 * opposite pair: they are set busy before the send and reset on an error message or on postError.
 */
package com.quararo.order_review_impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.di.provider.OrderReviewTypesProvider
import app.livedata.PendingLiveData
import app.orderreview.di.ReviewSelectionMapper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import order.review.OrderReview as ReviewState
import order.review.SubmitReviewUseCase
import ui.CoroutineViewModel

class OrderReviewViewModel @AssistedInject constructor(
    @Assisted private val orderId: Long,
    getOrderReviewTypeList: OrderReviewTypesProvider,
    private val checkFormError: ReviewSubmitValidator,
    private val getSelectedReview: ReviewSelectionMapper,
    private val sendOrderReview: SubmitReviewUseCase,
) : CoroutineViewModel() {

    /**
     * Validation outcomes from checkFormError are posted to submitStatus instead of sending the
     * review.
     */
    sealed class SubmitStatus {
        data object SelectReview : SubmitStatus()
        data object NeedComment : SubmitStatus()
    }

    /**
     * Dagger generates this. orderId is the only value supplied at creation time, and the other
     * constructor dependencies come from the graph.
     */
    @AssistedFactory
    fun interface OrderReviewViewModelFactory {
        fun create(@Assisted orderId: Long): OrderReviewViewModel
    }

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading
    private val mutableReady = MutableLiveData(true)
    val ready: LiveData<Boolean> = mutableReady
    private val mutableSubmitStatus = PendingLiveData<SubmitStatus>()
    val submitStatus: LiveData<SubmitStatus> = mutableSubmitStatus
    private val mutableErrorMessage = PendingLiveData<String>()
    val errorMessage: LiveData<String> = mutableErrorMessage
    private val mutableReviewEnabled = PendingLiveData<Boolean>()
    val reviewEnabled: LiveData<Boolean> = mutableReviewEnabled
    private val mutableDismiss = PendingLiveData<Unit>()
    val dismiss: LiveData<Unit> = mutableDismiss
    /**
     * A true value shows positive review types and false shows the others. submitComment treats a
     * missing value as true.
     */
    private val mutableFilter = MutableLiveData(true)
    private val reviewList = MutableLiveData<List<ReviewState>>(emptyList())

    init {
        // postValue applies the list later on the main thread, so filteredReviews first emits the
        // initial empty list.
        reviewList.postValue(getOrderReviewTypeList.getCachedTypes().map { ReviewState(it, false) })
    }

    /**
     * Both a filter change and a selection change produce a new list. For example, with types
     * whose isPositive values are true, false and true and the filter set to true, the first and
     * third come out.
     */
    val filteredReviews: LiveData<List<ReviewState>> = mutableFilter.switchMap { enabled ->
        reviewList.map { list -> list.filter { it.type.isPositive == enabled } }
    }

    fun setFilter(enabled: Boolean) {
        mutableFilter.postValue(enabled)
    }

    fun selectReview(orderReview: ReviewState, isChecked: Boolean) {
        // If reviewList has no value, the toggle is ignored. Otherwise a copy is edited and
        // posted, so the shown list is never mutated in place.
        val list = reviewList.value?.toMutableList()
        if (list != null) {
            list.replaceAll {
                // The match is by type.code, so every entry with that code gets the new selected
                // state.
                if (it.type.code == orderReview.type.code) {
                    it.copy(selected = isChecked)
                } else {
                    it
                }
            }
            reviewList.postValue(list)
        }
    }

    /**
     * The base handling runs first, and then the form returns to the idle pair: not loading and
     * ready.
     */
    override fun postError(error: Exception) {
        super.postError(error)
        mutableLoading.postValue(false)
        mutableReady.postValue(true)
    }

    fun submitComment(comment: String) {
        launchSafely {
            // This flag is captured once and used both as the sent value and, on success, as the
            // value echoed to reviewEnabled.
            val enabled = mutableFilter.value ?: true
            // filteredReviews only has a value while it is observed. Without an observer the
            // submit quietly does nothing. Only the visible entries are validated and sent.
            val processed = filteredReviews.value ?: return@launchSafely
            val validationError = checkFormError.validate(processed, comment)
            if (validationError != null) {
                mutableSubmitStatus.postValue(validationError)
                return@launchSafely
            }
            mutableLoading.postValue(true)
            mutableReady.postValue(false)
            // Only the filtered entries go to the mapper, so selections hidden by the other filter
            // are not sent.
            val reviewCodes = getSelectedReview.mapSelectedItems(processed)
            val errorMessage =
                sendOrderReview.submitReview(orderId, enabled, reviewCodes, comment)
            // A null or blank message counts as success, which posts reviewEnabled and then
            // dismiss. Any other text is shown, and the form becomes usable again.
            if (errorMessage.isNullOrBlank()) {
                mutableReviewEnabled.postValue(enabled)
                mutableDismiss.postValue(Unit)
            } else {
                mutableErrorMessage.postValue(errorMessage)
                mutableLoading.postValue(false)
                mutableReady.postValue(true)
            }
        }
    }
}

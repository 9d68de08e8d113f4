/*
 * Builds a review view model for one trip id, which the caller supplies, plus four collaborators,
 * which come from providers. create only stores the providers, so nothing is resolved until
 * createViewModel runs. createViewModel then resolves each provider and hands everything to
 * newInstance. newInstance can also be called directly with ready objects, skipping the providers.
 */
package app.orderreview.di

import app.di.provider.OrderReviewTypesProvider
import com.quararo.order_review_impl.OrderReviewViewModel
import com.quararo.order_review_impl.ReviewSubmitValidator
import javax.inject.Provider
import order.review.SubmitReviewUseCase

class OrderReviewViewModelFactory(
    private val getOrderReviewTypeList: Provider<OrderReviewTypesProvider>,
    private val checkFormError: Provider<ReviewSubmitValidator>,
    private val getSelectedReview: Provider<ReviewSelectionMapper>,
    private val sendOrderReview: Provider<SubmitReviewUseCase>,
) {

    fun createViewModel(tripId: Long): OrderReviewViewModel {
        // All four providers are resolved on every call, so each view model gets whatever
        // instances the providers return at that moment, whether fresh or shared.
        val getOrderReviewTypeList = this.getOrderReviewTypeList.get()
        val checkFormError = this.checkFormError.get()
        val getSelectedReview = this.getSelectedReview.get()
        val sendOrderReview = this.sendOrderReview.get()

        return newInstance(
            tripId,
            getOrderReviewTypeList,
            checkFormError,
            getSelectedReview,
            sendOrderReview,
        )
    }

    companion object {
        @JvmStatic
        fun create(
            getOrderReviewTypeList: Provider<OrderReviewTypesProvider>,
            checkFormError: Provider<ReviewSubmitValidator>,
            getSelectedReview: Provider<ReviewSelectionMapper>,
            sendOrderReview: Provider<SubmitReviewUseCase>,
        ): OrderReviewViewModelFactory =
            OrderReviewViewModelFactory(getOrderReviewTypeList, checkFormError, getSelectedReview, sendOrderReview)

        fun newInstance(
            tripId: Long,
            getOrderReviewTypeList: OrderReviewTypesProvider,
            checkFormError: ReviewSubmitValidator,
            getSelectedReview: ReviewSelectionMapper,
            sendOrderReview: SubmitReviewUseCase,
        ): OrderReviewViewModel {
            return OrderReviewViewModel(
                orderId = tripId,
                getOrderReviewTypeList = getOrderReviewTypeList,
                checkFormError = checkFormError,
                getSelectedReview = getSelectedReview,
                sendOrderReview = sendOrderReview,
            )
        }
    }
}

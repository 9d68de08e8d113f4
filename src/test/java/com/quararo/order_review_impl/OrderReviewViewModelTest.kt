/*
 * Builds OrderReviewViewModel for order 42 from a cache of three review types and a Backend that
 * records each submitted body and returns a fixed BaseResponse. open observes filteredReviews and
 * settles, so the list is ready before a test acts. One test walks the checks in order, a type
 * before a comment, until a success dismisses the form. The other shows a refusal's message while
 * the form stays open.
 */
package com.quararo.order_review_impl

import app.cache2.CacheStore
import app.di.provider.OrderReviewType
import app.di.provider.OrderReviewTypesCache
import app.di.provider.OrderReviewTypesProvider
import app.dto.BaseResponse
import app.orderreview.di.ReviewSelectionMapper
import order.review.OrderReviewApi
import order.review.OrderReviewBody
import order.review.ReviewRepository
import order.review.SubmitReviewUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Rating the client after an order: pick the review types of the chosen side, comment, send. */
@RunWith(RobolectricTestRunner::class)
class OrderReviewViewModelTest {

    /**
     * Answers every submitReview with the same response and records the order id and body sent.
     */
    private class Backend(private val answer: BaseResponse) : OrderReviewApi {
        val sent = mutableListOf<Pair<Long, OrderReviewBody>>()
        override suspend fun submitReview(orderId: Long, body: OrderReviewBody): BaseResponse {
            sent += orderId to body
            return answer
        }
    }

    /**
     * One positive type and two negative ones, of which only late requires a comment.
     */
    private val polite = OrderReviewType("polite", "Polite", isPositive = true, isCommentRequired = false)
    private val late = OrderReviewType("late", "Kept me waiting", isPositive = false, isCommentRequired = true)
    private val rude = OrderReviewType("rude", "Rude", isPositive = false, isCommentRequired = false)

    private fun open(backend: Backend): OrderReviewViewModel {
        // The types are saved into the cache the provider reads.
        val cache = OrderReviewTypesCache(CacheStore()).apply { saveTypes(listOf(polite, late, rude)) }
        return OrderReviewViewModel(
            42, OrderReviewTypesProvider(cache), ReviewSubmitValidator(), ReviewSelectionMapper(),
            SubmitReviewUseCase(ReviewRepository(backend))
        ).also { vm ->
            vm.filteredReviews.observeForever { }
            settle()
        }
    }

    private fun settle() {
        // Always waits the full twenty rounds, idling the main looper with 5 ms pauses, about 100
        // ms in all, instead of polling for a condition.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(5) }
    }

    @Test
    fun aNegativeReviewNeedsItsCommentAndIsSentWithTheChosenKeys() {
        val backend = Backend(BaseResponse(true))
        val vm = open(backend)
        val statuses = mutableListOf<OrderReviewViewModel.SubmitStatus>()
        vm.submitStatus.observeForever { statuses += it }
        var dismissed = false
        vm.dismiss.observeForever { dismissed = true }

        // setFilter(false) shows the negative types, late then rude, in cache order.
        vm.setFilter(false)
        settle()
        assertEquals(listOf("late", "rude"), vm.filteredReviews.value?.map { it.type.code })
        // Submitting with nothing selected gives SelectReview.
        vm.submitComment("")
        settle()
        vm.selectReview(vm.filteredReviews.value!![0], true)
        settle()
        vm.selectReview(vm.filteredReviews.value!![1], true)
        settle()
        // A whitespace-only comment counts as missing, and late needs one, so the result is
        // NeedComment and nothing is sent.
        vm.submitComment("  ")
        settle()
        assertEquals(listOf(OrderReviewViewModel.SubmitStatus.SelectReview, OrderReviewViewModel.SubmitStatus.NeedComment), statuses)
        assertEquals(emptyList<Any>(), backend.sent)

        vm.submitComment("twenty minutes")
        settle()
        // The chosen codes are sent joined by a comma as "late,rude"; the first field is 0 for
        // this negative review.
        assertEquals(listOf(42L to OrderReviewBody(0, "late,rude", "twenty minutes")), backend.sent)
        assertEquals(true, dismissed)
    }

    @Test
    fun aMessageFromTheServerIsShownAndTheFormStaysOpen() {
        // The server refuses with the message Review closed.
        val vm = open(Backend(BaseResponse(false, "Review closed")))
        val messages = mutableListOf<String>()
        vm.errorMessage.observeForever { messages += it }
        var dismissed = false
        vm.dismiss.observeForever { dismissed = true }

        vm.selectReview(vm.filteredReviews.value!![0], true)
        settle()
        // Submitting sends the review, and the refusal's message is emitted on errorMessage.
        vm.submitComment("")
        settle()

        assertEquals(listOf("Review closed"), messages)
        // The form stays usable: it is not dismissed, ready is true and loading is false again.
        assertEquals(false, dismissed)
        assertEquals(true, vm.ready.value)
        assertEquals(false, vm.loading.value)
    }
}

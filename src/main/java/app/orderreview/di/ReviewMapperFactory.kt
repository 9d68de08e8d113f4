package app.orderreview.di

import com.quararo.order_review_impl.ReviewSubmitValidator
import dagger.internal.Factory

/**
 * The review form's validator factory in Dagger's generated shape: each get() is a new
 * validator. The review component hands it to the view model factory as its form check.
 */
class ReviewMapperFactory : Factory<ReviewSubmitValidator> {

    override fun get(): ReviewSubmitValidator = newInstance()

    companion object {
        @JvmStatic
        fun create(): ReviewMapperFactory = ReviewMapperFactory()

        @JvmStatic
        fun newInstance(): ReviewSubmitValidator = ReviewSubmitValidator()
    }
}

/*
 * Supplies PushMessageProcessor instances under the Dagger Factory contract. The five untyped
 * providers are stored as given. Each get() call reads all five, casts each value to the type
 * PushMessageProcessor expects and passes them to createProcessor, so every call yields a new
 * processor. create only wraps providers, while createProcessor takes dependencies that are
 * already resolved.
 */
package app.push2

import analytics.EventTracker
import app.main.OrderListVisibilityPolicy
import app.push.IntercityOrderInteractor

class PushMessageProcessorProvider(
    private val isPhotoReviewWarningDialogDismissible: javax.inject.Provider<*>,
    private val isOrderOffersDismissible: javax.inject.Provider<*>,
    private val ordersInteractor: javax.inject.Provider<*>,
    private val analytics: javax.inject.Provider<*>,
    private val isInLine: javax.inject.Provider<*>,
) : dagger.internal.Factory<PushMessageProcessor> {
    /**
     * The casts use as, so a provider that returns a different type throws ClassCastException here
     * on each call, not when the factory is created.
     */
    override fun get(): PushMessageProcessor {
        return createProcessor(
            isPhotoReviewWarningDialogDismissible = isPhotoReviewWarningDialogDismissible.get() as photoreview.PhotoReviewWarningDismissible,
            isOrderOffersDismissible = isOrderOffersDismissible.get() as orderoffers.OrderOffersDismissible,
            ordersInteractor = ordersInteractor.get() as IntercityOrderInteractor,
            analytics = analytics.get() as EventTracker,
            isInLine = isInLine.get() as OrderListVisibilityPolicy,
        )
    }

    companion object PushMessageProcessorProviderFactory {
        @JvmStatic
        fun create(
            isPhotoReviewWarningDialogDismissible: javax.inject.Provider<*>,
            isOrderOffersDismissible: javax.inject.Provider<*>,
            ordersInteractor: javax.inject.Provider<*>,
            analytics: javax.inject.Provider<*>,
            isInLine: javax.inject.Provider<*>,
        ): PushMessageProcessorProvider {
            return PushMessageProcessorProvider(
                isPhotoReviewWarningDialogDismissible = isPhotoReviewWarningDialogDismissible,
                isOrderOffersDismissible = isOrderOffersDismissible,
                ordersInteractor = ordersInteractor,
                analytics = analytics,
                isInLine = isInLine,
            )
        }

        /**
         * Builds the processor from dependencies already in hand. Each one is forwarded by name to
         * the matching constructor parameter, with no provider lookup.
         */
        fun createProcessor(
            isPhotoReviewWarningDialogDismissible: photoreview.PhotoReviewWarningDismissible,
            isOrderOffersDismissible: orderoffers.OrderOffersDismissible,
            ordersInteractor: IntercityOrderInteractor,
            analytics: EventTracker,
            isInLine: OrderListVisibilityPolicy,
        ): PushMessageProcessor {
            return PushMessageProcessor(
                isPhotoReviewWarningDialogDismissible = isPhotoReviewWarningDialogDismissible,
                isOrderOffersDismissible = isOrderOffersDismissible,
                ordersInteractor = ordersInteractor,
                analytics = analytics,
                isInLine = isInLine,
            )
        }
    }
}

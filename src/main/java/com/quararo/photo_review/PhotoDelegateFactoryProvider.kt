/*
 * Adapts a PhotoReviewFactory to PhotoReviewer.PhotoReviewerFactory, so each create call builds a
 * reviewer for the given photo code through the delegate.
 */
package com.quararo.photo_review

import app.entrypoint.PhotoReviewFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class PhotoDelegateFactoryProvider(
    private val delegateFactory: PhotoReviewFactory
) : PhotoReviewer.PhotoReviewerFactory {

    companion object {
        /**
         * Wraps one adapter instance in an InstanceFactory, so the provider hands back that same
         * instance every time.
         */
        @JvmStatic
        fun create(
            delegateFactory: PhotoReviewFactory,
        ): Provider<PhotoReviewer.PhotoReviewerFactory> =
            InstanceFactory.create(PhotoDelegateFactoryProvider(delegateFactory))
    }

    override fun create(photoCode: String): PhotoReviewer = delegateFactory.createPhotoReview(photoCode = photoCode)
}

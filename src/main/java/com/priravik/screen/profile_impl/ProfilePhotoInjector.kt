/*
 * Assigns the fragment's lateinit dependencies through static setters, one per field. @JvmStatic
 * exposes them as static methods to Java callers. Each setter must run before the fragment reads
 * its field, or that read throws UninitializedPropertyAccessException.
 */
package com.priravik.screen.profile_impl

import app.profile.analytics.ProfileAnalytics
import app.push.DriverProfileRepository
import app.entrypoint.EntryPointTarget as ProfilePhotoReviewFeature

abstract class ProfilePhotoInjector {

    companion object {

        @JvmStatic
        fun setAnalytics(instance: ProfilePhotoFragment, analytics: ProfileAnalytics) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun setDriverInteractor(instance: ProfilePhotoFragment, driverInteractor: DriverProfileRepository) {
            instance.driverInteractor = driverInteractor
        }

        @JvmStatic
        fun setPhotoReviewFeature(instance: ProfilePhotoFragment, photoReviewFeature: ProfilePhotoReviewFeature) {
            instance.photoReviewFeature = photoReviewFeature
        }
    }
}

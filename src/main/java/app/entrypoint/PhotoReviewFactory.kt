/*
 * Builds one PhotoReviewer per photo code from eleven dependency providers typed as Provider<Any>.
 * The static create wraps the providers in a factory. createPhotoReview then resolves every
 * provider, casts each result to its concrete type, and passes them with the photo code to
 * newPhotoReview, which calls the PhotoReviewer constructor. newPhotoReview can also be called
 * directly when the dependencies are already resolved.
 */
package app.entrypoint

import app.driverid.DriverIdProvider
import javax.inject.Provider
import app.ml.model.ImageClassifier
import app.ml.model.UriHandler
import app.ml.model.UriPicker
import app.ml.model.UriResolverOne
import app.notifications.PreferenceSaveUseCase
import app.notifications.PreferenceSyncUseCase
import app.photo.tracking.PhotoActionTracker
import app.settings.country.MccProvider
import app.settings.usecase.RepositoryCallUseCase
import app.upload.FileUploader
import com.quararo.photo_review.PhotoReviewer

/**
 * Holds only providers, not resolved objects, so nothing is fetched until createPhotoReview runs,
 * and the type each provider yields is not checked at construction.
 */
class PhotoReviewFactory(
    private val getMLRules: Provider<Any>,
    private val getCounter: Provider<Any>,
    private val setCounter: Provider<Any>,
    private val firebaseModelDetector: Provider<Any>,
    private val faceDetector: Provider<Any>,
    private val imageLabelingDetector: Provider<Any>,
    private val textRecognitionDetector: Provider<Any>,
    private val firebaseStorageUploader: Provider<Any>,
    private val analytics: Provider<Any>,
    private val getDriverId: Provider<Any>,
    private val getMcc: Provider<Any>
) {

    /**
     * Calls get() on every provider on each invocation, so whether two reviewers share a
     * dependency depends on each provider's scope. Each as-cast throws ClassCastException if a
     * provider yields an object of another type, and the photo code is the only input that changes
     * per call.
     */
    fun createPhotoReview(photoCode: String): PhotoReviewer = newPhotoReview(
        photoCode = photoCode,
        getMLRules = getMLRules.get() as RepositoryCallUseCase,
        getCounter = getCounter.get() as PreferenceSyncUseCase,
        setCounter = setCounter.get() as PreferenceSaveUseCase,
        firebaseModelDetector = firebaseModelDetector.get() as ImageClassifier,
        faceDetector = faceDetector.get() as UriHandler,
        imageLabelingDetector = imageLabelingDetector.get() as UriResolverOne,
        textRecognitionDetector = textRecognitionDetector.get() as UriPicker,
        firebaseStorageUploader = firebaseStorageUploader.get() as FileUploader,
        analytics = analytics.get() as PhotoActionTracker,
        getDriverId = getDriverId.get() as DriverIdProvider,
        getMcc = getMcc.get() as MccProvider
    )

    companion object {
        // JvmStatic exposes create as a static method to Java callers; it only forwards the
        // providers by name to the constructor.
        @JvmStatic
        fun create(
            getMLRules: Provider<Any>,
            getCounter: Provider<Any>,
            setCounter: Provider<Any>,
            firebaseModelDetector: Provider<Any>,
            faceDetector: Provider<Any>,
            imageLabelingDetector: Provider<Any>,
            textRecognitionDetector: Provider<Any>,
            firebaseStorageUploader: Provider<Any>,
            analytics: Provider<Any>,
            getDriverId: Provider<Any>,
            getMcc: Provider<Any>
        ) = PhotoReviewFactory(
            getMLRules = getMLRules,
            getCounter = getCounter,
            setCounter = setCounter,
            firebaseModelDetector = firebaseModelDetector,
            faceDetector = faceDetector,
            imageLabelingDetector = imageLabelingDetector,
            textRecognitionDetector = textRecognitionDetector,
            firebaseStorageUploader = firebaseStorageUploader,
            analytics = analytics,
            getDriverId = getDriverId,
            getMcc = getMcc
        )

        // Takes dependencies that already have their types and passes them unchanged by name to
        // PhotoReviewer, so no casting or provider lookup happens here.
        fun newPhotoReview(
            photoCode: String,
            getMLRules: RepositoryCallUseCase,
            getCounter: PreferenceSyncUseCase,
            setCounter: PreferenceSaveUseCase,
            firebaseModelDetector: ImageClassifier,
            faceDetector: UriHandler,
            imageLabelingDetector: UriResolverOne,
            textRecognitionDetector: UriPicker,
            firebaseStorageUploader: FileUploader,
            analytics: PhotoActionTracker,
            getDriverId: DriverIdProvider,
            getMcc: MccProvider
        ) = PhotoReviewer(
            photoCode = photoCode,
            getMLRules = getMLRules,
            getCounter = getCounter,
            setCounter = setCounter,
            firebaseModelDetector = firebaseModelDetector,
            faceDetector = faceDetector,
            imageLabelingDetector = imageLabelingDetector,
            textRecognitionDetector = textRecognitionDetector,
            firebaseStorageUploader = firebaseStorageUploader,
            analytics = analytics,
            getDriverId = getDriverId,
            getMcc = getMcc
        )
    }
}

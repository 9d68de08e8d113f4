package app.entrypoint

import app.driverid.DriverIdProvider
import app.inject.InstanceSource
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
 * Every source is held untyped and resolved only when a review is created, so a wrong binding goes
 * unnoticed until then.
 */
class PhotoReviewFactory(
    private val getMLRules: InstanceSource<Any>,
    private val getCounter: InstanceSource<Any>,
    private val setCounter: InstanceSource<Any>,
    private val firebaseModelDetector: InstanceSource<Any>,
    private val faceDetector: InstanceSource<Any>,
    private val imageLabelingDetector: InstanceSource<Any>,
    private val textRecognitionDetector: InstanceSource<Any>,
    private val firebaseStorageUploader: InstanceSource<Any>,
    private val analytics: InstanceSource<Any>,
    private val getDriverId: InstanceSource<Any>,
    private val getMcc: InstanceSource<Any>
) {

    /**
     * get() is called on all eleven sources each time, and each result is cast to the type the
     * reviewer expects. A mismatched binding throws ClassCastException here. photoCode is the only
     * value that differs per call.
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
        // @JvmStatic lets Java callers use this as a static method on PhotoReviewFactory.
        @JvmStatic
        fun create(
            getMLRules: InstanceSource<Any>,
            getCounter: InstanceSource<Any>,
            setCounter: InstanceSource<Any>,
            firebaseModelDetector: InstanceSource<Any>,
            faceDetector: InstanceSource<Any>,
            imageLabelingDetector: InstanceSource<Any>,
            textRecognitionDetector: InstanceSource<Any>,
            firebaseStorageUploader: InstanceSource<Any>,
            analytics: InstanceSource<Any>,
            getDriverId: InstanceSource<Any>,
            getMcc: InstanceSource<Any>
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

        // This typed path builds a reviewer without any sources or casts. Named arguments pair
        // each dependency with the PhotoReviewer parameter of the same name.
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

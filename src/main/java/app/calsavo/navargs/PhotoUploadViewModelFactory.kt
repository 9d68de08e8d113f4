package app.calsavo.navargs

import api.remote.CalsavoApi
import calsavo.analytics.Analytics
import app.di6.PhotoRequirementsFetcher
import app.lanlanor.PushEvents
import com.quararo.calsavo.activatepremium.CalsavoUpgradeViewModel
import com.priravik.driver.feature.fileuploader.FileUploader2 as FileUploader
import com.priravik.driver.feature.fileuploader.UploadStateRepository

/**
 * Builds CalsavoUpgradeViewModel. All six dependencies stay as providers and are resolved only
 * inside createViewModel.
 */
class PhotoUploadViewModelFactory(
    private val calsavoApi: Ti.a_2<CalsavoApi>,
    private val uploads: Ti.a_2<FileUploader>,
    private val uploadStates: Ti.a_2<UploadStateRepository>,
    private val photoRequirementsRepository: Ti.a_2<PhotoRequirementsFetcher>,
    private val appEvent: Ti.a_2<PushEvents>,
    private val analytics: Ti.a_2<Analytics>,
) {

    companion object {
        @JvmStatic
        fun create(
            calsavoApi: Ti.a_2<CalsavoApi>,
            uploads: Ti.a_2<FileUploader>,
            uploadStates: Ti.a_2<UploadStateRepository>,
            photoRequirementsRepository: Ti.a_2<PhotoRequirementsFetcher>,
            appEvent: Ti.a_2<PushEvents>,
            analytics: Ti.a_2<Analytics>,
        ) = PhotoUploadViewModelFactory(
            calsavoApi,
            uploads,
            uploadStates,
            photoRequirementsRepository,
            appEvent,
            analytics
        )

        /**
         * Arguments are passed by position to the CalsavoUpgradeViewModel constructor. The two
         * leading Strings, upgrade type then promotion, can be swapped without a compile error, so
         * their order must match at every call.
         */
        fun createViewModel(
            _upgradeType: String,
            promotion: String,
            calsavoApi: CalsavoApi,
            uploads: FileUploader,
            uploadStates: UploadStateRepository,
            photoRequirementsRepository: PhotoRequirementsFetcher,
            appEvent: PushEvents,
            analytics: Analytics,
        ) = CalsavoUpgradeViewModel(
            _upgradeType,
            promotion,
            calsavoApi,
            uploads,
            uploadStates,
            photoRequirementsRepository,
            appEvent,
            analytics
        )
    }

    // Resolves all providers and builds the view model for the given upgrade type and promotion.
    fun createViewModel(_upgradeType: String, promotion: String) = Companion.createViewModel(
        _upgradeType,
        promotion,
        calsavoApi.get(),
        uploads.get(),
        uploadStates.get(),
        photoRequirementsRepository.get(),
        appEvent.get(),
        analytics.get()
    )
}

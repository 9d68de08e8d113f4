package app.calsavo.navargs

import api.remote.CalsavoApi
import calsavo.analytics.Analytics
import app.di6.PhotoRequirementsFetcher
import app.lanlanor.PushEvents
import com.quararo.calsavo.activatepremium.CalsavoUpgradeViewModel
import com.priravik.driver.feature.fileuploader.FileUploader2 as FileUploader
import com.priravik.driver.feature.fileuploader.UploadStateRepository
import javax.inject.Provider

/**
 * Builds CalsavoUpgradeViewModel. All six dependencies stay as providers and are resolved only
 * inside createViewModel.
 */
class PhotoUploadViewModelFactory(
    private val calsavoApi: Provider<CalsavoApi>,
    private val uploads: Provider<FileUploader>,
    private val uploadStates: Provider<UploadStateRepository>,
    private val photoRequirementsRepository: Provider<PhotoRequirementsFetcher>,
    private val appEvent: Provider<PushEvents>,
    private val analytics: Provider<Analytics>,
) {

    companion object {
        @JvmStatic
        fun create(
            calsavoApi: Provider<CalsavoApi>,
            uploads: Provider<FileUploader>,
            uploadStates: Provider<UploadStateRepository>,
            photoRequirementsRepository: Provider<PhotoRequirementsFetcher>,
            appEvent: Provider<PushEvents>,
            analytics: Provider<Analytics>,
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

/*
 * Copies a gallery photo from its content URI into a temporary JPEG in the app cache, then
 * publishes that file's path. It next chooses an upgrade type from the account status named by the
 * promotion argument, fetches photo requirements for it and publishes the entry that matches the
 * photo code. All of this runs in one coroutine started from init, in that order. The loading flag
 * is set at its start and cleared at its end, and the postError override clears it too.
 */
package com.quararo.calsavo.activatepremium

import app.driver.model.CalsavoAccount
import calsavo.analytics.Analytics
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import calsavo.entity.CalsavoUpgradeTypeEntity
import calsavo.entity.PhotoRequirementsEntity
import app.ui.helpers.copyUriToFile
import app.ui.helpers.createTempCacheFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.di6.PhotoRequirementsFetcher
import ui.CoroutineViewModel

/**
 * Shows preview of gallery photo
 *
 */
public class ActivatePhotoViewModel(
    stateHandle: SavedStateHandle,
    appContext: Context,
    analytics: Analytics,
    private val photoRequirementsRepository: PhotoRequirementsFetcher,
) : CoroutineViewModel() {

    /**
     * Navigation arguments are read once, at construction, from the saved state.
     */
    private val args = GalleryPhotoPreviewArgs.fromSavedStateHandle(stateHandle)
    /**
     * The promotion argument names an account status, which decides the upgrade type used below.
     */
    private val photoState = CalsavoAccount.CalsavoAccountStatus.fromName(args.promotion)

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Stays null until the requirements fetch completes.
     */
    private val mutableStatusText = MutableLiveData<PhotoRequirementsEntity?>(null)
    public val statusText: LiveData<PhotoRequirementsEntity?> = mutableStatusText

    /**
     * Holds "" until the copy succeeds; on a failed copy it is never updated.
     */
    private val mutablePhotoPath = MutableLiveData("")
    val photoPath: LiveData<String> = mutablePhotoPath

    init {
        analytics.trackPhotoCode(args.photoCode)
        launchSafely {
            mutableLoading.value = true
            // The URI parse, temp file creation and copy run on the IO dispatcher, and the
            // coroutine waits for them before fetching requirements.
            withContext(Dispatchers.IO) {
                val contentUri = Uri.parse(args.galleryFilePath)
                val outputFile = appContext.createTempCacheFile(prefix = "IMG_", suffix = ".jpg")

                val copyResult = appContext.copyUriToFile(src = contentUri, dest = outputFile)
                if (copyResult) {
                    // LiveData.value must be set on the main thread, hence the switch back from
                    // IO.
                    withContext(Dispatchers.Main) { mutablePhotoPath.value = outputFile.absolutePath }
                }
            }

            // Example: UpgradingFailed fetches manual requirements and InquiryFailed fetches auto
            // ones; any other status uses the upgradeType argument.
            val upgradeTypeToFetch: CalsavoUpgradeTypeEntity.UpgradeType = when (photoState) {
                is CalsavoAccount.CalsavoAccountStatus.UpgradingFailed ->
                    CalsavoUpgradeTypeEntity.UpgradeType.ManualUpgradeType

                is CalsavoAccount.CalsavoAccountStatus.InquiryFailed ->
                    CalsavoUpgradeTypeEntity.UpgradeType.AutoUpgradeType

                else -> CalsavoUpgradeTypeEntity.UpgradeType.fromValue(args.upgradeType)
            }

            val photoRequirements = photoRequirementsRepository.fetchPhotoRequirements(upgradeTypeToFetch)
            val photoCode = PhotoRequirementsEntity.PhotoRequirementCode.fromCode(args.photoCode)
            // Publishes the single requirement entry for this screen's photo code, not the whole
            // fetched set.
            mutableStatusText.value = photoRequirements.findByCode(photoCode)

            mutableLoading.value = false
        }
    }

    /**
     * Clears loading so an error does not leave the spinner shown.
     */
    override fun postError(error: Exception) {
        super.postError(error)

        mutableLoading.value = false
    }

    /**
     * Builds the view model from the SavedStateHandle that carries its navigation arguments.
     */
    public interface ViewModelFactory {
        public fun create(stateHandle: SavedStateHandle): ActivatePhotoViewModel
    }
}

/*
 * Drives a premium-upgrade screen: on creation it loads photo requirements and, for accounts whose
 * earlier attempt failed or is under review, restores the files already sent, the rejection reason
 * and the personal data. Five PhotoUploadViewModel instances each own one photo slot, keyed by
 * PhotoRequirementCode, and their states are zipped into photoItems. For the auto type photoItems
 * has three photo slots; for other types it has two photo slots plus a personal-info row.
 * canSubmit and screenState are built from photoItems, the message and the loading flag, so
 * submission is enabled only when no message is shown, every item is Idle and nothing is loading.
 * User actions arrive through addPhotoItem, setPhotoPath and applyPersonalInfo, and submitUpgrade
 * either posts a page event or reopens the dialogs of the failed files.
 */
package com.quararo.calsavo.activatepremium

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import api.remote.CalsavoApi
import calsavo.analytics.Analytics
import app.content.FileImageSource
import app.content.IconResource
import app.content.IconResource.IconType
import app.content.ImageUrl
import app.di6.PhotoRequirementsFetcher
import app.driver.model.CalsavoAccount.CalsavoAccountStatus
import app.identity.CalsavoPersonalInfo as PersonalInfo2
import app.identity.PhotoUrl
import app.livedata.PendingLiveData
import app.livedata.zipWith
import app.lanlanor.PushEvents
import com.quararo.calsavo.activatepremium.CalsavoPremiumItem.PhotoCode
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.priravik.driver.feature.fileuploader.FileUploader2
import com.priravik.driver.feature.fileuploader.UploadStateRepository
import com.priravik.remote.dto.calsavo.CalsavoUpgradeBody
import calsavo.entity.CalsavoUpgradeTypeEntity.UpgradeType
import calsavo.entity.PhotoRequirementsEntity.PhotoRequirementCode
import ui.CoroutineViewModel

/**
 * The two assisted strings are parsed once, into upgradeType and promotion; all other dependencies
 * are injected.
 */
class CalsavoUpgradeViewModel @AssistedInject constructor(
    @Assisted _upgradeType: String,
    @Assisted promotion: String,
    private val calsavoApi: CalsavoApi,
    uploads: FileUploader2,
    uploadStates: UploadStateRepository,
    private val photoRequirementsRepository: PhotoRequirementsFetcher,
    private val appEvent: PushEvents,
    private val analytics: Analytics
) : CoroutineViewModel() {

    companion object

    @dagger.assisted.AssistedFactory
    interface Factory {
        /**
         * Supplies the two runtime strings that the injected dependencies cannot provide.
         */
        fun create(upgradeType: String, promotion: String): CalsavoUpgradeViewModel
    }

    /**
     * Remote URL pairs of files from a rejected attempt, set only in init and read only by
     * resolvePhotoPath; they are keyed by requirement code: photoFront holds AutoDriverWithId,
     * photoBack AutoIdCard, photoSelfie AutoSelfie, photoPassport Driver and photoDriverLicense
     * IdCard.
     */
    private var photoPassport: PhotoUrl? = null
    private var photoDriverLicense: PhotoUrl? = null
    private var photoSelfie: PhotoUrl? = null
    private var photoFront: PhotoUrl? = null
    private var photoBack: PhotoUrl? = null

    /**
     * promotion decides in init which requirements are loaded and whether earlier files and
     * personal data are fetched.
     */
    private val upgradeType: UpgradeType = UpgradeType.fromValue(_upgradeType)
    private val promotion = CalsavoAccountStatus.fromName(promotion)
    private val loadingState = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingState

    private val pageEvent = PendingLiveData<Unit>()
    val pageEventView: LiveData<Unit> = pageEvent

    /**
     * Carries a requirement code with the local path or URL of its existing photo, posted when an
     * Idle item is tapped.
     */
    private val messageEvent = PendingLiveData<Pair<PhotoRequirementCode, String>>()
    val messageEventView: LiveData<Pair<PhotoRequirementCode, String>> = messageEvent

    /**
     * Posted when a Done or Failed item is tapped, naming the requirement code whose photo should
     * be picked.
     */
    private val photoEvent = PendingLiveData<PhotoRequirementCode>()
    val photoEventView: LiveData<PhotoRequirementCode> = photoEvent

    private val personalInfoEvent = PendingLiveData<Unit>()
    val personalInfoEventView: LiveData<Unit> = personalInfoEvent

    /**
     * Server message after an unsuccessful submission; it may be null.
     */
    private val submitEvent = PendingLiveData<String?>()
    val submitEventView: LiveData<String?> = submitEvent

    /**
     * The code-to-slot mapping used in init, loadPhotoRequirements, setPhotoPath and submitUpgrade
     * is AutoDriverWithId to front, AutoIdCard to back, AutoSelfie to driver license, Driver to
     * selfie and IdCard to passport; a new code needs a branch in all four places.
     */
    private val photoFrontUploads = PhotoUploadViewModel(uploads, uploadStates)
    private val photoBackUploads = PhotoUploadViewModel(uploads, uploadStates)
    private val photoSelfieUploads = PhotoUploadViewModel(uploads, uploadStates)
    private val photoPassportUploads = PhotoUploadViewModel(uploads, uploadStates)
    private val photoDriverLicenseUploads = PhotoUploadViewModel(uploads, uploadStates)

    /**
     * Null slot states are dropped, so each pair list holds at most two items.
     */
    private val frontPhotos = photoFrontUploads.state.zipWith(photoBackUploads.state) { a, b ->
        listOfNotNull(a, b)
    }
    private val backPhotos = photoSelfieUploads.state.zipWith(photoPassportUploads.state) { a, b ->
        listOfNotNull(a, b)
    }
    private val personalInfo = MutableLiveData<PersonalInfo2?>(null)
    val personalInfoState: LiveData<PersonalInfo2?> = personalInfo

    /**
     * Turns personal info into a row with the NoPhoto code; complete info gives Idle, the status
     * canSubmit requires, while null or incomplete info gives Done, which blocks submission.
     */
    private val personalInfoLive = personalInfoState.map { c ->
        CalsavoPremiumItem(
            PhotoCode.NoPhoto,
            IconResource(IconType.SenaryIconType),
            if (c?.isComplete() == true) CalsavoPremiumItem.UploadStatus.Idle else CalsavoPremiumItem.UploadStatus.Done
        )
    }

    /**
     * Fixed by the constructor type: the auto type yields the AutoDriverWithId, AutoIdCard and
     * AutoSelfie slots, and every other type yields the Driver and IdCard slots plus the
     * personal-info row; orEmpty covers a null pair list.
     */
    val photoItems = if (this.upgradeType == UpgradeType.AutoUpgradeType) {
        frontPhotos.zipWith(photoDriverLicenseUploads.state) { list, item ->
            list.orEmpty() + listOfNotNull(item)
        }
    } else {
        backPhotos.zipWith(personalInfoLive) { list, item ->
            list.orEmpty() + listOfNotNull(item)
        }
    }

    private val messageState = MutableLiveData<String?>()
    val messageStateView: LiveData<String?> = messageState

    /**
     * A null list fails the check, but an empty list passes, because all is true on no items. A
     * non-blank rejection reason set in init keeps this false until setPhotoPath or
     * applyPersonalInfo sets the message to an empty string.
     */
    private val canSubmit = messageStateView.zipWith(photoItems) { s, list ->
        s.isNullOrBlank() && list?.all { it.status == CalsavoPremiumItem.UploadStatus.Idle } == true
    }

    /**
     * A null loading value counts as not loading; for example, canSubmit true with loading true
     * gives false.
     */
    val screenState = canSubmit.zipWith(loading) { b, b1 ->
        b == true && b1 != true
    }

    init {
        launchSafely {
            loadingState.value = true
            // A failed manual upgrade reloads the manual requirements and a failed inquiry reloads
            // the auto ones, whatever the constructor type is; photoItems and submitUpgrade still
            // use the constructor type.
            when (this.promotion) {
                is CalsavoAccountStatus.UpgradingFailed -> {
                    loadPhotoRequirements(UpgradeType.ManualUpgradeType)
                }
                is CalsavoAccountStatus.InquiryFailed -> {
                    loadPhotoRequirements(UpgradeType.AutoUpgradeType)
                }
                else -> {
                    loadPhotoRequirements(this.upgradeType)
                }
            }
            // Если водитель ранее проходил премку, но она была отклонена, нужно подтянуть файлы и их ошибки
            if (this.promotion is CalsavoAccountStatus.UpgradingFailed || this.promotion is CalsavoAccountStatus.InquiryFailed) {
                // Rejected files are sent to analytics and shown with showPhotoUrl, accepted ones
                // go through loadUrl; in both cases the URL pair is kept for resolvePhotoPath.
                val failedUpgradeInfo = calsavoApi.getUpgradeFailedInfo().toEntity()
                with(failedUpgradeInfo) {
                    files.forEach { item ->
                        if (item.isRejected) {
                            analytics.trackRejectedCode(item.code.toString())
                        }
                        when (item.code) {
                            is PhotoRequirementCode.AutoDriverWithId -> {
                                photoFront = PhotoUrl(item.previewUrl, item.sourceUrl)
                                if (item.isRejected) photoFrontUploads.showPhotoUrl(item.previewUrl) else photoFrontUploads.loadUrl(item.previewUrl)
                            }
                            is PhotoRequirementCode.AutoIdCard -> {
                                photoBack = PhotoUrl(item.previewUrl, item.sourceUrl)
                                if (item.isRejected) photoBackUploads.showPhotoUrl(item.previewUrl) else photoBackUploads.loadUrl(item.previewUrl)
                            }
                            is PhotoRequirementCode.AutoSelfie -> {
                                photoSelfie = PhotoUrl(item.previewUrl, item.sourceUrl)
                                if (item.isRejected) photoDriverLicenseUploads.showPhotoUrl(item.previewUrl) else photoDriverLicenseUploads.loadUrl(item.previewUrl)
                            }
                            is PhotoRequirementCode.Driver -> {
                                photoPassport = PhotoUrl(item.previewUrl, item.sourceUrl)
                                if (item.isRejected) photoSelfieUploads.showPhotoUrl(item.previewUrl) else photoSelfieUploads.loadUrl(item.previewUrl)
                            }
                            is PhotoRequirementCode.IdCard -> {
                                photoDriverLicense = PhotoUrl(item.previewUrl, item.sourceUrl)
                                if (item.isRejected) photoPassportUploads.showPhotoUrl(item.previewUrl) else photoPassportUploads.loadUrl(item.previewUrl)
                            }
                            else -> {}
                        }
                    }
                    // A non-blank reason blocks canSubmit.
                    messageState.value = rejectReason
                }
            }
            // Personal data is fetched for a failed manual upgrade or an account in review, but
            // not for a failed inquiry.
            if (this.promotion is CalsavoAccountStatus.UpgradingFailed || this.promotion is CalsavoAccountStatus.Review) {
                val personalInfoFromUpgrade = calsavoApi.getPersonalData().toDomain()
                if (!personalInfoFromUpgrade.isComplete()) {
                    analytics.trackIncompletePersonalInfo()
                }
                personalInfo.value = personalInfoFromUpgrade
            }
            // Reached only when every call above has returned; postError also clears the flag.
            loadingState.value = false
        }
    }

    /**
     * Hands each requirement to its slot controller; codes with no slot are ignored.
     */
    private suspend fun loadPhotoRequirements(upgradeType: UpgradeType) {
        val photoRequirements = photoRequirementsRepository.fetchPhotoRequirements(upgradeType)
        photoRequirements.items.forEach { item ->
            when (item.code) {
                is PhotoRequirementCode.AutoDriverWithId -> {
                    photoFrontUploads.setPhotoRequirements(item)
                }
                is PhotoRequirementCode.AutoIdCard -> {
                    photoBackUploads.setPhotoRequirements(item)
                }
                is PhotoRequirementCode.AutoSelfie -> {
                    photoDriverLicenseUploads.setPhotoRequirements(item)
                }
                is PhotoRequirementCode.Driver -> {
                    photoSelfieUploads.setPhotoRequirements(item)
                }
                is PhotoRequirementCode.IdCard -> {
                    photoPassportUploads.setPhotoRequirements(item)
                }
                else -> {}
            }
        }
    }

    /**
     * Routes a tap on an item. The personal-info row opens personal-info editing. A photo item is
     * mapped to its requirement code and then handled by status: nothing while Processing, a
     * request for a new photo when Done or Failed, or the existing photo's path when Idle. Codes
     * with no mapping are ignored.
     */
    fun addPhotoItem(item: CalsavoPremiumItem) {
        launchSafely {
            if (item.code is PhotoCode.NoPhoto) {
                personalInfoEvent.postValue(Unit)
            } else {
                val photoRequirementCode: PhotoRequirementCode = when (item.code) {
                    is PhotoCode.PortraitPhoto -> PhotoRequirementCode.AutoDriverWithId
                    is PhotoCode.PhotoKTP -> PhotoRequirementCode.AutoIdCard
                    is PhotoCode.SelfieAuto -> PhotoRequirementCode.AutoSelfie
                    is PhotoCode.SelfieWithDocument -> PhotoRequirementCode.Driver
                    is PhotoCode.DocumentPhoto -> PhotoRequirementCode.IdCard
                    else -> return@launchSafely
                }
                when (item.status) {
                    is CalsavoPremiumItem.UploadStatus.Processing -> {}
                    CalsavoPremiumItem.UploadStatus.Done,
                    CalsavoPremiumItem.UploadStatus.Failed -> photoEvent.postValue(photoRequirementCode)
                    CalsavoPremiumItem.UploadStatus.Idle -> {
                        // No event is posted when no path can be resolved.
                        val path = resolvePhotoPath(item) ?: return@launchSafely
                        messageEvent.postValue(photoRequirementCode to path)
                    }
                }
            }
        }
    }

    /**
     * A local file gives its absolute path. A remote preview prefers the stored detail of the
     * rejected-attempt file with the same code and otherwise falls back to the preview URL; for
     * example, a SelfieAuto item with photoSelfie null yields preview.url.toString(). Any other
     * preview type gives null.
     */
    private fun resolvePhotoPath(item: CalsavoPremiumItem): String? {
        return when (val preview = item.preview) {
            is FileImageSource -> preview.file.absolutePath
            is ImageUrl -> {
                when (item.code) {
                    is PhotoCode.PortraitPhoto -> photoFront?.detail
                    is PhotoCode.PhotoKTP -> photoBack?.detail
                    is PhotoCode.SelfieAuto -> photoSelfie?.detail
                    is PhotoCode.SelfieWithDocument -> photoPassport?.detail
                    is PhotoCode.DocumentPhoto -> photoDriverLicense?.detail
                    else -> null
                } ?: preview.url.toString()
            }
            else -> null
        }
    }

    /**
     * Stores the edited info, which recomputes the personal-info row, and sets the message to an
     * empty string so that a rejection reason stops blocking submission.
     */
    fun applyPersonalInfo(info: PersonalInfo2) {
        launchSafely {
            analytics.trackPersonalInfoApplied(upgradeType)
            personalInfo.value = info
            messageState.value = ""
        }
    }

    /**
     * Starts the upload in the slot for photoCode and clears the message the same way
     * applyPersonalInfo does; codes with no slot are only tracked.
     */
    fun setPhotoPath(path: String, photoCode: PhotoRequirementCode, replaced: Boolean) {
        launchSafely {
            analytics.trackPhotoChanged(upgradeType, photoCode, replaced)
            when (photoCode) {
                is PhotoRequirementCode.AutoDriverWithId -> {
                    photoFrontUploads.uploadFile(path)
                }
                is PhotoRequirementCode.AutoIdCard -> {
                    photoBackUploads.uploadFile(path)
                }
                is PhotoRequirementCode.AutoSelfie -> {
                    photoDriverLicenseUploads.uploadFile(path)
                }
                is PhotoRequirementCode.Driver -> {
                    photoSelfieUploads.uploadFile(path)
                }
                is PhotoRequirementCode.IdCard -> {
                    photoPassportUploads.uploadFile(path)
                }
                else -> {}
            }
            messageState.value = ""
        }
    }

    fun submitUpgrade() {
        launchSafely {
            if (promotion is CalsavoAccountStatus.UpgradingFailed || promotion is CalsavoAccountStatus.InquiryFailed) {
                analytics.trackRetry()
            }
            val info = personalInfo.value
            // A manual submission without personal info returns here, before loading is set, so
            // the non-null assertion below always has info for the manual type.
            if (upgradeType is UpgradeType.ManualUpgradeType && info == null) return@launchSafely
            loadingState.value = true
            analytics.trackSubmit(upgradeType)
            // The auto type sends an empty body; other types send a body built from the personal
            // info.
            val body = if (upgradeType is UpgradeType.AutoUpgradeType) {
                CalsavoUpgradeBody()
            } else {
                CalsavoUpgradeBody.of(info!!)
            }
            val requestUpgrade = calsavoApi.requestUpgrade(body, upgradeType.value)
            // Cleared before the result is checked, so both outcomes leave loading false.
            loadingState.value = false
            // On success the upgrade is broadcast through appEvent and pageEvent signals the view,
            // skipping the failure handling.
            if (requestUpgrade.success) {
                appEvent.postUpgrade(upgradeType)
                pageEvent.value = Unit
                return@launchSafely
            }
            // Each failed file reopens the dialog of its slot, using the same code-to-slot mapping
            // as setPhotoPath; the message, possibly null, is posted afterwards.
            requestUpgrade.toEntity().filterFailed().forEach { item ->
                when (item.code) {
                    PhotoRequirementCode.AutoDriverWithId -> {
                        photoFrontUploads.showDialog()
                    }
                    PhotoRequirementCode.AutoIdCard -> {
                        photoBackUploads.showDialog()
                    }
                    PhotoRequirementCode.AutoSelfie -> {
                        photoDriverLicenseUploads.showDialog()
                    }
                    PhotoRequirementCode.Driver -> {
                        photoSelfieUploads.showDialog()
                    }
                    PhotoRequirementCode.IdCard -> {
                        photoPassportUploads.showDialog()
                    }
                    else -> {}
                }
            }
            submitEvent.value = requestUpgrade.message
        }
    }

    /**
     * Also clears loading; otherwise screenState would stay false after an error that happened
     * while loading was true.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        loadingState.value = false
    }
}

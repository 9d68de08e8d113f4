/*
 * Turns one photo requirement into an observable display state: which image to show and what
 * upload status to report. setPhotoRequirements must run first, because it picks the PhotoCode
 * whose file id drives the upload-state stream. It also stores the requirements that every
 * emission reads. The state combines that stream with three flags and values changed by the public
 * methods, and uploadFile sends the chosen file to the uploader under the same file id.
 */
package com.quararo.calsavo.activatepremium

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.quararo.calsavo.activatepremium.CalsavoPremiumItem.PhotoCode
import com.quararo.calsavo.activatepremium.CalsavoPremiumItem.PhotoCode.DocumentPhoto
import com.quararo.calsavo.activatepremium.CalsavoPremiumItem.PhotoCode.PhotoKTP as PhotoKtp
import com.quararo.calsavo.activatepremium.CalsavoPremiumItem.PhotoCode.PortraitPhoto
import com.quararo.calsavo.activatepremium.CalsavoPremiumItem.PhotoCode.SelfieAuto
import com.quararo.calsavo.activatepremium.CalsavoPremiumItem.PhotoCode.SelfieWithDocument
import com.quararo.calsavo.activatepremium.CalsavoPremiumItem.UploadStatus
import com.priravik.driver.feature.fileuploader.FileCode
import com.priravik.driver.feature.fileuploader.FileUploader2
import com.priravik.driver.feature.fileuploader.UploadStateRepository
import app.content.FileImageSource
import app.content.IconResource
import app.content.IconResource.IconType
import app.content.ImageUrl
import calsavo.entity.PhotoRequirementsEntity
import calsavo.entity.PhotoRequirementsEntity.PhotoRequirementCode.AutoDriverWithId
import calsavo.entity.PhotoRequirementsEntity.PhotoRequirementCode.AutoIdCard
import calsavo.entity.PhotoRequirementsEntity.PhotoRequirementCode.AutoSelfie
import calsavo.entity.PhotoRequirementsEntity.PhotoRequirementCode.Driver
import calsavo.entity.PhotoRequirementsEntity.PhotoRequirementCode.IdCard
import app.files.DownloadState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import java.io.File

@OptIn(ExperimentalCoroutinesApi::class)
class PhotoUploadViewModel(
    private val uploads: FileUploader2, 
    private val uploadStates: UploadStateRepository) {

    private val source = MutableStateFlow<PhotoCode?>(null)

    private val photoRequirements = MutableStateFlow<PhotoRequirementsEntity?>(null)

    /**
     * Each known PhotoCode subtype carries a fileId, the key shared by the upload-state lookup and
     * the uploader. Any other subtype throws.
     */
    private fun extractPath(code: PhotoCode): String = when (code) {
        is SelfieAuto -> code.fileId
        is PhotoKtp -> code.fileId
        is PortraitPhoto -> code.fileId
        is SelfieWithDocument -> code.fileId
        is DocumentPhoto -> code.fileId
        else -> throw IllegalArgumentException()
    }

    // Follows the upload state of the file belonging to the current photo code
    private val uploadRequest = source
        .filterNotNull()
        .flatMapLatest { code -> uploadStates.observeState(extractPath(code)) }


    private val photoUrl = MutableStateFlow<String?>(null)

    private val urlLoaded = MutableStateFlow(false)

    private val dialogVisible = MutableStateFlow(false)

    /**
     * combine emits only once all four flows have a value. The three MutableStateFlows have one at
     * once, so the first emission waits until source is set and observeState emits. Reading source
     * or photoRequirements here throws if either is null; setPhotoRequirements avoids this by
     * assigning the requirements before source.
     */
    val state: LiveData<CalsavoPremiumItem> = combine(uploadRequest, photoUrl, dialogVisible, urlLoaded) { uploadInfo, url, showDialog, isUrlLoaded ->
        val type = source.value ?: throw IllegalArgumentException()
        val reqs = photoRequirements.value ?: throw IllegalArgumentException()
        CalsavoPremiumItem(
            type,
            when {
                // The image follows a precedence: a non-blank URL wins, then a cached upload file,
                // then an icon for the photo type. An empty URL, as set by uploadFile, falls
                // through to the later cases.
                !url.isNullOrBlank() -> ImageUrl(url)
                uploadInfo is DownloadState.Cached -> FileImageSource(uploadInfo.url)
                type is SelfieAuto -> IconResource(IconType.PrimaryIconType)
                type is PhotoKtp -> IconResource(IconType.SecondaryIconType)
                type is PortraitPhoto -> IconResource(IconType.TertiaryIconType)
                type is SelfieWithDocument -> IconResource(IconType.QuaternaryIconType)
                type is DocumentPhoto -> IconResource(IconType.QuinaryIconType)
                else -> throw IllegalArgumentException()
            },
            when {
                // A visible dialog always reports Failed, even while the stream shows progress.
                // Next, a loaded URL reports Idle, and only after that does the upload state
                // decide.
                showDialog -> UploadStatus.Failed
                isUrlLoaded -> UploadStatus.Idle
                // The progress is passed through toInt(). Any upload state not matched below
                // reports Done.
                uploadInfo is DownloadState.DownloadProgress -> UploadStatus.Processing(
                    uploadInfo.progress.toInt()
                )
                uploadInfo is DownloadState.Failed -> UploadStatus.Failed
                uploadInfo is DownloadState.Cached -> UploadStatus.Idle
                else -> UploadStatus.Done
            }, reqs)
    }.asLiveData()

    /**
     * Shows the URL as the image and also sets dialogVisible, so the status reads Failed until
     * uploadFile clears it.
     */
    fun showPhotoUrl(url: String) {
        photoUrl.value = url
        dialogVisible.value = true
    }

    fun showDialog() {
        dialogVisible.value = true
    }

    /**
     * Clears the dialog and blanks the URL, so the image falls back to the upload state. urlLoaded
     * is left unchanged, so after an earlier loadUrl the status stays Idle.
     */
    fun uploadFile(path: String) {
        dialogVisible.value = false
        photoUrl.value = ""
        val imageFile = File(path)
        val type = source.value ?: throw IllegalArgumentException()
        // This local shadows the parameter. The File must therefore be created above, from the
        // caller's path, before the name switches to the slot's file id.
        val path = extractPath(type)
        uploads.upload(
            path,
            FileCode.FileCodeSecond,
            imageFile
        )
    }

    fun setPhotoRequirements(photoRequirements: PhotoRequirementsEntity) {
        this.photoRequirements.value = photoRequirements

        val fileId = photoRequirements.code

        // Requirement codes map to photo codes as listed; for example, Driver becomes
        // SelfieWithDocument. The code's toString() becomes the file id. An unknown code throws
        // after the requirements have already been stored.
        source.value = when (fileId) {
            is AutoSelfie -> SelfieAuto(fileId.toString())
            is AutoIdCard -> PhotoKtp(fileId.toString())
            is Driver -> SelfieWithDocument(fileId.toString())
            is IdCard -> DocumentPhoto(fileId.toString())
            is AutoDriverWithId -> PortraitPhoto(fileId.toString())
            else -> throw IllegalArgumentException()
        }
    }

    fun loadUrl(url: String) {
        photoUrl.value = url
        urlLoaded.value = true
    }

}

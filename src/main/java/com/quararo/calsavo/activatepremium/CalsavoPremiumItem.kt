/*
 * Describes one photo slot in the premium upgrade flow: which kind of photo it holds, its preview
 * source, its upload state and optional requirements. Sealed interfaces make when-expressions over
 * code and status cover every case.
 */
package com.quararo.calsavo.activatepremium

import app.content.FileSource
import calsavo.entity.PhotoRequirementsEntity

data class CalsavoPremiumItem(
    val code: PhotoCode,
    val preview: FileSource,
    val status: UploadStatus,
    val photoRequirements: PhotoRequirementsEntity? = null,
) {
    sealed interface PhotoCode {
        data class PhotoKTP(val fileId: String) : PhotoCode
        data class SelfieWithDocument(val fileId: String) : PhotoCode
        data class PortraitPhoto(val fileId: String) : PhotoCode
        data class DocumentPhoto(val fileId: String) : PhotoCode
        data class SelfieAuto(val fileId: String) : PhotoCode
        /**
         * NoPhoto carries no file id, unlike every other code.
         */
        object NoPhoto : PhotoCode
    }

    sealed interface UploadStatus {
        object Idle : UploadStatus
        data class Processing(val progress: Int) : UploadStatus
        object Done : UploadStatus
        object Failed : UploadStatus
    }
}

package com.quararo.photo_review

/** Where the file of a photo-control item comes from: the camera, the gallery or a PDF document. */
sealed interface PhotoSource {
    object CameraSource : PhotoSource
    object GallerySource : PhotoSource
    object PdfSource : PhotoSource
}

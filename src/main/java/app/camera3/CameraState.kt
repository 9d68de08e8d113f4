/*
 * Immutable snapshot of the camera screen: title, document type, active lens, flash mode, and
 * control-enabled flags. All flags default to true.
 */
package app.camera3

import document.types.DocumentType

data class CameraState(
    val inspectionTitle: String,
    val inspectionType: DocumentType,
    val isBack: Boolean,
    val flashMode: FlashMode,
    val flashViewEnabled: Boolean = true,
    val takePhotoViewEnabled: Boolean = true,
    val swapViewEnabled: Boolean = true,
    val canSwapCamera: Boolean = true
)

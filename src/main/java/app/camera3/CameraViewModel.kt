/*
 * Drives the camera screen from navigation arguments in the SavedStateHandle. It holds a single
 * CameraState in a StateFlow exposed as LiveData, and sends one-off effects through
 * PendingLiveData. UI events enter through onEvent, which dispatches to handlers. Each handler
 * replaces the state with a modified copy. Flash availability is recomputed from the lens and
 * device whenever the lens changes, and the flash choice is persisted in AppPreferences.
 */
package app.camera3

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.AppPreferences
import app.camera2.CameraAnalytics
import app.livedata.PendingLiveData
import device.DeviceUtils
import document.types.DocumentType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ui.CoroutineViewModel

class CameraViewModel(
    savedStateHandle: SavedStateHandle,
    private val context: Context,
    analytics: CameraAnalytics
): CoroutineViewModel() {

    private val title = savedStateHandle.get<String>("title") ?: ""

    private val photoType = savedStateHandle.get<String>("photo_type") ?: ""

    private val fileRequirements =
        savedStateHandle.get<String>("file_requirements") ?: ""

    /**
     * The back camera is used unless the argument is explicitly true; a missing key or false both
     * mean back.
     */
    private val isBackCamera = savedStateHandle.get<Boolean>("use_front_camera") != true

    private val canSwitchCameras =
        savedStateHandle.get<Boolean>("can_switch_cameras") ?: false

    /**
     * Must stay below the argument fields, because createInitialState reads them and Kotlin runs
     * property initializers in declaration order.
     */
    private val state = MutableStateFlow(createInitialState())

    val stateLiveData = state.asLiveData()

    private val singleEvent = PendingLiveData<CameraEffect>()

    val events: LiveData<CameraEffect> = singleEvent

    /**
     * The requirements effect is posted once at construction, and only when the argument is
     * non-blank.
     */
    init {
        analytics.notifyCameraReady(photoType)
        if (fileRequirements.isNotBlank()) {
            singleEvent.postValue(CameraEffect.ShowRequirements(fileRequirements))
        }
    }

    fun onEvent(event: CameraEvent) {
        // Every event runs inside launchSafely, so the handlers execute within that wrapper rather
        // than directly on the caller.
        launchSafely {
            when (event) {
                is CameraEvent.FlashClick -> toggleFlash()
                is CameraEvent.SwitchClick -> toggleCamera()
                is CameraEvent.CaptureClick -> takePhoto()
                is CameraEvent.CaptureError -> enableControls()
            }
        }
    }

    /**
     * Flash is offered only for the back camera on a device with flash. The saved preference then
     * picks On or Off.
     */
    private fun resolveFlashMode(
        showFlashView: Boolean
    ): FlashMode {
        return if (showFlashView) {
            if (DeviceUtils.hasCameraFlash(context)) {
                when (AppPreferences.cameraFlashEnabled) {
                    true -> FlashMode.On
                    false -> FlashMode.Off
                }
            } else {
                FlashMode.Unavailable
            }
        } else {
            FlashMode.Unavailable
        }
    }

    /**
     * The flash is resolved for the initial lens; for example, starting on the front camera yields
     * Unavailable regardless of the preference.
     */
    private fun createInitialState(): CameraState {
        return CameraState(
            inspectionTitle = title,
            inspectionType = DocumentType.fromCode(photoType),
            isBack = isBackCamera,
            flashMode = resolveFlashMode(isBackCamera),
            canSwapCamera = canSwitchCameras
        )
    }

    private fun toggleFlash() {
        val flashMode = state.value.flashMode

        // Unavailable falls through both branches, so tapping flash does nothing then. The
        // preference is saved before the state changes, so the next resolveFlashMode sees the new
        // choice.
        if (flashMode is FlashMode.Off) {
            AppPreferences.enableCameraFlash(context)
            state.value = state.value.copy(
                flashMode = FlashMode.On
            )
        } else if (flashMode is FlashMode.On) {
            AppPreferences.disableCameraFlash(context)
            state.value = state.value.copy(
                flashMode = FlashMode.Off
            )
        }
    }

    private fun toggleCamera() {
        // Flips the lens and recomputes the flash. Back to front gives Unavailable; front to back
        // restores On or Off from the saved preference.
        val isBack = !state.value.isBack

        val flashMode = resolveFlashMode(isBack)
        state.value = state.value.copy(
            isBack = isBack,
            flashMode = flashMode
        )
    }

    private fun takePhoto() {
        // Disables all three controls before posting Finish, so no further taps are accepted; a
        // later CaptureError re-enables them through enableControls.
        viewModelScope.launch {
            state.value = state.value.copy(
                flashViewEnabled = false,
                takePhotoViewEnabled = false,
                swapViewEnabled = false
            )
            singleEvent.postValue(CameraEffect.Finish)
        }
    }

    private fun enableControls() {
        state.value = state.value.copy(
            flashViewEnabled = true,
            takePhotoViewEnabled = true,
            swapViewEnabled = true
        )
    }

    companion object

    /**
     * Factory contract for building the view model when only the SavedStateHandle is known; the
     * remaining constructor dependencies are supplied by the implementation.
     */
    interface CameraViewModelFactory {

        fun create(
            savedStateHandle: SavedStateHandle
        ): CameraViewModel
    }
}

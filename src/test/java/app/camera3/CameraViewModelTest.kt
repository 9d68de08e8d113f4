/*
 * Builds CameraViewModel from a SavedStateHandle holding the photo type plus any extras, and reads
 * its state and one-off effects through LiveData. The flash setting lives in AppPreferences, which
 * is global, so a test resets it before relying on it. Analytics calls go to a tracker that
 * ignores them.
 */
package app.camera3

import analytics.EventParams
import analytics.EventTracker
import android.content.pm.PackageManager
import androidx.lifecycle.SavedStateHandle
import app.AppPreferences
import app.camera2.CameraAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Taking a photo-control photo: the flash, the camera switch and the capture itself. */
@RunWith(RobolectricTestRunner::class)
class CameraViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val noAnalytics = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }

    private fun open(vararg extras: Pair<String, Any?>): CameraViewModel {
        // The package manager is told the device has a flash before the view model is built.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        return CameraViewModel(SavedStateHandle(mapOf("photo_type" to "AUTO_BACK_VIEW", *extras)), context, CameraAnalytics(noAnalytics))
    }

    /**
     * Observes the state LiveData, drains the main looper and returns the latest value; if nothing
     * was emitted the final non-null assertion throws.
     */
    private fun CameraViewModel.state(): CameraState {
        var state: CameraState? = null
        stateLiveData.observeForever { state = it }
        ShadowLooper.idleMainLooper()
        return state!!
    }

    @Test
    fun theFlashIsOfferedOnTheBackCameraOnlyAndRemembered() {
        // Starts from a disabled flash so the first state is Off whatever an earlier test saved.
        AppPreferences.disableCameraFlash(context)
        val camera = open("can_switch_cameras" to true)
        assertEquals(FlashMode.Off, camera.state().flashMode)

        camera.onEvent(CameraEvent.FlashClick)
        assertEquals(FlashMode.On, camera.state().flashMode)
        assertEquals(true, AppPreferences.cameraFlashEnabled)

        // On the front camera the flash shows Unavailable although the saved setting is still on;
        // switching back restores On.
        camera.onEvent(CameraEvent.SwitchClick)
        assertEquals(false, camera.state().isBack)
        assertEquals(FlashMode.Unavailable, camera.state().flashMode)

        camera.onEvent(CameraEvent.SwitchClick)
        assertEquals(FlashMode.On, camera.state().flashMode)
    }

    @Test
    fun aCaptureLocksTheControlsUntilItFails() {
        val camera = open("file_requirements" to "Whole car in the frame")
        val effects = mutableListOf<CameraEffect>()
        camera.events.observeForever { effects += it }
        ShadowLooper.idleMainLooper()
        // The requirements extra comes out once as an effect as soon as observation starts.
        assertEquals(listOf(CameraEffect.ShowRequirements("Whole car in the frame")), effects)

        camera.onEvent(CameraEvent.CaptureClick)
        ShadowLooper.idleMainLooper()
        assertEquals(CameraEffect.Finish, effects.last())
        // After a capture the view model emits Finish and keeps the take-photo control disabled;
        // only the capture error enables it again.
        assertEquals(false, camera.state().takePhotoViewEnabled)

        camera.onEvent(CameraEvent.CaptureError)
        assertEquals(true, camera.state().takePhotoViewEnabled)
    }
}

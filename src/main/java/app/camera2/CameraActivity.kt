/*
 * Hosts the camera screen: createIntent stores the photo settings as extras and picks one of three
 * activity classes by orientation, and onCreate reads the same keys back to build a CameraFragment
 * inside fragmentContainer. The keys on both sides must match exactly, or the fragment silently
 * gets the defaults. Each resume draws the window edge to edge with the system bars hidden.
 */
package app.camera2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.navigation12.Screen
import app.push2.PushNotificationFilter
import app.ui.extensions.replaceFragment
import camera.R
import com.quararo.take_photo.TakePhotoAllActivity
import com.quararo.take_photo.TakePhotoLandActivity
import com.quararo.take_photo.TakePhotoPortActivity
import com.priravik.driver.ui.activities.BaseActivity

abstract class CameraActivity : BaseActivity() {

    override fun onResume() {
        super.onResume()
        // Done in onResume rather than onCreate so the bars are hidden again whenever the activity
        // returns to the foreground; with the behavior set below, a swipe shows them only briefly.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val insetsController = WindowInsetsControllerCompat(window, findViewById<View>(R.id.fragmentContainer))
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayoutWithWidget(R.layout.activity_camera, false)
        // After recreation the fragment manager restores the existing camera fragment, so a new
        // one is added only on first creation and does not replace the restored one.
        if (savedInstanceState == null) {
            val titleContainer = findViewById<View>(R.id.titleContainer)
            titleContainer.visibility = View.GONE
            // Missing extras fall back to an empty string, false or 0, so a null fileRequirements
            // from createIntent arrives here as an empty string.
            val fragment = CameraFragment.newInstance(
                intent.getStringExtra("title") ?: "",
                intent.getStringExtra("photo_type") ?: "",
                intent.getStringExtra("file_requirements") ?: "",
                intent.getBooleanExtra("use_front_camera", false),
                intent.getBooleanExtra("can_switch_cameras", false),
                intent.getIntExtra("max_width", 0),
                intent.getIntExtra("max_height", 0)
            )
            replaceFragment(
                containerId = R.id.fragmentContainer,
                fragment = fragment,
                tag = "camera_fragment"
            )
        }
    }

    override fun onStart() {
        super.onStart()
        PushNotificationFilter.bindActivity(this, Screen.Map2)
    }

    companion object {
        fun createIntent(
            context: Context,
            photoType: String,
            photoMaxWidth: Int,
            photoMaxHeight: Int,
            title: String,
            orientation: Int,
            useFrontCamera: Boolean,
            enableCameraChoose: Boolean,
            fileRequirements: String?
        ): Intent {
            // Orientation 0 selects the landscape activity and 1 the portrait one. Any other
            // value, such as 2 or -1, selects the activity for all orientations.
            val cls = when (orientation) {
                0 -> TakePhotoLandActivity::class.java
                1 -> TakePhotoPortActivity::class.java
                else -> TakePhotoAllActivity::class.java
            }
            return Intent(context, cls).apply {
                putExtras(
                    bundleOf(
                        "photo_type" to photoType,
                        "max_width" to photoMaxWidth,
                        "max_height" to photoMaxHeight,
                        "title" to title,
                        "use_front_camera" to useFrontCamera,
                        "can_switch_cameras" to enableCameraChoose,
                        "file_requirements" to fileRequirements
                    )
                )
            }
        }
    }
}

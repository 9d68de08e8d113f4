// Stand-in for CameraX's preview view (CameraX is not served here): a plain frame that no camera
// draws into; surfaceProvider is what a preview would send its frames to.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val surfaceProvider: Any = this
}

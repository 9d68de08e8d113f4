// Stand-in for the camera library's preview view (not served here; the camera is a device that is
// not rebuilt). A plain frame where a preview would show; no camera feeds it.
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)

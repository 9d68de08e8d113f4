// Stand-in for the camera library's tap-to-focus view (not served here; the camera is a device
// that is not rebuilt). A plain frame over the preview; there is no lens to focus.
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FocusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)

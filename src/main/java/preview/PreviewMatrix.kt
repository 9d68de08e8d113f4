package preview

import android.graphics.Matrix
import android.widget.ImageView

// Fits the bitmap into the view for its current rotation, then rotates it about the view's center.
// With rotationOnly set, only the rotation is applied.
fun ImageView.applyPreviewMatrix(preview: PreviewFrame, rotationOnly: Boolean) {
    val vw = measuredWidth.toFloat()
    val vh = measuredHeight.toFloat()
    val bw = preview.bitmap.width.toFloat()
    val bh = preview.bitmap.height.toFloat()
    // At 90 and 270 the bitmap's axes swap, so the view height is matched to the bitmap width;
    // e.g. a 400x300 bitmap in a 600x800 view at 90 scales by 800/400 = 2.
    val scale = when (preview.rotation) {
        0 -> if (preview.isLandscape) vw / bw else vh / bh
        90 -> if (preview.isLandscape) vh / bw else vw / bh
        180 -> if (preview.isLandscape) vw / bw else vh / bh
        270 -> if (preview.isLandscape) vh / bw else vw / bh
        else -> 1f
    }
    val dx = (vw - bw) * 0.5f
    val dy = (vh - bh) * 0.5f
    val cx = vw * 0.5f
    val cy = vh * 0.5f
    val matrix = Matrix().apply {
        if (!rotationOnly) {
            // Centering first lets the scale and rotation, both about the view center, keep the
            // bitmap centered.
            setTranslate(dx, dy)
            postScale(scale, scale, cx, cy)
        }
        if (preview.rotation != 0) {
            postRotate(preview.rotation.toFloat(), cx, cy)
        }
    }
    imageMatrix = matrix
}

/*
 * Wraps a preview bitmap with a rotation that the setter wraps back into 0 to 359 as it turns in
 * 90-degree steps.
 */
package preview

import android.graphics.Bitmap

class PreviewFrame(bitmap: Bitmap, rotation: Int) {
    val bitmap = bitmap
    val isLandscape = bitmap.width >= bitmap.height

    var rotation = rotation
        private set(value) {
            field = normalizeAngle(value)
        }

    init {
        // The property initializer bypasses the setter, so this reassignment normalizes the
        // constructor value.
        this.rotation = rotation
    }

    fun rotateLeft() {
        // Turning left from 0 gives -90, which the setter stores as 270.
        rotation -= 90
    }

    fun rotateRight() {
        rotation += 90
    }

    private fun normalizeAngle(value: Int) =
        if (value >= 360) {
            value - 360
        } else if (value < 0) {
            value + 360
        } else {
            value
        }

    companion object
}

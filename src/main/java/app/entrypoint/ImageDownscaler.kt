/*
 * Implements the image compression library's Constraint so that images larger than maxWidth by
 * maxHeight are scaled down with their aspect ratio kept. isSatisfied reads only the stored
 * dimensions. satisfy computes a size that fits, decodes and rescales the full bitmap, reapplies
 * the image rotation, then writes the result over the same file and returns it.
 */
package app.entrypoint

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import id.zelory.compressor.constraint.Constraint as ImageDownscalerContract
import id.zelory.compressor.determineImageRotation
import id.zelory.compressor.overWrite
import java.io.File

class ImageDownscaler(
    private val maxWidth: Int,
    private val maxHeight: Int
) : ImageDownscalerContract {

    override fun satisfy(imageFile: File): File {
        val options = BitmapFactory.Options().apply {
            // Bounds-only decode: it fills outWidth and outHeight without allocating any pixels.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(imageFile.absolutePath, options)

        var newWidth = options.outWidth
        var newHeight = options.outHeight

        // Shrink proportionally, one side at a time, until both sides fit the bounds
        while (newWidth > maxWidth || newHeight > maxHeight) {
            // Example with bounds of 1280 by 1280: 4000x3000 becomes 1280x960 in one pass, and
            // 1000x3000 becomes 426x1280 because integer division truncates 426.67.
            if (newWidth > maxWidth) {
                newHeight = newHeight * maxWidth / newWidth
                newWidth = maxWidth
            } else {
                newWidth = newWidth * maxHeight / newHeight
                newHeight = maxHeight
            }
        }

        options.inJustDecodeBounds = false
        val imageBitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options)
        // With filter set to false, the bitmap is resized without bilinear filtering.
        val scaledImage = Bitmap.createScaledBitmap(imageBitmap, newWidth, newHeight, false)

        return overWrite(imageFile, determineImageRotation(imageFile, scaledImage))
    }

    override fun isSatisfied(imageFile: File): Boolean {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(imageFile.absolutePath, options)

        val width = options.outWidth
        val height = options.outHeight

        // Both sides must fit, and a side exactly equal to its bound counts as fitting.
        return width <= maxWidth && height <= maxHeight
    }
}

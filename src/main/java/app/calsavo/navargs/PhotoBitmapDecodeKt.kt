package app.calsavo.navargs

import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preview.PreviewFrame

/**
 * Decodes the whole file at full size on the IO dispatcher. It returns null when decoding throws
 * or yields no bitmap.
 */
suspend fun decodeSampledBitmap(
    path: String,
): PreviewFrame? {
    return withContext(Dispatchers.IO) {
        // Rotation taken from EXIF data, or none when it can't be read
        val degree: Int = try {
            val exif = ExifInterface(path)
            exif.rotationDegrees
        } catch (e: Throwable) {
            // If EXIF can't be read, the frame gets a rotation of 0.
            0
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = false
        options.inPurgeable = true
        try {
            val result = BitmapFactory.decodeFile(path, options)
                ?.let { bitmap ->
                    PreviewFrame(bitmap, rotation = degree)
                }
            result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

}

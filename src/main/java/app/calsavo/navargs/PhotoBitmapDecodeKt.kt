package app.calsavo.navargs

import android.content.res.Resources
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preview.PreviewFrame

/**
 * Decodes the file on the IO dispatcher, sampled down by powers of two while its shorter side stays
 * at least the screen's shorter side. It returns null when decoding throws or yields no bitmap.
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
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val screen = Resources.getSystem().displayMetrics
        options.inSampleSize = 1
        while (minOf(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= minOf(screen.widthPixels, screen.heightPixels)) {
            options.inSampleSize *= 2
        }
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

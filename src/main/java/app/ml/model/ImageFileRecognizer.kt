package app.ml.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.util.concurrent.CancellationException

/**
 * Декодирует файл изображения через [BitmapFactory], определяет поворот по Exif-данным
 * и передаёт кадр распознавателю.
 */
internal object ImageFileRecognizer {
    /**
     * Читает файл по пути из [uri], определяет угол поворота и передаёт их в [block].
     *
     * @param uri Путь к файлу снимка.
     * @param block Распознаватель, получающий [Bitmap] и угол поворота.
     */
    suspend fun <T> recognize(
        uri: Uri,
        block: suspend (Bitmap, Int) -> ModelResult<T>
    ): ModelResult<T> {
        return decodeAndRecognize(uri, block)
    }

    private suspend fun <T> decodeAndRecognize(
        uri: Uri,
        block: suspend (Bitmap, Int) -> ModelResult<T>
    ): ModelResult<T> {
        return try {
            // Only the path part of the uri is read, so the uri must point to a local file.
            val path = uri.path

            val bitmap = BitmapFactory.decodeFile(path)

            // Exif orientation yields 0, 90, 180 or 270. Without a path the frame is treated as
            // upright.
            val rotation = if (path != null) {
                val exif = ExifInterface(path)
                val orientation = exif.rotationDegrees
                orientation
            } else {
                0
            }

            block(bitmap, rotation)
        } catch (e: CancellationException) {
            // Cancellation must propagate and not become an error result.
            throw e
        } catch (latest: OutOfMemoryError) {
            ModelResult.Error(RecognitionError.OutOfMemoryError)
        } catch (throwable: Throwable) {
            // Any other failure becomes Unknown(-1), including one thrown by block.
            ModelResult.Error(RecognitionError.Unknown(-1))
        }
    }
}

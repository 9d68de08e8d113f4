package app.ml.model

import android.graphics.Bitmap
import android.net.Uri

/** Contract for text recognition strategies returning canonical TextResults. */
interface TextRecognizer {

    /**
     * Распознаёт кадр [bitmap] с учётом поворота [rotation] и возвращает результат в виде [ModelResult].
     *
     * @param bitmap Исходный растр.
     * @param rotation Угол поворота кадра в градусах.
     */
    suspend fun detect(bitmap: Bitmap, rotation: Int = 0): ModelResult<TextResult>

    /** Читает изображение из файла по [uri] и распознаёт его через [detect]. */
    suspend fun recognizeUri(uri: Uri): ModelResult<TextResult> =
        ImageFileRecognizer.recognize(uri) { bitmap, rotation ->
            detect(bitmap, rotation)
        }
}

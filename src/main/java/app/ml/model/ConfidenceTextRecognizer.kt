/*
 * Labels the contents of one bitmap with ML Kit's default image labeler and returns each label's
 * text together with its confidence score. detect suspends through suspendCoroutine. If wrapping
 * the bitmap fails, it resumes at once with OutOfMemoryError or Unknown(-1). Otherwise a new
 * labeling client processes the image, and whichever listener fires, success or failure, resumes
 * the coroutine once before the complete listener closes the client. The wait is not cancellable,
 * since suspendCoroutine does not react to cancellation until a listener resumes it.
 */
package app.ml.model

import android.graphics.Bitmap
import app.ml.result.ConfidenceText
import app.ml.result.ConfidenceTextResult
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.ImageLabeling
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Распознаёт изображение через ML Kit ([ImageLabeling]) и возвращает найденные метки
 * вместе с их уверенностью.
 */
class ConfidenceTextRecognizer : UriResolverOne {

    /** Настройки клиента ML Kit по умолчанию. */
    private val options = ImageLabelerOptions.DEFAULT_OPTIONS

    /**
     * Распознаёт кадр [bitmap] с учётом поворота [rotation] и возвращает результат в виде [ModelResult].
     *
     * @param bitmap Исходный растр.
     * @param rotation Угол поворота кадра в градусах.
     */
    override suspend fun detect(bitmap: Bitmap, rotation: Int): ModelResult<ConfidenceTextResult> {
        return suspendCoroutine { continuation ->
            val inputImage = try {
                InputImage.fromBitmap(bitmap, rotation)
            } catch (e: CancellationException) {
                throw e
            } catch (latest: OutOfMemoryError) {
                continuation.resume(
                    ModelResult.Error(
                        error = RecognitionError.OutOfMemoryError
                    )
                )
                return@suspendCoroutine
            } catch (throwable: Throwable) {
                continuation.resume(
                    ModelResult.Error(
                        error = RecognitionError.Unknown(-1)
                    )
                )
                return@suspendCoroutine
            }

            val client = ImageLabeling.getClient(options)

            client.process(inputImage)
                .addOnSuccessListener { labels ->
                    val semanticLines = labels.map { label ->
                        ConfidenceText(label.text, label.confidence)
                    }
                    // Labels keep ML Kit's order, and an image with no labels still yields Success
                    // with an empty list.
                    continuation.resume(
                        ModelResult.Success(
                            ConfidenceTextResult(semanticLines)
                        )
                    )
                }
                .addOnFailureListener { ex ->
                    val code = if (ex is MlKitException) ex.errorCode else -1
                    // A failure that is not an MlKitException has no ML Kit code and is passed on
                    // as -1, the same value used for unexpected errors while building the image.
                    continuation.resume(
                        ModelResult.Error(
                            error = ModelDownloader.errorFromCode(code)
                        )
                    )
                }
                .addOnCompleteListener {
                    client.close()
                }
        }
    }

}

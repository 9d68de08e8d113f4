/*
 * Runs ML Kit Latin-script text recognition on one bitmap and suspends until the result arrives.
 * detect wraps the callback-based Task in suspendCoroutine. If building the InputImage fails, it
 * resumes at once with an error. Otherwise a fresh client processes the image, the success or
 * failure listener resumes the coroutine, and the complete listener closes the client. No state is
 * kept between calls apart from the fixed options.
 */
package app.ml.model

import android.graphics.Bitmap
import app.ml.result.BlockText
import app.ml.result.BlockTextResult
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Базовая реализация распознавателя ML Kit, возвращающего блоки текста.
 */
class BlockTextRecognizer : UriPicker {

    /**
     * Default options for the Latin-script recognizer, shared by every client this class creates.
     */
    private val options = TextRecognizerOptions.DEFAULT_OPTIONS

    /**
     * Распознаёт кадр [bitmap] с учётом поворота [rotation] и возвращает результат в виде [ModelResult].
     *
     * @param bitmap Исходный растр.
     * @param rotation Угол поворота кадра в градусах.
     */
    override suspend fun detect(bitmap: Bitmap, rotation: Int): ModelResult<BlockTextResult> {
        return suspendCoroutine { continuation ->
            val inputImage = try {
                InputImage.fromBitmap(bitmap, rotation)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it is not reported as Unknown(-1).
                throw e
            } catch (latest: OutOfMemoryError) {
                continuation.resume(
                    ModelResult.Error(
                        error = RecognitionError.OutOfMemoryError
                    )
                )
                // Leaves the lambda without an image, so no client is created and the continuation
                // is resumed only this once.
                return@suspendCoroutine
            } catch (throwable: Throwable) {
                continuation.resume(
                    ModelResult.Error(
                        error = RecognitionError.Unknown(-1)
                    )
                )
                return@suspendCoroutine
            }

            // A new client per call; the complete listener closes it whichever way the task ends.
            val client = TextRecognition.getClient(options)

            client.process(inputImage)
                .addOnSuccessListener { text ->
                    val blocks = text.textBlocks.map { block ->
                        BlockText(string = block.text)
                    }

                    continuation.resume(
                        ModelResult.Success(
                            BlockTextResult(blocks)
                        ))
                }
                .addOnFailureListener { exception ->
                    val code = if (exception is MlKitException) exception.errorCode else -1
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

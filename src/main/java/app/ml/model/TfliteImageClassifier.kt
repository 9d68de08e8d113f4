/*
 * Labels a bitmap with ML Kit and returns the outcome as a suspending ModelResult. labelBitmap
 * wraps the input in an InputImage, then bridges the callback-based Task into a coroutine. The
 * success listener maps the returned items to Label values, and OnClassifyFailure maps the
 * exception to a RecognitionError. CloseClientListener closes the client once the task completes
 * either way. The classifier value is built once per instance and reused by every call.
 */
package app.ml.model

import android.graphics.Bitmap
import app.ml.model.ModelResult.Error
import app.ml.model.ModelResult.Success
import app.ml.result.Label
import app.ml.result.LabelingResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TfliteImageClassifier: LabelClassifier {
    private val classifier: q8.e_2 = q8.e_2.a_2()
        .e(2)
        .d(2)
        .c(2)
        .g(1)
        .b()
        .f(0.1f)
        .a()

    override suspend fun labelBitmap(bitmap: Bitmap,
                                     rotation: Int
    ): ModelResult<LabelingResult> =
        suspendCoroutine { continuation ->
            val inputImage = try {
                InputImage.fromBitmap(bitmap, rotation)
            } catch (e: CancellationException) {
                throw e // cancellation: Throw, so that the coroutine knows
            } catch (e: OutOfMemoryError) {
                continuation.resume(Error(RecognitionError.OutOfMemoryError) as ModelResult<LabelingResult>)
                return@suspendCoroutine
            } catch (e: Throwable) {
                continuation.resume(Error(RecognitionError.Unknown(-1)) as ModelResult<LabelingResult>)
                return@suspendCoroutine
            }
            // This value is obtained on each call and closed by CloseClientListener after the task
            // completes, not when this block returns.
            val imageLabeler = q8.c_2.a(classifier)
            val listener = OnSuccessListener<List<q8.a_2>> { mlKitLabels ->
                val labels = mlKitLabels.map { Label(it.d()) }
                continuation.resume(Success(LabelingResult(labels)))
            }
            // Only one of the success and failure listeners fires for a Task, so the continuation
            // resumes once. The completion listener runs in both cases.
            imageLabeler.a(inputImage)
                .addOnSuccessListener(listener)
                .addOnFailureListener(OnClassifyFailure(continuation))
                .addOnCompleteListener(CloseClientListener(imageLabeler))
        }

    private class OnClassifyFailure(private val continuation: Continuation<ModelResult<LabelingResult>>): OnFailureListener {
        override fun onFailure(exception: java.lang.Exception) {
            // Exceptions that are not MlKitException fall back to code -1 before going through
            // ModelDownloader.errorFromCode.
            val error = ModelDownloader.errorFromCode((exception as? MlKitException)?.errorCode ?: -1)
            continuation.resume(Error(error) as ModelResult<LabelingResult>)
        }
    }

    private class CloseClientListener(private val client: q8.d_2): OnCompleteListener<List<q8.a_2>> {
        /**
         * The task argument is unused; the client is closed whatever the outcome.
         */
        override fun onComplete(p0: Task<List<q8.a_2>>) {
            client.close()
        }
    }
}

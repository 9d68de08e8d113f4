package app.ml.model

import android.graphics.Bitmap
import app.ml.model.ModelResult.Error
import app.ml.model.ModelResult.Success
import app.ml.result.Label
import app.ml.result.LabelingResult
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TfliteImageClassifier: LabelClassifier {
    /**
     * Built once per classifier and shared by every labeler created in labelBitmap.
     */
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
                o8.a_2.a(bitmap, rotation)
            } catch (e: CancellationException) {
                throw e // cancellation: Throw, so that the coroutine knows
            } catch (e: OutOfMemoryError) {
                // Out-of-memory becomes a result instead of propagating. Any other throwable maps
                // to code -1.
                continuation.resume(Error(RecognitionError.OutOfMemoryError) as ModelResult<LabelingResult>)
                return@suspendCoroutine
            } catch (e: Throwable) {
                continuation.resume(Error(RecognitionError.Unknown(-1)) as ModelResult<LabelingResult>)
                return@suspendCoroutine
            }
            // A new labeler is made for each image and is closed by CloseClientListener.
            val imageLabeler = q8.c_2.a(classifier)
            val listener = X5.h_2<List<q8.a_2>> { mlKitLabels ->
                val labels = mlKitLabels.map { Label(it.d()) }
                continuation.resume(Success(LabelingResult(labels)))
            }
            imageLabeler.a(inputImage)
                .g(listener)
                .e(OnClassifyFailure(continuation))
                .c(CloseClientListener(imageLabeler))
        }

    private class OnClassifyFailure(private val continuation: Continuation<ModelResult<LabelingResult>>): X5.g_2 {
        override fun d(exception: java.lang.Exception) {
            // Exceptions that are not e8.a_2 fall back to code -1 before going through
            // ModelDownloader.errorFromCode.
            val error = ModelDownloader.errorFromCode((exception as? e8.a_2)?.a() ?: -1)
            continuation.resume(Error(error) as ModelResult<LabelingResult>)
        }
    }

    private class CloseClientListener(private val client: q8.d_2): X5.f_2<List<q8.a_2>> {
        override fun a(p0: X5.l_2<List<q8.a_2>>) {
            client.close()
        }
    }
}

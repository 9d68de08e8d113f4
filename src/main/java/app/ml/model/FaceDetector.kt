/*
 * Runs ML Kit face detection on one bitmap and reports the outcome as a ModelResult. It returns
 * Success with hasFace set when at least one face is found, and Error when the image can't be
 * wrapped or detection fails. A new client is made for each call and closed once its task
 * completes.
 */
package app.ml.model

import android.graphics.Bitmap
import app.ml.rules.FaceResult
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The photo checks' face detector (ML Kit face detection): a frame has a face when the detector
 * finds at least one.
 */
class FaceDetector : UriHandler {

    /**
     * The call suspends until one branch resumes the continuation. A frame with no faces is a
     * Success with hasFace false, not an Error.
     */
    override suspend fun detect(bitmap: Bitmap, rotation: Int): ModelResult<FaceResult> {
        return suspendCoroutine { continuation ->
            val inputImage = try {
                InputImage.fromBitmap(bitmap, rotation)
            } catch (e: CancellationException) {
                // Rethrown, not turned into an Error, so it leaves the suspend call as an
                // exception.
                throw e
            } catch (latest: OutOfMemoryError) {
                continuation.resume(ModelResult.Error(error = RecognitionError.OutOfMemoryError))
                // Returning here means no client is created and the continuation is not resumed a
                // second time.
                return@suspendCoroutine
            } catch (throwable: Throwable) {
                // Any other failure while wrapping the bitmap becomes Unknown(-1) directly,
                // without going through errorFromCode.
                continuation.resume(ModelResult.Error(error = RecognitionError.Unknown(-1)))
                return@suspendCoroutine
            }

            val client = FaceDetection.getClient()

            client.process(inputImage)
                .addOnSuccessListener { faces ->
                    continuation.resume(ModelResult.Success(FaceResult(hasFace = faces.isNotEmpty())))
                }
                .addOnFailureListener { exception ->
                    val code = if (exception is MlKitException) exception.errorCode else -1
                    // A failure that is not an MlKitException passes -1 to errorFromCode.
                    continuation.resume(ModelResult.Error(error = ModelDownloader.errorFromCode(code)))
                }
                .addOnCompleteListener {
                    // This runs after success and after failure alike, so the per-call client is
                    // closed either way.
                    client.close()
                }
        }
    }
}

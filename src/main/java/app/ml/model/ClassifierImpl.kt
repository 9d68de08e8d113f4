/*
 * Runs a single-output TensorFlow Lite model on a bitmap. classifyBitmapWithRotation fetches the
 * model file by name through ModelDownloader, rotates and resizes the bitmap in preprocess, and
 * runs a fresh Interpreter. It wraps the one float the interpreter writes in a
 * ClassificationResult. Each failure becomes a ModelResult.Error except cancellation, which is
 * rethrown.
 */
package app.ml.model

import android.graphics.Bitmap
import android.graphics.Matrix
import app.ml.model.ModelResult.Error
import app.ml.model.ModelResult.Success
import app.ml.result.ClassificationResult
import com.google.firebase.ml.modeldownloader.CustomModel
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.common.ops.CastOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer
import java.util.concurrent.CancellationException

class ClassifierImpl: ImageClassifier {
    override suspend fun classifyBitmapWithRotation(name: String,
                                                    inputSize: Int,
                                                    bitmap: Bitmap,
                                                    rotation: Int
    ): ModelResult<ClassificationResult> = when (val result = ModelDownloader.downloadModel(name)) {
        is Error -> Error(result.error)
        is Success -> when (val model = (result.data as CustomModel?)?.file) {
            null -> Error(RecognitionError.FileNotFoundError)
            else -> try {
                val preprocessedImage = preprocess(bitmap, inputSize, rotation)
                // Shape [1] holds a single float, read back with getFloatValue(0) as the result
                // value.
                val output = TensorBuffer.createFixedSize(intArrayOf(1),
                        DataType.FLOAT32)
                // A new interpreter is built for each call and closed in finally, even when run
                // throws.
                val interpreter = Interpreter(model)
                try {
                    interpreter.run(preprocessedImage.buffer,
                            output.buffer)
                } finally {
                    interpreter.close()
                }
                Success(ClassificationResult(name, inputSize, output.getFloatValue(0)))
            } catch (e: CancellationException) {
                throw e // cancellation: Let the caller handle it
            } catch (e: OutOfMemoryError) {
                Error(RecognitionError.OutOfMemoryError)
            } catch (e: Throwable) {
                Error(RecognitionError.Unknown(-1))
            }
        }
        else -> Error(RecognitionError.FileNotFoundError)
    }

    /**
     * Example: a 1080x1920 bitmap at rotation 90 is rotated to 1920x1080, then stretched to
     * inputSize x inputSize, such as 224x224, without keeping its aspect ratio. createFrom then
     * converts the UINT8 pixels to FLOAT32 values without scaling them.
     */
    private fun preprocess(bitmap: Bitmap,
                           inputSize: Int,
                           rotation: Int
    ): TensorImage = TensorImage.createFrom(
        ImageProcessor.Builder()
            .add(ResizeOp(inputSize,
                    inputSize,
                    ResizeOp.ResizeMethod.BILINEAR))
            .add(CastOp(DataType.UINT8))
            .build()
            .process(TensorImage.fromBitmap(rotateBitmap(bitmap,
                    rotation))),
        DataType.FLOAT32)

    private fun rotateBitmap(bitmap: Bitmap,
                             rotation: Int
    ): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix().also {
            it.setRotate(rotation.toFloat()) }
        return Bitmap.createBitmap(bitmap,
            0,
            0,
            width,
            height,
            matrix,
            true)
    }
}
